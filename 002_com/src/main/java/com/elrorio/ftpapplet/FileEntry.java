package com.elrorio.ftpapplet;

/**
 * Holds a file's name, directories, size and flags.
 */
public class FileEntry {

    private String baseDir;
    private String name;
    private boolean recursive;
    private boolean hidden;
    private String parentPath;
    private long size;

    /**
     * Creates a new <code>FileEntry</code> with an empty parent path.
     *   
     * @param name name of the file
     * @param recursive recursive flag
     * @param hidden hidden flag
     */
    public FileEntry(String name, boolean recursive, boolean hidden) {
        this(name, "", recursive, hidden);
    }

    /**
   	 * Creates a new <code>FileEntry</code>.
     *   
     * @param name name of the file
     * @param parentPath parent path of this entry
     * @param recursive recursive flag
     * @param hidden hidden flag
     */
    public FileEntry(String name, String parentPath, boolean recursive, boolean hidden) {
        this.name = name;
        this.recursive = recursive;
        this.hidden = hidden;
        this.parentPath = parentPath;
    }

    /**
     * Sets directory which contains this entry
     * @param baseDir directory
     */
    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    /**
     * Returns directory containing this entry
     */
    public String getBaseDir() {
        return baseDir;
    }

    /**
     * Returns the base directory joined with the name, separated by '/'
     */
    public String getFullPath() {
    	String parent = getBaseDir();
        if (!parent.endsWith("/")) {
        	parent += "/";
        }
        return parent + name;
    }
    
    /**
     * Returns the parent path of this entry.
     */
    public String getParentPath() {
		return parentPath;
	}

    /**
     * Sets the parent path of this entry.
     * @param path
     */
	public void setParentPath(String path) {
		this.parentPath = path;
	}
	
    /**
     * Returns <code>true</code> if this entry is marked recursive.
     */
    public boolean isRecursive() {
        return recursive;
    }

    /**
     * Returns <code>true</code> if this entry is marked hidden.
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * Returns the name of the file.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the size associated with this file.
     */
	public long getSize() {
		return size;
	}
	
    /**
     * Sets the size of the file
     */
	public void setSize(long size) {
		this.size = size;
	}


    // Callers' names: a directory is listed recursively, a link is hidden.
    public boolean isDirectory() { return recursive; }
    public boolean isLink() { return hidden; }
}
