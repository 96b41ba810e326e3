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
        boolean result = this.context.certificateHandled && this.context.certificateStatus == 1;
        if (!result && this.context.certificateHandled && this.context.certificateStatus == 3) {
            result = true;
            this.context.finishHandshake();
        }
        return result;
    }

    @Override
    public synchronized void onSession(SSLSession session) {
        try {
            this.context.certificateHandled = true;
            if (this.context.certificateStatus == 0) {
                java.security.cert.Certificate[] chain = session.getPeerCertificates();
                this.context.serverCertificates = java.util.Arrays.copyOf(chain, chain.length, java.security.cert.X509Certificate[].class);
                if (this.certificate == null || !this.matchesCertificate(this.certificate)) {
                    javax.swing.JFrame handler = new javax.swing.JFrame();
                    this.context.statusMonitor = new CertificateDialog(this.context, this.context.serverCertificates[0], handler);
                    FtpAppletController.centerWindow((Window) this.context.statusMonitor);
                    this.context.statusMonitor.setVisible(true);
                }
            }
        }
        catch (Exception e) {
            try {
                this.context.fileTransfer.disconnect();
            }
            catch (com.elrorio.filetransfer.TransferFailedException e1) {
                e1.printStackTrace();
            }
        }
    }

    private boolean matchesCertificate(CertificateInfo store) {
        boolean result = false;
        if (store.matches(new CertificateInfo(this.context.serverCertificates[0]))) {
            result = true;
            this.context.certificateStatus = 1;
        }
        return result;
    }
}
