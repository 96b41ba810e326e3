package com.elrorio;

class Placeholder2 {
}
