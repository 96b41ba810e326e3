package com.elrorio.inet.sftp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.PosixFilePermissions;
import com.elrorio.UnixFileType;
import com.elrorio.inet.sftp.FileService.TransferListener;
import com.elrorio.inet.sftp.protocol.marshaling.MessageCodec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.marshaling.Messages3;
import com.elrorio.inet.sftp.protocol.v3.messages.*;
import com.elrorio.inet.ssh.protocol.v2.connection.SessionConnection;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;
import org.junit.jupiter.api.Test;

/** SFTP version 3 file operations against an in-memory peer. */
class SftpFileService3Test {

    /** The server side of draft-ietf-secsh-filexfer-02 over the peer's file system. */
    static class Peer3 extends SftpPeer {
        private final Map<String, String> handles = new HashMap<>();
        private final List<String> listed = new ArrayList<>();

        Peer3() {
            super(Messages3.init(new MessageCodec()));
        }

        private SshFxpStatus status(int id, StatusCode code) {
            return new SshFxpStatus(id, code, "", "");
        }

        private byte[] handle(String path) {
            String handle = Integer.toString(handles.size());
            handles.put(handle, path);
            return handle.getBytes();
        }

        private String path(byte[] handle) {
            return handles.get(new String(handle));
        }

        private FileAttributes attributes(String path) {
            boolean directory = directories.contains(path);
            return new FileAttributes(directory ? null : (long) files.get(path).length,
                                      directory ? UnixFileType.DIRECTORY : UnixFileType.REGULAR,
                                      PosixFilePermissions.ownerDirectoryPermissions(), 1_600_000_000);
        }

        @Override
        Message answer(Message request) {
            if (request instanceof SshFxpInit) {
                return new SshFxpVersion(3);
            } else if (request instanceof SshFxpRealPath) {
                SshFxpRealPath m = (SshFxpRealPath) request;
                return new SshFxpName(m.id, new NameEntry("/", "/", attributes("/")));
            } else if (request instanceof SshFxpStat) {
                SshFxpStat m = (SshFxpStat) request;
                return files.containsKey(m.path) || directories.contains(m.path)
                       ? new SshFxpAttrs(m.id, attributes(m.path)) : status(m.id, StatusCode.SSH_FX_NO_SUCH_FILE);
            } else if (request instanceof SshFxpMkdir) {
                SshFxpMkdir m = (SshFxpMkdir) request;
                directories.add(m.path);
                return status(m.id, StatusCode.SSH_FX_OK);
            } else if (request instanceof SshFxpOpen) {
                SshFxpOpen m = (SshFxpOpen) request;
                if (!files.containsKey(m.filename) && !m.openFlags.create) {
                    return status(m.id, StatusCode.SSH_FX_NO_SUCH_FILE);
                }
                if (m.openFlags.truncate || !files.containsKey(m.filename)) {
                    files.put(m.filename, new byte[0]);
                }
                return new SshFxpHandle(m.id, handle(m.filename));
            } else if (request instanceof SshFxpWrite) {
                SshFxpWrite m = (SshFxpWrite) request;
                byte[] file = files.get(path(m.handle));
                byte[] grown = Arrays.copyOf(file, Math.max(file.length, (int) m.offset + m.data.length));
                System.arraycopy(m.data, 0, grown, (int) m.offset, m.data.length);
                files.put(path(m.handle), grown);
                return status(m.id, StatusCode.SSH_FX_OK);
            } else if (request instanceof SshFxpRead) {
                SshFxpRead m = (SshFxpRead) request;
                byte[] file = files.get(path(m.handle));
                if (m.offset >= file.length) {
                    return status(m.id, StatusCode.SSH_FX_EOF);
                }
                int end = (int) Math.min(file.length, m.offset + m.length);
                return new SshFxpData(m.id, Arrays.copyOfRange(file, (int) m.offset, end));
            } else if (request instanceof SshFxpOpendir) {
                SshFxpOpendir m = (SshFxpOpendir) request;
                return new SshFxpHandle(m.id, handle(m.path));
            } else if (request instanceof SshFxpReaddir) {
                SshFxpReaddir m = (SshFxpReaddir) request;
                String directory = path(m.handle);
                if (listed.contains(new String(m.handle))) {
                    return status(m.id, StatusCode.SSH_FX_EOF);
                }
                listed.add(new String(m.handle));
                List<NameEntry> entries = new ArrayList<>();
                for (String file : files.keySet()) {
                    if (parentOf(file).equals(directory)) {
                        entries.add(new NameEntry(nameOf(file), nameOf(file), attributes(file)));
                    }
                }
                return new SshFxpName(m.id, entries.toArray(new NameEntry[0]));
            } else if (request instanceof SshFxpRename) {
                SshFxpRename m = (SshFxpRename) request;
                files.put(m.newPath, files.remove(m.oldPath));
                return status(m.id, StatusCode.SSH_FX_OK);
            } else if (request instanceof SshFxpRemove) {
                SshFxpRemove m = (SshFxpRemove) request;
                return status(m.id, files.remove(m.filename) != null ? StatusCode.SSH_FX_OK
                                                                      : StatusCode.SSH_FX_NO_SUCH_FILE);
            } else if (request instanceof SshFxpClose) {
                return status(((SshFxpClose) request).id, StatusCode.SSH_FX_OK);
            }
            throw new IllegalStateException("unexpected " + request.getClass());
        }
    }

    @Test
    void makesListsWritesReadsRenamesAndRemoves() throws Exception {
        Peer3 peer = new Peer3();
        SessionConnection connection = peer.sessionConnection();
        SftpFileService3 service = new SftpFileService3(() -> connection, 4, true, 8, Logger.getAnonymousLogger());
        service.start(null);
        byte[] content = "hello, sftp version 3".getBytes();

        service.createDirectory("/docs", PosixFilePermissions.ownerDirectoryPermissions());
        assertTrue(peer.directories.contains("/docs"));
        assertEquals(UnixFileType.DIRECTORY, service.typeOf("/docs", false));

        service.writeFile(new ByteArrayInputStream(content), "/docs/a.txt", 0, false, TransferListener.NULL);
        assertArrayEquals(content, peer.files.get("/docs/a.txt"));
        assertEquals(content.length, service.sizeOf("/docs/a.txt", false));

        List<PathInfo> listing = service.listDirectory("/docs");
        assertEquals(1, listing.size());
        assertEquals("a.txt", listing.get(0).name);

        ByteArrayOutputStream read = new ByteArrayOutputStream();
        service.readFile("/docs/a.txt", 0, read, false, TransferListener.NULL);
        assertArrayEquals(content, read.toByteArray());

        service.rename("/docs/a.txt", "/docs/b.txt");
        assertFalse(service.exists("/docs/a.txt"));
        assertTrue(service.exists("/docs/b.txt"));

        service.removeFile("/docs/b.txt");
        assertTrue(peer.files.isEmpty());
        FileService.OperationException missing = assertThrows(FileService.OperationException.class,
                () -> service.readFile("/docs/b.txt", 0, new ByteArrayOutputStream(), false, TransferListener.NULL));
        assertEquals(StatusCode.SSH_FX_NO_SUCH_FILE.code, ((FileService.ServerException) missing).code);
        service.close();
    }

    @Test
    void pipelinedTransfersKeepTheOrderOfTheBlocks() throws Exception {
        Peer3 peer = new Peer3();
        SessionConnection connection = peer.sessionConnection();
        SftpFileService3 service = new SftpFileService3(() -> connection, 3, true, 2, Logger.getAnonymousLogger());
        service.start(null);
        byte[] content = "blocks of three bytes, several in flight".getBytes();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            service.writeFile(new ByteArrayInputStream(content), "/p.txt", 0, false, TransferListener.NULL, executor);
            assertArrayEquals(content, peer.files.get("/p.txt"));
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            service.readFile("/p.txt", 0, read, false, TransferListener.NULL, executor);
            assertArrayEquals(content, read.toByteArray());
        } finally {
            executor.shutdown();
            service.close();
        }
    }
}
