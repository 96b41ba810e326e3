/*
 * Holds one parsed entry of a directory listing: name, size, dates, owner, group, permissions,
 * link target and flags. Some setters derive state. setPermissions raises the directory and
 * symlink flags from the permission text, and setSize parses text into a number. The methods at
 * the end are alternative names that delegate to the main fields, and some pairs read the same
 * field.
 */
package com.elrorio.inet;

import java.io.Serializable;

public class ListingEntry implements Serializable {
  private String name = null;
  private long size = 0L;
  private String modified = null;
  private String owner = null;
  private String permissions = null;
  private String group = null;
  private String linkTarget = null;
  private boolean directory = false;
  private boolean symlink = false;
  private String description = null;
  private int mode = 0;
  /**
   * Set only by the thirteen-argument constructor; otherwise it stays false.
   */
  private boolean selected;
  private String displayName = null;
  private ListingParser2 source = null;
  /**
   * date, time and ownerGroup are separate from modified and are filled only through their own
   * setters.
   */
  private String date = null;
  private String time = null;
  private String ownerGroup = null;
  
  /**
   * Every other field keeps its default: size 0, flags false, strings null.
   */
  public ListingEntry(String name) {
    this.name = name;
  }
  
  public ListingEntry(String name, String displayName, ListingParser2 source) {
    this(name);
    this.displayName = displayName;
    this.source = source;
  }
  
  public ListingEntry(String name, ListingParser2 source) {
    this(name);
    this.source = source;
  }
  
  /**
   * Neither full constructor sets source, date, time or ownerGroup. The twelve-argument form below
   * also leaves selected false.
   */
  public ListingEntry(String name, long size, String modified, String owner, String permissions, String group, String linkTarget, boolean directory, boolean symlink, String description, int mode, String displayName, boolean selected) {
    this.name = name;
    this.size = size;
    this.modified = modified;
    this.owner = owner;
    this.permissions = permissions;
    this.group = group;
    this.linkTarget = linkTarget;
    this.directory = directory;
    this.symlink = symlink;
    this.description = description;
    this.mode = mode;
    this.displayName = displayName;
    this.selected = selected;
  }
  
  public ListingEntry(String name, long size, String modified, String owner, String permissions, String group, String linkTarget, boolean directory, boolean symlink, String description, int mode, String displayName) {
    this.name = name;
    this.size = size;
    this.modified = modified;
    this.owner = owner;
    this.permissions = permissions;
    this.group = group;
    this.linkTarget = linkTarget;
    this.directory = directory;
    this.symlink = symlink;
    this.description = description;
    this.mode = mode;
    this.displayName = displayName;
  }
  
  public boolean isSelected() {
    return this.selected;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public String getName() {
    return this.name;
  }
  
  /**
   * Unparsable text, including null (Long.parseLong throws NumberFormatException), yields 0. For
   * example, "1024" gives 1024 and "1,024" gives 0.
   */
  public void setSize(String size) {
    try {
      this.size = Long.parseLong(size);
    } catch (NumberFormatException exception) {
      this.size = 0L;
    }
  }
  
  public long getSize() {
    return this.size;
  }
  
  public void setModified(String modified) {
    this.modified = modified;
  }
  
  public String getModified() {
    return this.modified;
  }
  
  public void setOwner(String owner) {
    this.owner = owner;
  }
  
  public String getOwner() {
    return this.owner;
  }
  
  /**
   * A 'd' or 'l' anywhere in the text raises the flag, not only in the first position. For
   * example, "drwxr-xr-x" sets directory and "lrwxrwxrwx" sets symlink. Flags are only raised
   * here, never cleared, and null text throws NullPointerException.
   */
  public void setPermissions(String permissions) {
    if (permissions.indexOf('d') != -1) {
      this.directory = true;
    }
    if (permissions.indexOf('l') != -1) {
      this.symlink = true;
    }
    this.permissions = permissions;
  }
  
  public String getPermissions() {
    return this.permissions;
  }
  
  public boolean isDirectory() {
    return this.directory;
  }
  
  public void setDirectory(boolean directory) {
    this.directory = directory;
  }
  
  public boolean isSymlink() {
    return this.symlink;
  }
  
  public void setDescription(String description) {
    // Stores a copy of the text. A null argument throws NullPointerException.
    this.description = new String(description);
  }
  
  public String getDescription() {
    return this.description;
  }
  
  public void setGroup(String group) {
    this.group = group;
  }
  
  public String getGroup() {
    return this.group;
  }
  
  public void setLinkTarget(String linkTarget) {
    this.linkTarget = linkTarget;
  }
  
  public String getLinkTarget() {
    return this.linkTarget;
  }
  
  @Override
  public String toString() {
    // Returns displayName, which stays null unless a constructor or setDisplayName supplied it.
    return this.displayName;
  }
  
  public boolean isHidden() {
    // Any name starting with "." counts as hidden; a null name throws NullPointerException.
    return getName().startsWith(".");
  }
  
  public ListingParser2 getSource() {
    return this.source;
  }
  
  public void setSource(ListingParser2 source) {
    this.source = source;
  }
  
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }
  
  public String getDisplayName() {
    return this.displayName;
  }

  // The names the listing parsers and clients call.

  public String getFilename() {
    return getName();
  }

  public void setFilename(String name) {
    setName(name);
  }

  public void setFilesize(String size) {
    setSize(size);
  }

  /**
   * isLink and setLink share the symlink field with isSymlink and setPermissions.
   */
  public boolean isLink() {
    return this.symlink;
  }

  public void setLink(boolean link) {
    this.symlink = link;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getDate() {
    return this.date;
  }

  /**
   * Returns the same field as getDate. Likewise, getDay returns the same field as getTime.
   */
  public String getMonth() {
    return this.date;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String getTime() {
    return this.time;
  }

  public String getDay() {
    return this.time;
  }

  /**
   * ownerGroup is only stored; there is no getter for it here.
   */
  public void setOwnerGroup(String ownerGroup) {
    this.ownerGroup = ownerGroup;
  }

  public void setParser(ListingParser2 parser) {
    setSource(parser);
  }
}
