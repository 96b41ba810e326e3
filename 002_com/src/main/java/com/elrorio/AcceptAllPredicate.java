package com.elrorio;

/** String predicate that accepts every value. */
public class AcceptAllPredicate implements StringPredicate {
  @Override
  public boolean accepts(String value) {
    return true;
  }
}
