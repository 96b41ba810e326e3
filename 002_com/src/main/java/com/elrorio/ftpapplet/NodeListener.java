package com.elrorio.ftpapplet;

/**
 * Single-method callback with no arguments; implementers read any state they need themselves.
 */
public interface NodeListener {

	public void onSelectionChanged();
}
