package com.elrorio;

final class NoOpListener implements Connector2 {

    @Override
    public void connect( Connection connection ) {
    }

    @Override
    public void disconnect( Connection connection ) {
    }
}
