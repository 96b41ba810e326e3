/*
 * Static table that pairs each message class with a numeric type code and the codec that reads and
 * writes it. apply registers the whole table with a MessageCodec2 in one call. The codes run 0 to
 * 29 in array order, one per binding, so each code picks out a class and its serializer together.
 * The class cannot be instantiated and only exposes the shared array and apply.
 */
package com.elrorio.inet;

public class TypeRegistry {

    /**
     * The final modifier only fixes the array reference; entries can still be replaced, and a
     * replaced entry changes what later apply calls register.
     */
    public static final TypeBinding[] types = new TypeBinding[]{
            new TypeBinding(0, IntMessage.class, new IntValueSerializer()),
            new TypeBinding(1, IntPairMessage.class, new IntPairCodec()),
            new TypeBinding(2, StatusMessage.class, new EmptyMessageSerializer()),
            new TypeBinding(3, PayloadMessage.class, new StringTypeSerializer()),
            new TypeBinding(4, ServiceRequest.class, new EmptyMessageCodec3()),
            new TypeBinding(5, MfDispatcher.class, new EmptyMessageCodec2()),
            new TypeBinding(6, CommandMessage.class, new NullContentCodec()),
            new TypeBinding(7, NamedTypeReference.class, new HeaderSerializer()),
            new TypeBinding(8, TextElement.class, new TextCodec()),
            new TypeBinding(9, FileEntryMessage.class, new MessageCodec5()),
            new TypeBinding(10, TextMessage.class, new StringCodec3()),
            new TypeBinding(11, ByteArrayValue.class, new ByteArrayCodec()),
            new TypeBinding(12, NameElement.class, new StringDataCodec()),
            new TypeBinding(13, ListMessage.class, new ListMessageCodec()),
            new TypeBinding(14, PathRequest.class, new StringMessageCodec()),
            new TypeBinding(15, StringPairElement.class, new StringPairCodec()),
            new TypeBinding(16, PathResponse.class, new TextContentCodec()),
            new TypeBinding(17, NamedFlagRequest.class, new StringBooleanCodec()),
            new TypeBinding(18, TextRequest.class, new CredentialsCodec()),
            new TypeBinding(19, SetSizeRequest.class, new StringLongCodec()),
            new TypeBinding(20, OpenFileRequest.class, new MessageSerializer()),
            new TypeBinding(21, IntWrapper.class, new IntMessageCodec2()),
            new TypeBinding(22, FileRequest2.class, new StringLongBooleanCodec()),
            new TypeBinding(23, IntValueMessage.class, new IntSerializer()),
            new TypeBinding(24, NamedDataMessage.class, new TaggedRecordSerializer()),
            new TypeBinding(25, RawData.class, new RawMessageCodec()),
            new TypeBinding(26, TerminalNode.class, new EmptyMessageCodec()),
            new TypeBinding(27, IndexMessage.class, new IntMessageCodec()),
            new TypeBinding(28, EnumMessage.class, new EnumMessageCodec()),
            new TypeBinding(29, IntMessage2.class, new IntMessageCodec3())
    };

    /**
     * Returns the result of parent.register for the full table rather than parent itself.
     */
    public static MessageCodec2 apply(MessageCodec2 parent) {
        return parent.register(types);
    }

    /**
     * The private constructor blocks instantiation, leaving only the static members.
     */
    private TypeRegistry() {
    }
}
