/*
 * Converts a version message between bytes and an SshFxpVersion. It starts with a uint32 version
 * number and has no request id, followed by name/value pairs of UTF-8 strings that run to the end
 * of the input. The pair loops read the shared FileAttributesCodec.stopAfterFirst flag and handle
 * only one pair when it is set.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpVersion;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class SshFxpVersionCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int version = Uint32Codec.readValue(in);
        Map<String, String> extensionData = readExtensionData(in);
        return new SshFxpVersion(version, extensionData);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshFxpVersion value = ((SshFxpVersion) message);
        Uint32Codec.writeValue(value.version, out);
        writeExtensionData(value.extensionData, out);
    }

    /**
     * Pairs are read until in.available() reports zero, so the stream passed in must end where
     * this message ends. Any bytes after the message would be parsed as more pairs.
     */
    private Map<String, String> readExtensionData(InputStream in) throws IOException {
        boolean once = FileAttributesCodec.stopAfterFirst;

        // LinkedHashMap keeps the wire order, so write replays the pairs in the order they
        // arrived. A duplicate name replaces the earlier value but keeps its first position: pairs
        // a=1, b=2, a=3 give the map {a=3, b=2}.
        Map<String, String> map = new LinkedHashMap<String, String>();
        while (in.available() > 0) {
            // The key argument is evaluated before the value argument, so the first string of each
            // pair becomes the name.
            map.put(StringCodec.readUtf8Value(in), StringCodec.readUtf8Value(in));
            if(once)break;
        }
        return map;
    }

    private void writeExtensionData(Map<String, String> map, OutputStream out) throws IOException {
        boolean once = FileAttributesCodec.stopAfterFirst;

        // No pair count is written, so a reader can find the end of the pairs only from the end of
        // the message. An empty map writes nothing after the version.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            StringCodec.writeUtf8Value(entry.getKey(), out);
            StringCodec.writeUtf8Value(entry.getValue(), out);
            if(once)break;
        }
    }
}
