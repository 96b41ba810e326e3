package com.elrorio.inet;

public class MessageTypes {

    /* =========================================== ATTRIBUTES =========================================== */

    public static final ClassBinding[] TYPES = new ClassBinding[]{
            new ClassBinding(1, InetHostPort.class, new InetAddressCodec()),
            new ClassBinding(2, AddressEndpoint.class, new SecondCodec()),
            new ClassBinding(3, InetEndpoint.class, new InetAddressPortCodec())
    };

    public static final TypeRegistration[] BINDINGS = new TypeRegistration[]{
            new TypeRegistration(IntArrayHolder.class, new IntArrayMessageCodec(), IntArrayHolder.class),
            new TypeRegistration(CodeValue.class, new SimpleMessageSerializer(), CodeValue.class),
            new TypeRegistration(ThirdBinding.class, new PairMessageCodec(), ThirdBinding.class),
            new TypeRegistration(NumericId.class, new NumericIdSerializer(), NumericId.class),
            new TypeRegistration(AddressEndpoint2.class, new MessageCodec3(TYPES), InetHostPort.class, AddressEndpoint.class, InetEndpoint.class),
            new TypeRegistration(InetEndpoint3.class, new AddressSerializer(), InetEndpoint3.class)
    };

    /* ========================================== IMPLEMENTATION ======================================== */

    public static MessageRegistry4 bind(MessageRegistry4 codec) {
        return codec.register(BINDINGS);
    }

    private MessageTypes() {
    }
}
