package com.elrorio;

import java.util.concurrent.ExecutorService;

public class ConnectTask extends AbstractLifecycle<Callback<ByteSource>> implements Endpoint<ByteSource> {

    private final SocketConnector transport;
    private final ExecutorService executor;

    public static ConnectTask create(ConnectionSpec connection, ExecutorService executor) {
        return new ConnectTask(new SocketConnector(connection), executor);
    }

    public ConnectTask(SocketConnector transport, ExecutorService executor) {
        Preconditions.requireNonNull(transport);
        this.transport = transport;
        Preconditions.requireNonNull(executor);
        this.executor = executor;
    }

    @Override
    public TransportAddress getAddress() {
        return null;
    }

    @Override
    public String toString() {
        return labels[1] + this.transport + labels[0] + this.executor + '}';
    }

    @Override
    protected void actualStart() throws Exception {
        executor.submit(new ConnectRunner(this));
    }

    protected void connect() {
        try {
            final ByteSource channel = transport.connect();
            value.onSuccess(this, channel);
        } catch (Exception e) {
            value.onFailure(this, new ArchiveIOException(e));
        }
    }

    private static final String[] labels;

    static {
        labels = new String[]{fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))};
    }

    private static char[] toXorChars(String result) {
        char[] chars = result.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 98;
        }
        return chars;
    }

    private static String fromXorChars(char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int c;
            switch (i % 5) {
                case 0:
                    c = 99;
                    break;
                case 1:
                    c = 47;
                    break;
                case 2:
                    c = 89;
                    break;
                case 3:
                    c = 84;
                    break;
                default:
                    c = 98;
                    break;
            }
            chars[i] ^= c;
        }
        return (new String(chars)).intern();
    }

}
