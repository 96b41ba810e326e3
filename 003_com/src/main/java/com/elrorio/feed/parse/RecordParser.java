package com.elrorio.feed.parse;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class RecordParser implements ListingParser {
	private static final int BLOCK_SIZE = 512;

	private static String strings[];

	static
	{
		char chars[];
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			switch(i % 5)
			{
			case 0:
				chars[i] ^= 0x54;
				break;

			case 1:
				chars[i] ^= 1;
				break;

			case 2:
				chars[i] ^= 7;
				break;

			case 3:
				chars[i] ^= 0x16;
				break;

			default:
				chars[i] ^= 0xa;
				break;
			}
		}

		String first = (new String(chars)).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			switch(i % 5)
			{
			case 0:
				chars[i] ^= 0x54;
				break;

			case 1:
				chars[i] ^= 1;
				break;

			case 2:
				chars[i] ^= 7;
				break;

			case 3:
				chars[i] ^= 0x16;
				break;

			default:
				chars[i] ^= 0xa;
				break;
			}
		}

		String second = (new String(chars)).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			switch(i % 5)
			{
			case 0:
				chars[i] ^= 0x54;
				break;

			case 1:
				chars[i] ^= 1;
				break;

			case 2:
				chars[i] ^= 7;
				break;

			case 3:
				chars[i] ^= 0x16;
				break;

			default:
				chars[i] ^= 0xa;
				break;
			}
		}

		String third = (new String(chars)).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			switch(i % 5)
			{
			case 0:
				chars[i] ^= 0x54;
				break;

			case 1:
				chars[i] ^= 1;
				break;

			case 2:
				chars[i] ^= 7;
				break;

			case 3:
				chars[i] ^= 0x16;
				break;

			default:
				chars[i] ^= 0xa;
				break;
			}
		}

		String fourth = (new String(chars)).intern();
		strings = (new String[] {
			first, second, third, fourth
		});
	}

	public RecordParser() {
	}

	public Enumeration parse(BufferedReader reader) throws IOException {
		Vector records = new Vector();
		String line;
		while((line = reader.readLine()) != null) {
			if(line.equals(""))
				continue;
			if(line.startsWith(strings[1]))
				continue;
			if(line.startsWith(strings[0]))
				continue;
			if(line.endsWith(""))
				continue;
			ListingEntry entry;
			if(line.endsWith("")) {
				entry = parseLine(line);
			}
			else if(!line.endsWith("")) {
				// the record continues on the following lines
				StringBuffer buffer = new StringBuffer(line);
				String next;
				while((next = reader.readLine()) != null) {
					buffer.append(next);
					if(next.endsWith(""))
						break;
				}
				entry = parseLine(buffer.toString());
			}
			else
				entry = parseLine(line);
			if(entry != null)
				records.addElement(entry);
		}
		return records.elements();
	}

	public Date parseDate(ListingEntry entry, TimeZone zone, Locale locale) throws ParseException {
		Date date = null;
		String pattern = strings[3];
		String datePart = entry.getDate();
		String timePart = entry.getTime();
		if(datePart == null)
			return date;
		if(timePart == null)
			return date;
		DateFormat dateformat;
		if(locale != null)
			dateformat = new SimpleDateFormat(pattern, locale);
		else
			dateformat = new SimpleDateFormat(pattern, Locale.US);
		if(zone != null)
			dateformat.setTimeZone(zone);
		return dateformat.parse((new StringBuffer(String.valueOf(entry.getDate()))).append(" ").append(entry.getTime()).toString());
	}

	public Date parseDate(ListingEntry entry) throws ParseException {
		return parseDate(entry, null, null);
	}

	private ListingEntry parseLine(String line) {
		ListingEntry entry = null;
		String afterName = null;
		boolean suffixed = false;
		String blocks = "";
		String dateText = "";
		String timeText = "";
		String attributes = "";
		int versionEnd = 0;
		int index = line.indexOf("");
		if(index == -1)
			return null;

		try {
			String name = line.substring(0, index);
			if(name.trim().endsWith(strings[2])) {
				suffixed = true;
				name = name.substring(0, name.indexOf(strings[2]));
			}
			entry = new ListingEntry(name, line, this);
			entry.setDirectory(suffixed);
		} catch(Exception e) { }

		// skip the digits that follow the separator
		String rest;
		try {
			afterName = line.substring(index + 1);
			for(int i = 0; i < afterName.length(); i++) {
				if(!Character.isDigit(afterName.charAt(i))) {
					versionEnd = i + 1;
					break;
				}
			}
			if(versionEnd == 0)
				versionEnd = afterName.length() - 1;
		} catch(Exception e) {
		} finally {
			rest = afterName.substring(versionEnd);
		}

		// block count, up to a slash or the following whitespace
		boolean afterSlash = false;
		int sizeEnd = 0;
		for(int i = 0; i < rest.length(); i++) {
			char c = rest.charAt(i);
			if(!afterSlash) {
				if(c == '/') {
					afterSlash = true;
					continue;
				}
				if(Character.isWhitespace(c)) {
					if(blocks.length() > 0) {
						sizeEnd = i;
						break;
					}
					continue;
				}
				if(Character.isDigit(c))
					blocks = blocks + c;
			}
			else if(Character.isWhitespace(c)) {
				sizeEnd = i;
				break;
			}
		}
		try {
			entry.setSize(Long.toString((long) BLOCK_SIZE * Integer.parseInt(blocks)));
		} catch(Exception e) {
			return entry;
		}

		String afterSize = rest.substring(sizeEnd);
		int dateEnd = 0;
		for(int i = 0; i < afterSize.length(); i++) {
			char c = afterSize.charAt(i);
			if(Character.isWhitespace(c)) {
				if(dateText.length() > 0) {
					dateEnd = i;
					break;
				}
			}
			else
				dateText = dateText + c;
		}
		entry.setDate(dateText);
		String afterDate = afterSize.substring(dateEnd);

		int timeEnd = 0;
		String afterTime;
		try {
			for(int i = 0; i < afterDate.length(); i++) {
				char c = afterDate.charAt(i);
				if(Character.isWhitespace(c)) {
					if(timeText.length() > 0) {
						timeEnd = i;
						break;
					}
				}
				else
					timeText = timeText + c;
			}
			entry.setTime(timeText);
		} catch(Exception e) {
		} finally {
			afterTime = afterDate.substring(timeEnd);
		}

		int ownerEnd = 0;
		String afterOwner;
		try {
			String qualifier = "";
			for(int i = 0; i < afterTime.length(); i++) {
				char c = afterTime.charAt(i);
				if(Character.isWhitespace(c)) {
					if(qualifier.length() > 0) {
						ownerEnd = i;
						break;
					}
				}
				else
					qualifier = qualifier + c;
			}
			// drop the enclosing characters, then split into its two parts
			qualifier = qualifier.substring(1, qualifier.length() - 1);
			String owner = qualifier.substring(0, qualifier.indexOf(""));
			String group = qualifier.substring(qualifier.indexOf("") + 1);
			entry.setOwner(owner);
			entry.setGroup(group);
		} catch(Exception e) {
		} finally {
			afterOwner = afterTime.substring(ownerEnd);
		}

		try {
			for(int i = 0; i < afterOwner.length(); i++) {
				char c = afterOwner.charAt(i);
				if(Character.isWhitespace(c)) {
					if(attributes.length() > 0)
						break;
				}
				else
					attributes = attributes + c;
			}
			entry.setPermissions(attributes);
		} catch(Exception e) { }
		return entry;
	}
}
