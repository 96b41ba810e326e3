package com.elrorio.inet;

class Flags {
    static boolean conservative;
}
