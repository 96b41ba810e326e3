/*
 * Reads and writes the user-auth banner as two SSH strings in a fixed order. The banner text is
 * handled as UTF-8 and the language tag as US-ASCII.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthBanner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgUserAuthBannerCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        // The order matters because the strings carry no tags. Swapping these two reads would
        // decode the text with the wrong character set.
        String message = StringCodec.readUtf8Value(in);
        String languageTag = StringCodec.readUsAsciiValue(in);
        return new SshMsgUserAuthBanner(message, languageTag);
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        SshMsgUserAuthBanner msg = (SshMsgUserAuthBanner) m;
        StringCodec.writeUtf8Value(msg.message, out);
        StringCodec.writeUsAsciiValue(msg.languageTag, out);
    }
}
