package com.elrorio.inet;

/**
 * The messages of the UDP transfer engine and their codecs.
 */
public class MessageRegistry2 {

    public static MessageRegistrySerializer register(MessageRegistrySerializer serializer) {
        return serializer.register(
                new Descriptor(1, TaggedMessage.class, new TaggedMessageCodec()),
                new Descriptor(2, BlockQuery.class, new IntQuadCodec()),
                new Descriptor(3, IntRange.class, new TripleIntSerializer()),
                new Descriptor(4, IntArrayMessage.class, new FrameCodec()),
                new Descriptor(5, TimedMessage.class, new TimedMessageCodec()),
                new Descriptor(6, DataPacket.class, new StatusCodec()),
                new Descriptor(7, SequencedMessage.class, new SequencedMessageCodec()),
                new Descriptor(8, IntVisitableNode.class, new IntVisitableNodeCodec()),
                new Descriptor(9, ChunkFrame.class, new ChunkFrameCodec()),
                new Descriptor(10, ArrayNode.class, new IntCodec()));
    }
}
