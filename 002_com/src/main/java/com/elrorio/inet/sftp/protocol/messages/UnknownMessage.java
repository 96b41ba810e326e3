/*
 * Holds a packet whose type code has no registered entry, as MessageCodec.read builds it: the raw
 * code, the request id taken from the first four body bytes, and the rest of the body unparsed.
 * accept dispatches it to its own Handler, and toString prints all three fields.
 */
package com.elrorio.inet.sftp.protocol.messages;

import com.elrorio.Preconditions;
import com.elrorio.MessageWriter;

import java.util.Arrays;

/**
 * Message with unknown code.
 */
public class UnknownMessage extends Message<UnknownMessage.Handler>
{

    //-------------------------------------------- Variable Definitions -------------------------------------------//

    public final int messageType;
    /**
     * The request id is read as a uint32 into an int, so ids of 2^31 or more appear negative.
     */
    public final int id;
    /**
     * The array is stored by reference, not copied, so later changes by the caller show through.
     */
    public final byte[] data;
    public static boolean logEnabled;

    //--------------------------------------------- Method Definitions --------------------------------------------//

    public UnknownMessage(int messageType, int id, byte[] data)
    {
        boolean logEnabled = UnknownMessage.logEnabled;
        this.messageType = messageType;
        this.id = id;
        // data must be non-null. An empty body is allowed: MessageCodec passes whatever bytes
        // follow the id, which may be none.
        Preconditions.requireNonNull(data);
        this.data = data;
        if (Message.tally != 0)
        {
            UnknownMessage.logEnabled = !logEnabled;
        }
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> messageWriter)
    {
        handler.handle(this, messageWriter);
    }

    @Override
    public String toString()
    {
        // Arrays.toString prints each byte as a signed decimal, so 0xFF shows as -1, and it prints
        // the whole body however long it is.
        String text = DEC3 +
                messageType +
                DEC2 +
                id +
                DEC4 +
                Arrays.toString(data) +
                '}';
        if (logEnabled)
        {
            Message.tally++;
        }
        return text;
    }

    /**
     * Receives the message together with the writer that accept was given, so the implementation
     * can send a reply.
     */
    public interface Handler extends Message.HandlerBase
    {

        void handle(UnknownMessage message, MessageWriter<Message> messageWriter);

    }

    //---------------------------------------------------- Decoder ------------------------------------------------//

    private static final char[] DECKEYS = new char[]{73, 83, 119, 1, 64};

    private static final String[] decodedStrings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), };

    // Single-character strings get an extra XOR before decoding
    private static char[] decodeChars(String input)
    {
        char[] chars = input.toCharArray();
        if (chars.length == 1)
        {
            chars[0] = (char) (chars[0] ^ 64);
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

    private static final String DEC3 = decodedStrings[1];
    private static final String DEC2 = decodedStrings[0];
    private static final String DEC4 = decodedStrings[2];
}
