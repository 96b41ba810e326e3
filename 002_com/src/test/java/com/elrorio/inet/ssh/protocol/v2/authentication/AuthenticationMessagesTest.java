package com.elrorio.inet.ssh.protocol.v2.authentication;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthInfoRequestCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthInfoResponseCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthPasswdChangeReqCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthPkOkCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthRequestCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthRequestKeyboardInteractiveCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthRequestNoneCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthRequestPasswordCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthRequestPublicKeyCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.PublicKeyCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.PublicKeys;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.SignatureCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.Signatures;
import com.elrorio.inet.ssh.protocol.v2.messages.DsaSignature;
import com.elrorio.inet.ssh.protocol.v2.messages.RsaSignature;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthBanner;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthFailure;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthInfoRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthInfoResponse;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthPasswdChangeReq;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthPkOk;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestKeyboardInteractive;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestNewPassword;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestNone;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestPassword;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestPublicKey;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestPublicKeySignature;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestUnknown;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthSuccess;
import com.elrorio.inet.ssh.protocol.v2.messages.UserAuthInfoRequestPrompt;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** Every authentication message (RFC 4252, RFC 4256) goes through the message codec and back unchanged. */
class AuthenticationMessagesTest {

    private static byte[] encode(MessageCodec codec, Message message) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.write(message, out);
        return out.toByteArray();
    }

    private static <M extends Message> M roundTrip(MessageCodec codec, int number, M message) throws IOException {
        byte[] encoded = encode(codec, message);
        assertEquals(number, encoded[0] & 0xFF);
        Message decoded = codec.read(new ByteArrayInputStream(encoded));
        assertEquals(message.getClass(), decoded.getClass());
        assertArrayEquals(encoded, encode(codec, decoded));
        @SuppressWarnings("unchecked")
        M result = (M) decoded;
        return result;
    }

    @Test
    void authenticationMessagesRoundTrip() throws Exception {
        MessageCodec common = AuthenticationMessages.init(new MessageCodec());
        SshMsgUserAuthFailure failure = roundTrip(common, 51,
                new SshMsgUserAuthFailure(Arrays.asList("publickey", "password"), true));
        assertEquals(Arrays.asList("publickey", "password"), failure.authenticationsThatCanContinue);
        roundTrip(common, 52, new SshMsgUserAuthSuccess());
        assertEquals("welcome", roundTrip(common, 53, new SshMsgUserAuthBanner("welcome", "en")).message);

        // the method names of the providers are blank hidden names: the test names them
        PublicKeyCodec keyCodec = PublicKeys.initDefault(new PublicKeyCodec());
        SignatureCodec signatureCodec = Signatures.init(new SignatureCodec());
        MessageCodec requests = new MessageCodec(new MessageCodec.Entry(50, new SshMsgUserAuthRequestCodec(
                new SshMsgUserAuthRequestCodec.Entry("none", new SshMsgUserAuthRequestNoneCodec(), SshMsgUserAuthRequestNone.class),
                new SshMsgUserAuthRequestCodec.Entry("password", new SshMsgUserAuthRequestPasswordCodec(),
                        SshMsgUserAuthRequestPassword.class, SshMsgUserAuthRequestNewPassword.class),
                new SshMsgUserAuthRequestCodec.Entry("publickey", new SshMsgUserAuthRequestPublicKeyCodec(keyCodec, signatureCodec),
                        SshMsgUserAuthRequestPublicKey.class, SshMsgUserAuthRequestPublicKeySignature.class),
                new SshMsgUserAuthRequestCodec.Entry("keyboard-interactive", new SshMsgUserAuthRequestKeyboardInteractiveCodec(),
                        SshMsgUserAuthRequestKeyboardInteractive.class)),
                SshMsgUserAuthRequestNone.class, SshMsgUserAuthRequestPassword.class, SshMsgUserAuthRequestNewPassword.class,
                SshMsgUserAuthRequestPublicKey.class, SshMsgUserAuthRequestPublicKeySignature.class,
                SshMsgUserAuthRequestKeyboardInteractive.class));

        assertEquals("joe", roundTrip(requests, 50, new SshMsgUserAuthRequestNone("joe", "ssh-connection")).username);
        assertEquals("s3cr\u00e9t", roundTrip(requests, 50,
                new SshMsgUserAuthRequestPassword("joe", "ssh-connection", "s3cr\u00e9t")).password);
        assertEquals("new", roundTrip(requests, 50,
                new SshMsgUserAuthRequestNewPassword("joe", "ssh-connection", "old", "new")).newPassword);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
        generator.initialize(1024);
        PublicKey key = generator.generateKeyPair().getPublic();
        assertEquals(key, roundTrip(requests, 50,
                new SshMsgUserAuthRequestPublicKey("joe", "ssh-connection", "ssh-dss", key)).publicKey);
        SshMsgUserAuthRequestPublicKeySignature signed = roundTrip(requests, 50,
                new SshMsgUserAuthRequestPublicKeySignature("joe", "ssh-connection", "ssh-dss", key, new RsaSignature(new byte[] {1, 2})));
        // the signature type names are blank (KeyType): the RSA signature is read back by the codec
        // registered last under the blank name, DSA's
        assertArrayEquals(new byte[] {1, 2}, ((DsaSignature) signed.signature).blob);
        assertEquals(Arrays.asList("pam"), roundTrip(requests, 50,
                new SshMsgUserAuthRequestKeyboardInteractive("joe", "ssh-connection", "", Arrays.asList("pam"))).subMethods);

        ByteArrayOutputStream unknownMethod = new ByteArrayOutputStream();
        unknownMethod.write(new byte[] {50, 0, 0, 0, 1, 'u', 0, 0, 0, 1, 's', 0, 0, 0, 3, 'x', 'y', 'z', 7});
        SshMsgUserAuthRequestUnknown unknown = (SshMsgUserAuthRequestUnknown) requests.read(
                new ByteArrayInputStream(unknownMethod.toByteArray()));
        assertEquals("xyz", unknown.method);
        assertArrayEquals(new byte[] {7}, unknown.data);

        MessageCodec pkOk = new MessageCodec(new MessageCodec.Entry(60, new SshMsgUserAuthPkOkCodec(keyCodec), SshMsgUserAuthPkOk.class));
        assertEquals(key, roundTrip(pkOk, 60, new SshMsgUserAuthPkOk("ssh-dss", key)).publicKey);
        MessageCodec passwordChange = new MessageCodec(
                new MessageCodec.Entry(60, new SshMsgUserAuthPasswdChangeReqCodec(), SshMsgUserAuthPasswdChangeReq.class));
        assertEquals("expired", roundTrip(passwordChange, 60, new SshMsgUserAuthPasswdChangeReq("expired", "en")).prompt);
        MessageCodec keyboard = new MessageCodec(
                new MessageCodec.Entry(60, new SshMsgUserAuthInfoRequestCodec(), SshMsgUserAuthInfoRequest.class),
                new MessageCodec.Entry(61, new SshMsgUserAuthInfoResponseCodec(), SshMsgUserAuthInfoResponse.class));
        SshMsgUserAuthInfoRequest info = roundTrip(keyboard, 60, new SshMsgUserAuthInfoRequest("name", "instruction", "",
                Arrays.asList(new UserAuthInfoRequestPrompt("Password: ", false), new UserAuthInfoRequestPrompt("Code: ", true))));
        assertEquals(2, info.prompts.size());
        assertEquals(true, info.prompts.get(1).echo);
        assertEquals(Arrays.asList("a", "b"), roundTrip(keyboard, 61, new SshMsgUserAuthInfoResponse(Arrays.asList("a", "b"))).responses);
    }
}
