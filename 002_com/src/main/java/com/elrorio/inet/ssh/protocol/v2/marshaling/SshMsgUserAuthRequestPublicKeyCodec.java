/*
 * Reads and writes the body of a public key authentication request. A leading boolean says whether
 * a signature is included. In both forms an ASCII algorithm name and a length-prefixed key blob
 * follow, and the signed form appends a signature that the injected signature codec reads directly
 * from the stream. Key blobs pass through the injected key codec, isolated in their own buffer.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.BooleanCodec;
import com.elrorio.BufferInputStream;
import com.elrorio.ByteArrayBuilder2;
import com.elrorio.Codec;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestPublicKey;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestPublicKeySignature;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PublicKey;

public class SshMsgUserAuthRequestPublicKeyCodec implements SshMsgUserAuthRequestCodec.MethodCodec {

    private final Codec<PublicKey> keyCodec;
    private final Codec<Signature> signatureCodec;

    public SshMsgUserAuthRequestPublicKeyCodec(Codec<PublicKey> keyCodec, Codec<Signature> signatureCodec) {
        Preconditions.requireNonNull(keyCodec);
        this.keyCodec = keyCodec;

        Preconditions.requireNonNull(signatureCodec);
        this.signatureCodec = signatureCodec;
    }

    @Override
    public SshMsgUserAuthRequest read(InputStream in, String userName, String serviceName) throws IOException {
        // The flag is read first because it decides both the returned message class and whether a
        // signature follows the key blob.
        boolean signatureSupplied = BooleanCodec.readValue(in);
        if (signatureSupplied) {
            String publicKeyAlgorithm = StringCodec.readUsAsciiValue(in);
            byte[] publicKeyData = StringCodec.readValue(in);

            // The key codec reads from a stream over just the blob, so it cannot consume the
            // signature bytes that come next in the outer stream.
            PublicKey publicKey = keyCodec.read(new BufferInputStream(publicKeyData));
            // Unlike the key, the signature is read from the outer stream, so its own codec
            // decides how many bytes it takes.
            Signature signature = signatureCodec.read(in);

            return new SshMsgUserAuthRequestPublicKeySignature(userName, serviceName, publicKeyAlgorithm, publicKey, signature);
        }

        String publicKeyAlgorithm = StringCodec.readUsAsciiValue(in);
        byte[] publicKeyData = StringCodec.readValue(in);

        PublicKey publicKey = keyCodec.read(new BufferInputStream(publicKeyData));

        return new SshMsgUserAuthRequestPublicKey(userName, serviceName, publicKeyAlgorithm, publicKey);
    }

    @Override
    public void write(SshMsgUserAuthRequest m, OutputStream out) throws IOException {
        // The signed class is tested first; any other request is cast to the unsigned class and
        // written with flag false.
        if (m instanceof SshMsgUserAuthRequestPublicKeySignature) {
            SshMsgUserAuthRequestPublicKeySignature message = (SshMsgUserAuthRequestPublicKeySignature) m;
            BooleanCodec.writeValue(true, out);
            StringCodec.writeUsAsciiValue(message.publicKeyAlgorithm, out);

            // The key is built in a scratch buffer so its length is known for the string prefix,
            // and only getCount() bytes are copied out.
            ByteArrayBuilder2 keyBuf = new ByteArrayBuilder2();
            keyCodec.write(message.publicKey, keyBuf);
            StringCodec.writeValue(keyBuf.getBuffer(), 0, keyBuf.getCount(), out);

            // The signature goes last, after the key blob, matching the order read expects.
            signatureCodec.write(message.signature, out);
        } else {
            SshMsgUserAuthRequestPublicKey message = (SshMsgUserAuthRequestPublicKey) m;
            BooleanCodec.writeValue(false, out);
            StringCodec.writeUsAsciiValue(message.publicKeyAlgorithm, out);

            ByteArrayBuilder2 keyBuf = new ByteArrayBuilder2();
            keyCodec.write(message.publicKey, keyBuf);
            StringCodec.writeValue(keyBuf.getBuffer(), 0, keyBuf.getCount(), out);
        }
    }
}
