package com.elrorio;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.SecurityConfig;

/* ============================================================== */
/**
 * Runs a transfer on a separate thread and waits for it to finish.
 *
 */
/* ============================================================== */
public class TransferRunner
{
	private FtpAppletController service;
	
	// Constructors =========================
    public TransferRunner()
    {
        initialize();
    }

	// Interface ============================
    public void runTransfer(CommandLine commandLine) throws Exception
    {
		// Commence the transfer.
		FileTransfer ftpClient = SecurityConfig.createFtpClient(commandLine.getSettings());
		
		Runnable command = new TransferTask(commandLine,ftpClient);
		Thread thread = new Thread(command);
		thread.start();
		
		// The thread to join should be the command thread.
		thread.join();
    }

	// Implementation =======================
	private void initialize()
	{
	}
}
