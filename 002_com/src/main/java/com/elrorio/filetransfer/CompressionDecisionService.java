package com.elrorio.filetransfer;

/**
 * Decides whether a file of this name and size is sent through the reporting (compressing) stream.
 */
public interface CompressionDecisionService {
    /** Never compresses. */
    CompressionDecisionService DEFAULT = new CompressionDecisionService() {
        @Override
        public boolean shouldCompress(String name, long size) {
            return false;
        }
    };

    boolean shouldCompress(String name, long size);
}
