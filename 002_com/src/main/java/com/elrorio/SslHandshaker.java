/*
 * Drives the TLS handshake of an SSLEngine until the engine reports it is no longer handshaking.
 * It runs delegated tasks, sends wrapped output through the SslOutputChannel and pulls input
 * through the SslReader. The buffer field is allocated from SslBuffers.APPLICATION for a single
 * handshake or close, then set back to null. Both public methods are synchronized, so two threads
 * never share that buffer.
 */
package com.elrorio;

import java.io.IOException;
import java.nio.ByteBuffer;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;

class SslHandshaker {

    private final SSLEngine engine;
    private final SslReader unwrapper;
    private final SslOutputChannel sender;

    private ByteBuffer buffer;

    SslHandshaker(
        SSLEngine engine,
        SslReader unwrapper,
        SslOutputChannel sender
    ) {
        super();

        this.engine = engine;
        this.unwrapper = unwrapper;
        this.sender = sender;

    }

    public synchronized void handshakeIfNeeded()
            throws IOException {

        // When the engine is idle or already finished, this skips both the loop and the buffer
        // allocation.
        if (isHandshaking()) {
            performHandshake();
        }

    }

    public synchronized void closeOutbound()
            throws IOException {

        buffer = SslBuffers.APPLICATION.allocate(engine);

        // Sends at least once, then keeps sending until the engine reports that its outbound side
        // is done.
        do {
            wrapAndSend();
        } while (!engine.isOutboundDone());

        buffer = null;

    }

    private boolean isHandshaking() {

        final SSLEngineResult.HandshakeStatus currentStatus = engine.getHandshakeStatus();

        // NOT_HANDSHAKING and FINISHED both end the handshake loop; any NEED_ status keeps it
        // going.
        return
            currentStatus != SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING &&
            currentStatus != SSLEngineResult.HandshakeStatus.FINISHED
        ;
    }

    private void performHandshake()
            throws IOException {

        final int flag = SslConfig.debugFlag;

        buffer = SslBuffers.APPLICATION.allocate(engine);

        do {
            if (needsTask()) {
                runDelegatedTasks();

                wrapAndSend();

                if (flag == 0) {
                    continue;
                }
            }

            if (needsWrap()) {
                wrapAndSend();

                if (flag == 0) {
                    continue;
                }
            }
            if (needsUnwrap()) {
                unwrapIncoming();
            }

        } while (isHandshaking());

        buffer = null;

    }

    private boolean needsTask() {
        return engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_TASK;
    }

    private void runDelegatedTasks() {
        final int flag = SslConfig.debugFlag;

        Runnable task;

        while ((task = engine.getDelegatedTask()) != null) {
            task.run();

            if (flag != 0) {
                break;
            }
        }

    }

    private boolean needsWrap() {
        return engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_WRAP;
    }

    private void wrapAndSend()
            throws IOException {

        // hands an empty buffer to the sender
        this.buffer.clear();

        this.buffer.flip();

        this.sender.write(this.buffer);

    }

    private boolean needsUnwrap() {

        return engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_UNWRAP;

    }

    private void unwrapIncoming()
            throws IOException {

        buffer.clear();

        // The reader may hand back a different buffer than the one passed in, so the field is
        // replaced with the result.
        buffer = unwrapper.read(buffer);

    }

    SslHandshaker(SSLEngine engine, SslReader unwrapper, SslOutputChannel sender, SslHelper util) {

        // The SslHelper argument is ignored; this delegates to the three-argument constructor.
        this(engine, unwrapper, sender);

    }

}
