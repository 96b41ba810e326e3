package com.elrorio;

import java.io.PrintStream;

/**
 * Hides what is typed at a console prompt: while running, it keeps stepping the cursor back
 * and writing the mask over the last character typed.
 */
public class PromptMasker implements Runnable {

    private final PrintStream output;
    private final String mask;
    private volatile boolean running;
    private Thread thread;

    public PromptMasker(PrintStream output, String mask) {
        this.output = output;
        this.mask = mask;
    }

    public synchronized void start() {
        running = true;
        thread = new Thread(this);
        thread.setDaemon(true);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public void run() {
        while (running) {
            output.print('\b');
            output.print(mask);
            output.flush();
            try {
                Thread.sleep(1L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
