package com.elrorio.inet;

class Marker2
{
}
