package com.elrorio.inet;

class Marker3 {
}
