package com.elrorio.inet;

class DispatchMode {
    static boolean singleStep;
}
