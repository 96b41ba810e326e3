package com.elrorio.inet.ssh.protocol.v2.messages;

/**
 * A host key or user signature as carried in SSH messages; each key type has its own subclass and codec.
 */
public abstract class Signature {
}
