package com.elrorio.inet;

public class ResultInfo {
	private boolean flag = false;
	private String text = null;

	public ResultInfo() {
	}

	public ResultInfo(boolean flag, String text) {
		this.flag = flag;
		this.text = text;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
