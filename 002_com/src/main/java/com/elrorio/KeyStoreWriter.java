package com.elrorio;

import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyStore;

/**
 * Writes objects to a java keystore.
 */
public class KeyStoreWriter implements ObjectWriter<KeyStore> {
  /**
   * the password which is used to store the objects in the target keystore
   */
  protected final char[] password;

  public static int writeCount;

  public KeyStoreWriter(String password) {
    this.password=password.toCharArray();
  }

  /**
   * Writes an object to the specified output stream.
   */
  @Override
  public void write(KeyStore o, OutputStream target) throws IOException {
    try {
      o.store(target, password);
    } catch (Exception ex) {throw IoUtils.toIOException(ex);}
  }
}
