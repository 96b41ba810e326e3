package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

/**
 * SSH Message - SSH_MSG_SERVICE_REQUEST (SSH2)
 */
public class SshMsgServiceRequest extends Message<SshMsgServiceRequest.Handler> {

    public final String serviceName;

    public SshMsgServiceRequest(String serviceName) {
        Preconditions.checkNotNull((Object) serviceName);
        this.serviceName = serviceName;
    }

    public SshMsgServiceRequest(ServiceType serviceType) {
        this(serviceType.name);
    }

    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    private static final String label = xorDecode(prepareKey(""));

    @Override
    public String toString() {
        return label + serviceName + '\'' + '}';
    }

    private static char[] prepareKey(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= '=';
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {

        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 61;
                    break;
            }
            chars[i] ^= key;
        }
        String string = new String(chars);
        return string.intern();
    }

    public static interface Handler extends Message.HandlerBase {
        void handle(SshMsgServiceRequest message, MessageWriter<Message> messageWriter);
    }

}
