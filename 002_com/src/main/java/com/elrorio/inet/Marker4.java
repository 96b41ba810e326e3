package com.elrorio.inet;

class Marker4 {}
