/*
 * Converts the key exchange init message between SSH wire bytes and an SshMsgKexInit: a 16-byte
 * cookie, ten name-lists of algorithms and languages, a boolean, and a reserved uint32. Both read
 * and write also store rawData on the message, which is the payload with the message number byte
 * put in front. read keeps the bytes exactly as received, and write keeps the bytes it emits. The
 * SSH exchange hash covers this byte form.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.BufferInputStream;
import com.elrorio.BooleanCodec;
import com.elrorio.ByteArrayBuilder2;
import com.elrorio.ByteCodec3;
import com.elrorio.Codec;
import com.elrorio.IoUtils;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.ByteArrayCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.NameListCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexInit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SshMsgKexInitCodec implements Codec<Message> {

    /**
     * Byte put ahead of the payload in rawData. It is not written to the output stream, because
     * write emits only the payload.
     */
    private static final byte MESSAGE_NUMBER = 20;

    @Override
    public Message read(InputStream in) throws IOException {
        // The whole remaining stream is taken as the payload, so the caller must pass a stream
        // that ends where this message ends. Parsing then works on a copy, which leaves the
        // received bytes intact for rawData.
        byte[] rawData = IoUtils.readAllBytes(in);
        BufferInputStream is = new BufferInputStream(rawData);
        // The cookie has a fixed length of 16 bytes and no length prefix.
        byte[] cookie = ByteArrayCodec.readValue(16, is);
        List kexAlgorithms = NameListCodec.readUsAsciiValue(is);
        List serverHostKeyAlgorithms = NameListCodec.readUsAsciiValue(is);
        List encryptionAlgorithmsClientToServer = NameListCodec.readUsAsciiValue(is);
        List encryptionAlgorithmsServerToClient = NameListCodec.readUsAsciiValue(is);
        List macAlgorithmsClientToServer = NameListCodec.readUsAsciiValue(is);
        List macAlgorithmsServerToClient = NameListCodec.readUsAsciiValue(is);
        List compressionAlgorithmsClientToServer = NameListCodec.readUsAsciiValue(is);
        List compressionAlgorithmsServerToClient = NameListCodec.readUsAsciiValue(is);
        List languagesClientToServer = NameListCodec.readUsAsciiValue(is);
        List languagesServerToClient = NameListCodec.readUsAsciiValue(is);
        // The reserved uint32 after this boolean is not parsed. It is still inside rawData, so
        // rawData matches the received bytes even though the field is skipped.
        boolean firstKexPacketFollows = BooleanCodec.readValue(is);
        
        SshMsgKexInit msg = new SshMsgKexInit(cookie,
            kexAlgorithms,
            serverHostKeyAlgorithms,
            encryptionAlgorithmsClientToServer,
            encryptionAlgorithmsServerToClient,
            macAlgorithmsClientToServer,
            macAlgorithmsServerToClient,
            compressionAlgorithmsClientToServer,
            compressionAlgorithmsServerToClient,
            languagesClientToServer,
            languagesServerToClient,
            firstKexPacketFollows
        );
        // Example: for a 200-byte payload, rawData is 201 bytes, with the message number first.
        msg.rawData = withMessageNumber(rawData);
        return msg;
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        SshMsgKexInit msg = (SshMsgKexInit) m;
        ByteArrayBuilder2 bos = new ByteArrayBuilder2();
        ByteArrayCodec.writeValue(msg.cookie, bos);
        NameListCodec.writeUsAsciiValue(msg.kexAlgorithms, bos);
        NameListCodec.writeUsAsciiValue(msg.serverHostKeyAlgorithms, bos);
        NameListCodec.writeUsAsciiValue(msg.encryptionAlgorithmsClientToServer, bos);
        NameListCodec.writeUsAsciiValue(msg.encryptionAlgorithmsServerToClient, bos);
        NameListCodec.writeUsAsciiValue(msg.macAlgorithmsClientToServer, bos);
        NameListCodec.writeUsAsciiValue(msg.macAlgorithmsServerToClient, bos);
        NameListCodec.writeUsAsciiValue(msg.compressionAlgorithmsClientToServer, bos);
        NameListCodec.writeUsAsciiValue(msg.compressionAlgorithmsServerToClient, bos);
        NameListCodec.writeUsAsciiValue(msg.languagesClientToServer, bos);
        NameListCodec.writeUsAsciiValue(msg.languagesServerToClient, bos);
        BooleanCodec.writeValue(msg.firstKexPacketFollows, bos);
        // reserved field
        Uint32Codec.writeValue(0, bos);
        // rawData is captured from the same buffer that goes to the output, so it matches the sent
        // bytes exactly.
        msg.rawData = withMessageNumber(bos.toByteArray());
        bos.writeTo(out);
    }

    // Prepends the message number to the payload.
    private byte[] withMessageNumber(byte[] payload) throws IOException {
        ByteArrayBuilder2 bos = new ByteArrayBuilder2();
        ByteCodec3.writeByte(MESSAGE_NUMBER, bos);
        bos.write(payload);
        return bos.toByteArray();
    }
}
