package com.elrorio.inet;

interface MessageMarker {
}
