package com.elrorio;

/**
 * A new {@code ConstantFunction} is created to encapsulate an object that will be returned from applying a {@link ConstantFunction} to an associated lookup
 * key.
 *
 * @param <T> the lookup key type.
 * @param <U> the lookup value type.
 */
public class ConstantFunction<T,U> extends Converter<T,U> {
  private U value;

  /**
   * Constructs this {@code ConstantFunction} to return the constant value provided by this constructor instance's
   * {@code value} object no matter what is passed to {@link #convert(Object)}.
   * @param value the constant value to be returned.
   */
  public ConstantFunction(U value) {
    this.value = value;
  }

  /**
   * Returns the {@link #value} given when creating the function. The {@code value} is unaffected by
   * {@code key}.
   * @param key the value which this function should be applied.
   * @return the {@link #value} given when creating the function.
   */
  @Override
  public U convert(T key) {
    return value;
  }
}
