package com.elrorio.ftpapplet;

import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.HostKeyVerificationService;
import com.elrorio.inet.ssh.util.KeyFingerprintFormat;

import java.net.InetAddress;
import java.security.PublicKey;

import javax.swing.JOptionPane;

public class HostKeyVerifier implements HostKeyVerificationService, HostKeyListener {

    private final FtpAppletController session;

    private final ConnectionSettings remoteFile;

    private final PromptDialog prompt;

    private String fingerprint;
    private boolean accepted;

    public HostKeyVerifier(FtpAppletController session, ConnectionSettings remoteFile) {
        this.session = session;
        this.remoteFile = remoteFile;
        prompt = new PromptDialog(this.session.getParentFrame(), this.session);
    }

    @Override
    public void assertKeyValid(InetAddress inetAddress, PublicKey publicKey) throws OperationException {
        fingerprint = KeyFingerprintFormat.format(publicKey);
        if (!session.isHostKeyConfirmationRequired(fingerprint)) {
            return;
        }
        accepted = false;
        prompt.setDetail(inetAddress.getHostAddress());
        prompt.setValue(fingerprint);
        prompt.setListener(this);
        ensureAccepted();
    }

    @Override
    public void onAcceptPermanently(PromptDialog promptDialog) {
        accepted = true;
        saveAndRetry();
        promptDialog.close();
    }

    @Override
    public void onAcceptOnce(PromptDialog promptDialog) {
        accepted = true;
        promptDialog.close();
    }

    @Override
    public void onReject(PromptDialog promptDialog) {
        accepted = false;
        disconnectWithMessage();
        promptDialog.close();
    }

    private void ensureAccepted() throws OperationException {
        if (!accepted) {
            throw new OperationException();
        }
    }

    private void saveAndRetry() {
        remoteFile.setHostKey(fingerprint);
        TransferListModel model = (TransferListModel) session.getListModel();
        try {
            model.removeItem(remoteFile);
            model.refresh();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(session.getParentFrame(), strings[1]);
        }
    }

    private void disconnectWithMessage() {
        session.setCancelled(true);
        String msg = session.localize(strings[0]);
        session.getConnectionView().showMessage(msg);
    }

    private final static String[] strings = new String[2];

    static {
        strings[0] = decodeString(toXorChars(""));
        strings[1] = decodeString(toXorChars(""));
    }

    private static char[] toXorChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] = (char) (c[0] ^ 109);
        }
        return c;
    }

    private static String decodeString(char[] s) {
        char[] k = s;
        int n = k.length;
        for (int i = 0; i < n; i++) {
            char key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 109;
            }
            k[i] = (char) (k[i] ^ key);
        }
        return new String(k).intern();
    }

}
