package com.elrorio.ftpapplet;

import javax.swing.SwingWorker;

/*
 * Runs the owner's file list loading in the background.
 */
class LoaderWorker extends SwingWorker<Boolean,Void>
{
	final FileListPanel owner;
	
	LoaderWorker(FileListPanel owner)
	{
		super();
		this.owner=owner;
	}
	/* (non-Javadoc)
	 * @see javax.swing.SwingWorker#doInBackground()
	 */
	@Override
	public Boolean doInBackground()
	{
		owner.openSelected();
		return true;
	}

}
