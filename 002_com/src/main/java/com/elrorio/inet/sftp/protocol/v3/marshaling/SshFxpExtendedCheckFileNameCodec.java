package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpExtended;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpExtendedCheckFileName;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.NameListCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint64Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Type-specific part of the "check-file-name" extended request: filename, hash algorithm list, start offset,
 * length, block size.
 */
public class SshFxpExtendedCheckFileNameCodec implements SshFxpExtendedCodec.TypeCodec {

    @Override
    public SshFxpExtended read(InputStream in, int id) throws IOException {
        String name = StringCodec.readUtf8Value(in);
        List<String> hashAlgorithmList = NameListCodec.readUsAsciiValue(in);
        long startOffset = Uint64Codec.readValue(in);
        long length = Uint64Codec.readValue(in);
        int blockSize = Uint32Codec.readValue(in);
        return new SshFxpExtendedCheckFileName(id, name, hashAlgorithmList, startOffset, length, blockSize);
    }

    @Override
    public void write(SshFxpExtended message, OutputStream out) throws IOException {
        SshFxpExtendedCheckFileName request = (SshFxpExtendedCheckFileName) message;
        StringCodec.writeUtf8Value(request.name, out);
        NameListCodec.writeUsAsciiValue(request.hashAlgorithmList, out);
        Uint64Codec.writeValue(request.startOffset, out);
        Uint64Codec.writeValue(request.length, out);
        Uint32Codec.writeValue(request.blockSize, out);
    }

}
