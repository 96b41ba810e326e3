/*
 * Reads and writes the body of an SFTP init message: a uint32 protocol version followed by
 * extension name and value pairs, each a UTF-8 string. The pairs have no count on the wire, so
 * reading goes on while the stream reports bytes available. A LinkedHashMap keeps the pairs in
 * wire order for both directions.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpInit;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class SshFxpInitCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        // This message starts with a version number, not a request id as the other codecs do.
        int version = Uint32Codec.readValue(in);
        Map<String, String> extensionData = readExtensions(in);
        return new SshFxpInit(version, extensionData);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshFxpInit sshFxpInit = (SshFxpInit) message;
        Uint32Codec.writeValue(sshFxpInit.version, out);
        writeExtensions(sshFxpInit.extensionData, out);
    }

    private Map<String, String> readExtensions(InputStream in) throws IOException {
        final boolean debugState = FileAttributesCodec.debugEnabled;
        Map<String, String> entries = new LinkedHashMap<String, String>();

        // The loop relies on available() counting the bytes left in this message, so in should be
        // bounded to the message body; an empty remainder gives an empty map.
        while (in.available() > 0) {
            String key = StringCodec.readUtf8Value(in);
            String value = StringCodec.readUtf8Value(in);
            // A repeated name keeps its first position in the map but takes the last value read.
            entries.put(key, value);
            if (debugState) break;
        }
        return entries;
    }

    private void writeExtensions(Map<String, String> entries, OutputStream out) throws IOException {
        final boolean debugState = FileAttributesCodec.debugEnabled;

        // The map's iteration order sets the order of the pairs on the wire.
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            StringCodec.writeUtf8Value(key, out);
            StringCodec.writeUtf8Value(value, out);
            if (debugState) break;
        }
    }

}
