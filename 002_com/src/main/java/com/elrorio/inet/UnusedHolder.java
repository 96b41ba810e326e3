package com.elrorio.inet;

class UnusedHolder {
}
