package com.elrorio.ftpapplet;

class EmptyPlaceholderC {

}
