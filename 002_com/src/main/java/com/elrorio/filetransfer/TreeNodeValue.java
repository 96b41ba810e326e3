/*
 * Value held by a tree node: one item and the collection of its child items. Both are exposed
 * under two pairs of field names, item/children and directory/files, which refer to the same two
 * objects. The collection is stored as passed, not copied.
 */
package com.elrorio.filetransfer;

import java.util.Collection;

public class TreeNodeValue<T> {

    public final T                  item;
    public final Collection<T>      children;
    /** the names the remote tree's readers use for item and children */
    public final T                  directory;
    /**
     * Same reference as children.
     */
    public final Collection<T>      files;

    private static final String[] stringTable = {
        decode(toChars("")),
        decode(toChars(""))
    };

    public TreeNodeValue(T item, Collection<T> children) {
        this.item     = item;
        this.children = children;
        // The second pair is assigned from the same arguments, so changes made through children
        // also show through files.
        this.directory = item;
        this.files = children;
    }

    @Override
    public String toString() {
        // Built from the item and children only; the aliases would repeat the same values.
        return stringTable[1] + item + stringTable[0] + children + '}';
    }

    // Prepares a masked string constant for decoding.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            // Only one-character input gets this extra mask before decode.
            chars[0] ^= 0x71;
        }
        return chars;
    }

    // Unmasks a string constant with a repeating five-value XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 113;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
