/*
 * Picks a name that is not among the names from connection.listNames(). The name is built by
 * formatting the prefix with the hex form of a digest of a random UUID. applyTo tries up to
 * maxAttempts candidates and fails if all of them already exist. The result is read back through
 * getName or getResult, which give null until a run succeeds.
 */
package com.elrorio.filetransfer;

import com.elrorio.HexCodec;
import com.elrorio.Preconditions;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class UniqueNameCreator implements TransferTask {

    /**
     * Caps the number of candidates that one applyTo call generates.
     */
    private static final int maxAttempts = 100;

    private final String prefix;
    /**
     * Stays null before the first success and after a failed run.
     */
    private       String name;

    private static final String[] stringTable = {
        decode(toChars("")),
        decode(toChars(""))
    };

    public UniqueNameCreator(String prefix) {
        // Only the prefix is checked for null; it is reused in every candidate.
        Preconditions.requireNonNull((Object) prefix);
        this.prefix = prefix;
    }

    public String getResult() {
        return getName();
    }

    public String getName() {
        return name;
    }

    @Override
    public UniqueNameCreator applyTo(FileTransfer connection) throws TransferFailedException {
        // Cleared first so a failed run leaves no stale name behind.
        name = null;

        // The existing names are listed once. A name created remotely after this call is not seen.
        List<String> existing = listExistingNames(connection);

        int attempts = 0;
        String candidate;
        // One digester serves every attempt; encodeName resets it before each use.
        com.elrorio.Digester digester = com.elrorio.Debug.create();
        do {
            candidate = String.format(stringTable[1], prefix, generateRandomName(digester));
        } while (existing.contains(candidate) && ++attempts < maxAttempts);

        // Equal only when every allowed candidate was already taken.
        if (attempts == maxAttempts) {
            throw new TransferFailedException(stringTable[0]);
        }

        this.name = candidate;
        return this;
    }

    private List<String> listExistingNames(FileTransfer connection) throws TransferFailedException {
        return Collections.list(connection.listNames());
    }
    
    private String generateRandomName(com.elrorio.Digester digester) {
        // Uses the UUID text's bytes in the platform default charset as the digest input.
        return encodeName(UUID.randomUUID().toString().getBytes(), digester);
    }

    private String encodeName(byte[] data, com.elrorio.Digester digester) {
        // The reset keeps input from an earlier attempt out of this digest.
        digester.reset();
        return HexCodec.toHex(digester.digest(data), "");
    }

    // Prepares a masked string constant for decoding.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            // Only one-character input gets this extra mask before decode.
            chars[0] ^= 0x15;
        }
        return chars;
    }

    // Unmasks a string constant with a repeating five-value XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 21;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
