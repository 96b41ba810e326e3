package com.elrorio;

public class TransferException extends Exception{}
