package com.elrorio;

final class NoOpListener implements Connector2 {

    @Override
    public void connect( Connection2 connection ) {
    }

    @Override
    public void disconnect( Connection2 connection ) {
    }
}
