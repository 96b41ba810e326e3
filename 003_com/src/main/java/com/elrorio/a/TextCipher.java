/*
 * Encrypts text by turning each character into decimal digits, cutting the digit string into
 * blocks of blockSize*3 digits, and raising each block to the key's exponent modulo its modulus.
 * The output is each result in decimal followed by SEPARATOR. decrypt splits on SEPARATOR, applies
 * the same exponentiation with the key it is given, and regroups the digits three at a time into
 * characters.
 */
package com.elrorio.a;

import java.io.File;
import java.math.BigInteger;
import java.util.StringTokenizer;

public class TextCipher {
    private static String SEPARATOR = "".intern();

    /**
     * Counted in characters: one block holds blockSize*3 digits, 48 by default; decrypt never
     * reads it.
     */
    int blockSize = 16;

    public int getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public String encrypt(String clearText, RsaKey rsaKey) {
        StringBuffer newText = new StringBuffer();

        // Each character becomes its numeric code, prefixed with one "0" when shorter than three digits.
        StringBuffer paddedText = new StringBuffer();
        int index = 0;
        while (index < clearText.length()) {
            char c = clearText.charAt(index);
            String k2 = String.valueOf((int) c);
            if (k2.length() < 3) {
                k2 = "0" + k2;
            }
            paddedText.append(k2);
            index++;
        }

        String k1 = paddedText.toString();
        int blockLength = blockSize * 3;
        // Always one more than the number of full blocks: 15 digits give one block covering 0 to
        // 15, while 48 digits give two, the second running from 48 to 48.
        int keyLength = (k1.length() / blockLength) + 1;
        for (int i = 0; i < keyLength; i++) {
            int startIndex = i * blockLength;
            int endIndex = (i + 1) * blockLength;
            if (endIndex > k1.length()) {
                endIndex = k1.length();
            }

            // Skips the empty trailing block in that exact-multiple case, so no stray separator is
            // written; empty input yields an empty string.
            if (startIndex != endIndex) {
                String currentBlock = k1.substring(startIndex, endIndex);

                // Parsing drops the block's leading zeros, e.g. "072101" becomes 72101, which
                // decrypt later pads back.
                BigInteger res = modPowWithKey(new BigInteger(currentBlock), rsaKey);

                String cipherText = res.toString();

                newText.append(cipherText + SEPARATOR);
            }
        }

        return newText.toString();
    }

    public String encryptFile(File clearTextFile, File cipheredFile, RsaKey key) {
        return null;
    }

    public String decryptFile(File clearTextFile, File cipheredFile, RsaKey key) {
        return null;
    }

    public String decrypt(String clearText, RsaKey rsaKey) {
        StringBuffer newText = new StringBuffer();
        // StringTokenizer treats every character of SEPARATOR as a delimiter and never returns
        // empty tokens.
        StringTokenizer st = new StringTokenizer(clearText, SEPARATOR);
        String cipherText = null;
        String newBlock = null;
        String paddedBlock = null;
        String currentBlock = null;
        while (st.hasMoreTokens()) {
            currentBlock = st.nextToken();

            // Despite the name, this holds the decrypted digit string for the current block.
            cipherText = modPowWithKey(new BigInteger(currentBlock), rsaKey).toString();
            newBlock = "";
            paddedBlock = cipherText;

            // Restore a leading zero lost by the number conversion.
            if (cipherText.length() % 3 != 0) {
                paddedBlock = "0" + paddedBlock;
            }

            // Integer division, so only whole three-digit groups are decoded: "072101" gives two
            // groups, 72 and 101, i.e. 'H' and 'e'.
            int cipherChunkLength = paddedBlock.length() / 3;

            int theChunk = 0;

            // Every three digits decode to one character.
            while (theChunk < cipherChunkLength) {
                int firstIndex = theChunk * 3;
                int lastIndex = (theChunk + 1) * 3;
                if (lastIndex > paddedBlock.length()) {
                    lastIndex = paddedBlock.length();
                }
                theChunk++;
                newBlock = newBlock + (char) Integer.parseInt(paddedBlock.substring(firstIndex, lastIndex));
            }
            newText.append(newBlock);
        }
        return newText.toString();
    }

    /**
     * Reads exponent and modulus from the key on every call, so the same routine serves encrypt
     * and decrypt.
     */
    private BigInteger modPowWithKey(BigInteger base, RsaKey key) {
        return modPow(base, key.getExponent(), key.getModulus());
    }

    // Square-and-multiply modular exponentiation.
    private BigInteger modPow(BigInteger base, BigInteger expos, BigInteger modulo) {
        BigInteger result = new BigInteger("1");
        BigInteger baseN = new BigInteger(base.toString());
        BigInteger exponent = expos;
        // Walks the exponent's bits from lowest to highest, squaring baseN each step and
        // multiplying it in when the bit is set. For exponent 5 (binary 101), bit 0 sets result to
        // base, bit 1 only squares, and bit 2 multiplies in base^4, giving base^5. An exponent of
        // 0 has bit length 0, so 1 is returned unreduced.
        int bitLength = exponent.bitLength();

        int bitPosition = 0;

        while (bitPosition < bitLength) {
            if (exponent.testBit(bitPosition)) {
                BigInteger testResult = result.multiply(baseN);
                result = testResult.remainder(modulo);
            }

            BigInteger squared = baseN.multiply(baseN);

            baseN = squared.remainder(modulo);
            bitPosition++;
        }
        return result;
    }
}
