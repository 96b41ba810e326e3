package com.elrorio;

public interface StringPredicate {
  boolean accepts(String value);

  default boolean matches(String value) {
    return accepts(value);
  }
}
