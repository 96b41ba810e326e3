package com.elrorio.inet;

import com.elrorio.FileUtil;
import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

class FileTransferThread extends Thread {
	private FileTransferClient2 sourceClient = null;

	private FileTransferClient2 workingClient = null;

	private Vector files = null;

	private boolean resume = false;

	private String baseDir = null;

	private File destDir = null;

	private boolean running = true;

	private boolean cancelled = false;

	private boolean failed = false;

	private String errorMessage = null;

	final FileTransferClient2 owner;

	private FileTransferThread(FileTransferClient2 owner, FileTransferClient2 clientSource, Vector files, boolean
			resume, String baseDir, File destDir) {
		this.owner = owner;
		sourceClient = clientSource;
		this.files = files;
		this.resume = resume;
		this.baseDir = baseDir;
		this.destDir = destDir;

		workingClient = new FileTransferClient2(clientSource.getPassword(), clientSource.getRemoteSeparator(), clientSource.getTempDirectory());
		workingClient.setTimeZone(clientSource.getTimeZone());
		workingClient.setKeepAlive(clientSource.isBinaryMode());
		workingClient.setBinaryMode(clientSource.isSecure());
		workingClient.setVerifyChecksum(clientSource.isVerifyEnabled());
		workingClient.setPoolSize(clientSource.getPoolSize());
		workingClient.setPassive(clientSource.isCompressed());
		workingClient.setBufferSize(clientSource.getRetryCount());
		workingClient.setResume(clientSource.isResumable());
		workingClient.setWindow(clientSource.getBlockSize(), clientSource.getTimeout());
		workingClient.setRecursive(clientSource.isDirty());
		workingClient.setListener(clientSource.getListener());
		workingClient.setBaseDirectory(clientSource.getBaseDirectory());
		workingClient.setTransferMode(clientSource.getTransferMode());
		workingClient.setDebug(clientSource.isDebug());
		workingClient.setLogStream(clientSource.getLogStream());

		try {
			workingClient.makeDirectory(clientSource.getServerType());
		} catch (Exception e) {
		}

		workingClient.setFileMask(clientSource.getFileMask());
		workingClient.addMapping(clientSource.session.getFirstMappingKey(), clientSource.session.getFirstMappingValue());
		workingClient.addMapping(clientSource.session.getSecondMappingKey(), clientSource.session.getSecondMappingValue());
		workingClient.setKeepAlive(clientSource.session.isConnected());
		workingClient.setChunkSize(clientSource.getChunkSize());
		workingClient.setPreserveTimes(clientSource.isUploadMode());
		workingClient.setSkipExisting(clientSource.isPreserveTimes());
		workingClient.session.setListeners(clientSource.session.getListeners());
	}

	FileTransferThread(FileTransferClient2 owner, FileTransferClient2 clientSource, Vector files, boolean
			resume, String baseDir, File destDir, Placeholder tag) {
		this(owner, clientSource, files, resume, baseDir, destDir);
	}

	public boolean isRunning() {
		return running;
	}

	public void terminate() {
		try {
			workingClient.refreshSession();
		} catch (Exception ex) {
		}
	}

	public void cancel() {
		try {
			cancelled = true;
			workingClient.refreshSession();
		} catch (Exception ex) {
		} finally {
			running = false;
		}
	}

	public boolean hasError() {
		return failed;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public void run() {
		boolean fastMode = DispatchableEvent.enabled;
		try {
			workingClient.connect();

			running = true;
			// choose the transfer setup from the file count
			selectMode:
			{
				if (workingClient.getFileCount() == 1) {
					workingClient.startUpload();
					if (!fastMode)
						break selectMode;
				}
				if (workingClient.getFileCount() == 2) {
					workingClient.startDownload();
					if (!fastMode)
						break selectMode;
				}
				if (workingClient.getFileCount() == 0) {
					workingClient.setUseCache(true);
				}
			}

			for (Enumeration e = files.elements(); e.hasMoreElements() && !cancelled; ) {
				workingClient.closeConnection();
				workingClient.changeDirectory(baseDir);
				workingClient.setBaseDirectory(destDir);

				String s = (String) e.nextElement();
				File file = new File(s);
				String remoteDir = FileUtil.relativePath(new File(baseDir), file);

				if ((remoteDir != null) && (!remoteDir.equals(""))) {
					workingClient.changeDirectory(remoteDir);

					File newBaseDir = workingClient.getLocalDirectory(remoteDir);
					workingClient.setBaseDirectory(newBaseDir);
				}

				try {
					workingClient.downloadFile(file.getName());

					File target = new File(workingClient.getBaseDirectory() + "" + file.getName());

					if ((target.length() > 0L) && (resume) && (sourceClient.exists(literals[0]))) {
						String tempDir = workingClient.getCurrentDirectory();
						if ((!tempDir.endsWith("")) && (!tempDir.endsWith("")))
							tempDir = tempDir + "";
						if (!workingClient.verifyChecksum(target, tempDir + file.getName()))
							throw new InetException(literals[1]);
					}

				} catch (InetException ex) {
					if (workingClient.isConnected()) {
						continue;
					} else {
						failed = true;
						errorMessage = ex.getMessage();

						for (Iterator i = owner.session.getListeners().iterator(); i.hasNext(); ) {
							TransferListener tl = (TransferListener) i.next();
							if ((tl instanceof MessageHandler3)) {
								((MessageHandler3) tl).handle(new FileEvent(this, file.getName(),
										baseDir + "" + remoteDir, destDir + File.separator + remoteDir + File
										.separator + file.getName(), 1));
							}
							if (fastMode) {
								break;
							}
						}
						ex.printStackTrace();
					}
				}

				if (fastMode) {
					return;
				}
			}
		} catch (Exception ex) {
			return;
		} finally {
			workingClient.clearCache();
			running = false;
		}
	}

	private static char[] getProperty(String s) {
		char[] chars = s.toCharArray();

		if (chars.length == 1) {
			chars[0] ^= '1';
		}

		return chars;
	}

	private static String decode(char[] chars) {
		int i = 0;

		int length = chars.length;
		char[] arrc = chars;
		for (int i3 = 0; (length = length) > i3; i3++) {
			char[] arrc3 = arrc;
			int i6 = i3;
			char c = arrc3[i6];
			int i2;
			switch (i % 5) {
				case 0:
					i2 = 96;
					break;
				case 1:
					i2 = 96;
					break;
				case 2:
					i2 = 45;
					break;
				case 3:
					i2 = 104;
					break;
				default:
					i2 = 49;
			}

			arrc3[i6] = (char) (c ^ i2);

			i++;
		}

		return new String(arrc).intern();
	}

	private static final String[] literals = {decode(getProperty("")), decode(getProperty
			(""))};
}
