package com.elrorio.inet;

final class StringChannelAdapter implements ValueHolder {

    private Session target;

    StringChannelAdapter(final Session target) {
        com.elrorio.Preconditions.requireNonNullOnly(target);
        this.target = target;
    }

    @Override
    public void setValue(final String s) throws InetException {
        target.setText(s);
    }

    @Override
    public String getValue() throws InetException {
        return target.getText().toString();
    }
}
