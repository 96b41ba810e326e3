package com.elrorio.ftpapplet;

import java.awt.Cursor;
import java.io.File;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class DirectoryListingThread extends Thread {
    private FtpAppletController context = null;
    private FileTablePanel table;
    private static final String FILE_ICON;
    private static final String FOLDER_ICON;
    private static final String[] strings;

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 70);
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
                    key = 109;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 70;
            }

            int keyValue = key;
            int mixed = current ^ keyValue;
            current = (char)mixed;
            target[index] = current;
            limit = length;
        }

        return (new String(buffer)).intern();
    }

    public DirectoryListingThread(FtpAppletController context, FileTablePanel table) {
        this.context = context;
        this.table = table;
    }

    public void run() {
        int flowControl = FtpAppletController.flowControl;

        try {
            this.context.getContainer().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            this.context.beginBusy();
            File directory = this.table.getCurrentDirectory();
            String[] names = directory.list();
            Vector directories = new Vector(10);
            Vector files = new Vector(10);
            Object previous = null;
            boolean filtered = false;
            boolean first = true;
            if (this.context.getHomeDirectory() != null) {
                filtered = true;
            }

            boolean showHidden = this.context.showHiddenFiles();
            if (names != null) {
                int index = 0;

                do {
                    if (index >= names.length) {
                        break;
                    }

                    String name = names[index];
                    File entry = new File(directory, name);
                    entryCheck: {
                        if (entry.isDirectory()) {
                            if (showHidden) {
                                directories.addElement(entry);
                                if (flowControl == 0) {
                                    break entryCheck;
                                }
                            }

                            if (entry.isHidden()) {
                                break entryCheck;
                            }

                            directories.addElement(entry);
                            if (flowControl == 0) {
                                break entryCheck;
                            }
                        }

                        if (filtered) {
                            if (!this.isIncluded(name, this.context.getHomeDirectory())) {
                                break entryCheck;
                            }

                            if (showHidden) {
                                files.addElement(entry);
                                if (flowControl == 0) {
                                    break entryCheck;
                                }
                            }

                            if (entry.isHidden()) {
                                break entryCheck;
                            }

                            files.addElement(entry);
                            if (flowControl == 0) {
                                break entryCheck;
                            }
                        }

                        if (showHidden) {
                            files.addElement(entry);
                            if (flowControl == 0) {
                                break entryCheck;
                            }
                        }

                        if (!entry.isHidden()) {
                            files.addElement(entry);
                        }
                    }

                    ++index;
                } while(flowControl == 0);
            }

            int position = 1;
            int parentPosition = 0;
            Vector rows = new Vector();
            FileListItem item;
            (item = new FileListItem(strings[2], 1, parentPosition, 1)).setIcon(new ImageIcon(DirectoryListingThread.class.getResource(FOLDER_ICON)));
            rows.add(item);
            if (directories != null && directories.size() > 0) {
                this.context.sortFiles(directories, 0, directories.size() - 1);
                int dirIndex = 0;

                do {
                    if (dirIndex >= directories.size()) {
                        break;
                    }

                    File dir = (File)directories.elementAt(dirIndex);
                    (item = new FileListItem(dir.getName(), 1, position, 1)).setIcon(new ImageIcon(DirectoryListingThread.class.getResource(FOLDER_ICON)));
                    item.setLastModified(new Date(dir.lastModified()));
                    rows.add(item);
                    ++position;
                    ++dirIndex;
                } while(flowControl == 0);
            }

            if (files != null && files.size() > 0) {
                this.context.sortFiles(files, 0, files.size() - 1);
                int fileIndex = 0;

                do {
                    if (fileIndex >= files.size()) {
                        break;
                    }

                    File file = (File)files.elementAt(fileIndex);
                    (item = new FileListItem(file.getName(), 0, position, 1)).setSize(new Long(file.length()));
                    item.setLastModified(new Date(file.lastModified()));
                    item.setIcon(new ImageIcon(DirectoryListingThread.class.getResource(FILE_ICON)));
                    rows.add(item);
                    ++position;
                    ++fileIndex;
                } while(flowControl == 0);
            }

            this.table.setRows(rows);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.context.getContainer().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            this.context.endBusy();
        }

    }

    // Tells whether a file name passes the configured pattern filter.
    private boolean isIncluded(String name, String regex) {
        boolean excluded = false;

        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(name);
            if (this.context.isIncludeFilter()) {
                excluded = !matcher.matches();
                if (FtpAppletController.flowControl != 0) {
                    excluded = matcher.matches();
                }
            } else {
                excluded = matcher.matches();
            }
        } catch (PatternSyntaxException e) {
            JOptionPane.showMessageDialog(null, strings[1], strings[0], JOptionPane.ERROR_MESSAGE);
        }

        return !excluded;
    }

    static {
        FILE_ICON = decode(toChars(""));
        FOLDER_ICON = decode(toChars(""));
        strings = new String[]{
                decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
        };
    }
}
