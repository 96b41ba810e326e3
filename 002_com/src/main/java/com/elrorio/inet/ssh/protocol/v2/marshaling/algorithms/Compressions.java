package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

/**
 * The compression algorithms of RFC 4253 section 6.2.
 */
public class Compressions {

    public static final ComponentCompressionFactory.Entry NONE = new ComponentCompressionFactory.Entry("none") {
        @Override
        public Compression compressionFor(CompressionFactory.Mode mode) {
            return Compression.NULL;
        }
    };

    public static final ComponentCompressionFactory.Entry ZLIB = new ComponentCompressionFactory.Entry("zlib") {
        @Override
        public Compression compressionFor(CompressionFactory.Mode mode) {
            return mode == CompressionFactory.Mode.COMPRESSION ? new ZlibCompressor() : new ZlibDecompressor();
        }
    };

    private Compressions() {
    }

    public static ComponentCompressionFactory initAll(ComponentCompressionFactory factory) {
        factory.set(NONE);
        factory.set(ZLIB);
        return factory;
    }
}
