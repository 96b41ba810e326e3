package com.elrorio;

public class PlaceholderExpander implements ParserState {

	private final char openDelimiter;
	private final char closeDelimiter;
	private final Object[] arguments;
	private final StringBuffer token;
	private ParserState nextState;

	 public PlaceholderExpander(char openDelimiter, char closeDelimiter, Object[] arguments) {
		this.openDelimiter = openDelimiter;
		this.closeDelimiter = closeDelimiter;
		this.arguments = arguments;
		this.token = new StringBuffer();
	}

	 @Override
	 public ParserState feed(char ch, StringBuffer buffer) {
		if (ch == openDelimiter && token.length() == 0) {
			buffer.append(ch);
			return nextState;
		} else if (ch == closeDelimiter) {
			buffer.append(lookupArgument(token.toString()));
			token.setLength(0);
			return nextState;
		} else {
			token.append(ch);
			return this;
		}
	}

	 @Override
	 public void setNext(ParserState state) {
		this.nextState = state;
	}

	protected String lookupArgument(String key) {
		return arguments[Integer.parseInt(key)].toString();
	}
}
