package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestWindowChange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "window-change" channel request: width and height in characters and pixels (RFC 4254 section 6.7).
 */
public class SshMsgChannelRequestWindowChangeCodec implements SshMsgChannelRequestCodec.RequestCodec {

    @Override
    public SshMsgChannelRequest read(InputStream stream, int recipientChannel, boolean wantReply) throws IOException {
        int columns = Uint32Codec.readValue(stream);
        int rows = Uint32Codec.readValue(stream);
        int widthPixels = Uint32Codec.readValue(stream);
        int heightPixels = Uint32Codec.readValue(stream);
        return new SshMsgChannelRequestWindowChange(recipientChannel, columns, rows, widthPixels, heightPixels);
    }

    @Override
    public void write(SshMsgChannelRequest request, OutputStream stream) throws IOException {
        SshMsgChannelRequestWindowChange windowChange = (SshMsgChannelRequestWindowChange) request;
        Uint32Codec.writeValue(windowChange.terminalCharactersWidth, stream);
        Uint32Codec.writeValue(windowChange.terminalRowsHeight, stream);
        Uint32Codec.writeValue(windowChange.terminalPixelsWidth, stream);
        Uint32Codec.writeValue(windowChange.terminalPixelsHeight, stream);
    }
}
