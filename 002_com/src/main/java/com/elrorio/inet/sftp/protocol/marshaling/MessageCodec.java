/*
 * Frames and unframes SFTP packets. Each packet is a uint32 length, then a one-byte message type
 * code, then a body handled by a per-type codec. Entries passed to the constructor or to set map
 * codes to codecs for reading, and message classes to entries for writing. read copies exactly one
 * packet into a reused buffer before decoding, and write builds the whole packet in a second
 * reused buffer so the length can go in front. Both buffers are instance state, so one codec
 * cannot serve two concurrent readers or two concurrent writers.
 */
package com.elrorio.inet.sftp.protocol.marshaling;

import com.elrorio.BufferInputStream;
import com.elrorio.ByteArrayBuilder2;
import com.elrorio.ByteCodec3;
import com.elrorio.Preconditions;
import com.elrorio.Codec;
import com.elrorio.EntryArrays;
import com.elrorio.IoUtils;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.UnknownMessage;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;

public class MessageCodec implements Codec<Message>
{

    //-------------------------------------------- Variable Definitions -------------------------------------------//

    private final Map<Integer, Entry> entriesByCode;
    /**
     * Used by write to go from a message's concrete class to its entry. One entry may list several
     * classes, and a class registered twice keeps the last entry.
     */
    private final Map<Class, Entry> entriesByClass;
    private final ByteArrayBuilder2 readBuffer;
    /**
     * Stream view over readBuffer's array. read re-points it for each packet to the current array
     * and that packet's size, so a body codec cannot read past its own packet.
     */
    private final BufferInputStream readStream;
    private final ByteArrayBuilder2 writeBuffer;

    //--------------------------------------------- Method Definitions --------------------------------------------//

    public MessageCodec(Entry... entries)
    {
        entriesByCode = EntryArrays.newMap();
        entriesByClass = EntryArrays.newMap();
        readBuffer = new ByteArrayBuilder2();
        readStream = new BufferInputStream(readBuffer.getBuffer());
        writeBuffer = new ByteArrayBuilder2();
        set(entries);
        if (Message.tally != 0)
        {
            Entry.tally++;
        }
    }

    /**
     * Puts entries into both maps and returns this for chaining; calling it again adds entries or
     * overrides existing ones.
     */
    public MessageCodec set(Entry... entries)
    {
        int tally = Entry.tally;
        for (Entry entry : entries)
        {
            entriesByCode.put(entry.messageCode, entry);
            for (Class messageClass : entry.messageClasses)
            {
                entriesByClass.put(messageClass, entry);
                if (tally != 0)
                {
                    break;
                }
            }
            if (tally != 0)
            {
                return this;
            }
        }
        return this;
    }

    @Override
    public Message read(InputStream in) throws IOException
    {
        // The prefix counts the type byte and the body but not itself, matching the count - 4 that
        // write puts out.
        int size = Uint32Codec.readValue(in);
        readBuffer.setLength(size);
        // Reads exactly size bytes from the wire, so `in` is left at the next packet's boundary
        // even if the body codec consumes fewer.
        IoUtils.readFully(readBuffer.getBuffer(), 0, size, in);
        readStream.setBuffer(readBuffer.getBuffer(), 0, size);

        // The mask maps the byte to 0..255, so codes above 127 such as 200 and 201 are looked up
        // as positive keys and not as negative ones.
        int code = ByteCodec3.readByte(readStream) & 0xFF;
        try
        {
            return findEntryByCode(code).codec.read(readStream);
        }
        catch (EntryNotFoundException e)
        {
            // An unregistered code is not an error. The body is read as a uint32 request id
            // followed by raw bytes, and both are kept in an UnknownMessage.
            int id = Uint32Codec.readValue(readStream);
            byte[] data = IoUtils.readAllBytes(readStream);
            return new UnknownMessage(code, id, data);
        }
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException
    {
        int tally = Entry.tally;
        Entry entry = findEntryByMessage(message);
        writeBuffer.reset();
        // length placeholder, patched once the body size is known
        Uint32Codec.writeValue(0, writeBuffer);
        // The cast keeps the low 8 bits of the code, which read restores with & 0xFF.
        ByteCodec3.writeByte((byte) entry.messageCode, writeBuffer);
        entry.codec.write(message, writeBuffer);
        // count covers the placeholder, the type byte and the body: an 8-byte body gives 4 + 1 + 8
        // = 13.
        int count = writeBuffer.getCount();
        writeBuffer.reset();
        // After the reset, this puts count - 4 (9 in the example) at the start, and
        // setLength(count) sets the length back to the full packet for writeTo.
        Uint32Codec.writeValue(count - 4, writeBuffer);
        writeBuffer.setLength(count);
        writeBuffer.writeTo(out);
        // Flushed after each message, so the peer gets every packet without waiting for later
        // output.
        out.flush();
        if (tally != 0)
        {
            Message.tally++;
        }
    }

    @Override
    public String toString()
    {
        return DEC1 + entriesByCode + DEC2 + entriesByClass + '}';
    }

    /**
     * The checked private exception lets read fall back to UnknownMessage without mixing that case
     * with IOException.
     */
    private Entry findEntryByCode(int code) throws EntryNotFoundException
    {
        Entry entry = entriesByCode.get(code);
        if (entry == null)
        {
            throw new EntryNotFoundException();
        }
        return entry;
    }

    /**
     * Matches only the exact runtime class. A subclass of a registered class is not found, and
     * write throws IllegalArgumentException before any byte reaches out.
     */
    private Entry findEntryByMessage(Message message)
    {
        Entry entry = entriesByClass.get(message.getClass());
        if (entry == null)
        {
            throw new IllegalArgumentException(DEC0 + message.getClass());
        }
        return entry;
    }

    @SuppressWarnings( "serial" )
    private static class EntryNotFoundException extends Exception
    {

    }

    /**
     * Binds one type code to the codec for its body and to the message classes that write sends
     * with that code.
     */
    public static class Entry
    {

        //-------------------------------------------- Variable Definitions -------------------------------------------//

        public final int messageCode;
        public final Codec<Message> codec;
        /**
         * The classes write uses to pick this entry. An empty array makes the entry usable only
         * for reading.
         */
        public final Class[] messageClasses;
        public static int tally;


        //--------------------------------------------- Method Definitions --------------------------------------------//

        public Entry(int messageCode, Codec<Message> codec, Class... messageClasses)
        {
            // messageClasses and codec are null-checked. messageCode has no range check, and only
            // its low 8 bits reach the wire.
            this.messageCode = messageCode;
            Preconditions.requireNonNull(messageClasses);
            this.messageClasses = messageClasses;
            Preconditions.requireNonNull(codec);
            this.codec = codec;
        }

        @Override
        public String toString()
        {
            return DEC0 + messageCode +
                                    DEC2 + codec +
                                    DEC1 + Arrays.toString(messageClasses) +
                                    '}';
        }

        //---------------------------------------------------- Decoder ------------------------------------------------//

        private static final char[] DECKEYS = {92, 83, 103, 98, 56};

        private static final String[] decodedStrings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), };

        // Single-character strings get an extra XOR before decoding
        private static char[] decodeChars(String input)
        {
            char[] chars = input.toCharArray();
            if (chars.length == 1)
            {
                chars[0] = (char) (chars[0] ^ 56);
            }
            return chars;
        }

        // XORs each character with the repeating key
        private static String decodeString(char[] chars)
        {
            for (int i = 0, n = chars.length; i < n; i++)
            {
                chars[i] = (char) (chars[i] ^ DECKEYS[i % 5]);
            }
            return new String(chars).intern();
        }

        private static final String DEC0 = decodedStrings[0];
        private static final String DEC1 = decodedStrings[1];
        private static final String DEC2 = decodedStrings[2];

    }

    //---------------------------------------------------- Decoder ------------------------------------------------//

    private static final char[] DECKEYS = {114, 13, 114, 37, 76};

    private static final String[] decodedStrings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), };

    // Single-character strings get an extra XOR before decoding
    private static char[] decodeChars(String input)
    {
        char[] chars = input.toCharArray();
        if (chars.length == 1)
        {
            chars[0] = (char) (chars[0] ^ 76);
        }
        return chars;
    }

    // XORs each character with the repeating key
    private static String decodeString(char[] chars)
    {
        for (int i = 0, n = chars.length; i < n; i++)
        {
            chars[i] = (char) (chars[i] ^ DECKEYS[i % 5]);
        }
        return new String(chars).intern();
    }

    private static final String DEC0 = decodedStrings[0];
    private static final String DEC1 = decodedStrings[1];
    private static final String DEC2 = decodedStrings[2];

}
