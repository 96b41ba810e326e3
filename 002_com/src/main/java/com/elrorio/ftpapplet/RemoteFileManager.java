package com.elrorio.ftpapplet;

import java.util.Vector;

public interface RemoteFileManager {

    void addItem(ConnectionSettings item);

    void insertItem(ConnectionSettings item, int index)
            throws Exception;

    void insertItemWithName(ConnectionSettings item, int index, String s)
            throws Exception;

    ConnectionSettings getCurrentItem();

    Vector getItems();

    void refresh()
            throws Exception;

    String resolvePath(String newpath);

    boolean exists(String s);

    void moveItem(ConnectionSettings item, int i)
            throws Exception;

    void removeItem(ConnectionSettings item)
            throws Exception;

    void changeDirectory(String directory);

    void selectItem(ConnectionSettings item);

    ConnectionSettings getSelectedItem();

    boolean isConnected();

    ConnectionSettings findItem(String s);
}
