package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpExtended;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpExtendedTextSeek;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint64Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Type-specific part of the "text-seek" extended request (draft-ietf-secsh-filexfer-04):
 * file handle, line number.
 */
public class SshFxpExtendedTextSeekCodec implements SshFxpExtendedCodec.TypeCodec {

    @Override
    public SshFxpExtended read(InputStream in, int id) throws IOException {
        byte[] fileHandle = StringCodec.readValue(in);
        long lineNumber = Uint64Codec.readValue(in);
        return new SshFxpExtendedTextSeek(id, fileHandle, lineNumber);
    }

    @Override
    public void write(SshFxpExtended message, OutputStream out) throws IOException {
        SshFxpExtendedTextSeek request = (SshFxpExtendedTextSeek) message;
        StringCodec.writeValue(request.fileHandle, out);
        Uint64Codec.writeValue(request.lineNumber, out);
    }

}
