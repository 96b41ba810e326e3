package com.elrorio.ftpapplet;

import java.awt.Window;

import javax.net.ssl.SSLSession;

class CertificateHandshakeListener
implements com.elrorio.inet.SessionListener {
    final CertificateInfo certificate;
    final FtpAppletController context;

    CertificateHandshakeListener(FtpAppletController context, CertificateInfo cert) {
        this.context = context;
        this.certificate = cert;
    }

    @Override
    public synchronized boolean isActive() {
        boolean result = this.context.busy && this.context.pendingCount == 1;
        if (!result && this.context.busy && this.context.pendingCount == 3) {
            result = true;
            this.context.finishHandshake();
        }
        return result;
    }

    @Override
    public synchronized void onSession(SSLSession session) {
        try {
            this.context.busy = true;
            if (this.context.pendingCount == 0) {
                this.context.peerCertificates = session.getPeerCertificateChain();
                if (this.certificate == null || !this.matchesCertificate(this.certificate)) {
                    javax.swing.JFrame handler = new javax.swing.JFrame();
                    this.context.statusMonitor = new CertificateDialog(this.context, this.context.peerCertificates[0], handler);
                    FtpAppletController.a((Window) this.context.statusMonitor);
                    this.context.statusMonitor.setVisible(true);
                }
            }
        }
        catch (Exception e) {
            try {
                this.context.transfer.disconnect();
            }
            catch (com.elrorio.filetransfer.TransferFailedException e1) {
                e1.printStackTrace();
            }
        }
    }

    private boolean matchesCertificate(CertificateInfo store) {
        boolean result = false;
        if (store.matches(new CertificateInfo(this.context.peerCertificates[0]))) {
            result = true;
            this.context.pendingCount = 1;
        }
        return result;
    }
}
