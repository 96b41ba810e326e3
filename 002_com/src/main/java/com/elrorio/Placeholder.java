package com.elrorio;

class Placeholder {

}
