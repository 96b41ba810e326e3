/*
 * Tree selection listener that enables or disables the ActionPanel buttons by the kind of
 * connection node selected. The root allows only creating a directory. A proxy node allows
 * disconnect, plus retry when ActionPanel.isValidForm accepts it. Any other node enables
 * everything.
 */
package com.elrorio.ftpapplet;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

// Referenced classes of package com.elrorio.ftpapplet:
//            ActionPanel, ConnectionSettings

class TreeSelectionHandler
    implements TreeSelectionListener
{

    final ActionPanel owner;

    TreeSelectionHandler(ActionPanel actionpanel)
    {
        owner = actionpanel;
    }

    @Override
    public void valueChanged(TreeSelectionEvent treeselectionevent)
    {
        boolean flag = ConnectionSettings.verified;
        // The last path component must be a ConnectionSettings, or the cast throws.
        ConnectionSettings connectionsettings = (ConnectionSettings)treeselectionevent.getPath().getLastPathComponent();
        if (connectionsettings.isRoot())
        {
            owner.deleteButton.setEnabled(false);
            owner.disconnectButton.setEnabled(false);
            owner.uploadButton.setEnabled(false);
            owner.mkdirButton.setEnabled(true);
            // A panel without a retry button stops here, after the other four buttons are set.
            if (owner.retryButton == null)
            {
                return;
            }
            owner.retryButton.setEnabled(false);
            // When ConnectionSettings.verified is true, the root and proxy branches don't return.
            // The final branch then re-enables every button.
            if (!flag)
            {
                return;
            }
        }
        if (connectionsettings.isUseProxy())
        {
            owner.deleteButton.setEnabled(false);
            owner.mkdirButton.setEnabled(false);
            owner.uploadButton.setEnabled(false);
            owner.disconnectButton.setEnabled(true);
            if (owner.retryButton == null)
            {
                return;
            }
            owner.retryButton.setEnabled(ActionPanel.isValidForm(owner, connectionsettings));
            if (!flag)
            {
                return;
            }
        }
        owner.deleteButton.setEnabled(true);
        owner.disconnectButton.setEnabled(true);
        owner.uploadButton.setEnabled(true);
        owner.mkdirButton.setEnabled(true);
        // The retry button is optional, so it is enabled only when it exists and the form passes
        // validation.
        if (owner.retryButton != null)
        {
            owner.retryButton.setEnabled(ActionPanel.isValidForm(owner, connectionsettings));
        }
    }
}
