/*
 * Adapts the owner ResponseDispatcher's readLoop to Runnable, so it runs on whichever thread
 * executes this; run returns when readLoop does.
 */
package com.elrorio.inet;

class TaskRunner implements Runnable {

    private final ResponseDispatcher owner;

    TaskRunner(ResponseDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.readLoop();
    }
}
