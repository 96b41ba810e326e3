/*
 * Walks a directory tree depth-first and hands out the File objects it finds, one at a time,
 * through the Enumeration interface. The constructor resolves the root to a canonical path and
 * lists its entries. After that, hasMoreElements and nextElement call advance only while
 * needsAdvance is set, so a lookahead is never repeated. advance keeps one index per depth, the
 * current path and that path's listing, climbs up when a level is used up, and goes down into
 * subdirectories when recursive is set. Plain files are returned only when matchesWildcard accepts
 * their name or full path.
 */
package com.elrorio.files;

import java.io.File;
import java.util.Enumeration;

public class DirectoryEnumerator implements Enumeration {

    String path;
    String currentPath;
    int depth;
    /**
     * childIndexes[d] is the next entry to examine at depth d; nesting below the root must stay
     * within bufferSize levels (100 as set in the static block).
     */
    int[] childIndexes;
    boolean includeDirectories;
    boolean recursive;
    boolean matchFullPath;
    String filter;
    /**
     * ready is true while nextFile holds an element to hand out; needsAdvance is true when advance
     * must run before the next element is known.
     */
    boolean ready;
    File nextFile;
    boolean needsAdvance;
    /**
     * Listing of currentPath, reloaded each time the depth changes.
     */
    String[] entries;
    private static String[] messages;

    public static int bufferSize;
    public static int limit;
    public static int mismatchCount;
    static boolean verbose;

    public DirectoryEnumerator(String path, String filter, boolean includeDirectories,
                               boolean recursive, boolean matchFullPath) {

        // bufferSize is read here, so it must already be set; the static initializer sets it
        // before any instance exists.
        this.childIndexes = new int[bufferSize];
        this.ready = false;
        this.needsAdvance = true;

        File aDir = new File(path);
        try {
            this.path = aDir.getCanonicalPath();
        } catch (Exception e) {
            System.err.println(messages[5]);
            this.path = aDir.getAbsolutePath();
        }
        // currentPath starts at the root and gains or loses one path component as advance goes
        // down and up.
        this.currentPath = new String(this.path);
        for (int i = 0; i < bufferSize; i++) {
            this.childIndexes[i] = 0;
        }
        this.filter = new String(filter);
        this.includeDirectories = includeDirectories;
        this.recursive = recursive;
        this.matchFullPath = matchFullPath;
        File theDirectory = new File(this.path);
        this.entries = theDirectory.list();
        // Without verbose the constructor ends here; the rest only prints the settings and the
        // entry count.
        if (!verbose) {
            return;
        }
        try {
            System.out.print(new StringBuffer(messages[9]).append(theDirectory.getCanonicalPath()).toString());
        } catch (Exception exc2) {
            System.err.println(messages[5]);
            System.out.println(new StringBuffer(messages[7]).append(theDirectory.getAbsolutePath()).toString());
        }
        System.out.print(includeDirectories ? messages[8] : "");
        System.out.print(recursive ? messages[13] : "");
        System.out.print(matchFullPath ? messages[12] : "");
        System.out.print(messages[11]);
        System.out.print(this.entries.length);
        System.out.println(messages[10]);
        System.out.println(new StringBuffer(messages[6]).append(filter).toString());
    }

    public Object nextElement() {
        // If hasMoreElements already looked ahead, needsAdvance is false and the file it found is
        // returned without skipping one; after the end, null is returned.
        if (this.needsAdvance) {
            advance();
        }
        this.needsAdvance = true;
        return this.nextFile;
    }

    public boolean hasMoreElements() {
        // Looks ahead by advancing once and leaves the result for nextElement to take.
        boolean canDo = this.needsAdvance;
        if (canDo) {
            advance();
        }
        canDo = this.ready;
        return canDo;
    }

    private void advance() {
        if (verbose) {
            System.out.println(new StringBuffer(messages[0]).append(this.currentPath).toString());
        }

        // Stops once an element is found (needsAdvance cleared) or the root level is used up
        // (depth -1).
        while (this.depth != -1 && this.needsAdvance) {
            if (verbose) {
                System.out.println(new StringBuffer(messages[3]).append(this.currentPath).toString());
                System.out.println(new StringBuffer(messages[1]).append(Integer.toString(this.depth)).toString());
                System.out.println(new StringBuffer(messages[6]).append(this.filter).toString());
                System.out.println(new StringBuffer(messages[2]).append(Integer.toString(this.childIndexes[this.depth])).toString());
            }
            // An index equal to the listing length means every entry at this level is consumed.
            if (this.childIndexes[this.depth] == this.entries.length) {
                // current directory is exhausted: step back up to the parent
                this.depth--;
                if (this.depth < 0) {
                    break;
                }
                // The trailing separator is removed so lastIndexOf finds the parent boundary, e.g.
                // "/r/sub" becomes "/r". The parent's index already points past the directory
                // being left.
                if (this.currentPath.endsWith(File.separator)) {
                    this.currentPath = this.currentPath.substring(0, this.currentPath.length() - File.separator.length());
                }
                this.currentPath = this.currentPath.substring(0, this.currentPath.lastIndexOf(File.separator));
                this.entries = new File(this.currentPath).list();
                continue;
            }
            File theFile = new File(new StringBuffer(String.valueOf(this.currentPath)).append(File.separator).append(this.entries[this.childIndexes[this.depth]]).toString());
            if (verbose) {
                System.out.println(new StringBuffer(messages[4]).append(this.currentPath).append(File.separator).append(this.entries[this.childIndexes[this.depth]]).toString());
            }
            boolean isDirectory = theFile.isDirectory();
            if (isDirectory) {
                // With neither directories nor recursion requested, directories are skipped.
                if (!this.includeDirectories && !this.recursive) {
                    this.childIndexes[this.depth] += 1;
                    continue;
                }
                if (!this.includeDirectories) {
                    // descend into the directory without returning it
                    try {
                        this.currentPath = theFile.getCanonicalPath();
                    }
                    catch (Exception exc) {
                        System.err.println(messages[5]);
                        this.currentPath = theFile.getAbsolutePath();
                    }
                    // The parent's index moves past this directory before depth rises, so the
                    // parent resumes at its next entry after climbing back.
                    this.childIndexes[this.depth] += 1;
                    this.depth++;
                    this.childIndexes[this.depth] = 0;
                    this.entries = new File(this.currentPath).list();
                    continue;
                }
                if (!this.recursive) {
                    // return the directory without descending into it
                    this.childIndexes[this.depth] += 1;
                    this.nextFile = theFile;
                    this.needsAdvance = false;
                    this.ready = true;
                    return;
                }
                // return the directory and descend into it
                try {
                    this.currentPath = theFile.getCanonicalPath();
                }
                catch (Exception exc) {
                    this.currentPath = theFile.getAbsolutePath();
                }
                // The directory is returned before its contents, and the state already points
                // inside it, so the next advance continues there.
                this.childIndexes[this.depth] += 1;
                this.nextFile = theFile;
                this.needsAdvance = false;
                this.ready = true;
                this.depth++;
                this.childIndexes[this.depth] = 0;
                this.entries = new File(this.currentPath).list();
                return;
            }
            boolean matchOutcome;
            // Full-path mode tests getPath, e.g. "/r/sub/a.txt", instead of just "a.txt".
            if (this.matchFullPath) {
                matchOutcome = matchesWildcard(new String(this.filter), theFile.getPath());
            }
            else {
                matchOutcome = matchesWildcard(new String(this.filter), theFile.getName());
            }
            // The index moves on whether or not the file matched.
            this.childIndexes[this.depth] += 1;
            if (matchOutcome) {
                this.nextFile = theFile;
                this.needsAdvance = false;
                this.ready = true;
                return;
            }
        }
        // Root exhausted: clears nextFile and ready so hasMoreElements reports false and
        // nextElement yields null.
        if (this.depth == -1) {
            this.nextFile = null;
            this.ready = false;
            this.needsAdvance = false;
        }
    }

    /**
     * Matches a name against a filter of '|'-separated alternatives,
     * where '?' matches one character and '*' any sequence.
     */
    public boolean matchesWildcard(String filter, String fName) {
        // j walks the filter from the start of the current alternative and i walks the name; both
        // restart for each alternative. An empty filter matches only an empty name.
        int j = 0;
        while (true) {
            int i = 0;
            while (true) {
                boolean nameDone = i >= fName.length();
                // An alternative ends at the end of the filter or at a '|'.
                boolean alternativeDone = j >= filter.length() || filter.charAt(j) == '|';
                // The name and the alternative ending together is a full match.
                if (nameDone && alternativeDone) {
                    return true;
                }
                if (nameDone || alternativeDone) {
                    break;
                }
                char filterChar = filter.charAt(j);
                if (filterChar == '*') {
                    j++;
                    boolean tailMatched = false;
                    // l runs from the name's length down to i, so '*' tries to cover zero
                    // characters first and at most all that remain. The filter tail keeps any
                    // later alternatives: for "*.txt|*.log" and "a.log", the tail at l = 0 matches
                    // "*.log" inside the recursive call, so true is returned.
                    for (int l = fName.length(); l >= i; l--) {
                        String filterTail = filter.substring(j);
                        String fNameTail = fName.substring(l);
                        if (matchesWildcard(filterTail, fNameTail)) {
                            tailMatched = true;
                            break;
                        }
                    }
                    if (tailMatched) {
                        return true;
                    }
                    // No tail matched, so this alternative fails.
                    break;
                }
                if (filterChar != '?' && filterChar != fName.charAt(i)) {
                    break;
                }
                j++;
                i++;
            }
            // try the next alternative
            j = filter.indexOf('|', j);
            if (j == -1) {
                return false;
            }
            j++;
        }
    }

    /**
     * XORs each character with a key that cycles through five values by position modulo 5, then
     * interns the result.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int xor;
            switch (i % 5) {
                case 0:
                    xor = 89;
                    break;
                case 1:
                    xor = 25;
                    break;
                case 2:
                    xor = 53;
                    break;
                case 3:
                    xor = 43;
                    break;
                default:
                    xor = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ xor);
        }
        return new String(chars).intern();
    }

    static {
        // Fills the 14 message slots that verbose tracing and error output index into, then sets
        // bufferSize to 100 and limit to 1000.
        String[] decoded = new String[14];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        decoded[8] = decode("");
        decoded[9] = decode("");
        decoded[10] = decode("");
        decoded[11] = decode("");
        decoded[12] = decode("");
        decoded[13] = decode("");
        messages = decoded;
        bufferSize = 100;
        limit = 1000;
    }
}
