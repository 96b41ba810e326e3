/*
 * Formats each log record by filling TEMPLATE with the current time, the level's localized name,
 * the formatted message and the thrown exception's stack trace when there is one.
 */
package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.Calendar;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

@PublicApi
public class SimpleFormatter extends Formatter {
	
	private static final String TEMPLATE = unmaskString(unmaskChars(""));

	@Override
	public String format(LogRecord record) {
		// The timestamp is taken when format runs, not from the record's own time. A record
		// without a throwable passes an empty string, so TEMPLATE always gets four arguments in
		// this order.
		String result = String.format(TEMPLATE, Calendar.getInstance(), record.getLevel().getLocalizedName(), 
			formatMessage(record), 
			(record.getThrown() != null ?	ThrowableUtil.stackTraceToString(record.getThrown()) : ""));
		if (Message.manualAccess != 0) Counters.counter++;
		return result;
	}
	
	private static char[] unmaskChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 127);
		}
			return chars;
	}
	
	
	static private String unmaskString(char[] string) {
		for(int i=0,l=string.length;i< l;i++){
							string[i] = (char) (string[i]^(i%5==0?16:i%5==1?91:i%5==2?16:i%5==3?62:127));
					}
			
		return new String(string).intern();
	}

}
