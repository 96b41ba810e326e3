package com.elrorio.ftpapplet;

interface Marker6 {

}
