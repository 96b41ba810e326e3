package com.elrorio;

final class NoOpListener implements Connector2 {

    @Override
    public void connect( Channel2 connection ) {
    }

    @Override
    public void disconnect( Channel2 connection ) {
    }
}
