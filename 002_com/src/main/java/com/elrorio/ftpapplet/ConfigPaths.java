package com.elrorio.ftpapplet;

import java.io.File;

/**
 * Where the local XML site list lives.
 */
public class ConfigPaths
{
	/**
	 * @return the site list file of the user (the one {@link TransferListModel} uses by default)
	 */
	public static File getConfigFile()
	{
		return TransferListModel.getDefaultFile();
	}

	private ConfigPaths()
	{
	}
}
