/*
 * Base TransferHandler that only offers copying, and accepts a drop or paste only when importing
 * is enabled and the transfer offers the plain string flavor. importData does not read the
 * transferred data; it hands just the target component to the subclass's handleImport.
 */
package com.elrorio.ftpapplet;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public abstract class ComponentBase extends TransferHandler {


    protected FtpAppletController context;
    private boolean importEnabled = true;

    public ComponentBase(FtpAppletController context) {
        this.context = context;
    }

    public void setImportEnabled(boolean enabled) {
        this.importEnabled = enabled;
    }

    public int getSourceActions(JComponent c) {
        return COPY;
    }

    /**
     * Returns false when import is disabled or no offered flavor is the string flavor, including
     * an empty flavor list.
     */
    public boolean canImport(JComponent c, DataFlavor[] transferFlavors) {

        if (importEnabled) {
            for (int i = 0; i < transferFlavors.length; i++) {
                DataFlavor flavor = transferFlavors[i];
                if (DataFlavor.stringFlavor.equals(flavor)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean importData(JComponent comp, Transferable t) {

        DataFlavor[] flavors = t.getTransferDataFlavors();
        if (canImport(comp, flavors)) {
            handleImport(comp);
            return true;
        } else {
            return false;
        }
    }


    protected abstract void handleImport(JComponent comp);

    /**
     * Exports an empty string, whatever the component holds.
     */
    protected Transferable createTransferable(JComponent comp) {
        return new StringSelection("");
    }
}
