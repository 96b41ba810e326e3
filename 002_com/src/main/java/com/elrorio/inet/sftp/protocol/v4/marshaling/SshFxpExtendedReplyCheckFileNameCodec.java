package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.IoUtils;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpExtendedReply;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpExtendedReplyCheckFileName;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpExtendedReplyCheckFileNameCodec implements SshFxpExtendedReplyCodec.TypeCodec {
    @Override
    public SshFxpExtendedReply read(InputStream inputStream, int id) throws IOException {
        String hashAlgorithm = StringCodec.readUsAsciiValue(inputStream);
        byte[] data = IoUtils.readAllBytes(inputStream);
        return new SshFxpExtendedReplyCheckFileName(id, hashAlgorithm, data);
    }

    @Override
    public void write(SshFxpExtendedReply reply, OutputStream outputStream) throws IOException {
        SshFxpExtendedReplyCheckFileName m = (SshFxpExtendedReplyCheckFileName) reply;
        StringCodec.writeUsAsciiValue(m.hashAlgorithmUsed, outputStream);
        outputStream.write(m.data);
    }
}
