/*
 * Converts a list of terminal modes to and from one length-prefixed string. Inside it, each mode
 * is one opcode byte followed by a 32-bit value, and the list ends at a zero opcode. writeValue
 * appends that terminator and readValue stops at it.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.BufferInputStream;
import com.elrorio.ByteArrayBuilder2;
import com.elrorio.ByteCodec3;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.TerminalMode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

public class TerminalModesCodec {

    private static final byte NONE = 0;

    private TerminalModesCodec() {
    }

    public static List<TerminalMode> readValue(InputStream in) throws IOException {
        byte[] bytes = StringCodec.readValue(in);

        InputStream eb = new BufferInputStream(bytes);

        List<TerminalMode> modes = new LinkedList<TerminalMode>();

        TerminalMode tm;
        // readMode returns null at the zero opcode, which ends the loop; any bytes after the
        // terminator are ignored.
        while ((tm = readMode(eb)) != null) {
            modes.add(tm);
        }
        return modes;
    }

    public static void writeValue(List<TerminalMode> modes, OutputStream out) throws IOException {
        ByteArrayBuilder2 ebb = new ByteArrayBuilder2();

        for (TerminalMode tm : modes) {
            writeMode(tm, ebb);
        }

        // the mode list is terminated by a zero opcode
        ByteCodec3.writeByte(NONE, ebb);

        byte[] modesBytes = ebb.getBuffer();
        StringCodec.writeValue(modesBytes, 0, ebb.getCount(), out);
    }

    private static TerminalMode readMode(InputStream in) throws IOException {
        // Masking turns the signed byte into the range 0..255, so for example byte -1 becomes
        // opcode 255.
        int opcode = ByteCodec3.readByte(in) & 0xFF;
        if (opcode == NONE) {
            return null;
        }
        int value = Uint32Codec.readValue(in);
        return new TerminalMode(opcode, value);
    }

    private static void writeMode(TerminalMode tm, OutputStream out) throws IOException {
        // The cast keeps only the low 8 bits, so an opcode of 0 or 256 would be read back as the
        // terminator and end the list early.
        ByteCodec3.writeByte((byte) tm.opcode, out);
        Uint32Codec.writeValue(tm.value, out);
    }

}
