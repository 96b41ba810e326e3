package com.elrorio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

@PublicApi
public class ConfigurationProperties {
	
	private static final String[] messages = {  unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")) };
	private final Properties base;
	
	/**
	 * Loads a set of configuration properties from an input stream.
	 * 
	 * @param stream The stream to load configuration properties from.
	 * @return A ConfigurationProperties set loaded from the input stream.
	 * 
	 * @throws IOException If an error occurs whilst reading data from the input
	 * stream.
	 */
	public static ConfigurationProperties readValue(InputStream stream)
					throws IOException {
		Properties base = IoUtils.loadProperties(stream, (Properties) null);		
		return new ConfigurationProperties(base);
	}

	/**
	 * Writes a set of ConfigurationProperties to an output stream.
	 * 
	 * @param config The set of configuration properties to write.
	 * @param stream The output stream to write the configuration properties to.
	 * @throws IOException If an error occurs whilst writing data to the output
	 * stream.
	 */
	public static void writeValue(ConfigurationProperties config, OutputStream stream)
					throws IOException {
		IoUtils.storeProperties(config.base, "", stream);
	}

	/**
	 * Loads a set of configuration properties from a file.
	 * 
	 * @param file The file to load configuration properties from.
	 * @throws IOException If an error occurs whilst reading data from the input
	 * stream.
	 */
	public static ConfigurationProperties forFile(File file) throws IOException {
		Properties base = IoUtils.loadProperties(file, (Properties) null);		
		return new ConfigurationProperties(base);
	}

	/**
	 * Writes a set of ConfigurationProperties to a file.
	 * 
	 * @param file The file to store the current set of configuration
	 * properties.
	 * @throws IOException If an error occurs writing configuration properties 
	 * to the file.
	 */
	public static void toFile(ConfigurationProperties config, File file) throws IOException {
		IoUtils.storeProperties(config.base, "", file);
	}

	/**
	 * Creates a new set of configuration properties using a key-value map.
	 * 
	 * @param base The map of properties to use, which must not be null.
	 */
	public ConfigurationProperties(Properties base) {
		Preconditions.requireNonNull(base);
		this.base = base;
	}
	
	/**
	 * Creates a new and empty set of configuration properties.
	 */
	public ConfigurationProperties() {
		this(new Properties());
	}
	
	/**
	 * Returns the current configuration properties as a key-value format. 
	 * 
	 * @return The current configuration properties as a key-value format.
	 */
	public Properties asProperties() {
		return base;
	}

  /**
   * Sets or updates a configuration property using a Java object.
   * 
   * @param key The name of the property to use.
   * @param value The value of the property to set.
	 * @return A reference to this object.
   */
	public ConfigurationProperties put(String key, Object value) {
		base.setProperty(key, value.toString());
		return this;
	}

	/**
	 * Sets or updates a configuration property using a typed value.
	 * 
	 * @param <T> The type of the property value.
	 * @param key The name of the property to use.
	 * @param value The values of the property to set.
	 * @param format The format to use when converting the property value to its
	 * string representation.
	 * @return A reference to this object.
	 */
	public <T>ConfigurationProperties put(String key, T value, Format<T> format) {
		String p = format.format(value);
		base.setProperty(key, p);
		return this;
	}

	/**
	 * Returns the property value matching the specified key or a default value
	 * if no value could be found.
	 * 
	 * @param key The key for the value to return.
	 * @param def The default value to return if no file-based value can be
	 * found for the requested key.
	 * @return The value matching the requested key or the default value if no 
	 * matching value could be found.
	 */
	public String stringValueOf(String key, String def) {
		String p = base.getProperty(key);
		return p != null ? p : def;
	}

	/**
	 * Gets the property value matching the specified key.
	 * 
	 * @param key The key of the property to return.
	 * @return The property value for the requested key.
	 * @throws UnsupportedValueException If the requested key is not found in
	 * this file.
	 */
	public String stringValueOf(String key) throws UnsupportedValueException {
		String p = base.getProperty(key);
		if (p == null) {
			throw new UnsupportedValueException(String.format(messages[3], key));
		}
		return p;
	}
	
	/**
	 * Returns the property value matching the specified key or a default value
	 * if no value could be found.
	 * 
	 * @param key The key for the value to return.
	 * @param def The default value to return if no file-based value can be
	 * found for the requested key.
	 * @return The value matching the requested key or the default value if no 
	 * matching value could be found.
	 */
	public Boolean booleanValueOf(String key, Boolean def) {
		String p = base.getProperty(key);
		return p != null ? Boolean.valueOf(p) : def;
	}

	/**
	 * Gets the property value matching the specified key.
	 * 
	 * @param key The key of the property to return.
	 * @return The property value for the requested key.
	 * @throws UnsupportedValueException If the requested key is not found in
	 * this file.
	 */
	public Boolean booleanValueOf(String key) throws UnsupportedValueException {
		String p = base.getProperty(key);
		if (p == null) {
			throw new UnsupportedValueException(String.format(messages[8], key));
		}
		return Boolean.valueOf(p);
	}
	
	/**
	 * Returns the property value matching the specified key or a default value
	 * if no value could be found or parsed.
	 * 
	 * @param key The key for the value to return.
	 * @param def The default value to return if no file-based value can be
	 * found for the requested key.
	 * @return The value matching the requested key or the default value if no 
	 * matching value could be found or parsed.
	 */
public Integer intValueOf(String key, Integer def) {
		String p = base.getProperty(key);
		try {
			return Integer.parseInt(p);
		} catch (Exception e) {}
		return def;
	}

	/**
	 * Gets the property value matching the specified key.
	 * 
	 * @param key The key of the property to return.
	 * @return The property value for the requested key.
	 * @throws UnsupportedValueException If the requested key cannot be retrieved
	 * or parsed into a valid integer value.
	 */
	public Integer intValueOf(String key) throws UnsupportedValueException {
		String p = base.getProperty(key);
		if (p == null) {
			throw new UnsupportedValueException(String.format(messages[6], key));
		}
		try {
			return Integer.parseInt(p);
		} catch (NumberFormatException e) {
			throw new UnsupportedValueException(String.format(messages[7], key));
		}
	}
	
	/**
	 * Returns the property value matching the specified key or a default value
	 * if no value could be found or parsed.
	 * 
	 * @param key The key for the value to return.
	 * @param def The default value to return if no file-based value can be
	 * found for the requested key.
	 * @return The value matching the requested key or the default value if no 
	 * matching value could be found or parsed.
	 */
	public Long longValueOf(String key, Long def) {
		String p = base.getProperty(key);
		try {
			return Long.parseLong(p);
		} catch (Exception e) {}
		return def;
	}

	/**
	 * Gets the property value matching the specified key.
	 * 
	 * @param key The key of the property to return.
	 * @return The property value for the requested key.
	 * @throws UnsupportedValueException If the requested key cannot be retrieved
	 * or parsed into a valid long value.
	 */
	public Long longValueOf(String key) throws UnsupportedValueException {
		String p = base.getProperty(key);
		if (p == null) {
			throw new UnsupportedValueException(String.format(messages[4], key));
		}
		try {
			return Long.parseLong(p);
		} catch (NumberFormatException e) {
			throw new UnsupportedValueException(String.format(messages[5], key));
		}
	}
	
	
	public <T> T valueOf(String key, Format<T> format, T def) {
		String p = base.getProperty(key);
		try {
			return format.parse(p);
		} catch (Exception e) {}
		return def;
	}
  
	/**
   * Gets a typed property value matching the specified key.
   * 
	 * @param <T> The type of the value of the property to return.
   * @param key The key of the property to return.
	 * @return The property value for the requested key.
   * @throws UnsupportedValueException If the requested key is not found in
   * this file or if it cannot be parsed.
	 */
	public <T>T valueOf(String key, Format<T> format)
					throws UnsupportedValueException {
		String p = base.getProperty(key);
		if (p == null) {
			throw new UnsupportedValueException(String.format(messages[1], key));
		}
		T result;
		try {
			result = format.parse(p);		
		} catch (Exception e) {
			throw new UnsupportedValueException(String.format(messages[0], key, 
				(e.getMessage() != null ? e.getMessage() : "")));
		}
		return result;
	}
	
	@Override
	public String toString() {
		return messages[2] + base + '}';
	}
	
	private static char[] unmaskChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 19);
		}
			return chars;
	}
	
	
	static private String unmaskString(char[] string) {
		for(int i=0,l=string.length;i< l;i++){
							string[i] = (char) (string[i]^(i%5==0?44:i%5==1?11:i%5==2?22:i%5==3?83:19));
					}
			
		return new String(string).intern();
	}

	/**
	 * Defines the behaviour for formatting a typed property value as a 
	 * Java String and back again.
	 *
	 * @param <T> The type of the property value.
	 */
	@PublicApi
	public static interface Format<T> {

		/**
		 * Formats a typed property value as a String.
		 *
		 * @param t The property value to be formatted as a String.
		 * @return A string for the specified property value.
		 */
		public String format(T t);

		/**
		 * Converts a string into a typed property value.
		 *
		 * @param string The property value as a String.
		 * @return The resulting typed property value.
		 * @throws Exception if a property value cannot be parsed or converted.
		 */
		public T parse(String string) throws Exception;
		
	}

	@PublicApi
	public static class EnumFormat<E extends Enum> implements Format<E> {
		
		private final Class<E> enumClass;
		
		public EnumFormat(Class<E> enumClass) {
			Preconditions.requireNonNull(enumClass);

			this.enumClass = enumClass;
		}
		
		@Override
		public String format(E e) {
			return e.name();
		}

		@Override
		public E parse(String string) throws Exception {
			return (E) Enum.valueOf(enumClass, string);
		}
	}
	
	@PublicApi
	public static class UnsupportedValueException extends IOException {
		
		public UnsupportedValueException(String message) {
			super(message);
		}

	}
	
}
