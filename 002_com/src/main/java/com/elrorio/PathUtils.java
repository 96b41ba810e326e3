package com.elrorio;

import static com.elrorio.Preconditions.checkArgument;
import static com.elrorio.Preconditions.requireNonNullOnly;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String utility methods for splitting, joining, replacing and encoding
 * strings.
 *
 */
public final class PathUtils {
	/**
	 * Splits a string into an array of strings, given a set of delimiters
	 * and an indication of whether empty substrings should be included in the
	 * results array.
	 *
	 * @param s The string to be split
	 * @param delims The characters to consider as delimiters. Note that if there is more
	 * then a single character, still any one of them is considered to be a
 	 * delimiter, the whole set does <i>not</i> constitute a delimiter
	 * (as is the case in various other Java split routines).
	 *
	 * @param keepEmpty True to keep zero length strings resulting from
	 * consecutive separators. False to discard them.
	 *
	 * @return A string array containing the components of the original string.
	 * @throws NullPointerException If {@code s} is {@code null}
	 */
	public static String[] split(String s, String delims, boolean keepEmpty) {
		requireNonNullOnly((Object) s);
		List list = new ArrayList();
		StringBuffer substr = new StringBuffer();
		for(int ii = 0, ll = s.length(); ii < ll;) {
			// Collect delimited data (including empties) until delimiter occurs
			while(ii < ll && delims.indexOf(s.charAt(ii)) < 0) {
				substr.append(s.charAt(ii));
				ii++;
			}

			// Add to list
			String ss = substr.toString();
			substr.setLength(0);
			if(ss.length() > 0 || keepEmpty)
				list.add(ss);

			// Step past separator
			ii++;
		}
		return (String []) list.toArray(new String[list.size()]);
	}

	/**
	 * Splits a string into an array of strings, given a set of delimiters
	 * and an indication of whether empty substrings should be included in the
	 * results array. Delimiters found between <code>openQuote</code> and
	 * <code>closeQuote</code> are kept as part of the data. The quote
	 * characters themselves are not included in the returned strings.
	 *
	 * @param s The string to be split
	 * @param delims The characters to consider as delimiters. Note that of there is more then a single character, still
	 * any one of them is considered to be a delimiter, the whole set does <i>not</i> constitute a delimiter (as is
	 * the case in various other Java split routines). Must not contain the quote characters.
	 * @param openQuote The character that will indicate the start of
	 * a quoted substring.
 	* @param closeQuote The character that terminates a quoted substring.
	 * @param keepEmpty True to keep zero length strings resulting from consecutive separators. False to discard them.
	 *
	 * @return A string array containing the components of the original string.
 * @throws NullPointerException If {@code s} is {@code null}
	 */
	public static String[] splitQuoted(String s, String delims, char openQuote, char closeQuote, boolean keepEmpty) {
		checkArgument(delims.indexOf(openQuote) < 0 && delims.indexOf(closeQuote) < 0, message);

		List list = new ArrayList();
		StringBuffer substr = new StringBuffer();
		for(int ii = 0, in_quotes = 0, ll = s.length(); ii < ll;) {
			if(delims.indexOf(s.charAt(ii)) >= 0 && in_quotes == 0) {
				// The delimiter is not part of quoted text
				if(substr.length() > 0 || keepEmpty)
					list.add(substr.toString());
				substr.setLength(0);
			}
			else if(s.charAt(ii) == openQuote && in_quotes == 0) {
				// Start a new quoted substring
				in_quotes = 1;
			}
			else if(s.charAt(ii) == closeQuote && in_quotes != 0) {
				// Ended a quoted substring
				in_quotes = 0;
			}
			else {
				substr.append(s.charAt(ii));
			}

			// Bump to next char
			ii++;
		}

		if(substr.length() > 0 || keepEmpty)
			list.add(substr.toString());

		return (String [])list.toArray(new String[list.size()]);
	}

	/**
	 * Splits a string into an array of strings, given a set of delimiters.
	 * Text that starts with an escape character is taken up to the next quote
	 * character, regardless of the delimiter characters. A doubled quote
	 * character inside such text is included as a single character.
	 *
	 *
	 * @param s The string to be split
	 * @param delims The characters to consider as delimiters. Note that of there is more then a single character,
	 * still any one of them is considered to be a delimiter, the whole set does not constitute a delimiter (as is the case in various other Java split routines).
	 * @param escape_chars The characters that indicate the start of a quoted substring.
	 * @param quote_chars The characters that end a quoted substring. A doubled quote character is
	 * included as a single character.
	 *
	 * @return A string array containing the components of the original string.
	 * @throws NullPointerException If {@code s} is {@code null}
	 */
	public static String[] splitEscaped(String s, String delims, String escape_chars, String quote_chars) {
		List list = new ArrayList();
		StringBuffer substr = new StringBuffer();
		for(int ii = 0, ll = s.length(); ii < ll;) {

			// Skip past all leading delimiters
			while(ii < ll && delims.indexOf(s.charAt(ii)) >= 0) {
				ii++;
			}

			// Check for end of string
			if(ii >= ll) {
				break;
			}

			// Check whether the word starts with quoted text
			if(escape_chars.indexOf(s.charAt(ii)) != -1) {

				// Skip past the escape character
				ii++;

				// Parse out the quoted text; reaching the end of string ends the word
				for(;ii < ll;) {
					// Check for a quote character
					if(quote_chars.indexOf(s.charAt(ii)) != -1) {

						// Check for doubled quote character
						if(ii < ll - 1 && quote_chars.indexOf(s.charAt(ii+1)) != -1) {
							ii++;
						}
						else {
							break;
						}
					}

					// Character included as part of quoted text
					 substr.append(s.charAt(ii));

					// Step past the character
					ii++;
				}

			}
			else { // There is no quoted text at the beginning of this section

				// Add until delimiter occurs
				while(ii < ll && delims.indexOf(s.charAt(ii)) < 0) {

					// Add characters
					substr.append(s.charAt(ii));
					ii++;
				}

			}

			// Add to list
			String ss = substr.toString();
			substr.setLength(0);
			list.add(ss);

			// Step past separator
			ii++;
		}

		return((String [])list.toArray(new String[list.size()]));
	}

	/**
	 * Answers a <code>String</code> containing the string representations of a
	 * split path combined using the specified delimeter.
	 *
	 * @param delimeter a delimeter in a <code>String</code> form, eg
	 * <code>&quot;/&quot;</code> or <code>&quot;\\&quot;</code>.
	 * @param pathParts Strings to join together.
	 * @return joined path.
	 */
	public static String join(String delimeter, String... pathParts) {
		if(pathParts == null) {
			return "";
		}

		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < pathParts.length; i++) {
			if(i > 0) {
				builder.append(delimeter);
			}
			builder.append(pathParts[i]);
		}

		return builder.toString();
	}

	/**
	 * Answers a <code>String</code> containing the string representations of a
	 * split path combined using the specified delimeter.
	 *
	 * @param delimeter a delimeter in a <code>String</code> form, eg <code>&quot;/&quot;</code> or <code>&quot;\\&quot;</code>.
	 * @param pathParts A {@code Collection} of string objects to concatenate.
	 * @return joined path.
	 */
	public static String join(String delimeter, Collection pathParts) {
		if(pathParts == null) {
			return "";
		}

		// Build the path from all the sub-paths and delimiter
		int written = 0;
		StringBuffer buffer = new StringBuffer();
		for(Iterator i = pathParts.iterator(); i.hasNext();) {
			if(written > 0) {
				buffer.append(delimeter);
			}
			buffer.append(i.next());
			written++;
		}

		return buffer.toString();
	}

	/**
	 * Scans a string from the start to the first occurrence of a delimiter and
	 * returns all the characters from the start of the string to before the
	 * delimiter.
	 *
 	 * @param s The string to scan
	 * @param delims The delimiters that will terminate the scan
	 * @return The string from the start to up to not including a delimiter.
	 */
	public static String prefixBefore(String s, String delims) {
		StringBuffer substr = new StringBuffer();
		for(int ii = 0, ll = s.length(); ii < ll;) {
			if(delims.indexOf(s.charAt(ii)) < 0) {
				substr.append(s.charAt(ii));
				ii++;
			}
			else {
				ii = s.length();
			}
		}
		return substr.toString();
	}

	/**
	 * When the delimiter isn't found, the whole string is returned. When the
	 * delimiter is found, all the characters from the start of the string to before
	 * the delimiter are returned.
	 *
 	 * @param s The string to scan
	 * @param delim The delimiter that will terminate the scan
	 * @return The string from the start to up to not including a delimiter.
	 * @throws NullPointerException If the string is {@code null}.
	 */
	public static String substringBefore(String s, char delim) {
		int pos = s.indexOf(delim);
		return pos >= 0 ? s.substring(0, pos) : s;
	}

	/**
	 * Removes optional prefix and suffix. Will leave the string intact if they are not found.
	 *
	 * @param s string to strip prefix and suffix from. Mandatory.
	 * @param stripPrefix String to remove from beginning of s.
	 * @param stripSuffix String to remove from end of s.
	 * @return String without prefix or suffix.
	 */
	public static String stripAffixes(String s, String stripPrefix, String stripSuffix) {
		requireNonNullOnly((Object) s);
		if(s.startsWith(stripPrefix))
			s = s.substring(stripPrefix.length());

		if(s.endsWith(stripSuffix))
			s = s.substring(0, s.length() - stripSuffix.length());
		return s;
	}

	/**
	 * Replaces all matches of substring {@code orig} with substring {@code rep} in string {@code s}.
	 *
	 * @param s The string to perform the replacement.
	 * @param orig The original string.
	 * @param rep The replacement string.
	 * @return The new string.
	 */
	public static String replaceAll(String s, String orig, String rep) {
		StringBuffer result = new StringBuffer();
		for(int pnt = orig.isEmpty() ? -1 : s.indexOf(orig); pnt >= 0; pnt = s.indexOf(orig)) {
			result.append(s.substring(0, pnt));
			result.append(rep);
			s = pnt + orig.length() < s.length() ? s.substring(pnt + orig.length()) : "";
		}
		result.append(s);
		return result.toString();
	}

	/**
	 * Replaces the last match of regex {@code regex} with substring
	 * {@code replacement} in {@code input}.
	 *
	 * @param input Input String to perform the replace on.
	 * @param regex The regex to use to find the match.
	 * @param replacement The text to replace the LAST occurrence of {@code regex} with.
	 *
	 * @return Input string with the last match of {@code regex} replaced with
	 * {@code replacement}.
	 * @throws NullPointerException If ANY of the parameters are {@code null}.
	 */
	public static String replaceLastMatch(String input, String regex, String replacement) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(input);
		if (!matcher.find()) {
			return input;
		}

		int lastMatch;
		do {
			lastMatch = matcher.start();
		} while (matcher.find());

		matcher.find(lastMatch);
		StringBuffer sb = new StringBuffer(input.length());
		matcher.appendReplacement(sb, replacement);
		matcher.appendTail(sb);

		return sb.toString();
	}

	/**
	 * Check if input string is null or blank.
	 *
	 * @param text Text to be checked for emptiness.
	 * @return {@code true} if {@code text} is not {@code null} or blank.
	 */
	public static boolean isNotEmpty(String text) {
		return text != null && text.trim().length() != 0;
	}

	/**
	 * Tries converting a string to a byte array using the specified encoding. Rethrows
	 * unsupported encoding as a runtime exception.
	 * @param text Text to convert.
	 *
	 * @param encoding Encoding name.
	 * @return {@code text} as byte array.
	 */
	public static byte[] toBytes(String text, String encoding) {
		try {
			return text.getBytes(encoding);
		}
		catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Join an array of strings and encode as a byte array. Rethrows unsupported
	 * encoding as a runtime exception.
	 *
	 * @param parts Strings to join.
	 * @param separator The separator to put between the parts.
	 * @param encoding The encoding to use for conversion.
	 *
	 * @return {@code parts} as as joined byte array.
	 */
	public static byte[] joinToBytes(String[] parts, String separator, String encoding) {
		StringBuffer joined = new StringBuffer();
		for(int i = 0; i < parts.length; i++) {
			if(i > 0) {
				joined.append(separator);
			}
			joined.append(parts[i]);
		}
		return toBytes(joined.toString(), encoding);
	}

	/**
	 * Creates a string from byte array using specified encoding. Rethrows unsupported
	 * encoding as a runtime exception.
	 *
	 * @param bytes The bytes of the string.
	 * @param encoding The encoding of the string.
	 * @return String instance.
	 */
	public static String fromBytes(byte[] bytes, String encoding) {
		try {
			return new String(bytes, encoding);
		} catch(UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/**
	 * Creates a string from byte array using specified encoding. Rethrows unsupported
	 * encoding as a runtime exception.
	 *
	 * @param bytes The bytes of the string.
	 * @param off - The index of the first byte to decode
	 * @param len the number of bytes to decode
	 * @param encoding The encoding of the string.
	 * @return String instance.
	 */
	public static String fromBytes(byte[] bytes, int off, int len, String encoding) {
		try {
			return new String(bytes, off, len, encoding);
		} catch(UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/**
	 * Inserts separator every nth character. Zero indexed.
	 *
	 * @param input    Input string to manipulate.
	 * @param term     Separator to insert.
	 * @param interval Interval at which to insert the separator
	 * @return String with terms inserted.
	 */
	public static String insertEvery(String input, String term, int interval) {
		StringBuffer lines = new StringBuffer();
		for(int i = 0; i < input.length(); i++) {
			lines.append(input.charAt(i));
			if(i > 0 && i % interval == 0) {
				lines.append(term);
			}
		}
		lines.append(term);
		return lines.toString();
	}

	public static Integer parseInteger(String text, Integer defaultValue) {
		try {
			return Integer.valueOf(text);
		}
		catch (Exception e) {
			return defaultValue;
		}
	}

	public static Long parseLong(String text, Long defaultValue) {
		try {
			return Long.valueOf(text);
		}
		catch (Exception e) {
			return defaultValue;
		}
	}

	public static Boolean parseBoolean(String text, Boolean defaultValue) {
		try {
			return Boolean.valueOf(text);
		}
		catch (Exception e) {
			return defaultValue;
		}
	}
	private static String decodeString(char[] in) {
		for(int i = 0, length = in.length;length > i;i++) {
			in[i] ^= switch (i % 5) {
				case 0 -> 25;
				case 1 -> 48;
				case 2 -> 46;
				case 3 -> 9;
				default -> 61;
			};
		}
		return new String(in).intern();
	}
	private static char[] decodeChars(String str) {
		char[] result = str.toCharArray();
		if(result.length == 1) result[0] = (char)(result[0] ^ 61);
		return result;
	}
	private PathUtils() {
		// Only static methods
	}

	private static final String message = decodeString(decodeChars(""));
}
