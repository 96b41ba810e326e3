package com.elrorio.inet;

class Spacer {
}
