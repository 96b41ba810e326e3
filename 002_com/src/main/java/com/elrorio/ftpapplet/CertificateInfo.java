package com.elrorio.ftpapplet;

import java.text.SimpleDateFormat;
import java.util.Locale;

import java.security.cert.X509Certificate;

public class CertificateInfo {

    private String algorithm;
    private String format;
    private String version;
    private String serialNumber;
    private String issuer;
    private String subject;
    private String notBefore;
    private String notAfter;
    private static final String DATE_FORMAT = xorDecode(toXorChars(""));

    public CertificateInfo() {
    }

    public CertificateInfo(X509Certificate cert) {
        populate(cert);
    }

    private void populate(X509Certificate cert) {
        algorithm = cert.getPublicKey().getAlgorithm();
        format = cert.getPublicKey().getFormat();
        version = Integer.toString(cert.getVersion());
        serialNumber = cert.getSerialNumber().toString();
        issuer = cert.getIssuerDN().getName();
        subject = cert.getSubjectDN().getName();
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        notBefore = format.format(cert.getNotBefore());
        notAfter = format.format(cert.getNotAfter());
    }

    public String getNotAfter() {
        return notAfter;
    }

    public void setNotAfter(String notAfter) {
        this.notAfter = notAfter;
    }

    public String getNotBefore() {
        return notBefore;
    }

    public void setNotBefore(String notBefore) {
        this.notBefore = notBefore;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getAlgorithm2() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFormat2() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean matches(CertificateInfo other) {
        return algorithm.equals(other.algorithm) &&
                this.format.equals(other.format) &&
                this.notAfter.equals(other.notAfter) &&
                this.notBefore.equals(other.notBefore) &&
                this.issuer.equals(other.issuer) &&
                this.serialNumber.equals(other.serialNumber) &&
                this.subject.equals(other.subject) &&
                this.version.equals(other.version);
    }
    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 15;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int count = chars.length;

        for (int i = 0; i < count; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 1; break;
                case 1: mask = 15; break;
                case 2: mask = 73; break;
                case 3: mask = 73; break;
                default: mask = 15; break;
            }
            chars[i] ^= mask;
        }

        return new String(chars).intern();
    }
}
