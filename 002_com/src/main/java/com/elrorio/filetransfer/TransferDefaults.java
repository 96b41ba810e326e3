package com.elrorio.filetransfer;

/**
 * Default values of the transfer settings (file masks, size limit, ASCII extensions, the
 * name and icon of the default site, the retry defaults of a site).
 */
public final class TransferDefaults {
    public static final String[] FILE_MASKS = new String[0];
    public static final Long SIZE_LIMIT = Long.valueOf(0L);
    public static final String[] ASCII_EXTENSIONS = new String[0];
    public static final String DISPLAY_NAME = "";
    public static final String ICON_NAME = "";
    public static final String[] defaultItems = new String[0];
    public static final Long defaultNumber = Long.valueOf(0L);

    private TransferDefaults() {
    }
}
