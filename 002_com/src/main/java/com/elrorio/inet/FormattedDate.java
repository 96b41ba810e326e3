package com.elrorio.inet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class FormattedDate {
	private Date date;
	private String pattern;
	private boolean enabled;
	final ListingParser3 owner;

	private FormattedDate(ListingParser3 owner, Date date, String pattern, boolean enabled) {
		this.owner = owner;
		this.date = date;
		this.pattern = pattern;
		this.enabled = enabled;
	}

	FormattedDate(ListingParser3 owner, Date date, String pattern, boolean enabled, Marker2 tag) {
		this(owner, date, pattern, enabled);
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

	public String format5(String pattern) {
		return formatWith(pattern);
	}
}
