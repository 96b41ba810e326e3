package com.elrorio.inet;

public interface Handle {
}
