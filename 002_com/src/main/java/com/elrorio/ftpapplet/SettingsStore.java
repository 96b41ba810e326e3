package com.elrorio.ftpapplet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class SettingsStore {
    private static Properties properties = null;
    private static String fileName;
    public static int controlFlag;
    public static int mode;
    private static final String[] strings;

    public static void load() {
        try {
            properties = new Properties();
            File file;
            if ((file = new File(getBaseDirectory(), fileName)).exists()) {
                properties.load(new FileInputStream(file));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getSetting(String key) {
        return properties.getProperty(key);
    }

    public static void setSetting(String key, String value) {
        properties.put(key, value);
    }

    public static void removeSetting(String key) {
        properties.remove(key);
    }

    public static boolean hasSetting(String key) {
        return properties.getProperty(key) != null;
    }

    public static StateFlags saveMode() {
        FileOutputStream stream = null;
        File file = new File(getBaseDirectory() + File.separator + fileName);
        boolean exists = file.exists();

        try {
            stream = new FileOutputStream(file);
            properties.remove(strings[3]);
            if (RemoteConfigStore.cached) {
                properties.put(strings[3], strings[2]);
                if (controlFlag != 0) {
                    properties.put(strings[3], strings[4]);
                }
            } else {
                properties.put(strings[3], strings[4]);
            }

            properties.store(stream, (String)null);
            return new StateFlags(exists, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.flush();
                    stream.close();
                }
            } catch (Exception e) {
            }

        }

        return new StateFlags(exists, false);
    }

    public static void saveConnection(boolean remember, String host, String password, String mode) {
        FileOutputStream stream = null;

        try {
            File file = new File(getBaseDirectory() + File.separator + fileName);
            stream = new FileOutputStream(file);
            properties.remove(strings[5]);
            properties.remove(strings[8]);
            properties.remove(strings[6]);
            if (remember) {
                properties.remove(strings[3]);
                properties.remove(strings[7]);
                properties.put(strings[5], (new Boolean(remember)).toString());
                properties.put(strings[8], host);
                properties.put(strings[6], (new PasswordCipher()).encrypt(password));
                properties.put(strings[3], mode);
            }

            properties.store(stream, (String)null);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.flush();
                    stream.close();
                }
            } catch (Exception e) {
            }

        }

    }

    public static boolean saveBounds(TransferCounters counters) {
        FileOutputStream stream = null;

        try {
            File file = new File(getBaseDirectory() + File.separator + fileName);
            stream = new FileOutputStream(file);
            properties.remove(strings[10]);
            properties.remove(strings[9]);
            properties.remove(strings[11]);
            properties.put(strings[10], (new Integer(counters.getCurrent())).toString());
            properties.put(strings[9], (new Integer(counters.getMax())).toString());
            properties.put(strings[11], (new Integer(counters.getAttempts())).toString());
            properties.store(stream, (String)null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.flush();
                    stream.close();
                }
            } catch (Exception e) {
            }

        }

        return false;
    }

    public static String getBaseDirectory() {
        String directory;
        if ((directory = System.getProperty(strings[1])) == null || directory.equals("")) {
            directory = System.getProperty(strings[0]);
        }

        return directory;
    }

    private SettingsStore() {
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 31);
        }

        return chars;
    }

    // Reverses the XOR masking applied to the string table.
    private static String decode(char[] chars) {
        int length;
        int limit = length = chars.length;
        char[] buffer = chars;

        for(int i = 0; limit > i; ++i) {
            char[] target = buffer;
            int index = i;
            char current = buffer[i];
            byte key;
            switch(i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 31;
            }

            int keyValue = key;
            int mixed = current ^ keyValue;
            current = (char)mixed;
            target[index] = current;
            limit = length;
        }

        return (new String(buffer)).intern();
    }

    static {
        fileName = decode(toChars(""));
        controlFlag = 0;
        strings = new String[]{
                decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
        };
    }
}
