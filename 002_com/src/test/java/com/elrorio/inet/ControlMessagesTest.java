package com.elrorio.inet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.ByteArrayCodec2;
import com.elrorio.Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class ControlMessagesTest {

    private final Codec<Message3> codec = TypeRegistry.apply(new MessageCodec2());

    @SuppressWarnings("unchecked")
    private <M extends Message3> M roundTrip(M message) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.write(message, out);
        Message3 back = codec.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(message.getClass(), back.getClass());
        return (M) back;
    }

    @Test
    void controlMessagesRoundTripThroughTheirCodecs() throws IOException {
        assertEquals(2, roundTrip(new IntMessage(2)).index);
        IntPairMessage pair = roundTrip(new IntPairMessage(2, 7));
        assertEquals(2, pair.first);
        assertEquals(7, pair.second);
        roundTrip(new StatusMessage());
        roundTrip(new ServiceRequest());
        roundTrip(new MfDispatcher());
        roundTrip(new CommandMessage());
        roundTrip(new TerminalNode());
        assertArrayEquals(new byte[]{1, 2, 3}, roundTrip(new ByteArrayValue(new byte[]{1, 2, 3})).data);
        assertArrayEquals(new byte[]{4, 5}, roundTrip(new RawData(new byte[]{4, 5})).data);
        assertEquals(5, roundTrip(new IntWrapper(5)).value);
        assertEquals(6, roundTrip(new IntValueMessage(6)).value);
        assertEquals(3, roundTrip(new IndexMessage(3)).index);
        assertEquals(4, roundTrip(new IntMessage2(4)).value);
        EnumMessage e = roundTrip(new EnumMessage(9, MessageType.forCode(3)));
        assertEquals(9, e.sequence);
        assertEquals(3, e.payload.code);
        assertTrue(roundTrip(new ListMessage(Collections.<FileEntry>emptyList())).entries.isEmpty());

        // a frame of a type the registry does not know comes back raw
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayCodec2.writeLengthPrefixed(new byte[]{99, 1, 2}, out);
        RawDataPacket raw = assertInstanceOf(RawDataPacket.class, codec.read(new ByteArrayInputStream(out.toByteArray())));
        assertEquals(99, raw.code);

        // messages carrying text stop at the blank (hidden) charset of their codec
        // (PathUtils:379 turns the UnsupportedEncodingException into a RuntimeException)
        for (Message3 message : new Message3[] {new PathRequest("a"), new SetSizeRequest("a", 1L)}) {
            RuntimeException stop = assertThrows(RuntimeException.class, () -> roundTrip(message));
            assertEquals(com.elrorio.PathUtils.class.getName() + ":379",
                    stop.getStackTrace()[0].getClassName() + ":" + stop.getStackTrace()[0].getLineNumber());
        }
    }

    @Test
    void keyAgreementStopsAtTheBlankGroupPrime() {
        // DiffieHellmanKeyExchange line 19: the group prime is a hidden (blank) string, so the class cannot load
        ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class, DiffieHellmanKeyExchange::new);
        assertInstanceOf(NumberFormatException.class, error.getCause());
    }
}
