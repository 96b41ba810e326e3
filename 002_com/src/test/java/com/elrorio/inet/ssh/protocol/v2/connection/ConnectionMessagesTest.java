package com.elrorio.inet.ssh.protocol.v2.connection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elrorio.inet.ssh.protocol.messages.Message;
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
import com.elrorio.inet.ssh.protocol.v2.messages.ChannelOpenFailureReason;
import com.elrorio.inet.ssh.protocol.v2.messages.DataType;
import com.elrorio.inet.ssh.protocol.v2.messages.Opcode;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelClose;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelData;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelEof;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelExtendedData;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelFailure;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenConfirmation;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenDirectTcpIp;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenFailure;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenSession;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenUnknown;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestBreak;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestEnv;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestExec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestExitStatus;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestPtyReq;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestShell;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestSignal;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestSubsystem;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestUnknown;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestWindowChange;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelSuccess;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelWindowAdjust;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgGlobalRequestUnknown;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgRequestFailure;
import com.elrorio.inet.ssh.protocol.v2.messages.TerminalMode;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Every connection protocol message (RFC 4254) goes through the message codec and back unchanged. */
class ConnectionMessagesTest {

    private static byte[] encode(MessageCodec codec, Message message) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.write(message, out);
        return out.toByteArray();
    }

    private static <M extends Message> M roundTrip(MessageCodec codec, int number, M message) throws IOException {
        byte[] encoded = encode(codec, message);
        assertEquals(number, encoded[0] & 0xFF);
        Message decoded = codec.read(new ByteArrayInputStream(encoded));
        assertEquals(message.getClass(), decoded.getClass());
        assertArrayEquals(encoded, encode(codec, decoded));
        @SuppressWarnings("unchecked")
        M result = (M) decoded;
        return result;
    }

    private static Message read(MessageCodec codec, int... bytes) throws IOException {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return codec.read(new ByteArrayInputStream(data));
    }

    @Test
    void connectionMessagesRoundTrip() throws IOException {
        MessageCodec codec = ConnectionMessages.init(new MessageCodec());

        roundTrip(codec, 82, new SshMsgRequestFailure());
        SshMsgChannelOpenFailure openFailure = roundTrip(codec, 92, new SshMsgChannelOpenFailure(
                3, ChannelOpenFailureReason.SSH_OPEN_UNKNOWN_CHANNEL_TYPE, "no", "en"));
        assertEquals(3, openFailure.reasonCode);
        assertEquals(0xFFFFFFF0L, roundTrip(codec, 93, new SshMsgChannelWindowAdjust(1, 0xFFFFFFF0L)).bytesToAdd);
        SshMsgChannelData data = roundTrip(codec, 94, new SshMsgChannelData(1, new byte[] {9, 1, 2, 3, 9}, 1, 3));
        assertArrayEquals(new byte[] {1, 2, 3}, data.data);
        assertEquals(3, data.length);
        SshMsgChannelExtendedData stderr = roundTrip(codec, 95,
                new SshMsgChannelExtendedData(1, DataType.SSH_EXTENDED_DATA_STDERR, new byte[] {4, 5}, 0, 2));
        assertEquals(1, stderr.dataTypeCode);
        assertEquals(7, roundTrip(codec, 96, new SshMsgChannelEof(7)).recipientChannel);
        assertEquals(7, roundTrip(codec, 97, new SshMsgChannelClose(7)).recipientChannel);
        assertEquals(7, roundTrip(codec, 99, new SshMsgChannelSuccess(7)).recipientChannel);
        assertEquals(7, roundTrip(codec, 100, new SshMsgChannelFailure(7)).recipientChannel);

        // global request "x" with want reply and one byte of data
        SshMsgGlobalRequestUnknown global = (SshMsgGlobalRequestUnknown) read(codec, 80, 0, 0, 0, 1, 'x', 1, 42);
        assertEquals("x", global.requestName);
        assertEquals(true, global.wantReply);
        assertArrayEquals(new byte[] {42}, global.data);
    }

    @Test
    void channelOpenAndRequestMessagesRoundTrip() throws IOException {
        // the channel and request type names of SessionConnectionMessages are blank hidden names: the test names them
        MessageCodec codec = new MessageCodec(
                new MessageCodec.Entry(90, new SshMsgChannelOpenCodec(
                        new SshMsgChannelOpenCodec.Entry("session", new SshMsgChannelOpenSessionCodec(), SshMsgChannelOpenSession.class),
                        new SshMsgChannelOpenCodec.Entry("direct-tcpip", new SshMsgChannelOpenDirectTcpIpCodec(),
                                SshMsgChannelOpenDirectTcpIp.class)),
                        SessionConnectionMessages.CHANNEL_TYPES),
                new MessageCodec.Entry(91, new SshMsgChannelOpenConfirmationCodec(), SshMsgChannelOpenConfirmation.class),
                new MessageCodec.Entry(98, new SshMsgChannelRequestCodec(
                        new SshMsgChannelRequestCodec.Entry("pty-req", new SshMsgChannelRequestPtyReqCodec(), SshMsgChannelRequestPtyReq.class),
                        new SshMsgChannelRequestCodec.Entry("env", new SshMsgChannelRequestEnvCodec(), SshMsgChannelRequestEnv.class),
                        new SshMsgChannelRequestCodec.Entry("shell", new SshMsgChannelRequestShellCodec(), SshMsgChannelRequestShell.class),
                        new SshMsgChannelRequestCodec.Entry("exec", new SshMsgChannelRequestExecCodec(), SshMsgChannelRequestExec.class),
                        new SshMsgChannelRequestCodec.Entry("subsystem", new SshMsgChannelRequestSubsystemCodec(),
                                SshMsgChannelRequestSubsystem.class),
                        new SshMsgChannelRequestCodec.Entry("window-change", new SshMsgChannelRequestWindowChangeCodec(),
                                SshMsgChannelRequestWindowChange.class),
                        new SshMsgChannelRequestCodec.Entry("signal", new SshMsgChannelRequestSignalCodec(), SshMsgChannelRequestSignal.class),
                        new SshMsgChannelRequestCodec.Entry("break", new SshMsgChannelRequestBreakCodec(), SshMsgChannelRequestBreak.class),
                        new SshMsgChannelRequestCodec.Entry("exit-status", new SshMsgChannelRequestExitStatusCodec(),
                                SshMsgChannelRequestExitStatus.class)),
                        SessionConnectionMessages.REQUEST_TYPES));

        assertEquals(32768, roundTrip(codec, 90, new SshMsgChannelOpenSession(0, 1048576, 32768)).maxPacketSize);
        SshMsgChannelOpenDirectTcpIp tcp = roundTrip(codec, 90,
                new SshMsgChannelOpenDirectTcpIp(1, 4096, 1024, "example.org", 80, "127.0.0.1", 5555));
        assertEquals("example.org", tcp.host);
        assertEquals(5555, tcp.originatorPort);
        assertEquals(4096, tcp.initialWindowSize);
        assertEquals(4, roundTrip(codec, 91, new SshMsgChannelOpenConfirmation(1, 4, 2048, 512)).senderChannel);

        List<TerminalMode> modes = Arrays.asList(new TerminalMode(Opcode.VINTR, 3), new TerminalMode(Opcode.TTY_OP_OSPEED, 38400));
        SshMsgChannelRequestPtyReq pty = roundTrip(codec, 98,
                new SshMsgChannelRequestPtyReq(0, true, "vt100", 80, 24, 640, 480, modes));
        assertEquals(2, pty.terminalModes.size());
        assertEquals(129, pty.terminalModes.get(1).opcode);
        assertEquals(38400, pty.terminalModes.get(1).value);
        assertEquals("LANG", roundTrip(codec, 98, new SshMsgChannelRequestEnv(0, false, "LANG", "C")).name);
        roundTrip(codec, 98, new SshMsgChannelRequestShell(0, true));
        assertEquals("ls -l", roundTrip(codec, 98, new SshMsgChannelRequestExec(0, true, "ls -l")).command);
        assertEquals("sftp", roundTrip(codec, 98,
                new SshMsgChannelRequestSubsystem(0, true, SubsystemType.SFTP.name)).subsystemName);
        assertEquals(132, roundTrip(codec, 98, new SshMsgChannelRequestWindowChange(0, 132, 43, 0, 0)).terminalCharactersWidth);
        assertEquals("TERM", roundTrip(codec, 98, new SshMsgChannelRequestSignal(0, Signal.TERM.code)).signalName);
        assertEquals(500, roundTrip(codec, 98, new SshMsgChannelRequestBreak(0, false, 500)).breakLengthMillis);
        assertEquals(2, roundTrip(codec, 98, new SshMsgChannelRequestExitStatus(0, 2)).exitStatus);

        // unknown channel type "x11" and unknown request "foo" are read with their raw data
        SshMsgChannelOpenUnknown x11 = (SshMsgChannelOpenUnknown) read(codec,
                90, 0, 0, 0, 3, 'x', '1', '1', 0, 0, 0, 5, 0, 0, 16, 0, 0, 0, 1, 0, 1, 2);
        assertEquals("x11", x11.channelType);
        assertEquals(5, x11.senderChannel);
        assertArrayEquals(new byte[] {1, 2}, x11.data);
        SshMsgChannelRequestUnknown foo = (SshMsgChannelRequestUnknown) read(codec,
                98, 0, 0, 0, 2, 0, 0, 0, 3, 'f', 'o', 'o', 1, 3);
        assertEquals("foo", foo.requestType);
        assertEquals(true, foo.wantReply);
        assertArrayEquals(new byte[] {3}, foo.data);
    }
}
