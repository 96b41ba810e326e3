package com.elrorio.ftpapplet;

import java.awt.Window;

import javax.net.ssl.SSLSession;

class CertificateHandshakeListener
implements com.elrorio.inet.dl {
    final CertificateInfo certificate;
    final AppContext context;

    CertificateHandshakeListener(AppContext context, CertificateInfo cert) {
        this.context = context;
        this.certificate = cert;
    }

    @Override
    public synchronized boolean a() {
        boolean result = this.context.busy && this.context.pendingCount == 1;
        if (!result && this.context.busy && this.context.pendingCount == 3) {
            result = true;
            this.context.finishHandshake();
        }
        return result;
    }

    @Override
    public synchronized void a(SSLSession session) {
        try {
            this.context.busy = true;
            if (this.context.pendingCount == 0) {
                this.context.peerCertificates = session.getPeerCertificateChain();
                if (this.certificate == null || !this.matchesCertificate(this.certificate)) {
                    CertificateDialogHandler handler = new CertificateDialogHandler();
                    this.context.statusMonitor = new CertificateDialog(this.context, this.context.peerCertificates[0], handler);
                    AppContext.a((Window) this.context.statusMonitor);
                    this.context.statusMonitor.setVisible(true);
                }
            }
        }
        catch (Exception e) {
            try {
                this.context.transfer.disconnect();
            }
            catch (com.elrorio.filetransfer.ab e1) {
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
