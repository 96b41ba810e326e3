package com.elrorio;

public interface StringPredicate {
  boolean accepts(String value);
}
