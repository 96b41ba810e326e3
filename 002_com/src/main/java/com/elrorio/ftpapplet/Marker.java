package com.elrorio.ftpapplet;

interface Marker {

    // marker interface
}
