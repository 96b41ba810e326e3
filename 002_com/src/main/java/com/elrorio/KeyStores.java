package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class KeyStores {
    public static boolean trace = false;
    private static final String defaultType = decodeString(decodeChars(""));

    public static KeyStore newKeyStore(String type, String provider) throws KeyStoreException, NoSuchProviderException {
        return PathUtils.isNotEmpty(provider) ? KeyStore.getInstance(type, provider) : KeyStore.getInstance(type);
    }

    public static KeyStore loadFromPassword(String type, String password, String provider) throws KeyStoreOperationException {
        try {
            KeyStore keyStore = KeyStores.newKeyStore(type, provider);
            keyStore.load(null, password.toCharArray());
            return keyStore;
        } catch (Exception e) {
            throw new KeyStoreOperationException(e);
        }
    }

    public static KeyStore loadFromStream(InputStream stream, String password, String type, String provider) throws KeyStoreOperationException {
        try {
            KeyStore keyStore = KeyStores.newKeyStore(type, provider);
            keyStore.load(stream, password.toCharArray());
            return keyStore;
        } catch (Exception e) {
            throw new KeyStoreOperationException(e);
        }
    }

    public static KeyStore loadFromFile(File file, String password, String type, String provider) throws KeyStoreOperationException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return KeyStores.loadFromStream(fis, password, type, provider);
        } catch (IOException e) {
            throw new KeyStoreOperationException(e);
        } finally {
            IoUtils.closeQuietly(fis);
        }
    }

    public static KeyStore loadDefaultKeyStore(File file, String password) throws KeyStoreOperationException {
        return KeyStores.loadFromFile(file, password, defaultType, null);
    }

    public static void saveToFile(KeyStore keyStore, File file, String password) throws KeyStoreOperationException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            keyStore.store(fos, password.toCharArray());
        } catch (Exception e) {
            throw new KeyStoreOperationException(e);
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    public static KeyStore copyKeyStore(KeyStore keyStore, String privateKeyPassword) throws KeyStoreOperationException {
        boolean bl = trace;
        try {
            KeyStore ks = KeyStores.loadFromPassword(keyStore.getType(), "", keyStore.getProvider().getName());
            String[] certificateAliases = KeyStores.getCertificateAliases(keyStore);
            int n = certificateAliases.length;
            int n2 = 0;
            while (n2 < n) {
                String certificateAlias = certificateAliases[n2];
                ks.setCertificateEntry(certificateAlias, keyStore.getCertificate(certificateAlias));
                if (!bl) {
                    ++n2;
                    continue;
                }
                ++Message.counter;
                break;
            }
            String[] stringArray = KeyStores.getKeyAliases(keyStore);
            int n3 = stringArray.length;
            int n4 = 0;
            while (n4 < n3) {
                String alias = stringArray[n4];
                Key key = keyStore.getKey(alias, privateKeyPassword.toCharArray());
                Certificate[] chain = keyStore.getCertificateChain(alias);
                ks.setKeyEntry(alias, key, new char[0], chain);
                if (!bl) {
                    ++n4;
                    continue;
                }
                break;
            }
            return ks;
        } catch (Exception e) {
            throw new KeyStoreOperationException(e);
        }
    }

    public static String[] getAliases(KeyStore keyStore) throws KeyStoreOperationException {
        try {
            return IterableUtils.toArray(EnumerationIterator.of(keyStore.aliases()), String.class);
        } catch (Exception e) {
            throw new KeyStoreOperationException(e);
        }
    }

    public static String[] getKeyAliases(KeyStore keyStore) throws KeyStoreOperationException {
        boolean bl = trace;
        try {
            List<String> aliasList = new LinkedList<String>();
            String[] stringArray = KeyStores.getAliases(keyStore);
            int n = stringArray.length;
            int n2 = 0;
            while (n2 < n) {
                String alias = stringArray[n2];
                if (keyStore.isKeyEntry(alias)) {
                    aliasList.add(alias);
                }
                if (!bl) {
                    ++n2;
                    continue;
                }
                break;
            }
            String[] cArray = new String[aliasList.size()];
            String[] stringArray2 = aliasList.toArray(cArray);
            return stringArray2;
        } catch (Exception e) {
            throw new KeyStoreOperationException(e);
        }
    }

    public static String[] getCertificateAliases(KeyStore keyStore) throws KeyStoreOperationException {
        boolean bl = trace;
        try {
            List<String> aliasList = new LinkedList<String>();
            String[] stringArray = KeyStores.getAliases(keyStore);
            int n = stringArray.length;
            int n2 = 0;
            while (n2 < n) {
                String alias = stringArray[n2];
                if (keyStore.isCertificateEntry(alias)) {
                    aliasList.add(alias);
                }
                if (!bl) {
                    ++n2;
                    continue;
                }
                break;
            }
            String[] cArray = new String[aliasList.size()];
            String[] stringArray2 = aliasList.toArray(cArray);
            String[] stringArray3 = stringArray2;
            if (Message.counter != 0) {
                trace = !bl;
            }
            return stringArray3;
        } catch (Exception e) {
            throw new KeyStoreOperationException(e);
        }
    }

    public static List<Certificate> getCertificates(KeyStore keyStore) throws KeyStoreOperationException {
        boolean bl = trace;
        try {
            List<Certificate> list = new LinkedList<Certificate>();
            String[] stringArray = KeyStores.getAliases(keyStore);
            int n = stringArray.length;
            int n2 = 0;
            while (n2 < n) {
                String alias = stringArray[n2];
                if (keyStore.isCertificateEntry(alias)) {
                    list.add(keyStore.getCertificate(alias));
                }
                if (!bl) {
                    ++n2;
                    continue;
                }
                break;
            }
            return list;
        } catch (Exception e) {
            throw new KeyStoreOperationException(e);
        }
    }

    public static boolean hasKeyEntries(KeyStore keyStore) throws KeyStoreOperationException {
        return KeyStores.getKeyAliases(keyStore).length > 0;
    }

    public static boolean hasCertificateEntries(KeyStore keyStore) throws KeyStoreOperationException {
        return KeyStores.getCertificateAliases(keyStore).length > 0;
    }

    public static KeyStore addCertificates(KeyStore keyStore, Certificate ... certificates) throws KeyStoreOperationException {
        boolean bl = trace;
        if (certificates == null) {
            return keyStore;
        }
        try {
            Certificate[] certificateArray = certificates;
            int n = certificateArray.length;
            int n2 = 0;
            while (n2 < n) {
                Certificate certificate = certificateArray[n2];
                keyStore.setCertificateEntry(UUID.randomUUID().toString(), certificate);
                if (bl) {
                    break;
                }
                ++n2;
            }
            return keyStore;
        } catch (KeyStoreException e) {
            throw new KeyStoreOperationException(e);
        }
    }

    private KeyStores() {
    }

    private static char[] decodeChars(String text) {
        char[] value = text.toCharArray();
        if (value.length == 1) {
            char[] cArray = value;
            cArray[0] = (char)(cArray[0] ^ 0x4C);
        }
        return value;
    }

    private static String decodeString(char[] value) {
        int n = value.length;
        int n2 = 0;
        while ((int)n > n2) {
            int n3 = n2;
            value[n3] = (char)(value[n3] ^ "\r^\n=L".charAt(n2 % 5));
            n2 = (int)n2 + 1;
        }
        return new String(value).intern();
    }
}
