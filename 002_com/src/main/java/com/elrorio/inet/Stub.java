package com.elrorio.inet;

class Stub {
}
