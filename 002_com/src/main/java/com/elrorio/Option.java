package com.elrorio;

/**
 * A command line option: a flag ({@link BasicOption}) or a flag followed by a value ({@link LabeledOption}).
 */
@SuppressWarnings("rawtypes")
public abstract class Option extends OptionBase {

    protected Option(String name, boolean required, int order) {
        super(name, required, order);
    }

    /** The text the usage line shows for this option. */
    protected String toText() {
        return getName();
    }

    /** Takes this option from the list at its token and returns its value. */
    protected String nextEntry(Tag2 tag2, CollectionIterator iterator) {
        return super.consume(tag2, iterator);
    }

    @Override
    protected String getDisplayName() {
        return toText();
    }

    @Override
    protected String consume(Tag2 tok, CollectionIterator items) {
        return nextEntry(tok, items);
    }
}
