package com.elrorio;

/**
 * {@link Predicate} implementation which accepts every object.
 *
 * @param <T> element type.
 */
public class ArrayListFactory<T> extends Predicate<T> {
  @Override
  public boolean test(Object o) {return true;}
}
