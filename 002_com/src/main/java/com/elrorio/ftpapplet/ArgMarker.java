/*
 * Couples the hide-sites checkbox to the password field: ticking it blanks the field and disables
 * it, and unticking it enables the field again.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package com.elrorio.ftpapplet:
//            SiteEditorPanel

class ArgMarker
    implements ActionListener
{

    final SiteEditorPanel owner;

    ArgMarker(SiteEditorPanel siteeditorpanel)
    {
        owner = siteeditorpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        // The text is cleared only on ticking, so an unticked box keeps whatever password was
        // typed.
        if (owner.hideSitesCheck.isSelected())
        {
            owner.passwordField.setText("");
        }
        owner.passwordField.setEnabled(!owner.hideSitesCheck.isSelected());
    }
}
