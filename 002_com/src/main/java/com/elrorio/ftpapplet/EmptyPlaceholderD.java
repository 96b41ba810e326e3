package com.elrorio.ftpapplet;

class EmptyPlaceholderD {

}
