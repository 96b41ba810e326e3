/*
 * Checkbox listener that enables the notes field and the retry spinner together. Ticking the box
 * also resets both to TransferDefaults.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

// Referenced classes of package com.elrorio.ftpapplet:
//            SiteEditorPanel

class KeepAliveListener
    implements ActionListener
{

    final SiteEditorPanel owner;

    KeepAliveListener(SiteEditorPanel siteeditorpanel)
    {
        owner = siteeditorpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        JCheckBox jcheckbox = (JCheckBox)actionevent.getSource();
        owner.notesField.setEnabled(jcheckbox.isSelected());
        owner.retrySpinner.setEnabled(jcheckbox.isSelected());
        // Unticking only disables the two controls and keeps their current values. Ticking
        // overwrites any edits with the joined default items and the default number.
        if (jcheckbox.isSelected())
        {
            owner.notesField.setText(StringArrayUtils.join(com.elrorio.filetransfer.TransferDefaults.defaultItems));
            owner.retrySpinner.setValue(com.elrorio.filetransfer.TransferDefaults.defaultNumber.longValue());
        }
    }
}
