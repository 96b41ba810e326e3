package com.elrorio.filetransfer;

import com.elrorio.Preconditions;
import com.elrorio.PublicApi;

import java.util.List;

@PublicApi
public interface RemoteDirectory extends TransferTask {

    @PublicApi
    class PathElementsDirectory implements RemoteDirectory {

        private final List<String> pathElements;

        public PathElementsDirectory(List<String> pathElements) {
            Preconditions.checkNotNull(pathElements);
            this.pathElements = pathElements;
        }

        @Override
        public TransferTask applyTo(FileTransfer fileTransfer) throws TransferFailedException {
            for (String pathElement : pathElements) {
                fileTransfer.setDir(pathElement);
            }
            return this;
        }

        @Override
        public String toString() {
            return label + pathElements + '}';
        }

        private static final String label
                = decode(chars(""));

        private static char[] chars(String s) {
            char[] cs = s.toCharArray();
            if (cs.length == 1) {
                cs[0] ^= 0x41;
            }
            return cs;
        }

        // Decodes an encoded label by XOR with a repeating five-value key.
        private static String decode(char[] cs) {
            for (int i = 0; i < cs.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 44;
                        break;
                    case 1:
                        key = 48;
                        break;
                    case 2:
                        key = 17;
                        break;
                    case 3:
                        key = 110;
                        break;
                    default:
                        key = 65;
                        break;
                }
                cs[i] = (char) (cs[i] ^ key);
            }
            return new String(cs).intern();
        }
    }

    @PublicApi
    class PathDirectory implements RemoteDirectory {

        private final String path;

        public PathDirectory(String path) {
            this.path = path;
        }

        @Override
        public TransferTask applyTo(FileTransfer fileTransfer) throws TransferFailedException {
            fileTransfer.setDir(path);
            return this;
        }

        @Override
        public String toString() {
            return label + path + '\'' + '}';
        }

        private static final String label
                = decode(chars(""));

        private static char[] chars(String s) {
            char[] cs = s.toCharArray();
            if (cs.length == 1) {
                cs[0] ^= 2;
            }
            return cs;
        }

        // Decodes an encoded label by XOR with a repeating five-value key.
        private static String decode(char[] cs) {
            for (int i = 0; i < cs.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 104;
                        break;
                    case 1:
                        key = 92;
                        break;
                    case 2:
                        key = 61;
                        break;
                    case 3:
                        key = 90;
                        break;
                    default:
                        key = 2;
                        break;
                }
                cs[i] = (char) (cs[i] ^ key);
            }
            return new String(cs).intern();
        }
    }

    @PublicApi
    class CurrentDirectory implements RemoteDirectory {

        @Override
        public TransferTask applyTo(FileTransfer fileTransfer) throws TransferFailedException {
            return this;
        }
    }
}
