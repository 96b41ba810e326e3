package com.elrorio.inet.ssh.protocol.v2.connection;

import com.elrorio.MessageWriter;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestEnv;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestExitStatus;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestPtyReq;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestWindowChange;
import com.elrorio.inet.ssh.protocol.v2.messages.TerminalMode;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionChannel extends Channel implements SshMsgChannelRequestPtyReq.Handler, SshMsgChannelRequestEnv.Handler, SshMsgChannelRequestWindowChange.Handler {

    private final Map<String, String> environment;

    private boolean occupied;
    private String terminalType;
    private int charactersWidth;
    private int rowsHeight;
    private int pixelsWidth;
    private int pixelsHeight;
    private List<TerminalMode> terminalModes;

    private static final String[] strings = {decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars(""))};

    public SessionChannel(MessageWriter<Message> base, int localId, int remoteId, long localWindowSize, int localMaxPacketSize, long remoteWindowSize, int remoteMaxPacketSize) {
        super(base, localId, remoteId, localWindowSize, localMaxPacketSize, remoteWindowSize, remoteMaxPacketSize);
        this.environment = new ConcurrentHashMap<String, String>();
        this.terminalModes = Collections.emptyList();
    }

    @Override
    public void handle(SshMsgChannelRequestPtyReq msg, MessageWriter<Message> writer) {
        this.terminalType = msg.terminalEnvironmentVariable;
        this.charactersWidth = msg.terminalCharactersWidth;
        this.rowsHeight = msg.terminalRowsHeight;
        this.pixelsWidth = msg.terminalPixelsWidth;
        this.pixelsHeight = msg.terminalPixelsHeight;
        this.terminalModes = msg.terminalModes;
        this.sendRequestSuccess(msg.wantReply);
    }

    @Override
    public void handle(SshMsgChannelRequestEnv msg, MessageWriter<Message> writer) {
        this.environment.put(msg.name, msg.value);
        this.sendRequestSuccess(msg.wantReply);
    }

    @Override
    public void handle(SshMsgChannelRequestWindowChange msg, MessageWriter<Message> writer) {
        this.charactersWidth = msg.terminalCharactersWidth;
        this.rowsHeight = msg.terminalRowsHeight;
        this.pixelsWidth = msg.terminalPixelsWidth;
        this.pixelsHeight = msg.terminalPixelsHeight;
        this.sendRequestSuccess(msg.wantReply);
    }

    public boolean occupied() {
        return this.occupied;
    }

    public void setOccupied() {
        this.occupied = true;
    }

    public Map<String, String> environmentVariables() {
        return this.environment;
    }

    public String terminalEnvironmentVariable() {
        return this.terminalType;
    }

    public int terminalCharactersWidth() {
        return this.charactersWidth;
    }

    public int terminalRowsHeight() {
        return this.rowsHeight;
    }

    public int terminalPixelsWidth() {
        return this.pixelsWidth;
    }

    public int terminalPixelsHeight() {
        return this.pixelsHeight;
    }

    public List<TerminalMode> terminalModes() {
        return this.terminalModes;
    }

    public void exitStatus(int status) {
        this.send(new SshMsgChannelRequestExitStatus(this.remoteId, status));
    }

    @Override
    public String toString() {
        return strings[2] + this.localId + strings[7] + this.remoteId + strings[3] + this.localWindow + strings[5] + this.localWindowMinSize + strings[4] + this.localMaxPacketSize + strings[0] + this.remoteWindow + strings[9] + this.remoteMaxPacketSize + strings[8] + this.environment + strings[1] + this.occupied + strings[6] + this.closed + '}';
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            int n = 0;
            chars[n] = (char)(chars[n] ^ 12);
        }
        return chars;
    }

    // XOR-decodes an obfuscated string literal with a repeating five-value key
    private static String decode(char[] chars) {
        int n = chars.length;
        char[] decoded = chars;
        int i = 0;
        while (n > i) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 12;
                    break;
            }
            char[] cArray = decoded;
            int n2 = i;
            cArray[n2] = (char)(cArray[n2] ^ key);
            ++i;
        }
        return new String(decoded).intern();
    }
}
