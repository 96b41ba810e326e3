package com.elrorio.inet;

final class NullProgressListener implements Timer {

    @Override
    public void schedule(long delay) {
    }
}
