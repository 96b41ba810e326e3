package com.elrorio.inet;

public class PathEvent extends DispatchableEvent {

    private final String name, path, kind;
    private final long size, modified;

    private static final String[] strings = {xorDecode(toXoredChars("")), xorDecode(toXoredChars("")), xorDecode(toXoredChars("")), xorDecode(toXoredChars(""))};
    public PathEvent(Object source, String name, String path, String kind, long size, long modified) {
        super(source);
        this.name = name;
        this.path = path;
        this.kind = kind;
        this.size = size;
        this.modified = modified;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getKind() {
        return kind;
    }

    public long getSize() {
        return size;
    }

    public long getModified() {
        return modified;
    }

    @Override
    public void dispatch(TransferListener listener) {
        if (listener != null) {
            listener.onEvent(this);
        }
    }

    @Override
    public String toString() {
        return strings[3] + name + strings[2] + size + strings[0] + modified + strings[1] + path;
    }

    private static char[] toXoredChars(String text) {
        char[] arr = text.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 'G');
        }

        return arr;
    }

    private static String xorDecode(char[] chars) {
        char[] cArr = chars;
        for (int i = 0, count = cArr.length; i < count; i++) {
             cArr[i] = (char) (cArr[i] ^ ((i % 5) == 0 ? '_' : ((i % 5) == 1 ? 'N' : ((i % 5) == 2 ? 'Z' : ((i % 5) == 3 ? '8' : 'G')))));
        }

        return new String(cArr).intern();
    }
}
