package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

/**
 * Base implementation of an argument specification.
 */

public abstract class OptionBase implements ArgSpec {
    protected static final String defaultPrefix = "";
    protected static final String defaultSuffix = "";
    protected static final String defaultSeparator = "";
    protected static final String defaultTerminator = "";

    protected String name;
    protected boolean required;
    protected int order;

    private static final String[] messages = {decode(toChars("")), decode(toChars(""))};

    protected OptionBase(final String name, final boolean required, final int order) {
        Preconditions.checkNonNullString(name);
        Preconditions.checkRange(order, 0L, 2147483647L, messages[0]);
        this.name = name;
        this.required = required;
        this.order = order;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public String find(final CollectionIterator  items) {
        Preconditions.requireNonNullOnly(items);
        return order != Integer.MAX_VALUE ? findAtOrder(items) : findFirstMatch(items);
    }

    public int compareByOrder(final ArgSpec oitem) {
        return Integer.valueOf(getOrder()).compareTo(oitem.getOrder());
    }

    @Override
    public int compareTo(final Object arg0) {
        return compareByOrder((ArgSpec) arg0);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final OptionBase that = (OptionBase) o;

        return order == that.order && required == that.required && name.equals(that.name);

    }

    @Override
    public int hashCode() {
        final int mode = Tag2.mode;
        int result = name.hashCode();
        result = 29 * result + (required ? 1 : 0);
        result = 29 * result + order;
        if (mode != 0) {
            Message.counter++;
        }
        return result;
    }

    @Override
    public String toString() {
        return required
                ? getDisplayName()
                : defaultPrefix + getDisplayName() + defaultSuffix;
    }

    protected String findFirstMatch(final CollectionIterator items) {
        final int mode = Tag2.mode;
        items.rewind();
        while (items.hasNext()) {
            final Tag2 tok = (Tag2) items.next();
            if (matches(tok.name) && !tok.enabled) {
                return consume(tok, items);
            }
            if (mode != 0) {
                break;
            }
        }
        return onNotFound();
    }

    protected String findAtOrder(final CollectionIterator items) {
        try {
            items.setPosition(order);
            final Tag2 tok = (Tag2) items.current();
            return
                    matches(tok.name) && !tok.enabled
                            ? consume(tok, items)
                            : onNotFound();
        } catch (Exception e) {
            return onNotFound();
        }
    }

    protected boolean matches(final String arg) {
        return name.equals(arg);
    }

    protected String consume(final Tag2 tok, final CollectionIterator items) {
        tok.enabled = true;
        return tok.name;
    }

    protected String onNotFound() {
        if (required) {
            throw new IllegalArgumentException(messages[1]);
        }
        return null;
    }

    protected String getDisplayName() {
        return getName();
    }

    private static char[] toChars(String s) {
        char[] ca = s.toCharArray();
        if (ca.length == 1) {
            ca[0] ^= 0x54;
        }
        return ca;
    }

    private static String decode(char[] ca) {
        final int len = ca.length;

        for (int i = 0; i < len; i++) {
            ca[i] = (char) ((int) ca[i] ^ (i % 5 == 0 ? '\u0002' : i % 5 == 1 ? 'H' : i % 5 == 2 ? '\u0006' : i % 5 == 3 ? '1' : 'T'));
        }
        return new String(ca).intern();
    }
}
