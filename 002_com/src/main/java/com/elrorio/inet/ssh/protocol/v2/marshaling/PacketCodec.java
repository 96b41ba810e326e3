package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.ArrayUtil;
import com.elrorio.BigEndianIntCodec;
import com.elrorio.BufferInputStream;
import com.elrorio.ByteArrayBuilder2;
import com.elrorio.Codec;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.Compression;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.Encryption;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.Mac;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Random;

public class PacketCodec implements Codec<Message> {

    private static final int PACKET_HEADER_SIZE = 5;
    private static final int LENGTH_FIELD_SIZE = 4;
    private static final int MIN_BLOCK_SIZE = 8;
    private static final int PADDING_FIELD_SIZE = 4;
    private static final int MAX_PADDING = 255;
    private static final int BUFFER_CAPACITY = 35_000;
    private static final int MAX_PACKET_LENGTH = 256 * 1024;

    private final Codec<Message> messageCodec;

    private final SequenceNumber readSequence;
    private final SequenceNumber writeSequence;

    private final ReadingBuffer readBuffer;
    private final ByteArrayBuilder2 messageBuffer;
    private final ByteArrayBuilder2 packetBuffer;
    private final Random random;

    private Encryption readCipher;
    private Encryption writeCipher;
    private Mac readMac;
    private Mac writeMac;
    private Compression readCompression;
    private Compression writeCompression;
    private int readBlockSize;
    private int writeBlockSize;
    private byte[] readMacDigest;

    private volatile long bytesRead;
    private volatile long bytesWritten;
    private volatile long messagesRead;
    private volatile long messagesWritten;

    private static final String[] labels = {unscramble(scramble("")),
            unscramble(scramble("")),
            unscramble(scramble("")),
            unscramble(scramble("")),
            unscramble(scramble("")),
            unscramble(scramble("")),
            unscramble(scramble("")), unscramble(scramble("")),
            unscramble(scramble("")), unscramble(scramble("")),
            unscramble(scramble("")),
            unscramble(scramble("")),
            unscramble(scramble("")), unscramble(scramble("")),
            unscramble(scramble(""))};

    public PacketCodec(Codec<Message> messageCodec) {
        Preconditions.checkNotNull(messageCodec);
        this.messageCodec = messageCodec;
        this.readSequence = new SequenceNumber();
        this.writeSequence = new SequenceNumber();
        this.readBuffer = new ReadingBuffer(BUFFER_CAPACITY);
        this.messageBuffer = new ByteArrayBuilder2(BUFFER_CAPACITY);
        this.packetBuffer = new ByteArrayBuilder2(BUFFER_CAPACITY);
        this.random = new Random();

        this.readCipher = Encryption.NULL;
        this.writeCipher = Encryption.NULL;
        this.readMac = Mac.NULL;
        this.writeMac = Mac.NULL;
        this.readCompression = Compression.NULL;
        this.writeCompression = Compression.NULL;
        this.readBlockSize = MIN_BLOCK_SIZE;
        this.writeBlockSize = MIN_BLOCK_SIZE;
        this.readMacDigest = new byte[readMac.digestLength()];
    }

    @Override
    public Message read(InputStream in) throws IOException {
        nextReadSequence();
        readFirstBlock(in);
        int packetLength = packetLength();
        readPacketBody(packetLength, in);
        verifyMac();
        return decodeMessage();
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        nextWriteSequence();
        encodeMessage(message);
        computeMac();
        writePacket(out);
    }

    public void readingEncryption(Encryption cipher) {
        Preconditions.checkNotNull(cipher);
        this.readCipher = cipher;
        this.readBlockSize = Math.max(this.readCipher.blockLength(), MIN_BLOCK_SIZE);
    }

    public void writingEncryption(Encryption cipher) {
        Preconditions.checkNotNull(cipher);
        this.writeCipher = cipher;
        this.writeBlockSize = Math.max(this.writeCipher.blockLength(), MIN_BLOCK_SIZE);
    }

    public void readingMac(Mac mac) {
        Preconditions.checkNotNull(mac);
        this.readMac = mac;
        this.readMacDigest = new byte[this.readMac.digestLength()];
    }

    public void writingMac(Mac mac) {
        Preconditions.checkNotNull(mac);
        this.writeMac = mac;
    }

    public void readingCompression(Compression compression) {
        Preconditions.checkNotNull(compression);
        this.readCompression = compression;
    }

    public void writingCompression(Compression compression) {
        Preconditions.checkNotNull(compression);
        this.writeCompression = compression;
    }

    public long readBytes() {
        return bytesRead;
    }

    public long writtenBytes() {
        return bytesWritten;
    }

    public long readMessages() {
        return messagesRead;
    }

    public long writtenMessages() {
        return messagesWritten;
    }

    @Override
    public String toString() {
        return labels[11] + messageCodec + labels[10] + readSequence + labels[4] + writeSequence + labels[8] + readCipher + labels[1] + writeCipher + labels[14] + readMac + labels[9] + writeMac + labels[0] + readCompression + labels[5] + writeCompression + labels[12] + readBlockSize + labels[3] + writeBlockSize + labels[7] + bytesRead + labels[2] + bytesWritten + labels[6] + messagesRead + labels[13] + messagesWritten + '}';
    }

    private void nextReadSequence() {
        readSequence.next();
    }

    private void readFirstBlock(InputStream in) throws IOException {
        readBuffer.reset();
        readBuffer.fill(in, readBlockSize);
        readCipher.apply(readBuffer.buffer(), 0, readBlockSize, readBuffer.buffer(), 0);
    }

    private int packetLength() {
        return LENGTH_FIELD_SIZE + BigEndianIntCodec.INSTANCE.readInt(readBuffer.buffer(), 0) - readBlockSize;
    }

    private void readPacketBody(int length, InputStream in) throws IOException {
        if (length < 0 || length > MAX_PACKET_LENGTH) {
            throw new IOException("Invalid packet length: " + length);
        }
        readBuffer.fill(in, length + readMac.digestLength());
        readCipher.apply(readBuffer.buffer(), readBlockSize, length, readBuffer.buffer(), readBlockSize);
        ArrayUtil.copy(readBuffer.buffer(), readBlockSize + length, readMacDigest);
        bytesRead += readBuffer.position();
        messagesRead++;
    }

    private void verifyMac() throws IOException {
        try {
            readMac.assertMacValid(
                    readSequence.valueBytes(),
                    readBuffer.buffer(),
                    0,
                    readBuffer.position() - readMac.digestLength(),
                    readMacDigest
            );
        } catch (Mac.MacNotValidException e) {
            throw new InvalidMacException();
        }
    }

    private Message decodeMessage() throws IOException {
        int paddingLength = readBuffer.at(LENGTH_FIELD_SIZE);
        int packetLength = readBuffer.position() - readMac.digestLength() - PACKET_HEADER_SIZE - paddingLength;
        if (packetLength < 0) {
            throw new IOException("Invalid padding length: " + paddingLength);
        }
        int payloadLength = readCompression.apply(readBuffer.buffer(), PACKET_HEADER_SIZE, packetLength, readBuffer.asOutputStream(0));
        InputStream payloadIn = readBuffer.asInputStream(0, payloadLength);
        Message message = messageCodec.read(payloadIn);
        message.number = readSequence.value();
        return message;
    }

    private void nextWriteSequence() {
        writeSequence.next();
    }

    private void encodeMessage(Message message) throws IOException {
        message.number = writeSequence.value();
        serializeMessage(message);
        byte paddingLength = generatePadding();

        int packetLength = packetBuffer.getCount() - PACKET_HEADER_SIZE + 1;
        BigEndianIntCodec.INSTANCE.writeInt(packetLength, packetBuffer.getBuffer(), 0);
        packetBuffer.getBuffer()[LENGTH_FIELD_SIZE] = paddingLength;
    }

    private void computeMac() throws IOException {
        writeMac.apply(writeSequence.valueBytes(), packetBuffer.getBuffer(), 0, packetBuffer.getCount(), packetBuffer);
    }

    private void writePacket(OutputStream out) throws IOException {
        writeCipher.apply(packetBuffer.getBuffer(), 0, packetBuffer.getCount() - writeMac.digestLength(), packetBuffer.getBuffer(), 0);
        packetBuffer.writeTo(out);
        bytesWritten += packetBuffer.getCount();
        messagesWritten++;
    }

    private void serializeMessage(Message message) throws IOException {
        messageBuffer.reset();
        messageCodec.write(message, messageBuffer);
        packetBuffer.setLength(PACKET_HEADER_SIZE);
        writeCompression.apply(messageBuffer.getBuffer(), 0, messageBuffer.getCount(), packetBuffer);
    }

    private byte generatePadding() throws IOException {
        int blocks = (packetBuffer.getCount() + PADDING_FIELD_SIZE) % writeBlockSize;
        int paddingLength = blocks > 0 ? PADDING_FIELD_SIZE + writeBlockSize - blocks : PADDING_FIELD_SIZE;
        byte[] padding = new byte[paddingLength];
        random.nextBytes(padding);
        packetBuffer.write(padding);
        return (byte) paddingLength;
    }

    private static char[] scramble(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 6;
        }
        return chars;
    }

    // Decodes the XOR-obfuscated string constants.
    private static String unscramble(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 86;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static class ReadingBuffer {
        private byte[] bytes;
        private int position;
        private final BufferInputStream inputView;
        private final ByteArrayBuilder2 outputView;

        public ReadingBuffer(int capacity) {
            this.bytes = new byte[capacity];
            this.position = 0;
            this.inputView = new BufferInputStream(bytes);
            this.outputView = new ByteArrayBuilder2(bytes);
        }

        public void reset() {
            this.position = 0;
        }

        public void fill(InputStream in, int length) throws IOException {
            int remainingLength = length;
            while (remainingLength > 0) {
                if (remaining() == 0) {
                    ensureCapacity(Math.min(remainingLength, Math.max(bytes.length, 1)));
                }
                int chunk = Math.min(remainingLength, remaining());
                IoUtils.readFully(bytes, position, chunk, in);
                position += chunk;
                remainingLength -= chunk;
            }
        }

        public byte[] buffer() {
            return this.bytes;
        }

        public int position() {
            return this.position;
        }

        public int at(int offset) {
            return this.bytes[offset] & 0xFF;
        }

        public InputStream asInputStream(int position, int length) {
            this.inputView.setBuffer(this.bytes, position, length);
            return this.inputView;
        }

        public OutputStream asOutputStream(int position) {
            this.outputView.wrap(bytes, position);
            return this.outputView;
        }

        private int remaining() {
            return bytes.length - position;
        }

        private void ensureCapacity(int length) {
            if (remaining() < length) {
                int newCapacity = Math.max(bytes.length * 2, position + length);
                bytes = ArrayUtil.copy(bytes, 0, new byte[newCapacity], 0, position);
            }
        }
    }

    public static class SequenceNumber {
        private final byte[] bytes;
        private int value;

        public SequenceNumber() {
            this.bytes = new byte[LENGTH_FIELD_SIZE];
            this.value = -1;
        }

        public byte[] valueBytes() {
            return bytes;
        }

        public int value() {
            return value;
        }

        public void next() {
            value++;
            BigEndianIntCodec.INSTANCE.writeInt(value, bytes, 0);
        }

        @Override
        public String toString() {
            return labels[1] + Arrays.toString(bytes) + labels[0] + value + '}';
        }

        private static final String[] labels = {unscramble(scramble("")),
                unscramble(scramble(""))};

        private static char[] scramble(String s) {
            char[] chars = s.toCharArray();
            if (chars.length == 1) {
                chars[0] ^= 0x25;
            }
            return chars;
        }

        // Decodes the XOR-obfuscated string constants.
        private static String unscramble(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 103;
                        break;
                    case 1:
                        key = 29;
                        break;
                    case 2:
                        key = 19;
                        break;
                    case 3:
                        key = 21;
                        break;
                    default:
                        key = 37;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }
    }

    public static class InvalidMacException extends IOException {
    }
}
