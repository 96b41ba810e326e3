package com.elrorio.inet.ssh.protocol.v2.connection;

import com.elrorio.ChannelException;
import com.elrorio.MessageReader;
import com.elrorio.MessageWriter;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestBreak;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestEnv;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestExec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestExitStatus;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestPtyReq;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestShell;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestSignal;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestSubsystem;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestWindowChange;
import com.elrorio.inet.ssh.protocol.v2.messages.TerminalMode;

import java.util.List;

public class SessionChannelConnection extends ChannelConnection implements SshMsgChannelRequestExitStatus.Handler {

    private Integer exitStatusCode;

    public SessionChannelConnection(MessageReader<Message> writer, int localId, int remoteId, long localWindowSize, int localPacketSize, long remoteWindowSize, int remotePacketSize, boolean channelFlag) {
        super(writer, localId, remoteId, localWindowSize, localPacketSize, remoteWindowSize, remotePacketSize, channelFlag);
    }

    public void pseudoTerminal(String term, int columns, int rows, int widthPixels, int heightPixels, List<TerminalMode> modes, boolean wantReply) throws ChannelException {
        send(new SshMsgChannelRequestPtyReq(remoteId, wantReply, term, columns, rows, widthPixels, heightPixels, modes));
        processRequestResult(wantReply);
    }

    public void environmentVariable(String name, String value, boolean wantReply) throws ChannelException {
        send(new SshMsgChannelRequestEnv(remoteId, wantReply, name, value));
        processRequestResult(wantReply);
    }

    public void shell(boolean wantReply) throws ChannelException {
        send(new SshMsgChannelRequestShell(remoteId, wantReply));
        processRequestResult(wantReply);
    }

    public void exec(String command, boolean wantReply) throws ChannelException {
        send(new SshMsgChannelRequestExec(remoteId, wantReply, command));
        processRequestResult(wantReply);
    }

    public void subsystem(String subsystem, boolean wantReply) throws ChannelException {
        send(new SshMsgChannelRequestSubsystem(remoteId, wantReply, subsystem));
        processRequestResult(wantReply);
    }

    public void windowChange(int columns, int rows, int widthPixels, int heightPixels) throws ChannelException {
        send(new SshMsgChannelRequestWindowChange(remoteId, columns, rows, widthPixels, heightPixels));
    }

    public void signal(String signal) throws ChannelException {
        send(new SshMsgChannelRequestSignal(remoteId, signal));
    }

    public void signal(Signal signal) throws ChannelException {
        signal(signal.code);
    }

    public void breakSignal(int length, boolean wantReply) throws ChannelException {
        send(new SshMsgChannelRequestBreak(remoteId, wantReply, length));
        processRequestResult(wantReply);
    }

    public Integer exitStatus() {
        return exitStatusCode;
    }

    @Override
    public void handle(SshMsgChannelRequestExitStatus message, MessageWriter<Message> to) {
        exitStatusCode = message.exitStatus;
    }

}
