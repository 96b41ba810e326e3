package com.elrorio.inet;

public enum PathType {
    FILE,
    DIRECTORY
}
