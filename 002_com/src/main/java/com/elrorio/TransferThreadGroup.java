package com.elrorio;

import com.elrorio.filetransfer.TransferFailedException;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.File;
import java.util.Vector;

public class TransferThreadGroup extends ThreadGroup{

    Vector threads = new Vector(10);
    Vector workers = new Vector(10);

    Throwable failure = null;
    Vector pending = null;


    public TransferThreadGroup(ThreadGroup parent,String s, ConnectionProfile completionNotifier, File pFile, Vector pending,int chunkBegin, Logger2 Logger2) throws TransferFailedException {
        super(parent,s);
        int counter = GroupState.counter;
        this.pending = pending;
        FileTransferWorker transfer;
        int i = 0;
        while (i < Logger2.getDepth()) {
            transfer = new FileTransferWorker(this,i,chunkBegin,Logger2,completionNotifier,pFile);
            transfer.client = completionNotifier.getClient();
            transfer.client.setActive(Logger2.isActive());
            threads.add(transfer);
            workers.add(new ReconnectThread(transfer));
            i++;
            if (counter != 0) break;
        }
        if (Message.counter != 0) {
            counter++;
            GroupState.counter = counter;
        }
    }

    public synchronized Object takePending() {
        if (pending!=null&&pending.size()>0) return pending.remove(pending.size()-1);
        else return null;
    }

    public void startAll() {
        int counter = GroupState.counter;
        int i = 0;
        while (i < threads.size()) {
            ((Thread)threads.elementAt(i)).start();
            i++;
            if (counter != 0) break;
        }
        i = 0;
        while (i < workers.size()) {
            ((Thread)workers.elementAt(i)).start();
            i++;
            if (counter != 0) break;
        }
    }

    private void interruptAll() {
        int counter = GroupState.counter;
        int i = 0;
        while (i < workers.size()) {
            ((ReconnectThread)workers.elementAt(i)).interrupt();
            i++;
            if (counter != 0) break;
        }
    }

    @Override
    public synchronized void uncaughtException(Thread t, Throwable th) {
        interruptAll();
        failure = th;
        interrupt();
    }

    public void awaitCompletion() throws TransferException3 {
        int counter = GroupState.counter;
        int working = 100;
        while (working > 0) {
            try {
                Thread.sleep(5000);
                working = 0;
                int i = 0;
                while (i < threads.size()) {
                    if (!((FileTransferWorker)threads.elementAt(i)).cancelled) working++;
                    i++;
                    if (counter != 0) break;
                }
            } catch (InterruptedException eX) {
                // keep waiting on interruption
                if (counter != 0) break;
            }
        }
        interruptAll();
        if (failure != null ) throw (new TransferException3(failure));
    }

    public synchronized void abort() {
        uncaughtException(null, new InterruptedException(interruptMessage));
    }


    private static final String interruptMessage = xorDecode(xorChars(""));

    // Decodes the XOR-obfuscated string constants.

    private static char[] xorChars(String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] = (char) (((int) chars[0]) ^ 0x1a);
        return chars;
    }

    private static String xorDecode(char[] chars) {
        final int len = chars.length;
        char[] cryptRef = chars;
        for (int idx = 0; idx < len; idx++) {
            cryptRef[idx] = (char) (((int) cryptRef[idx]) ^ new int[] { 0x05, 0x71, 0x71, 0x56, 0x1a }[idx % 5]);
        }
        return new String(cryptRef).intern();
    }

}
