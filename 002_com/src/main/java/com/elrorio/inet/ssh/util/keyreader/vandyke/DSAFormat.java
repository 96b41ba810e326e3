package com.elrorio.inet.ssh.util.keyreader.vandyke;

/**
 * DSA private keys of VanDyke's SecureCRT/VShell as exported in the IETF SECSH (ssh.com) layout,
 * read the way {@link com.elrorio.inet.ssh.util.keyreader.sshcom.DSAFormat} reads them.
 */
public class DSAFormat extends com.elrorio.inet.ssh.util.keyreader.sshcom.DSAFormat {
}
