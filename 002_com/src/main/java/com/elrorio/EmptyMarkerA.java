package com.elrorio;

class EmptyMarkerA {}
