package com.elrorio.inet;

final class NullTransferListener implements Signaler {
    @Override
    public void signal(SeekableSource o, long delay) {
    }
}
