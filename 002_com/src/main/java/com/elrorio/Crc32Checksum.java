package com.elrorio;

import java.util.zip.CRC32;

/**
 * A {@link Digester} instance that implements a CRC-32 algorithm.
 *
 */
public class Crc32Checksum
        implements Digester {

    private static final int digestLength = 32 / 8;

    private final CRC32 crc = new CRC32();
    private final ByteCodec digester;


    /**
     * @return A new CRC32 digester built with the "default" byte codec.
     */
    public static Crc32Checksum createDefault() {

        return new Crc32Checksum(
                new BigEndianIntCodec()
        );

    }

    /**
     * @return A new CRC32 digester built with the "alternative" byte codec.
     */
    public static Crc32Checksum createAlternative() {

        return new Crc32Checksum(
                new LittleEndianCodec()
        );

    }

    /**
     * Constructs the Crc32Checksum with the specified arguments.
     *
     * @param digester The {@link ByteCodec instance} used when writing out the digest.
     */
    public Crc32Checksum(ByteCodec digester) {
        super();

        Preconditions.requireNonNull(digester);

        this.digester = digester;

    }

    /** {@inheritDoc} */
    @Override
    public int getDigestSize() {
        return digestLength;
    }

    /** {@inheritDoc} */
    @Override
    public Digester reset() {

        this.crc.reset();

        return this;

    }

    /** {@inheritDoc} */
    @Override
    public Digester update(byte input) {

        this.crc.update(input);

        return this;

    }

    /** {@inheritDoc} */
    @Override
    public Digester update(byte[] input) {
        return update(input, 0, input.length);
    }

    /** {@inheritDoc} */
    @Override
    public Digester update(byte[] b, int offset, int length) {

        this.crc.update(b, offset, length);

        return this;

    }

    /** {@inheritDoc} */
    @Override
    public byte[] finish() {

        //--
        // Pull out the 32-bit digest as an integer
        //--
        int value = (int)this.crc.getValue();

        //--
        // Reset the state for the next digest
        //--
        reset();

        //--
        // Write the digest as four bytes
        //--
        return this.digester.writeInt(value, new byte[digestLength], 0);

    }

    /** {@inheritDoc} */
    @Override
    public byte[] digest(byte[] b) {

        return digest(b, 0, b.length);

    }

    /** {@inheritDoc} */
    @Override
    public byte[] digest(byte[] b, int startIndex, int length) {

        //--
        // Add the data to the digest, then get the digest
        //--
        update(b, startIndex, length);

        return finish();

    }

}
