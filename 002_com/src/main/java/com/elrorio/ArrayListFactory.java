package com.elrorio;

/**
 * {@link Flags} implementation which accepts every object.
 *
 * @param <T> element type.
 */
public class ArrayListFactory<T> extends Flags<T> {
  @Override
  public boolean test(Object o) {return true;}
}
