package com.elrorio.ftpapplet;

import java.util.Date;

import javax.swing.ImageIcon;

public class FileListItem implements Comparable
{
    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_DIRECTORY = 1;

    public static final int TYPE_LINK = 2;

    private int type = TYPE_DEFAULT;

    private String name = "";

    private Long size;

    private Date modified;

    private int mode = 0;

    private int flags = 0;

    private ImageIcon icon;

    private boolean selected = true;

    public FileListItem(String name, int type, int mode, int flags)
    {
        this.type = type;
        this.name = name;
        this.mode = mode;
        this.flags = flags;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean value)
    {
        this.selected = value;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public int getMode()
    {
        return mode;
    }

    public int getFlags()
    {
        return flags;
    }

    @Override
    public String toString()
    {
        return name;
    }

    public Long getSize()
    {
        return size;
    }

    public void setSize(Long size)
    {
        this.size = size;
    }

    public void setIcon(ImageIcon icon)
    {
        this.icon = icon;
    }

    public ImageIcon getIcon()
    {
        return icon;
    }

    public void setModified(Date date)
    {
        modified = date;
    }

    public Date getModified()
    {
        return modified;
    }

    public void setDate(Date date)
    {
        setModified(date);
    }

    public void setLastModified(Date date)
    {
        setModified(date);
    }

    public String getPath()
    {
        return getName();
    }

    public Date getDate()
    {
        return getModified();
    }

    private String permissions;

    public void setPermissions(String permissions)
    {
        this.permissions = permissions;
    }

    @Override
    public int compareTo(Object obj)
    {
        FileListItem file = (FileListItem) obj;

        return toString().compareToIgnoreCase(file.toString());
    }
}
