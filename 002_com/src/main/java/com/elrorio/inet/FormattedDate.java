package com.elrorio.inet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class FormattedDate {
	private Date date;
	private String pattern;
	private boolean enabled;
	final DatePatternRegistry owner;

	private FormattedDate(DatePatternRegistry owner, Date date, String pattern, boolean enabled) {
		this.owner = owner;
		this.date = date;
		this.pattern = pattern;
		this.enabled = enabled;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String formatDefault() {
		return new SimpleDateFormat(getPattern(), Locale.ENGLISH).format(getDate());
	}

	public String formatWith(String pattern) {
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(getDate());
	}
}
