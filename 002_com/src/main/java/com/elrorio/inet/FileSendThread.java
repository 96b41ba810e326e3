package com.elrorio.inet;

import com.elrorio.FileUtil;

import java.io.File;

class FileSendThread extends Thread {
    final Connection2 owner;
    private Connection2 sourceClient = null;
    private Connection2 client = null;

    private java.util.Vector  files = null;
    private boolean preserveDirectories = false;
    private String localDirectory       = null;
    private java.io.File baseDirectory       = null;

    private boolean running = true;
    private boolean cancelled = false;

    private boolean failed = false;
    private String errorMessage = null;

    private FileSendThread(Connection2 owner, Connection2 source, java.util.Vector f, boolean p, String l, java.io.File b) {
        this.owner = owner;
        sourceClient = source;
        files = f;
        preserveDirectories = p;
        localDirectory = l;
        baseDirectory  = b;

        client = new Connection2(sourceClient.getHostname(), sourceClient.getUsername(), sourceClient.getPassword());

        // copy the settings of the source client
        client.setTimeout(sourceClient.getTimeout());
        client.setPort(sourceClient.getPort());
        client.setDebug(sourceClient.getDebug());
        client.setDebugStream(sourceClient.getDebugStream());
        client.setDir(sourceClient.getDir());
        client.setAuto(sourceClient.isAuto());
        client.setEncoding(sourceClient.getEncoding());
        client.setWireEncoding(sourceClient.getWireEncoding());
        client.setProxyHost(sourceClient.getProxyHost(), sourceClient.getProxyPort());
        client.setLinger(sourceClient.getLinger());
        client.setPassive(sourceClient.isPassive());
        client.setLocalDir(sourceClient.getLocalDir());
        client.setConnectBeforeCommand(sourceClient.isConnectBeforeCommand());
        client.setPortAddress(sourceClient.getPortAddress());
        client.setProxyAuthentication(sourceClient.getProxyUsername(), sourceClient.getProxyPassword());
        client.setPortRange(sourceClient.getPortRangeStart(), sourceClient.getPortRangeEnd());
        client.setCompression(sourceClient.getCompression());
        client.setUseEpsv(sourceClient.isUseEpsv());
        client.setListParser(sourceClient.getListParser());
    }

    FileSendThread(Connection2 owner, Connection2 source, java.util.Vector f, boolean p, String l, java.io.File b, Placeholder marker) {
        this(owner, source, f, p, l, b);
    }

    public boolean isRunning() {
        return running;
    }

    public void abort() {
        try {
            client.abort();
        } catch (Exception ex) {}
    }

    public void cancel() {
        try {
        cancelled = true;
        client.abort();
        } catch (Exception ex) {}
    }

    public void stopTransfer() {
        cancel();
    }

    public boolean hasFailed() {
        return failed;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void run() {
        try {
            client.connect();

            if (client.getMode() == 1) {
                client.setAscii();
            } else if (client.getMode() == 2) {
                client.setBinary();
            } else if (client.getMode() == 0) {
                client.setAuto(true);
            }

            running = true;
            java.util.Enumeration en = files.elements();
            while (en.hasMoreElements() && cancelled == false) {
                client.reset();

                client.setDir(localDirectory);

                client.setLocalDir(baseDirectory);


                String fileToUpload = (String)en.nextElement();
                File toUpload = new File(fileToUpload);
                // directory of the file relative to the base directory
                String dir = FileUtil.relativePath(new File(localDirectory), toUpload);

                if ((dir != null) && (!dir.equals(""))) {
                    client.setDir(dir);
                    client.setLocalDir(client.resolveLocalDir(dir));
                }

                try {
                    client.upload(toUpload.getName());

                    File existingFile = new File(client.getLocalDir() + ""  + toUpload.getName());
                    if ((existingFile.length() > 0) && (preserveDirectories) && (sourceClient.isFeatureSupported(messages[1]))) {
                        String newName = client.getWorkingDir();
                        if ((!newName.endsWith("")) && (!newName.endsWith(""))) {
                            newName += "";
                        }
                        if (!client.verify(existingFile, newName + toUpload.getName()))
                            throw new InetException(messages[0]);
                    }
                } catch (InetException ex) {
                    if (!client.isAborted()) {
                        failed = true;
                        errorMessage = ex.getMessage();

                      for (java.util.Iterator iter = owner.listeners.iterator(); iter.hasNext();) {
                        TransferListener item = (TransferListener)iter.next();
                        if (item instanceof MessageHandler3) {
                            // report the failed file
                            MessageHandler3 l = (MessageHandler3)item;
                            l.handle(new FileEvent(this, toUpload.getName(), localDirectory + "" + dir, baseDirectory + File.separator +dir + File.separator + toUpload.getName(), 1));
                        }
                      }

                     ex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            // any other error ends the transfer
        } finally {
            client.disconnect();
            running = false;
        }
    }

    private static final String[] messages = {xorString(xorChars("")), xorString(xorChars(""))};
    private static char[] xorChars(String text) {
        char[] array = text.toCharArray();
        if (array.length == 1) {
            array[0] = (char) ((int) array[0] ^ 70);
        }
        return array;
    }

    private static String xorString(char[] characters) {
        char[] chars = characters;
        for (int i = 0, len = characters.length; i < len; i++) {
            switch(i%5) {
                case 0:
                    chars[i] = (char) ((int) characters[i] ^ 19);
                    break;
                case 1:
                    chars[i] = (char) ((int) characters[i] ^ 81);
                    break;
                case 2:
                    chars[i] = (char) ((int) characters[i] ^ 119);
                    break;
                case 3:
                    chars[i] = (char) ((int) characters[i] ^ 119);
                    break;
                default:
                    chars[i] = (char) ((int) characters[i] ^ 70);
            }
        }

        return new String(chars).intern();
    }
}
