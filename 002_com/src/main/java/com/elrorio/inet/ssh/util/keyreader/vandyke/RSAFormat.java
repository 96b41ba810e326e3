package com.elrorio.inet.ssh.util.keyreader.vandyke;

/**
 * RSA private keys of VanDyke's SecureCRT/VShell as exported in the IETF SECSH (ssh.com) layout,
 * read the way {@link com.elrorio.inet.ssh.util.keyreader.sshcom.RSAFormat} reads them.
 */
public class RSAFormat extends com.elrorio.inet.ssh.util.keyreader.sshcom.RSAFormat {
}
