package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Preconditions;

/**
 * Binds a SOCKS5 message type to its codec: read by the type, written for each of the classes.
 */
public class TypeRegistration {

    public final Class messageClass;
    public final Codec<Settings> codec;
    public final Class[] extraClasses;

    public TypeRegistration(Class messageClass, Codec<Settings> codec, Class... extraClasses) {
        Preconditions.checkNotNull(messageClass);
        this.messageClass = messageClass;
        Preconditions.checkNotNull(codec);
        this.codec = codec;
        Preconditions.checkNotNull(extraClasses);
        this.extraClasses = extraClasses;
    }
}
