package com.elrorio.inet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.net.ssl.SSLHandshakeException;

class ReplacingCopier extends StreamCopyStep {

    final Connection2 connection;

    private ReplacingCopier(Connection2 connection) {
        super(connection, 1, null);
        this.connection = connection;
    }

    @Override
    public long copyStream(InputStream input, OutputStream output, String fileName, int direction, long totalBytes, long baseSize) throws InetException {
        try {
            String tempSearch = System.getProperties().getProperty(strings[1]);
            long fileSize = 0L;
            byte[] bytesSearch = null;
            byte[] bytesReplace = null;
            if (direction == 0) {
                bytesSearch = tempSearch.getBytes();
                bytesReplace = strings[0].getBytes();
            } else {
                bytesSearch = strings[0].getBytes();
                bytesReplace = tempSearch.getBytes();
            }

            if (totalBytes == 0L) {
                connection.fireProgressEvent(new FileEvent2(connection, fileName, connection.currentDirectory, connection.currentDirectory, direction, fileSize + baseSize, 0L, totalBytes));
            }
            int searchCount = -1;
            int count = 0;
            long refSize = fileSize + connection.bufferSize;
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            String localFile = "";
            if (connection.currentFile != null) {
                localFile = connection.currentFile.getAbsolutePath();
            }
            while (((searchCount = input.read()) != -1) && (!connection.aborted)) {
                if (searchCount == bytesSearch[count]) {
                    count++;
                    if (count == bytesSearch.length) {
                        buffer.write(bytesReplace);
                        fileSize += (long) bytesReplace.length;
                        count = 0;
                    }
                } else {
                    if (count > 0) {
                        // after flushing a partial match the current byte is written unmapped
                        buffer.write(bytesSearch, 0, count);
                        fileSize += (long) count;
                        count = 0;
                    } else if (direction == 0) {
                        searchCount = Connection2.mapByte(searchCount, connection.remoteEncoding(), connection.localEncoding());
                    } else {
                        searchCount = Connection2.mapByte(searchCount, connection.localEncoding(), connection.remoteEncoding());
                    }
                    buffer.write(searchCount);
                    fileSize++;
                }

                if (fileSize >= refSize) {
                    byte[] tempBuffer = buffer.toByteArray();
                    output.write(buffer.toByteArray());
                    output.flush();
                    buffer.reset();
                    if (connection.progressEnabled()) {
                        connection.fireProgressEvent(new FileEvent2(this, fileName, localFile, direction, fileSize + baseSize, tempBuffer.length, totalBytes));
                        refSize = fileSize + connection.bufferSize;
                    }
                } else {
                    continue;
                }

            }
            byte[] last = buffer.toByteArray();
            if (last != null && last.length > 0) {
                output.write(last);
                buffer.reset();
            }
            output.flush();
            connection.fireProgressEvent(new FileEvent2(this, fileName, fileName, localFile, direction, fileSize + baseSize, last.length, totalBytes));
            return fileSize;
        } catch (IOException e) {
            if (e instanceof SSLHandshakeException) {
                return 0L;
            }
            throw new InetException(e.getMessage(), e);
        }
    }

    ReplacingCopier(Connection2 connection, EmptyMarker m) {
        this(connection);
    }

    private static final String[] strings = {
        decryptString(stringToChars("")),
        decryptString(stringToChars(""))
    };

    private static char[] stringToChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4F;
        }
        return chars;
    }

    private static String decryptString(char[] chars) {
        for (int i = 0, l = chars.length; i < l; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x2C;
                    break;
                case 1:
                    key = 0x5E;
                    break;
                case 2:
                    key = 0x19;
                    break;
                case 3:
                    key = 0x06;
                    break;
                default:
                    key = 0x4F;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
