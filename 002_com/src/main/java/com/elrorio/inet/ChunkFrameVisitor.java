/*
 * Callback for handlers that accept a ChunkFrame, adding to the Handle contract.
 */
package com.elrorio.inet;

public interface ChunkFrameVisitor extends Handle {

    void visitChunkFrame(ChunkFrame frame);
}
