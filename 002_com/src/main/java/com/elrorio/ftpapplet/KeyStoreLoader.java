/*
 * Drives the key store login dialog: init clears its fields and shows it with this loader as the
 * listener, and the dialog calls back itemAdded or itemRemoved. itemAdded opens the chosen file as
 * a DerKeyStore with two readers that share the password. It then checks the password by
 * recovering every key entry before handing the store to TransferFactory. A wrong key password
 * produces a warning and other failures produce an error, and in both cases the dialog stays open.
 */
package com.elrorio.ftpapplet;

import com.elrorio.DerKeyStore;
import com.elrorio.FileSource;
import com.elrorio.KeyStoreReader;

import java.security.KeyStore;
import java.security.UnrecoverableKeyException;
import java.util.Enumeration;

public class KeyStoreLoader implements ItemChangeListener3 {

  private final LoginDialog dialog;
  private final static String [] lookupStrings = new String[] {
    decodeStrings(toXorChars("")),
    decodeStrings(toXorChars(""))
  };

  public KeyStoreLoader(LoginDialog dialog) {
    this.dialog = dialog;
  }

  public void init() {
    dialog.setKeyPath("");
    dialog.setPassword("");
    dialog.show(this);
  }

  /**
   * Method invoked when the user has chosen a file and entered a password 
   * to unlock the keystore file.
   * 
   * @param source the LoginDialog
   */
  @Override
  public void itemAdded(LoginDialog source) {
    // An empty key path shows a notice and leaves the dialog open.
    if (!isInputValid(source)) {
      return;
    }
    char[] password = source.getPassword();
    try {
      String passwordString = new String(password);
      DerKeyStore store = new DerKeyStore(new FileSource(source.getKeyPath()), passwordString, new KeyStoreReader(lookupStrings[0], null, passwordString), new KeyStoreReader(lookupStrings[1], null, passwordString));
      KeyStore x509Store = store.getKeyStore();
      // Runs before setKeyStore, so a store whose keys cannot be unlocked is never registered.
      loadKeys(x509Store, password);
      TransferFactory.setKeyStore(x509Store, password);
      source.hide();
    } catch (UnrecoverableKeyException uke) {
      source.showWarning();
    } catch (Exception e) {
      source.showError(e);
    }
  }

  /**
   * Hides the dialog without loading a keystore.
   *
   * @param source the LoginDialog
   */
  @Override
  public void itemRemoved(LoginDialog source) {
    source.hide();
  }

  private boolean isInputValid(LoginDialog source) {
    if (source.getKeyPath().length() == 0) {
      source.showNotice();
      return false;
    }

    return true;
  }

  /**
   * The recovered keys are discarded. getKey is called only so that it throws
   * UnrecoverableKeyException when the password does not match, and entries that are not key
   * entries are skipped.
   */
  private void loadKeys(KeyStore store, char[] password) throws Exception {
    Enumeration aliases = store.aliases();
    while (aliases.hasMoreElements()) {
      String alias = (String)aliases.nextElement();
      if (store.isKeyEntry(alias)) {
        store.getKey(alias, password);
      }
    }
  }
  private static char [] toXorChars(String s) {
    char [] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] = (char)(chars[0] ^ 110);
    return chars;
  }
  private static String decodeStrings(char [] enc) {
    char [] charEnc = enc;
    int length = charEnc.length;
    for (int i = 0; i < length; ++i) {
      charEnc[i] = (char)(charEnc[i] ^ ((i % 5) == 0 ? 86 : ((i % 5) == 1 ? 3 : ((i % 5) == 2 ? 82 : ((i % 5) == 3 ? 90 : 110)))));
    }
    return new String(charEnc).intern();
  }
}
