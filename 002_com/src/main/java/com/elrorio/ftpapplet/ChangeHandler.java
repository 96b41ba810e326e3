package com.elrorio.ftpapplet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

public class ChangeHandler implements javax.swing.event.ChangeListener, javax.swing.event.DocumentListener, ItemListener
{
    private boolean pending;

    private boolean dirty;

    final TransferDialog dialog;

    private ChangeHandler(TransferDialog dialog)
    {
        this.dialog = dialog;

        pending = false;
        dirty = false;
    }

    // Lets the dialog reach the private constructor
    ChangeHandler(TransferDialog dialog, EmptyHolder2 marker)
    {
        this(dialog);
    }

    public boolean isBusy()
    {
        return dirty;
    }

    public void setLocked(boolean pending)
    {
        this.pending = pending;
    }

    private void notifyIfPending()
    {
        if (pending)
        {
            setBusy(true);
        }
    }

    public void setBusy(boolean dirty)
    {
        this.dirty = dirty;
    }

    @Override
    public void stateChanged(javax.swing.event.ChangeEvent e)
    {
        notifyIfPending();
    }

    @Override
    public void changedUpdate(DocumentEvent documentevent)
    {
        notifyIfPending();
    }

    @Override
    public void removeUpdate(DocumentEvent documentevent)
    {
        notifyIfPending();
    }

    @Override
    public void insertUpdate(DocumentEvent documentevent)
    {
        notifyIfPending();
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        notifyIfPending();
    }
}
