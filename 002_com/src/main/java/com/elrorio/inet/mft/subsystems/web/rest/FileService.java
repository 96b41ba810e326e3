package com.elrorio.inet.mft.subsystems.web.rest;

import com.elrorio.Service;
import com.elrorio.WrapperException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public interface FileService extends Service<Void> {

    interface TransferListener {
        TransferListener NULL = new TransferListener() {
            public void onProgress(long offset) { }
        };
        void onProgress(long offset);
    }

    PathInfo getPathInfo(String path) throws OperationException;

    byte[] readFile(String path) throws OperationException;

    void truncate(String toPath, long maxBytes) throws OperationException;

    void delete(String fileName) throws OperationException;

    String getChecksum(String fileName, String algorithm) throws OperationException;

    List<PathInfo> listFiles(String path) throws OperationException;

    void rename(String fileName, String toFileName) throws OperationException;

    void setReadOnly(String path, boolean readOnly) throws OperationException;

    void download(final String fileName, final long fromOffset, final OutputStream out, final boolean keepOpen,
            final TransferListener listener) throws OperationException;

    void upload(final InputStream in, String path, final long maxSize, final boolean append, final String expectedChecksum,
            Map<String, Object> checksumMap, final TransferListener listener) throws OperationException;

    void close();

    void makeDirs(String path) throws OperationException;

    void delete(String path, boolean recursive) throws OperationException;

    void setLastModified(String path, long time) throws OperationException;

    /** The digest of the remote file (the algorithm the service uses for its checksums). */
    byte[] checksum(String path) throws OperationException;

    /** A name beginning with the given one that no file in the directory has yet. */
    String createUniqueName(String directory, String name) throws OperationException;

    /** Stops the transfer under way. */
    void abort();

    default void connect(Void value) throws WrapperException {
        start(value);
    }

    default boolean isConnected() {
        return isRunning();
    }

    default void dispose() {
        close();
    }

    default PathInfo getInfo(String path) throws OperationException {
        return getPathInfo(path);
    }

    default List<PathInfo> list(String path) throws OperationException {
        return listFiles(path);
    }

    class OperationException extends WrapperException {

        public static OperationException wrap2(Throwable t) {
          return t instanceof OperationException ? (OperationException)t : new OperationException(t);
        }

        public OperationException() { }

        public OperationException(String s) {
            super(s);
        }

        public OperationException(String s, Throwable throwable) {
            super(s, throwable);
        }

        public OperationException(Throwable throwable) {
            super(throwable);
        }

		/**
         * <p>
         * Serial version UID</p>
         **/
        private static final long serialVersionUID = -1813759134940165066L;

        public static int hitCount = 0;

    }

    class ServerException extends OperationException {

        private static String decode(final char[] s) {
            int i, len = s.length;
            for (i = 0; i < len; i++) {
                s[i] = (char)(s[i] ^ "\\`)u\u000B".charAt(i % 5));
            }
            return new String(s).intern();
        }

        private static char[] toChars(String s) {
            char[] chars = s.toCharArray();
            if(chars.length == 1) {
                chars[0] ^= '\u000B';
            }
            return chars;
        }

        private static final String formatPattern = decode(toChars(""));

		public ServerException(ErrorCode code, String message, String details) {
            super(String.format(formatPattern, code, message, details));
            this.code = code;
            this.message = message;
            this.details = details;
        }

        public final ErrorCode code;
        public final String message;
        public final String details;

		/**
         * <p>
         * Serial version UID</p>
         **/
        private static final long serialVersionUID = -4867680676581292554L;
    }

}
