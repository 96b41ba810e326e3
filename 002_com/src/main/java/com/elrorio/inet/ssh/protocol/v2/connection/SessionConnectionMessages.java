package com.elrorio.inet.ssh.protocol.v2.connection;

import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelOpenCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelOpenConfirmationCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelOpenDirectTcpIpCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelOpenSessionCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelRequestBreakCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelRequestCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelRequestEnvCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelRequestExecCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelRequestExitStatusCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelRequestPtyReqCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelRequestShellCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelRequestSignalCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelRequestSubsystemCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgChannelRequestWindowChangeCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenConfirmation;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenDirectTcpIp;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenSession;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestBreak;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestEnv;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestExec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestExitStatus;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestPtyReq;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestShell;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestSignal;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestSubsystem;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestWindowChange;

public class SessionConnectionMessages {

    private SessionConnectionMessages() {
    }

    public static final Class[] CHANNEL_TYPES = new Class[]{
            SshMsgChannelOpenSession.class,
            SshMsgChannelOpenDirectTcpIp.class
    };

    public static final Class[] REQUEST_TYPES = new Class[]{
            SshMsgChannelRequestPtyReq.class,
            SshMsgChannelRequestEnv.class,
            SshMsgChannelRequestShell.class,
            SshMsgChannelRequestExec.class,
            SshMsgChannelRequestSubsystem.class,
            SshMsgChannelRequestWindowChange.class,
            SshMsgChannelRequestSignal.class,
            SshMsgChannelRequestBreak.class,
            SshMsgChannelRequestExitStatus.class
    };

    public static final SshMsgChannelOpenCodec.Entry[] CHANNEL_ENTRIES = {
            new SshMsgChannelOpenCodec.Entry(decodeString(toXorChars("")), new SshMsgChannelOpenSessionCodec(), SshMsgChannelOpenSession.class),
            new SshMsgChannelOpenCodec.Entry(decodeString(toXorChars("")), new SshMsgChannelOpenDirectTcpIpCodec(), SshMsgChannelOpenDirectTcpIp.class)
    };

    public static final SshMsgChannelRequestCodec.Entry[] REQUEST_ENTRIES = {
            new SshMsgChannelRequestCodec.Entry(decodeString(toXorChars("")), new SshMsgChannelRequestPtyReqCodec(), SshMsgChannelRequestPtyReq.class),
            new SshMsgChannelRequestCodec.Entry(decodeString(toXorChars("")), new SshMsgChannelRequestEnvCodec(), SshMsgChannelRequestEnv.class),
            new SshMsgChannelRequestCodec.Entry(decodeString(toXorChars("")), new SshMsgChannelRequestShellCodec(), SshMsgChannelRequestShell.class),
            new SshMsgChannelRequestCodec.Entry(decodeString(toXorChars("")), new SshMsgChannelRequestExecCodec(), SshMsgChannelRequestExec.class),
            new SshMsgChannelRequestCodec.Entry(decodeString(toXorChars("")), new SshMsgChannelRequestSubsystemCodec(), SshMsgChannelRequestSubsystem.class),
            new SshMsgChannelRequestCodec.Entry(decodeString(toXorChars("")), new SshMsgChannelRequestWindowChangeCodec(), SshMsgChannelRequestWindowChange.class),
            new SshMsgChannelRequestCodec.Entry(decodeString(toXorChars("")), new SshMsgChannelRequestSignalCodec(), SshMsgChannelRequestSignal.class),
            new SshMsgChannelRequestCodec.Entry(decodeString(toXorChars("")), new SshMsgChannelRequestBreakCodec(), SshMsgChannelRequestBreak.class),
            new SshMsgChannelRequestCodec.Entry(decodeString(toXorChars("")), new SshMsgChannelRequestExitStatusCodec(), SshMsgChannelRequestExitStatus.class)
    };

    public static final MessageCodec.Entry[] ENTRIES = {
            new MessageCodec.Entry(90, new SshMsgChannelOpenCodec(CHANNEL_ENTRIES), CHANNEL_TYPES),
            new MessageCodec.Entry(91, new SshMsgChannelOpenConfirmationCodec(), SshMsgChannelOpenConfirmation.class),
            new MessageCodec.Entry(98, new SshMsgChannelRequestCodec(REQUEST_ENTRIES), REQUEST_TYPES)
    };

    public static MessageCodec init(MessageCodec codec) {
        return ConnectionMessages.init(codec.set(ENTRIES));
    }

    private static char[] toXorChars(String text) {
        char[] encoded = text.toCharArray();
        if (encoded.length == 1) {
            encoded[0] ^= 0x7a;
        }
        return encoded;
    }

    private static String decodeString(char[] encoded) {
        for (int i = 0, length = encoded.length; i < length; i++) {
            encoded[i] ^= i % 5 == 0 ? 127 :
                    i % 5 == 1 ? 116 :
                    i % 5 == 2 ? 5 :
                    i % 5 == 3 ? 35 : 122;
        }
        return new String(encoded).intern();
    }

}
