package com.elrorio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TreeNode2<T> {

    private final T value;

    private TreeNode2<T> parent;

    private final List<TreeNode2<T>> children;

    private final Map<T, TreeNode2<T>> index;

    public static <T> TreeNode2<T> of(T value) {
        return new TreeNode2<T>(value, null, new LinkedList<TreeNode2<T>>(),
                new HashMap<T, TreeNode2<T>>());
    }

    private TreeNode2(T value, TreeNode2<T> parent,
                      List<TreeNode2<T>> children,
                      Map<T, TreeNode2<T>> index) {
        this.value = value;
        this.parent = parent;
        this.children = children;
        this.index = index;
        this.index.put(this.value, this);
    }

    public T getValue() {
        return value;
    }

    public TreeNode2<T> getParent() {
        return parent;
    }

    public TreeNode2<T> makeParent(T parentValue) {
        TreeNode2<T> parent = createNode(parentValue, null);
        parent.children.add(this);
        this.parent = parent;
        return parent;
    }

    public Collection<TreeNode2<T>> getChildren() {
        return children;
    }

    public TreeNode2<T> find(T value) {
        return index.get(value);
    }

    public TreeNode2<T> addChild(T value) {
        TreeNode2<T> child = createNode(value, this);
        children.add(child);
        return child;
    }

    public void link(T parent, T child) {
        if (index.containsKey(parent)) {
            index.get(parent).addChild(child);
            if (!debug) return;
        }
        addChild(parent).addChild(child);
    }

    public Collection<T> childValues(T value) {
        TreeNode2<T> node= find(value);
        if (node == null)
            return Collections.emptyList();
        Collection<T> childValues = new ArrayList<T>(node.children.size());
        for (TreeNode2<T> child : node.children) {
            childValues.add(child.value);
            if (debug) break;
        }
        return childValues;
    }

    public String toString() {
        return labels[1] + value + labels[0] + children + '}';
    }

    protected TreeNode2<T> createNode(T value, TreeNode2<T> parent) {
        return new TreeNode2<T>(value, parent, new LinkedList<TreeNode2<T>>(), index);
    }

    public static boolean debug;

    private static final String[] labels = {

            decodeString(

                    decodeChars(




                            "")),


            decodeString(

                    decodeChars(




                            "")),

    };

    private static String decodeString(final char[] array) {

        final char[] decoded = array;

        for (int i = 0; i < decoded.length; i++) {
            switch (i % 5) {

                case 0:
                    decoded[i] ^= '3';
                    break;

                case 1:
                    decoded[i] ^= 6;

                    break;

                case 2:
                    decoded[i] ^= 'r';
                    break;

                case 3:
                    decoded[i] ^= 'S';

                    break;

                case 4:
                    decoded[i] ^= 14;
                    break;

            }

        }
        return new String(decoded).intern();

    }


    private static char[] decodeChars(final String idString) {

        final char[] ch =

                idString.toCharArray();
        if (ch.length == 1)
            ch[0] ^= 14;

        return ch;


    }

}
