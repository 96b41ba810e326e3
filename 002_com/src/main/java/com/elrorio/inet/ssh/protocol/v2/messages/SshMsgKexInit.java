package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

import java.util.Arrays;
import java.util.List;
import java.security.SecureRandom;

/**
 * SSH Message - SSH_MSG_KEX_INIT (SSH2)
 */
public class SshMsgKexInit extends Message<SshMsgKexInit.Handler> {

    public static final int COOKIE_LENGTH = 16;

    public final byte[] cookie;
    public final List<String> kexAlgorithms;
    public final List<String> serverHostKeyAlgorithms;
    public final List<String> encryptionAlgorithmsClientToServer;
    public final List<String> encryptionAlgorithmsServerToClient;
    public final List<String> macAlgorithmsClientToServer;
    public final List<String> macAlgorithmsServerToClient;
    public final List<String> compressionAlgorithmsClientToServer;
    public final List<String> compressionAlgorithmsServerToClient;
    public final List<String> languagesClientToServer;
    public final List<String> languagesServerToClient;
    public final boolean firstKexPacketFollows;

    public byte[] rawData;

    public static SshMsgKexInit messageFor(List<String> kexAlgorithms,
                                           List<String> serverHostKeyAlgorithms,
                                           List<String> encryptionAlgorithmsClientToServer,
                                           List<String> encryptionAlgorithmsServerToClient,
                                           List<String> macAlgorithmsClientToServer,
                                           List<String> macAlgorithmsServerToClient,
                                           List<String> compressionAlgorithmsClientToServer,
                                           List<String> compressionAlgorithmsServerToClient,
                                           List<String> languagesClientToServer,
                                           List<String> languagesServerToClient) {
        byte[] cookie = generateCookie();
        return new SshMsgKexInit(cookie,
                kexAlgorithms,
                serverHostKeyAlgorithms,
                encryptionAlgorithmsClientToServer,
                encryptionAlgorithmsServerToClient,
                macAlgorithmsClientToServer,
                macAlgorithmsServerToClient,
                compressionAlgorithmsClientToServer,
                compressionAlgorithmsServerToClient,
                languagesClientToServer,
                languagesServerToClient,
                false);
    }

    private static byte[] generateCookie() {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[COOKIE_LENGTH];
        random.nextBytes(bytes);
        return bytes;
    }

    public SshMsgKexInit(byte[] cookie,
                         List<String> kexAlgorithms,
                         List<String> serverHostKeyAlgorithms,
                         List<String> encryptionAlgorithmsClientToServer,
                         List<String> encryptionAlgorithmsServerToClient,
                         List<String> macAlgorithmsClientToServer,
                         List<String> macAlgorithmsServerToClient,
                         List<String> compressionAlgorithmsClientToServer,
                         List<String> compressionAlgorithmsServerToClient,
                         List<String> languagesClientToServer,
                         List<String> languagesServerToClient,
                         boolean firstKexPacketFollows) {
        Preconditions.checkNotNull(cookie);
        this.cookie = cookie;
        Preconditions.checkNotNull(kexAlgorithms);
        this.kexAlgorithms = kexAlgorithms;
        Preconditions.checkNotNull(serverHostKeyAlgorithms);
        this.serverHostKeyAlgorithms = serverHostKeyAlgorithms;
        Preconditions.checkNotNull(encryptionAlgorithmsClientToServer);
        this.encryptionAlgorithmsClientToServer = encryptionAlgorithmsClientToServer;
        Preconditions.checkNotNull(encryptionAlgorithmsServerToClient);
        this.encryptionAlgorithmsServerToClient = encryptionAlgorithmsServerToClient;
        Preconditions.checkNotNull(macAlgorithmsClientToServer);
        this.macAlgorithmsClientToServer = macAlgorithmsClientToServer;
        Preconditions.checkNotNull(macAlgorithmsServerToClient);
        this.macAlgorithmsServerToClient = macAlgorithmsServerToClient;
        Preconditions.checkNotNull(compressionAlgorithmsClientToServer);
        this.compressionAlgorithmsClientToServer = compressionAlgorithmsClientToServer;
        Preconditions.checkNotNull(compressionAlgorithmsServerToClient);
        this.compressionAlgorithmsServerToClient = compressionAlgorithmsServerToClient;
        Preconditions.checkNotNull(languagesClientToServer);
        this.languagesClientToServer = languagesClientToServer;
        Preconditions.checkNotNull(languagesServerToClient);
        this.languagesServerToClient = languagesServerToClient;
        this.firstKexPacketFollows = firstKexPacketFollows;
    }

    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    private static final String[] labels = new String[]{
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
            xorDecode(prepareKey(""))
    };

    @Override
    public String toString() {
        return labels[6] +
                Arrays.toString(cookie) +
                labels[2] +
                kexAlgorithms +
                labels[3] +
                serverHostKeyAlgorithms +
                labels[4] +
                encryptionAlgorithmsClientToServer +
                labels[11] +
                encryptionAlgorithmsServerToClient +
                labels[0] +
                macAlgorithmsClientToServer +
                labels[8] +
                macAlgorithmsServerToClient +
                labels[1] +
                compressionAlgorithmsClientToServer +
                labels[10] +
                compressionAlgorithmsServerToClient +
                labels[7] +
                languagesClientToServer +
                labels[9] +
                languagesServerToClient +
                labels[5] +
                firstKexPacketFollows +
                '}';
    }

    private static char[] prepareKey(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'L';
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {

        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 'h';
                    break;
                case 1:
                    key = '4';
                    break;
                case 2:
                    key = 'd';
                    break;
                case 3:
                    key = '?';
                    break;
                default:
                    key = 'L';
                    break;
            }
            chars[i] ^= key;
        }
        String string = new String(chars);
        return string.intern();
    }

    public static interface Handler extends Message.HandlerBase {
        void handle(SshMsgKexInit message, MessageWriter<Message> messageWriter);
    }

}
