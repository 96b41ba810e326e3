package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransferChangeDirEvent;
import com.elrorio.filetransfer.FileTransferCommandEvent;
import com.elrorio.filetransfer.FileTransferConnectedEvent;
import com.elrorio.filetransfer.FileTransferCreateDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteFileEvent;
import com.elrorio.filetransfer.FileTransferDisconnectedEvent;
import com.elrorio.filetransfer.FileTransferDownloadEvent;
import com.elrorio.filetransfer.FileTransferListener;
import com.elrorio.filetransfer.FileTransferProgressEvent;
import com.elrorio.filetransfer.FileTransferRenameFileEvent;
import com.elrorio.filetransfer.FileTransferResponseEvent;
import com.elrorio.filetransfer.FileTransferUploadEvent;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FtpTransfer;
import com.elrorio.filetransfer.FtpsTransfer;
import com.elrorio.filetransfer.RemoteEntry;
import com.elrorio.filetransfer.SslHandshakeEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;

import javax.swing.SwingUtilities;

/**
 * Downloads the selected remote entries into a local directory using
 * several worker connections.
 */
public class BulkTransferTask implements Runnable, FileTransferListener {

	FtpAppletController session = null;
	
	private String sourcePath;
	
	private String targetPath;
	
	ArrayBlockingQueue<TransferItem> queue;
	
	TransferExecutor executor;
	
	private Vector<FileEntry> selections;
	
	private List<String> createdDirs = 
		new ArrayList<String>();
	
	private List<String> pendingDirs = 
		Collections.synchronizedList(new ArrayList<String>());
	
	boolean failed = false;
    private static final String strings[] = {
        decode(prepare("")),decode(prepare("")),decode(prepare("")),decode(prepare("")),decode(prepare("")),decode(prepare(""))
    };


	public BulkTransferTask(FtpAppletController session, 
			Vector<FileEntry> selections, 
			String sourcePath, String targetPath) {
		this.session = session;
		this.selections = selections;
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
		
		executor = session.getConnectionView().getQueue();
	}
	
	/**
	 * Core bulk transfer flow.
	 * 
	 */
	public void run() {
	    int switchCase= FtpAppletController.controlFlag;
		boolean failed = false;
		
		FileTransfer client = null;
		TransferWorker clients[] = null;
		
        session.markBusy();
		
		try {
			// open core connection
			client = openConnection(session);
			queue = collectTransferItems(selections, sourcePath, targetPath, client);
			
			// create local directories
			createLocalDirs(sourcePath, createdDirs);
			
			// create workers, each with its own connection
			
			int requiredLength = 0;
			
			if (queue.size() > session.getMaxConnections()) {
				requiredLength = session.getMaxConnections();
				if (switchCase != 0) {
				requiredLength = queue.size();
				}
			}
			else {
				requiredLength = queue.size();
			}
			
			clients = new TransferWorker[requiredLength];
			Thread threads[] = new Thread[clients.length];
			
			OperationTracker.addPendingOps(queue.size());
			for(int i = 0; i < threads.length; i++) {
				
					
					FileTransfer client2 = openConnection(session);
					client2.addListener(executor);
					client2.addTransferListener(this);
					
					TransferWorker worker = null;
					clients[i] = worker = new TransferWorker(this, client2, null);
					executor.addWorker(worker);
					threads[i] = new Thread(worker);
					
					if (switchCase != 0)
						break;
				
			}
			
			for(int i = 0; i < threads.length; i++) {
				threads[i].start();
				if (switchCase != 0)
					break;
			}
			for(int i = 0; i < threads.length; i++) {
				try { threads[i].join(); } catch(InterruptedException ex) {}
				if (switchCase != 0)
					break;
			}
		}
		catch(Exception ex) {
			failed = true;
			ex.printStackTrace();
		}
		finally {
			if (client != null) {
				try { 
					session.markBusy();
					client.disconnect(); 
				} catch(Exception ex) {
				}
			}
			if (clients != null) {
				for(TransferWorker c : clients) {
					if (c != null)
						executor.removeWorker(c);
					if (switchCase != 0)
						break;
				}
				
				int size = queue.size();
				if (size > 0)
				{
					if (failed)
					{
						OperationTracker.removePendingOps(size);
						if (switchCase != 0)
							OperationTracker.endPendingActivityBy(session, true, false, size);
					}
					else
						OperationTracker.endPendingActivityBy(session, true, false, size);
				}
			}
			session.refreshView();
            
            if (failed) {
                SwingUtilities.invokeLater(
                        new MessageDialogTask2(this));
                }
		}
	}

	private ArrayBlockingQueue<TransferItem> collectTransferItems(
			Vector<FileEntry> selections, String sourcePath, String targetPath, 
			FileTransfer client) throws Exception {
		
	    int switchCase= FtpAppletController.controlFlag;
		List<String> paths =
			new ArrayList<String>();
		
		for(FileEntry entry : selections) {
			paths.addAll(collectPaths(entry.getName(), 
					entry.isRecursive(), 
					targetPath, targetPath, client));
			
			if (switchCase != 0)
				break;
		}
		
		ArrayBlockingQueue<TransferItem> queue =
			new ArrayBlockingQueue<TransferItem>(paths.size(), true);
		
		for(String path : paths) {
			String localPath = buildLocalPath(sourcePath, targetPath, path);
			checkWithinBase(sourcePath, new File(localPath));
			queue.add(new TransferItem(
					localPath, path, 
					1));
			
			if (switchCase != 0)
				break;
		}
		
		return queue;
	}

	private List<String> collectPaths(String name, 
			boolean recursive, String rootPath, String path, 
			FileTransfer client) throws Exception {
	    int switchCase= FtpAppletController.controlFlag;
	    
		List<String> paths =
			new ArrayList<String>();
		
		String pathName = path.endsWith("") ? path + name : 
			path + "" + name;
		
		if (recursive) {
			String relativePath = stripPrefix(rootPath, pathName, "");
			addDirectory(relativePath);
			client.setDir(pathName);
			
			Enumeration e = client.getDirListing();
			RemoteEntry entry = null;
			
			while(e.hasMoreElements()) {
				entry = (RemoteEntry)e.nextElement();
				if (!entry.getFilename().equals("") && 
						!entry.getFilename().equals(strings[0])) {
					paths.addAll(collectPaths(entry.getFilename(), 
							 entry.isDirectory(), rootPath, pathName, client));
				}
				
				if (switchCase != 0)
					break;
			}
			
			if (switchCase == 0)
				return paths;
		}
		
		paths.add(pathName);
		
		return paths;
	}

	/**
	 * Records a directory to be created locally.
	 * <p/>
	 * A recorded path that is a prefix of the given path is replaced by it;
	 * the given path is not recorded when a recorded path already starts
	 * with it.
	 * 
	 * @param dir directory path relative to the transfer root
	 */
	private void addDirectory(String dir) {
	    int switchCase= FtpAppletController.controlFlag;
		String osPath = dir.replace("", File.separator);
		
		boolean found = false;
		
		for(Iterator<String> iter = createdDirs.iterator(); 
				iter.hasNext();) {
			String newMetaDir = iter.next();
			if (dir.startsWith(newMetaDir)) {
				iter.remove();
				if (switchCase == 0)
					continue;
			}
			
			if (newMetaDir.startsWith(dir)) {
				found = true;
				if (switchCase == 0)
					break;
			}
			if(switchCase != 0)
				break;
		}
		
		if (!found)
			createdDirs.add(dir);
	}

	private String stripPrefix(String rootPath, String path, String sep) {
		String ret = "";
		
		if (!rootPath.endsWith(sep))
			rootPath += sep;
		
		if (path.startsWith(rootPath)) {
			if (path.length() > rootPath.length())
				ret = path.substring(rootPath.length());
		}
		
		return ret;
	}

	private String buildLocalPath(String localPath, String remotePath, 
			String path) {
		String 
			tmp = stripPrefix(remotePath, path, "").replace("", File.separator);
		
		return localPath.endsWith(File.separator) ? 
				localPath + tmp : 
				localPath + File.separator + tmp;
	}

	private static void checkWithinBase(String basePath, File file) 
		throws IOException {
		String base = new File(basePath.endsWith(File.separator) ? 
				basePath : basePath + File.separator).getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? 
				base : base + File.separator;
		if (!target.equals(base) && !target.startsWith(prefix))
			throw new IOException("Path is outside of " + base + ": " + file);
	}

	private FileTransfer openConnection(FtpAppletController session) throws Exception {
	    int switchCase= FtpAppletController.controlFlag;
		ConnectionSettings s = session.getSessionSettings();
		
		if (!session.isSecurityEnabled()) {
			SecurityConfig.enabled = session.isSecurityEnabled();
		}

		if (session.isDebugEnabled())
			SecurityConfig.debugMode = true;
		
        FileTransfer client = SecurityConfig.createSftpClient(s);
        
        session.loadTransferSettings();
        
		if (session.getMaxLength() != 0)
			client.setMaxLength((long)session.getMaxLength());
		
		if (s.isProxyEnabled()) {
			client.setProxyHost(s.getProxyHost(), s.getProxyPort());
			client.setProxyAuthentication(s.getProxyUsername(), s.getProxyPassword());
			client.setProxyType(s.getProxyType());
		}
		
		if (session.isPassiveMode() && 
				 (client instanceof FtpTransfer || 
						 client instanceof FtpsTransfer)) {
			if (client instanceof FtpTransfer) {
				FtpTransfer ftpClient = (FtpTransfer)client;
				ftpClient.setPassive(true);
			} else if (client instanceof FtpsTransfer) {
				((FtpsTransfer)client).setPassiveMode(true);
			}
		}
		
        if (session.getFontName() != null) {
        	client.setFontName(session.getFontName());
        }
		
		client.connect();
		
		client.setAutoMode(false);
		String value = 
			session.getSetting(strings[2]);
		if (value != null) {
			if (value.trim().equals(strings[1]))
				client.setBinaryMode();
			else if (value.trim().equals(strings[3]))
				client.setAsciiMode();
		}
		
		value = session.getUploadPath();
		if (value != null) {
			if (value.length() > 0) {
				if (client instanceof FtpsTransfer) {
					((FtpsTransfer)client).setUploadPath(value);
				} else if (client instanceof FtpTransfer) {
					((FtpTransfer)client).setUploadPath(value);
				}
			}
		}
		
		if ((client instanceof FtpsTransfer) && 
				session.getOptions().isClientCertificateEnabled())
		{
			((FtpsTransfer)client).setClientCertificate(session.getOptions().getClientCertificate());
			((FtpsTransfer)client).applyClientCertificate();
		}
		
		return client;
	}

	private void createLocalDirs(String basePath, List<String> dirs) 
		throws Exception {
	    int switchCase= FtpAppletController.controlFlag;
		File dir = null;
		for(String dirPath : dirs) {
			dir = basePath.endsWith(File.separator) ? 
					dir = new File(basePath + dirPath) :
					new File(basePath + File.separator + dirPath);
			
			checkWithinBase(basePath, dir);
			
			if (dir.exists()) {
				if (!dir.isDirectory())
					throw new IOException(
							String.format(strings[4], dir));
			}
			else {
				boolean success = dir.mkdirs();
				if (!success) {
					throw new IOException(
							String.format(strings[5], dir));
				}
			}
			
			if (switchCase != 0)
				break;
		}
	}
	
	// FileTransferListener
	
	public void progress(FileTransferProgressEvent e) {
	    session.refreshView();
	}

	public void connected(FileTransferConnectedEvent e) {
	}

	public void disconnected(FileTransferDisconnectedEvent e) {
	}

	public void upload(FileTransferUploadEvent e) {
	}

	public void download(FileTransferDownloadEvent e) {
	}

	public void commandSent(FileTransferCommandEvent e) {
	}

	public void responseReceived(FileTransferResponseEvent e) {
	}

	public void deleteDir(FileTransferDeleteDirEvent e) {
	}

	public void deleteFile(FileTransferDeleteFileEvent e) {
	}

	public void renameFile(FileTransferRenameFileEvent e) {
	}

	public void createDir(FileTransferCreateDirEvent e) {
	}

	public void changeDir(FileTransferChangeDirEvent e) {
	}

	public void sslHandshakeCompleted(SslHandshakeEvent event) {
	}
    
    private static char[] prepare(String j){
        char[] hook = j.toCharArray();
        if(1 == hook.length){
            hook[0] = (char) (hook[0] ^ 3);
        }
        return hook;
    }
    
    private static String decode(char[] key){
        for(int v = 0, len = key.length; len > v; v++){
            int mask;
            switch (v % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 23;
                    break;
                case 2:
                    mask = 30;
                    break;
                case 3:
                    mask = 8;
                    break;
                default:
                    mask = 3;
                    break;
            }
            key[v] = (char) (key[v] ^ mask);
        }
        return new String(key).intern();
    }
}
