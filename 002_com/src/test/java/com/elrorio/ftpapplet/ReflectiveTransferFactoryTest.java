package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import com.elrorio.EntryArrays;
import com.elrorio.Pair;
import com.elrorio.filetransfer.FileTransfer;

class ReflectiveTransferFactoryTest {

    public static class RecordingFactory implements ConnectionFactory {
        static ConnectionSettings seen;

        @Override
        public FileTransfer createTransfer(ConnectionSettings settings) {
            seen = settings;
            return null;
        }
    }

    @Test
    void connectsThroughTheFactoryNamedForTheProtocol() throws Exception {
        ConnectionSettings settings = new ConnectionSettings();
        settings.setProtocol("sftp");
        new ReflectiveTransferFactory(Collections.singletonMap("sftp", RecordingFactory.class.getName()))
                .createTransfer(settings);
        assertSame(settings, RecordingFactory.seen);
    }

    // SecurityConfig's protocol maps hold hidden class names, blank here (SecurityConfig:14-47):
    // no protocol finds its factory, so connecting stops at ReflectiveTransferFactory:28.
    @Test
    void aProtocolMapWithBlankClassNamesFindsNoFactory() {
        ConnectionSettings settings = new ConnectionSettings();
        settings.setProtocol("sftp");
        ReflectiveTransferFactory factory = new ReflectiveTransferFactory(EntryArrays.toMap(new Pair[] {Pair.of("", "")}));
        assertThrows(ApplicationException.class, () -> factory.createTransfer(settings));
    }
}
