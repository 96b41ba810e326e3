/*
 * Reads and writes the keyboard-interactive info request: a UTF-8 name and instruction, a US-ASCII
 * language tag, then a uint32 prompt count followed by that many prompts. Each prompt is a UTF-8
 * string and an echo boolean. The read and write helpers mirror each other, so a list written by
 * writePrompts is read back in the same order by readPrompts.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.BooleanCodec;
import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthInfoRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.UserAuthInfoRequestPrompt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SshMsgUserAuthInfoRequestCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        String name = StringCodec.readUtf8Value(in);
        String instruction = StringCodec.readUtf8Value(in);
        String languageTag = StringCodec.readUsAsciiValue(in);
        List prompts = readPrompts(in);
        return new SshMsgUserAuthInfoRequest(name, instruction, languageTag, prompts);
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        SshMsgUserAuthInfoRequest msg = (SshMsgUserAuthInfoRequest) m;
        StringCodec.writeUtf8Value(msg.name, out);
        StringCodec.writeUtf8Value(msg.instruction, out);
        StringCodec.writeUsAsciiValue(msg.languageTag, out);
        writePrompts(msg.prompts, out);
    }

    /**
     * Public and static so that prompt lists can be parsed outside this codec. The count is read
     * first, then each prompt in turn from the same stream.
     */
    public static List<UserAuthInfoRequestPrompt> readPrompts(InputStream in) throws IOException {
        int nPrompts = Uint32Codec.readValue(in);
        List prompts = new ArrayList();
        int i = 0;
        // The post-increment checks before counting. Example: with nPrompts 2, the tests are 0<2
        // and 1<2, then 2<2 ends the loop, giving two prompts. A count of zero or less gives an
        // empty list.
        while (i++ < nPrompts) {
            prompts.add(readPrompt(in));
        }
        return prompts;
    }

    private void writePrompts(List<UserAuthInfoRequestPrompt> prompts, OutputStream out) throws IOException {
        // The count written is the list size, so the reader loops exactly once per prompt that
        // follows.
        Uint32Codec.writeValue(prompts.size(), out);
        for (UserAuthInfoRequestPrompt prompt : prompts) {
            writePrompt(prompt, out);
        }
    }

    /**
     * Prompt text comes before the echo flag on the wire, and writePrompt keeps the same order.
     */
    private static UserAuthInfoRequestPrompt readPrompt(InputStream in) throws IOException {
        String prompt = StringCodec.readUtf8Value(in);
        boolean echo = BooleanCodec.readValue(in);
        return new UserAuthInfoRequestPrompt(prompt, echo);
    }

    private void writePrompt(UserAuthInfoRequestPrompt prompt, OutputStream out) throws IOException {
        StringCodec.writeUtf8Value(prompt.prompt, out);
        BooleanCodec.writeValue(prompt.echo, out);
    }
}
