package com.elrorio;

public class AcceptAllFilter<T, U> extends BiPredicate<T, U> {
  @Override
  public boolean accept(T t, U u) {
    return true;
  }
}
