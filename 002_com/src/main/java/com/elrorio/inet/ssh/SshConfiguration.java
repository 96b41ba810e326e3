package com.elrorio.inet.ssh;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.messages.IdentificationString;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.ComponentCompressionFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.CompressionFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.Compressions;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.EncryptionFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.JceEncryptionFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.JceEncryptions;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.JceMacFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.JceMacs;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.MacFactory;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.ClientKeyExchangeFactory;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.ClientKeyExchanges;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.ComponentClientKeyExchangeFactory;

public class SshConfiguration {

    public static final int DEFAULT_WINDOW_SIZE = 1048576;
    public static final int DEFAULT_PACKET_SIZE = 32768;

    public final IdentificationString identificationString;
    public final ClientKeyExchangeFactory keyExchangeFactory;
    public final EncryptionFactory encryptionFactory;
    public final MacFactory macFactory;
    public final CompressionFactory compressionFactory;
    public final int initialWindowSize;
    public final int maxPacketSize;
    public static boolean debugFlag;
    

    
    public static SshConfiguration defaultConfiguration(String softwareVersion) {
        return new SshConfiguration(
            softwareVersion,
            null,
            ClientKeyExchanges.initAll(new ComponentClientKeyExchangeFactory()),
            JceEncryptions.initAll(new JceEncryptionFactory()),
            JceMacs.initAll(new JceMacFactory()),
            Compressions.initAll(new ComponentCompressionFactory()),
            DEFAULT_WINDOW_SIZE,
            DEFAULT_PACKET_SIZE
        );
    }
    
    public static SshConfiguration defaultConfiguration() {
        return defaultConfiguration(encodedStrings[0]);
    }
    
    public static SshConfiguration configurationFor(
           ClientKeyExchangeFactory keyExchangeFactory,
           EncryptionFactory encryptionFactory,
           MacFactory macFactory,
           CompressionFactory compressionFactory) {
        return new SshConfiguration(
                encodedStrings[2],
                null,
                keyExchangeFactory,
                encryptionFactory,
                macFactory,
                compressionFactory,
                DEFAULT_WINDOW_SIZE,
                DEFAULT_PACKET_SIZE
        );
    }

    public SshConfiguration(
            String softwareVersion,
            String comments,
            ClientKeyExchangeFactory keyExchangeFactory,
            EncryptionFactory encryptionFactory,
            MacFactory macFactory,
            CompressionFactory compressionFactory,
            int initialWindowSize,
            int maxPacketSize) {
        boolean debugFlag = SshConfiguration.debugFlag;
    	this.identificationString = new IdentificationString(
    	    null, 
    	    encodedStrings[1], 
    	    softwareVersion, 
    	    comments
    	);
        Preconditions.check(keyExchangeFactory);
        this.keyExchangeFactory = keyExchangeFactory;
        Preconditions.check(encryptionFactory);
        this.encryptionFactory = encryptionFactory;
        Preconditions.check(macFactory);
        this.macFactory = macFactory;
        Preconditions.check(compressionFactory);
        this.compressionFactory = compressionFactory;
        Preconditions.check(initialWindowSize);
        this.initialWindowSize = initialWindowSize;
        Preconditions.check(maxPacketSize);
        this.maxPacketSize = maxPacketSize;
        if (debugFlag) {
            Message.changeCount++;
        }
    }

    @Override
    public String toString() {
        boolean debugFlag = SshConfiguration.debugFlag;
        String string = encodedStrings[8] + identificationString +
            encodedStrings[7] + keyExchangeFactory +
            encodedStrings[9] + encryptionFactory +
            encodedStrings[6] + macFactory +
            encodedStrings[3] + compressionFactory +
            encodedStrings[5] + initialWindowSize +
            encodedStrings[4] + maxPacketSize +
            '}';
        if (Message.changeCount != 0) {
        	SshConfiguration.debugFlag = !debugFlag;
        }
        return string;
    }

    private static char[] xorChars(String _value) {
        char[] chars = _value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 72;
        }
        return chars;
    }

    private static String decodeString(char[] _chars) {
        char[] chars2;
        for (int i = 0, length = (chars2 = _chars).length; i < length; i++) {
            chars2[i] ^= (i % 5 == 0 ? 11 : (i % 5 == 1 ? 86 : (i % 5 == 2 ? 81 : (i % 5 == 3 ? 35 : 72))));
        }
        return new String(_chars).intern();
    }

    private static final String[] encodedStrings = new String[] {
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars(""))
    };
}
