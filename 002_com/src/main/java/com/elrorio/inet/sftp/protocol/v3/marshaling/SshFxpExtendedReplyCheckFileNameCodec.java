/*
 * Reads and writes the tail of the check-file reply: a US-ASCII hash algorithm name followed by
 * the hash data. The data has no length field of its own, so it runs to the end of the stream.
 * SshFxpExtendedReplyCodec calls it with the id already read.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.IoUtils;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpExtendedReply;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpExtendedReplyCheckFileName;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpExtendedReplyCheckFileNameCodec implements SshFxpExtendedReplyCodec.TypeCodec {

    @Override
    public SshFxpExtendedReply read(InputStream in, int id) throws IOException {
        String hashAlgorithmUsed = StringCodec.readUsAsciiValue(in);
        // Taking every remaining byte works only if in ends at the end of this reply, as the
        // BufferInputStream built by convert does.
        byte[] data = IoUtils.readAllBytes(in);
        return new SshFxpExtendedReplyCheckFileName(id, hashAlgorithmUsed, data);
    }

    @Override
    public void write(SshFxpExtendedReply message, OutputStream out) throws IOException {
        SshFxpExtendedReplyCheckFileName r = (SshFxpExtendedReplyCheckFileName) message;
        StringCodec.writeUsAsciiValue(r.hashAlgorithmUsed, out);
        // Written without framing, which is why it must be the last field and why read takes the
        // rest of the stream.
        out.write(r.data);
    }

}
