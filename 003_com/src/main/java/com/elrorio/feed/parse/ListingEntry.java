package com.elrorio.feed.parse;

import java.io.Serializable;

/**
 * This class represents a single element in a remote directory listing.
 */
public class ListingEntry implements Serializable {

    /*
     * Entry type constants.
     */
    public static final int TYPE_FILE = 0;
    public static final int TYPE_DIRECTORY = 1;

    /*
     * Entry name.
     */
    private String name;

    /*
     * Size in bytes.
     */
    private long size;

    /*
     * Owner.
     */
    private String owner;

    /*
     * Group.
     */
    private String group;

    /*
     * Permission string; a 'd' marks a directory and an 'l' a symbolic
     * link.
     */
    private String permissions;

    /*
     * Date stamp.
     */
    private String date;

    /*
     * Time stamp.
     */
    private String time;

    /*
     * Set to true if this <code>ListingEntry</code> is a directory.
     */
    private boolean directory;

    /*
     * Set to true if this <code>ListingEntry</code> is a symbolic link.
     */
    private boolean symlink;

    /*
     * The target of the link.
     */
    private String linkTarget;

    /*
     * Index of the <code>ListingEntry</code> in the listing.
     */
    private int index;

    /*
     * The parser that created this entry.
     */
    private ListingParser parser;

    /*
     * The raw listing entry.
     */
    private String rawLine;

    /**
     * Constructs and initializes a <code>ListingEntry</code> using all of the
     * values that need to be specified.
     *
     * @param file the name of the file.
     * @param size the size of the file in bytes.
     * @param owner the name of the owner.
     * @param group the name of the group.
     * @param permissions the file permissions.
     * @param date the date stamp.
     * @param time the time stamp.
     * @param isDir set to true if the file is a directory.
     * @param isSymLink set to true if the file is a symbolic link.
     * @param linkTarget name of the target this symlink points to.
     * @param index the index in the directory listing.
     * @param rawLine the line that this <code>ListingEntry</code> was parsed
     * from.
     */
    public ListingEntry(String file, long size, String owner, String group,
                        String permissions, String date, String time, 
                        boolean isDir, boolean isSymLink, String linkTarget, 
                        int index, String rawLine) {
        this.name = file;
        this.size = size;
        this.owner = owner;
        this.group = group;
        this.permissions = permissions;
        this.date = date;
        this.time = time;
        this.directory = isDir;
        this.symlink = isSymLink;
        this.linkTarget = linkTarget;
        this.index = index;
        this.rawLine = rawLine;
    }

    /**
     * Constructs and initializes a <code>ListingEntry</code> with
     * a name.
     *
     * @param file the name of the file.
     */
    public ListingEntry(String file) {
        this.name = file;
    }

    /**
     * Constructs and initializes a <code>ListingEntry</code> using the
     * specified file name, raw line and parser.
     *
     * @param file the name of the file.
     * @param line the raw line that this <code>ListingEntry</code> was parsed
     * from.
     * @param parser the <code>ListingParser</code> that parsed this
     * entry.
     */
    public ListingEntry(String file, String line, ListingParser parser) {
        this(file);
        this.rawLine = line;
        this.parser = parser;
    }

    /**
     * Constructs and initializes a <code>ListingEntry</code> using the
     * specified file name and parser.
     *
     * @param file the name of the file.
     * @param parser the <code>ListingParser</code> that parsed this
     * entry.
     */
    public ListingEntry(String file, ListingParser parser) {
        this(file);
        this.parser = parser;
    }

    /**
     * Sets the name of the <code>ListingEntry</code>.
     *
     * @param fn the <code>String</code> name to set.
     */
    public void setFilename(String fn) {
        this.name = fn;
    }

    /**
     * Returns the name of the <code>ListingEntry</code>.
     *
     * @return the name of the <code>ListingEntry</code>.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the size in bytes; an unparsable value gives 0.
     *
     * @param s the <code>String</code> to set.
     */
    public void setSize(String s) {
        try {
            this.size = Long.parseLong(s);
        }
        catch (NumberFormatException e) {
            this.size = 0;
        }
    }

    /**
     * Returns the size in bytes of this <code>ListingEntry</code>.
     *
     * @return the size in bytes in the form of an <code>long</code>.
     */
    public long getSize() {
        return this.size;
    }

    /**
     * Sets the owner name of this <code>ListingEntry</code>.
     *
     * @param o the <code>String</code> to set.
     */
    public void setOwner(String o) {
        this.owner = o;
    }

    /**
     * Returns the owner name of the <code>ListingEntry</code>.
     *
     * @return the name of the owner.
     */
    public String getOwner() {
        return this.owner;
    }

    /**
     * Sets the group name of this <code>ListingEntry</code>.
     *
     * @param g the <code>String</code> to set.
     */
    public void setGroup(String g) {
        this.group = g;
    }

    /**
     * Returns the group name of the <code>ListingEntry</code>.
     *
     * @return the name of the group.
     */
    public String getGroup() {
        return this.group;
    }

    /**
     * Sets the permission string; a 'd' in it marks a directory and an
     * 'l' a symbolic link.
     *
     * @param p the <code>String</code> to set.
     */
    public void setPermissions(String p) {

        int found = p.indexOf('d');

        if (BaseEvent.mode == 0) {
            if (found != -1)
                this.directory = true;

            found = p.indexOf('l');
        }

        if (found != -1)
            symlink = true;

        this.permissions = p;
    }

    /**
     * Returns the permissions attached to this <code>ListingEntry</code>.
     *
     * @return the permissions in the form of a <code>String</code>.
     */
    public String getPermissions() {
        return this.permissions;
    }
    
    /**
     * Returns true if this <code>ListingEntry</code> represents a directory.
     *
     * @return true if this is a directory.
     */
    public boolean isDirectory() {
        return this.directory;
    }

    /**
     * Allows this <code>ListingEntry</code> to be set as a directory.
     *
     * @param val set to true if this represents a directory.
     */
    public void setDirectory(boolean val) {
        this.directory = val;
    }

    /**
     * Returns true if this <code>ListingEntry</code> is a symbolic link.
     *
     * @return true if this <code>ListingEntry</code> is a symLink.
     */
    public boolean isLink() {
        return symlink;
    }

    /**
     * Sets the link target.
     *
     * @param link <code>String</code> link target.
     */
    public void setLinkTarget(String link) {
        linkTarget = new String(link);
    }

    /**
     * Returns the link target.
     *
     * @return <code>String</code> link target.
     */
    public String getLinkTarget() {
        return this.linkTarget;
    }

    /**
     * Sets the date stamp of this file.
     *
     * @param date the date to set as a <code>String</code>.
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the date stamp of the <code>ListingEntry</code>.
     *
     * @return the date stamp as a <code>String</code>.
     */
    public String getDate() {
        return this.date;
    }

    /**
     * Sets the time stamp of the <code>ListingEntry</code>.
     *
     * @param time time stamp to set as a <code>String</code>.
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the time stamp of the <code>ListingEntry</code>.
     *
     * @return the time stamp as a <code>String</code>.
     */
    public String getTime() {
        return this.time;
    }

    /**
     * Sets the index of this <code>ListingEntry</code> within a directory
     * listing.
     *
     * @param index the index number to set.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the index of this <code>ListingEntry</code> within a directory
     * listing.
     *
     * @return index the index number.
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * Returns the raw line this entry was parsed from.
     *
     * @return the raw line.
     */
    public String toString() {
        return rawLine;
    }

    /**
     * Returns true if the file is a hidden file.
     */
    public boolean isHidden() {
        
        boolean hidden = getName().startsWith(".");

        if (BaseEvent.mode == 0 && hidden) {
            return true;
        }

        return hidden;
    }
    
    /**
     * This will return the parser that created this <code>ListingEntry</code>.
     *
     * @return the <code>ListingParser</code> that created this
     * <code>ListingEntry</code>.
     */
    public ListingParser getParser() {
        return this.parser;
    }

    /**
     * Sets the line which this <code>ListingEntry</code> was parsed from.
     */
    public void setRawLine(String rawLine) {
        this.rawLine = rawLine;
    }

    /**
     * Returns the line which this <code>ListingEntry</code> was parsed from.
     *
     * @return the line which this <code>ListingEntry</code> was parsed from.
     */
    public String getRawLine() {
        return rawLine;
    }
}
