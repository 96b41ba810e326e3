package com.elrorio;

class EmptyMarker {
}
