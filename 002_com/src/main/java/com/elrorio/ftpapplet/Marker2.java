package com.elrorio.ftpapplet;

interface Marker2 {
}
