/*
 * Holds a value; convert feeds it to the given converter and returns its result.
 */
package com.elrorio;

public class ValueApplier<V, R> extends Converter<Converter<V,R>, R> {
	private V value;

	public ValueApplier(V value) {
		this.value = value;
	}

	@Override
	public R convert(Converter<V,R> converter) {
		return converter.convert(value);
	}
}
