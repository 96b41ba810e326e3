package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestPtyReq;
import com.elrorio.inet.ssh.protocol.v2.messages.TerminalMode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The "pty-req" channel request: TERM, width and height in characters and pixels, encoded terminal modes (RFC 4254 section 6.2).
 */
public class SshMsgChannelRequestPtyReqCodec implements SshMsgChannelRequestCodec.RequestCodec {

    @Override
    public SshMsgChannelRequest read(InputStream stream, int recipientChannel, boolean wantReply) throws IOException {
        String term = StringCodec.readUtf8Value(stream);
        int columns = Uint32Codec.readValue(stream);
        int rows = Uint32Codec.readValue(stream);
        int widthPixels = Uint32Codec.readValue(stream);
        int heightPixels = Uint32Codec.readValue(stream);
        List<TerminalMode> modes = TerminalModesCodec.readValue(stream);
        return new SshMsgChannelRequestPtyReq(recipientChannel, wantReply, term, columns, rows, widthPixels, heightPixels, modes);
    }

    @Override
    public void write(SshMsgChannelRequest request, OutputStream stream) throws IOException {
        SshMsgChannelRequestPtyReq ptyReq = (SshMsgChannelRequestPtyReq) request;
        StringCodec.writeUtf8Value(ptyReq.terminalEnvironmentVariable, stream);
        Uint32Codec.writeValue(ptyReq.terminalCharactersWidth, stream);
        Uint32Codec.writeValue(ptyReq.terminalRowsHeight, stream);
        Uint32Codec.writeValue(ptyReq.terminalPixelsWidth, stream);
        Uint32Codec.writeValue(ptyReq.terminalPixelsHeight, stream);
        TerminalModesCodec.writeValue(ptyReq.terminalModes, stream);
    }
}
