package com.elrorio.inet;

import com.elrorio.Preconditions;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResponseDispatcher implements Range {

    private final Connection connection;
    private final Map<Integer, NodeVisitor> handlers;

    private volatile boolean stopped;
    private ConnectionCallback listener;


    public ResponseDispatcher(Connection connection) {
        Preconditions.notNull(connection);
        this.connection = connection;
        this.handlers = new ConcurrentHashMap<>();
    }


    @Override
    public void setListener(ConnectionCallback listener) {
        Preconditions.notNull(listener);
        this.listener = listener;

        stopped = false;
        startReader();
    }


    @Override
    public void stop() {
        this.stopped = true;
    }


    @Override
    public void register(int id, NodeVisitor nodeVisitor) {
        Preconditions.notNull(nodeVisitor);
        handlers.put(id, nodeVisitor);
    }


    @Override
    public void unregister(int typeCode) {
        handlers.remove(Integer.valueOf(typeCode));
    }


    @Override
    public void send(AddressedMessage msg) throws IOException {
        connection.sendMessage(msg);
    }

    private void startReader() {
        TaskRunner task = new TaskRunner(this);
        Thread thread = new Thread(task, String.format(threadNameFormat, connection.getRemoteAddress()));
        thread.setDaemon(true);
        thread.start();
    }


    final void readLoop() {
        boolean singleStep = DispatchMode.singleStep;

        while (!stopped) {
            this.readOne();
            if (singleStep) {
                break;
            }
        }
    }

    private void readOne() {
        try {
            AddressedMessage msg = connection.receive();
            NodeVisitor handler = handlers.get(msg.typeCode);

            if (handler != null) {
                handler.visit(msg);
                if (!DispatchMode.singleStep) {
                    return;
                }
            }

            listener.onMessage(msg);
        } catch(InterruptedIOException e) {
            return;
        } catch(Throwable e) {
            handleError(e);
        }

    }

    private void handleError(Throwable e) {
        if (!stopped) {
            listener.onError(e);
        }
    }

    // Decodes an obfuscated string literal (first step).
    private static char[] decodeChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x34;
        }
        return chars;
    }

    // Decodes an obfuscated string literal (second step).
    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String threadNameFormat = decodeString(decodeChars(""));
}
