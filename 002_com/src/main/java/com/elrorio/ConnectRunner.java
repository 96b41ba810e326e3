package com.elrorio;

class ConnectRunner implements Runnable {
    final ConnectTask task;

    ConnectRunner(ConnectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.connect();
    }
}
