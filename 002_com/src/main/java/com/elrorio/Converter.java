package com.elrorio;

import java.io.Serializable;

/**
 * Converts from one object type to another
 *
 */
public abstract class Converter<V, R>
  implements Serializable {

  public static <T, U> ConstantFunction<T, U> of(U v) {
    return new ConstantFunction<T, U>(v);
  }

  /**
   * Converts from value to result
   *
   * @param value the value to convert
   * @return the converted result
   */
  public abstract R convert(V value);

  public <U> Converter<V, U> andThen(Converter<? super R, ? extends U> next) {
    return new ComposedConverter<V, R, U>(this, next);
  }
}
