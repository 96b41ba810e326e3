package com.elrorio.inet;

import java.net.Socket;
import java.util.Vector;

class NetCodecUtil {

    private static final byte[] alphabet = decryptString(stringToChars("")).getBytes();
    private static final String[] strings = {
            decryptString(stringToChars("")),
            decryptString(stringToChars("")),
            decryptString(stringToChars("")),
            decryptString(stringToChars(""))
    };

    private static byte base64Index(byte value) {
        if (value == '=') {
            return 0;
        }
        for (int i = 0; i < alphabet.length; i++) {
            if (value == alphabet[i]) {
                return (byte)i;
            }
        }
        return 0;
    }

    static byte[] decodeBase64(byte[] buffer, int offset, int length) {
        byte baos[] = new byte[length];
        int index = 0;
        for (int i = offset; i < offset + length; i += 4) {
            baos[index] = (byte)((base64Index(buffer[i]) << 2) | ((base64Index(buffer[i+1]) & 0x30) >>> 4));
            if (buffer[i+2] == '=' ){
                ++index;
                break;
            }
            baos[index+1] = (byte)(((base64Index(buffer[i+1]) & 0x0f) << 4) | ((base64Index(buffer[i+2]) & 0x3c) >>> 2));
            if (buffer[i+3] == '=') {
                index += 2;
                break;
            }
            baos[index+2] = (byte)(((base64Index(buffer[i+2]) & 0x03) << 6) | (base64Index(buffer[i+3]) & 0x3f));
            index += 3;
        }
        byte[] tempBuffer = new byte[index];
        System.arraycopy(baos, 0, tempBuffer, 0, index);
        return tempBuffer;
    }

    static byte[] encodeBase64(byte[] buffer, int offset, int length) {

        byte baos[] = new byte[((length + 2) / 3) * 4];
        int end = offset + ((length / 3) * 3);
        int index = 0;

        for (int i = offset; i < end; i += 3) {
            int ch = ((buffer[i] >>> 2) & 0x3f);
            baos[index++] = alphabet[ch];
            ch = ((buffer[i] & 0x03) << 4) | (((buffer[i+1] >>> 4) & 0x0f));
            baos[index++] = alphabet[ch];
            ch = ((buffer[i+1] & 0x0f) << 2) | ((buffer[i+2] >>> 6) & 0x03);
            baos[index++] = alphabet[ch];
            ch = buffer[i+2] & 0x3f;
            baos[index++] = alphabet[ch];
        }

        int remainder = (offset + length) - end;
        if (remainder == 1) {
            int ch = ((buffer[end] >>> 2) & 0x3f);
            baos[index++] = alphabet[ch];
            ch = ((buffer[end] & 0x03) << 4) & 0x3f;
            baos[index++] = alphabet[ch];
            baos[index++] = '=';
            baos[index++] = '=';
        } else if (remainder == 2) {
            int ch = ((buffer[end] >>> 2) & 0x3f);
            baos[index++] = alphabet[ch];
            ch = ((buffer[end] & 0x03) << 4) | (((buffer[end+1] >>> 4) & 0x0f));
            baos[index++] = alphabet[ch];
            ch = ((buffer[end+1] & 0x0f) << 2) & 0x3f;
            baos[index++] = alphabet[ch];
            baos[index++] = '=';
        }

        byte[] tempBuffer = new byte[index];
        System.arraycopy(baos, 0, tempBuffer, 0, index);
        return tempBuffer;
    }

    static String[] split(String source, String delimeter) {
        byte[] byteArray = source.getBytes();
        int startPosition = 0;
        int findPosition;
        Vector vector = new Vector();
        while(true) {
            findPosition = source.indexOf(delimeter, startPosition);
            if(findPosition < 0) break;
            vector.addElement(new String(byteArray, startPosition, findPosition - startPosition));
            startPosition = findPosition + 1;
        }
        vector.addElement(new String(byteArray, startPosition, byteArray.length - startPosition));
        String[] pieces = new String[vector.size()];
        for(int index = 0; index < pieces.length; index++) {
            pieces[index] = (String)vector.elementAt(index);
        }
        return pieces;
    }

    static boolean matchesPattern(byte[] pattern, byte[] input) {
        return matchPatternAt(pattern, 0, input, 0);
    }

    private static boolean matchPatternAt(byte[] pattern, int pPosition, byte[] input, int iPosition) {
        final int patternSize = pattern.length;
        if (patternSize == 0)
            return false;

        final int inputSize = input.length;
        while (pPosition < patternSize && iPosition < inputSize) {
            if (pattern[pPosition] == '\\') {
                if (pPosition + 1 == patternSize)
                    return false;
                if (pattern[++pPosition] != input[iPosition])
                    return false;
                pPosition++;
                iPosition++;
                continue;
            }
            if (pattern[pPosition] == '*') {
                if (patternSize == pPosition + 1)
                    return true;
                byte next = pattern[++pPosition];
                for (; iPosition < inputSize; iPosition++) {
                    if (next == input[iPosition] && matchPatternAt(pattern, pPosition, input, iPosition)) {
                        return true;
                    }
                }
                return false;
            }
            if (pattern[pPosition] == '?') {
                pPosition++;
                iPosition++;
                continue;
            }
            if (pattern[pPosition] == input[iPosition]) {
                pPosition++;
                iPosition++;
                if (iPosition >= inputSize) {
                    if (pPosition >= patternSize || pattern[pPosition] == '*')
                        return true;
                }
                continue;
            }
            return false;
        }
        return (pPosition == patternSize && iPosition == inputSize);
    }

    static String hashToHex(java.security.MessageDigest hashProvider, byte[] source) {
        try {
            hashProvider.reset();
            hashProvider.update(source, 0, source.length);
            byte[] bytes = hashProvider.digest();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                int unsignedByte = bytes[i] & 0xff;
                buffer.append(hexDigits[(unsignedByte >>> 4) & 0x0F]);
                buffer.append(hexDigits[unsignedByte & 0x0F]);
                if (i + 1 < bytes.length) {
                    buffer.append("");
                }
            }
            return buffer.toString();
        } catch (Exception e) {
            return strings[3];
        }
    }

    private static String[] hexDigits = {"", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""};

    static boolean bytesEqual(byte[] array1, byte[] array2) {
        int size = array1.length;
        if (size != array2.length) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (array1[i] != array2[i]) {
                return false;
            }
        }
        return true;
    }

    static Socket connectSocket(final String host, final int port, long timeout) throws Exception {
        Socket socket = null;
        // no timeout -> block without a timeout
        if (timeout == 0) {
            try {
                return new Socket(host, port);
            } catch (Exception e) {
                throw new Exception(e.toString());
            }
        }

        // Create an array where the thread can store its output
        final Socket[] threadSocket = new Socket[1];
        final Exception[] threadException = new Exception[1];
        String errorMessage = "";
        // Create the thread
        Thread connectorThread = new Thread(new SocketConnector(threadSocket, host, port, threadException));
        connectorThread.setName(strings[2] + host);

        // Release control to the thread
        connectorThread.start();

        // Wait max timeout millis for the thread to finish
        try {
            connectorThread.join(timeout);
            errorMessage = strings[1];
        } catch (InterruptedException e) {
            // continue
        }

        // They either finished or timed out...know which
        socket = threadSocket[0];
        if (socket != null) {
            return socket;
        } else {
            if (threadException[0] != null) {
                errorMessage = threadException[0].toString();
            } else {
                errorMessage = errorMessage + strings[0];
            }
            connectorThread.interrupt();
            connectorThread = null;
            throw new Exception(errorMessage);
        }
    }

    private NetCodecUtil() {
    }

    private static char[] stringToChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x55;
        }
        return chars;
    }

    private static String decryptString(char[] chars) {
        for (int i = 0, l = chars.length; i < l; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x19;
                    break;
                case 1:
                    key = 0x2f;
                    break;
                case 2:
                    key = 0x01;
                    break;
                case 3:
                    key = 0x0d;
                    break;
                default:
                    key = 0x55;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
