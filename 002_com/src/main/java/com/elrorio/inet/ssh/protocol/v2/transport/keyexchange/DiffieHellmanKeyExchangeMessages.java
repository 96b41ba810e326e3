package com.elrorio.inet.ssh.protocol.v2.transport.keyexchange;

import com.elrorio.Preconditions;
import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgKexDhInitCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgKexDhReplyCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.PublicKeyCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.PublicKeys;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.SignatureCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.Signatures;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhInit;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhReply;

import java.security.PublicKey;

public class DiffieHellmanKeyExchangeMessages implements MessageCodec.EntryProvider {

    public static final Codec<PublicKey> PUBLIC_KEY_CODEC;
    public static final Codec<Signature> SIGNATURE_CODEC;
    public static final MessageCodec.Entry[] ENTRIES;

    private final MessageCodec.Entry[] codecEntries;

    public static DiffieHellmanKeyExchangeMessages defaultMessages() {
        return new DiffieHellmanKeyExchangeMessages(ENTRIES);
    }

    public DiffieHellmanKeyExchangeMessages(MessageCodec.Entry... codecEntries) {
        Preconditions.notNull(codecEntries);
        this.codecEntries = codecEntries;
    }

    @Override
    public MessageCodec setup(MessageCodec codec) {
        return codec.set(codecEntries);
    }

    static {
        PUBLIC_KEY_CODEC = PublicKeys.initDefault(new PublicKeyCodec());
        SIGNATURE_CODEC = Signatures.init(new SignatureCodec());
        ENTRIES = new MessageCodec.Entry[]{
                new MessageCodec.Entry(30, new SshMsgKexDhInitCodec(), SshMsgKexDhInit.class),
                new MessageCodec.Entry(31, new SshMsgKexDhReplyCodec(PUBLIC_KEY_CODEC, SIGNATURE_CODEC), SshMsgKexDhReply.class)
        };

    }

}
