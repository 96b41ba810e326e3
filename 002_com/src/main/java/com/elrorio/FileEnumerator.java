package com.elrorio;

import java.io.File;
import java.util.Enumeration;

/**
 * This class traverses a directory tree and enumerates files by name. The enumerator can be recursive or limited to the
 * specified directory of the file system.<br> <br> The enumerator can traverse a tree depth of up to 100 levels.<br>
 * <br> The enumerator can also be used to return directories.<br>
 */
public class FileEnumerator implements Enumeration {

    public static final boolean DEBUG = false;

    public static final int MAX_FILES;

    /** Maximum level in file tree. */
    public static final int MAX_DEPTH;

    /** Root path. */
    String rootPath;

    /** Current path. */
    String currentPath;

    /** Current file tree level. */
    int depth;

    /** Array of indices of the level files. */
    int[] indexes;

    /** Whether to search the file tree recursively. */
    boolean recursive;

    /** Whether to also return directories. */
    boolean directoriesOnly;

    /** Whether to match the full path of the file. */
    boolean matchFullPath;

    /** File filter pattern/expression. */
    String pattern;

    /** Whether the file tree has more files. */
    boolean hasNext;

    /** File object that stores the next file in the tree. */
    File nextFile;

    /** Whether the next entry still has to be looked up. */
    boolean needsAdvance;

    /** List of file names in a directory. */
    String[] names;
    private static final String message;

    /**
     * Constructor for the FileEnumerator that sets the initial file tree path, file pattern, whether to perform
     * recursive behavior, whether to also return directories, and whether to match the full path of the file.<br>
     */
    public FileEnumerator(String pathName, String pattern, boolean recursive, boolean directoriesOnly, boolean matchFullPath) {
        int flag = Preconditions.flag;
        this.rootPath = null;
        this.currentPath = null;
        this.depth = 0;
        this.indexes = new int[100];
        this.hasNext = false;
        this.nextFile = null;
        this.needsAdvance = true;
        this.names = null;
        File f = new File(pathName);
        try {
            this.rootPath = f.getCanonicalPath();
        } catch(Exception e) {
            System.err.println(message);
            this.rootPath = f.getAbsolutePath();
        }

        this.currentPath = this.rootPath;

        for(int i = 0; i<100; ++i) {
            this.indexes[i] = 0;
            if(flag!=0) {
                break;
            }
        }

        this.pattern = pattern;
        this.recursive = recursive;
        this.directoriesOnly = directoriesOnly;
        this.matchFullPath = matchFullPath;
        this.names = (new File(this.rootPath)).list();
    }

    /** Returns the next item in the file tree. */
    @Override
    public Object nextElement() {
        if(this.needsAdvance) {
            this.advance();
        }

        this.needsAdvance = true;
        return this.nextFile;
    }

    /** Returns true if there are more files in the tree. */
    @Override
    public boolean hasMoreElements() {
        if(this.needsAdvance) {
            this.advance();
        }

        return this.hasNext;
    }

    /**
     * Advances to the next entry of the file tree that is to be returned. <br>
     */
    private void advance() {
        int flag = Preconditions.flag;
        while(this.depth!=-1&&this.needsAdvance) {
            if(this.indexes[this.depth]==this.names.length) {
                --this.depth;
                if(this.depth<0) {
                    break;
                }

                if(this.currentPath.endsWith(File.separator)) {
                    this.currentPath = this.currentPath.substring(0, this.currentPath.length() - File.separator.length());
                }

                this.currentPath = this.currentPath.substring(0, this.currentPath.lastIndexOf(File.separator));
                this.names = (new File(this.currentPath)).list();

                if(flag==0) {
                    continue;
                }
            }

            String filename = this.names[this.indexes[this.depth]];
            File f = new File(this.currentPath + File.separator + this.names[this.indexes[this.depth]]);

            if(f.isDirectory()) {
                if(!this.recursive&&!this.directoriesOnly) {
                    ++this.indexes[this.depth];
                    if(flag==0) {
                        continue;
                    }
                }

                if(this.recursive&&!this.directoriesOnly) {
                    try {
                        this.currentPath = f.getCanonicalPath();
                    } catch(Exception e) {
                        System.err.println(message);
                        this.currentPath = f.getAbsolutePath();
                    }

                    ++this.indexes[this.depth];
                    ++this.depth;
                    this.indexes[this.depth] = 0;
                    this.names = (new File(this.currentPath)).list();

                    if(flag==0) {
                        continue;
                    }
                }

                if(!this.recursive&&this.directoriesOnly) {
                    ++this.indexes[this.depth];
                    this.nextFile = f;
                    this.needsAdvance = false;
                    this.hasNext = true;
                    if(flag==0) {
                        continue;
                    }
                }

                try {
                    this.currentPath = f.getCanonicalPath();
                } catch(Exception e) {
                    this.currentPath = f.getAbsolutePath();
                }

                ++this.indexes[this.depth];
                this.nextFile = f;
                this.needsAdvance = false;
                this.hasNext = true;
                ++this.depth;
                this.indexes[this.depth] = 0;
                this.names = (new File(this.currentPath)).list();
                break;
            }

            boolean matches;
            if(this.matchFullPath) {
                matches = this.matches(this.pattern, f.getPath());
                if(flag!=0) {
                    matches = this.matches(this.pattern, f.getName());
                }
            } else {
                matches = this.matches(this.pattern, f.getName());
            }

            if(matches) {
                ++this.indexes[this.depth];
                this.nextFile = f;
                this.needsAdvance = false;
                this.hasNext = true;
                break;
            }

            ++this.indexes[this.depth];
            if(flag!=0) {
                break;
            }
        }

        if(this.depth==-1) {
            this.nextFile = null;
            this.hasNext = false;
            this.needsAdvance = false;
        }

    }

    /**
     * Returns true if the name matches the pattern. The pattern may hold alternatives separated by '|'; '*' matches
     * any run of characters and '?' any single character.
     */
    public boolean matches(String pattern, String p2) {
        int flag = Preconditions.flag;
        int i1 = 0;

        while(true) {
            int i2 = 0;

            alternative:
            do {
                boolean p2Done = i2>=p2.length();
                boolean p1DoneWithAlternate = i1>=pattern.length()||pattern.charAt(i1)=='|';

                if(p2Done&&p1DoneWithAlternate) {
                    return true;
                }

                if(p2Done||p1DoneWithAlternate) {
                    break;
                }

                if(pattern.charAt(i1)!='?') {
                    if(pattern.charAt(i1)=='*') {
                        ++i1;

                        int i = p2.length();
                        do {
                            if(i<i2) {
                                break alternative;
                            }

                            if(this.matches(pattern.substring(i1), p2.substring(i))) {
                                return true;
                            }

                            --i;
                        } while(flag==0);
                    }

                    if(pattern.charAt(i1)!=p2.charAt(i2)) {
                        break;
                    }
                }

                ++i1;
                ++i2;
            } while(flag==0);

            // try the next '|' separated alternative of the pattern
            i1 = pattern.indexOf(124, i1);
            if(i1==-1) {
                return false;
            }

            ++i1;
        }
    }

    static {
        MAX_FILES = 1000;
        MAX_DEPTH = 100;
        message = decrypt(toChars(""));
    }
    private static char[] toChars(String content){
        char[] chars = content.toCharArray();
        if(chars.length==1) {
            chars[0] = (char)(((int)chars[0])^106);
        }
        return chars;
    }
    private static String decrypt(char[] chars){
        int length = chars.length;
        int limit = length;
        for(int i = 0; limit>i; i++) {
            chars[i] = (char)(((int)chars[i])^((i%5==0)?53:
                (i%5==1)?31:
                (i%5==2)?11:
                (i%5==3)?65:
                106));
        }
        return new String(chars).intern();
    }
}
