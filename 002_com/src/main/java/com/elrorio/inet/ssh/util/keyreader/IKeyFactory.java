package com.elrorio.inet.ssh.util.keyreader;

import java.security.Key;
import java.security.NoSuchAlgorithmException;

/**
 * Derives the key and IV that decrypt a private key file from its passphrase, the way each file format does.
 */
public interface IKeyFactory {

    Key createKey(String algorithm, int length) throws NoSuchAlgorithmException;

    byte[] createIv(int size);
}
