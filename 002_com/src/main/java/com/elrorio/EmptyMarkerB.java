package com.elrorio;

class EmptyMarkerB {}
