package com.elrorio.inet.ssh.protocol.v2.transport.keyexchange;

import com.elrorio.Preconditions;
import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgKexDhGexGroupCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgKexDhGexInitCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgKexDhGexReplyCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgKexDhGexRequestCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgKexDhGexRequestOldCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.PublicKeyCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.PublicKeys;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.SignatureCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.Signatures;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexGroup;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexInit;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexReply;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexRequestOld;

import java.security.PublicKey;

public class DiffieHellmanKeyGroupExchangeMessages implements MessageCodec.EntryProvider {

    public static final Codec<PublicKey> PUBLIC_KEY_CODEC;
    public static final Codec<Signature> SIGNATURE_CODEC;
    public static final MessageCodec.Entry[] ENTRIES;

    private final MessageCodec.Entry[] codecEntries;

    public DiffieHellmanKeyGroupExchangeMessages(MessageCodec.Entry... codecEntries) {
        Preconditions.notNull(codecEntries);
        this.codecEntries = codecEntries;
    }

    @Override
    public MessageCodec setup(MessageCodec codec) {
        return codec.set(this.codecEntries);
    }

    public static DiffieHellmanKeyGroupExchangeMessages defaultMessages() {
        return new DiffieHellmanKeyGroupExchangeMessages(ENTRIES);
    }

    static {
        PUBLIC_KEY_CODEC = PublicKeys.initDefault(new PublicKeyCodec());
        SIGNATURE_CODEC = Signatures.init(new SignatureCodec());
        ENTRIES = new MessageCodec.Entry[]{
                new MessageCodec.Entry(30, new SshMsgKexDhGexRequestOldCodec(), SshMsgKexDhGexRequestOld.class),
                new MessageCodec.Entry(34, new SshMsgKexDhGexRequestCodec(), SshMsgKexDhGexRequest.class),
                new MessageCodec.Entry(31, new SshMsgKexDhGexGroupCodec(), SshMsgKexDhGexGroup.class),
                new MessageCodec.Entry(32, new SshMsgKexDhGexInitCodec(), SshMsgKexDhGexInit.class),
                new MessageCodec.Entry(33, new SshMsgKexDhGexReplyCodec(PUBLIC_KEY_CODEC, SIGNATURE_CODEC), SshMsgKexDhGexReply.class)
        };
    }

}
