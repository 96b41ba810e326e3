package com.elrorio.inet;

interface ConstantsMarker {
}
