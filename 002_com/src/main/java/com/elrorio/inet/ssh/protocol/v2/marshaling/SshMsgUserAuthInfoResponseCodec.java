/*
 * Reads and writes the keyboard-interactive info response: a uint32 count followed by that many
 * UTF-8 strings, one per prompt answered.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthInfoResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SshMsgUserAuthInfoResponseCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int nResponse = Uint32Codec.readValue(in);
        List responses = new ArrayList();
        int i = 0;
        // Example: with nResponse 3, the tests 0<3, 1<3 and 2<3 pass and 3<3 stops, so three
        // strings are read. A count of zero or less gives an empty list.
        while (i++ < nResponse) {
            responses.add(StringCodec.readUtf8Value(in));
        }
        return new SshMsgUserAuthInfoResponse(responses);
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        SshMsgUserAuthInfoResponse msg = (SshMsgUserAuthInfoResponse) m;
        // The count comes from the list size, so it always agrees with the number of strings
        // written after it.
        Uint32Codec.writeValue(msg.responses.size(), out);
        for (String response : msg.responses) {
            StringCodec.writeUtf8Value(response, out);
        }
    }
}
