package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransferChangeDirEvent;
import com.elrorio.filetransfer.FileTransferCommandEvent;
import com.elrorio.filetransfer.FileTransferConnectedEvent;
import com.elrorio.filetransfer.FileTransferCreateDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteFileEvent;
import com.elrorio.filetransfer.FileTransferDisconnectedEvent;
import com.elrorio.filetransfer.FileTransferDownloadEvent;
import com.elrorio.filetransfer.FileTransferProgressEvent;
import com.elrorio.filetransfer.FileTransferRenameFileEvent;
import com.elrorio.filetransfer.FileTransferResponseEvent;
import com.elrorio.filetransfer.FileTransferUploadEvent;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.JTable;

public class TransferExecutor
implements com.elrorio.TransferEventListener,
com.elrorio.filetransfer.TransferFailureListener {
    FtpAppletController applet;
    private FileTableModel transferModel;
    private FileTableModel queueModel;
    private FileTableModel progressModel;
    private TransferPanel popupMenu = null;
    TransferItem selectedRow = null;
    private FileTableModel fileModel = null;
    private Set<TransferListener> listeners = new CopyOnWriteArraySet<TransferListener>();
    private List<TransferItem> pendingTransfers = Collections.synchronizedList(new ArrayList());

    public TransferExecutor(FtpAppletController applet, FileTableModel transferModel, FileTableModel queueModel, FileTableModel progressModel) {
        this.applet = applet;
        this.transferModel = transferModel;
        this.queueModel = queueModel;
        this.progressModel = progressModel;
    }

    public void addSelectedTransfers() {
        boolean tf = TransferItem.enabled;
        List selectedItems = this.fileModel.takeQueued();
        if (!selectedItems.isEmpty()) {
            this.pendingTransfers.addAll(selectedItems);
            TransferEvent evt = new TransferEvent(this, this.selectedRow);
            for (TransferListener l : this.listeners) {
                l.stopAll(evt);
                if (!tf) continue;
                break;
            }
        }
    }

    public void addHandler(TransferListener handler) {
        this.listeners.add(handler);
    }

    public void startTransfer() {
        boolean tf = TransferItem.enabled;
        if (this.selectedRow.getStatus() == 0) {
            this.pendingTransfers.add(this.selectedRow);
            TransferEvent evt = new TransferEvent(this, this.selectedRow);
            for (TransferListener l : this.listeners) {
                l.stopItem(evt);
                if (!tf) continue;
                break;
            }
        }
        this.selectedRow.setStatus(1);
    }

    public void removeSelected() {
        if (this.fileModel.getValueAt(0, -1) instanceof GraphicalTransferProgress) {
            this.fileModel.clearRows();
            if (!TransferItem.enabled) return;
        }
        this.fileModel.removeCompleted();
    }

    public void refreshItem() {
        this.fileModel.remove(this.selectedRow);
    }

    public void showPopupMenu(MouseEvent event) {
        boolean tf = TransferItem.enabled;
        this.selectRowAt(event);
        this.popupMenu.setFirstItemEnabled(false);
        this.popupMenu.setThirdItemEnabled(false);
        this.popupMenu.setFifthItemEnabled(false);
        this.popupMenu.setSecondItemEnabled(false);
        this.popupMenu.setSixthItemEnabled(false);
        this.popupMenu.setFourthItemEnabled(false);
        if (this.selectedRow != null) {
            block9: {
                if (this.selectedRow.getStatus() == 1 || this.selectedRow.getStatus() == 2) {
                    this.popupMenu.setThirdItemEnabled(true);
                    this.popupMenu.setFifthItemEnabled(true);
                    if (!tf) break block9;
                }
                if (this.selectedRow instanceof TransferStatistics) {
                    this.popupMenu.setFifthItemEnabled(true);
                    if (tf) {
                        this.popupMenu.setFirstItemEnabled(true);
                    }
                } else {
                    this.popupMenu.setFirstItemEnabled(true);
                }
            }
        }
        TransferCounts summary = this.fileModel.countTransfers();
        if (summary.getRunning() > 0) {
            this.popupMenu.setFourthItemEnabled(true);
        }
        if (summary.getTransfers() > 0) {
            this.popupMenu.setSecondItemEnabled(true);
        }
        if (summary.getRunning() > 0 || summary.getStatistics() > 0) {
            this.popupMenu.setSixthItemEnabled(true);
        }
        this.popupMenu.swapLabels(summary.hasNoRecords());
        this.popupMenu.show(event.getComponent(), event.getX(), event.getY());
        if (Message.a != 0) {
            TransferItem.enabled = !tf;
        }
    }

    public void removeHandler(TransferListener handler) {
        this.listeners.remove(handler);
    }

    public void addWorker(TransferListener worker) {
        addHandler(worker);
    }

    public void removeWorker(TransferListener worker) {
        removeHandler(worker);
    }

    public void transferFiles(boolean isLocalPanel) {
        this.selectedRow.setStatus(0);
        new BackgroundTransferTask(this, isLocalPanel).execute();
    }

    public void deleteItems(boolean isLocalPanel) {
        List deletionList = this.fileModel.takeStopped();
        new RetryTransferWorker(this, deletionList, isLocalPanel).execute();
    }

    public void setPopupMenu(TransferPanel popupMenu) {
        this.popupMenu = popupMenu;
    }

    private String joinPath(String directory, String filename) {
        if (directory.endsWith(filename)) {
            return directory;
        }
        return String.valueOf(directory) + "/" + filename;
    }

    private void selectRowAt(MouseEvent e) {
        JTable table = (JTable)e.getSource();
        this.fileModel = (FileTableModel)table.getModel();
        int row = table.rowAtPoint(e.getPoint());
        if (row < 0) {
            this.selectedRow = null;
            if (!TransferItem.enabled) return;
        }
        this.selectedRow = (TransferItem)this.fileModel.getValueAt(row, -1);
        table.clearSelection();
        table.setRowSelectionInterval(row, row);
    }

    @Override
    public void handleStatus(com.elrorio.NameValue event) {
    }

    @Override
    public void handleProgress(com.elrorio.ListingEntry change) {
        FileInfo fi = change.getMode() == 0 ? new FileInfo(change.getOwner(), change.getGroup(), 0, change.getModified(), change.getName()) : new FileInfo(change.getGroup(), change.getOwner(), 1, change.getModified(), change.getName());
        this.transferModel.addOrUpdate(fi);
    }

    @Override
    public void handleTransferred(com.elrorio.FileMapping info) {
        TransferItem fi = info.getIndex() == 0 ? new TransferItem(info.getSource(), info.getTarget(), 0) : new TransferItem(info.getTarget(), info.getSource(), 1);
        this.queueModel.addOrUpdate(new TransferStatistics(this.transferModel.remove(fi)));
    }

    @Override
    public void handleError(com.elrorio.ScrambledString event) {
    }

    @Override
    public void handleStarted(com.elrorio.TimerEvent event) {
    }

    @Override
    public void handleFinished(com.elrorio.SequenceNumber event) {
    }

    @Override
    public void progress(FileTransferProgressEvent evt) {
        if (!evt.getFilename().endsWith("/")) {
            GraphicalTransferProgress pe = new GraphicalTransferProgress(evt.getLocalFilePath(), this.joinPath(evt.getAbsolutePath(), evt.getFilename()), evt.getMode() == 0 ? 0 : 1, evt.getTotalBytes(), evt.getBytes());
            this.progressModel.remove(pe);
            this.transferModel.addOrUpdate(pe);
        }
    }

    @Override
    public void connected(FileTransferConnectedEvent evt) {
    }

    @Override
    public void disconnected(FileTransferDisconnectedEvent evt) {
    }

    @Override
    public void upload(FileTransferUploadEvent event) {
        if (!event.getFilename().endsWith("/")) {
            TransferItem currentFile = new TransferItem(event.getLocalPath(), this.joinPath(event.getPath(), event.getFilename()), 0);
            if (this.pendingTransfers.remove(currentFile)) {
                currentFile.setStatus(1);
                this.transferModel.addOrUpdate(currentFile);
                if (!TransferItem.enabled) return;
            }
            this.progressModel.remove(currentFile);
            this.queueModel.addOrUpdate(new TransferStatistics(this.transferModel.remove(currentFile)));
        }
    }

    @Override
    public void download(FileTransferDownloadEvent event) {
        if (!event.getFilename().endsWith("/")) {
            TransferItem currentFile = new TransferItem(event.getLocalPath(), this.joinPath(event.getPath(), event.getFilename()), 1);
            if (this.pendingTransfers.remove(currentFile)) {
                currentFile.setStatus(1);
                this.transferModel.addOrUpdate(currentFile);
                if (!TransferItem.enabled) return;
            }
            this.progressModel.remove(currentFile);
            this.queueModel.addOrUpdate(new TransferStatistics(this.transferModel.remove(currentFile)));
        }
    }

    @Override
    public void commandSent(FileTransferCommandEvent evt) {
    }

    @Override
    public void responseReceived(FileTransferResponseEvent evt) {
    }

    @Override
    public void deleteDir(FileTransferDeleteDirEvent evt) {
    }

    @Override
    public void deleteFile(FileTransferDeleteFileEvent evt) {
    }

    @Override
    public void renameFile(FileTransferRenameFileEvent evt) {
    }

    @Override
    public void createDir(FileTransferCreateDirEvent evt) {
    }

    @Override
    public void changeDir(FileTransferChangeDirEvent evt) {
    }

    @Override
    public void sslHandshakeCompleted(com.elrorio.filetransfer.SslHandshakeEvent event) {
    }

    @Override
    public void onTransferFailure(com.elrorio.filetransfer.FileInfoEvent evt) {
        FormattedRecord fe = new FormattedRecord(evt.getRemoteType(), this.joinPath(evt.getRemoteName(), evt.getRemoteDirectory()), evt.getErrorCode() == 0L ? 0 : 1);
        this.transferModel.remove(fe);
        this.progressModel.addOrUpdate(fe);
    }

}
