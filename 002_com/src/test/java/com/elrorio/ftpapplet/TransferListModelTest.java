package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.DOMException;

/**
 * The site manager's XML site list (add, edit, save, load) in a temp folder.
 * Its element and attribute names are blank hidden strings, so each job stops
 * where the DOM or the XML writer first needs one of them.
 */
class TransferListModelTest {

    @TempDir
    Path dir;

    @Test
    void newSiteListStopsAtBlankRootElementName() {
        File file = dir.resolve("sites.xml").toFile();

        // TransferListModel:121 document.createElement(strings[85]) with a blank name
        DOMException e = assertThrows(DOMException.class, () -> new TransferListModel(null, file));
        assertEquals(DOMException.INVALID_CHARACTER_ERR, e.code);
        assertFalse(file.exists());
    }

    @Test
    void existingSiteListLoadsButAddAndEditStopAtBlankEntryTag() throws Exception {
        File file = dir.resolve("sites.xml").toFile();
        Files.write(file.toPath(), "<sites><site name=\"a\" host=\"ftp.example.org\"/></sites>".getBytes("UTF-8"));

        TransferListModel model = new TransferListModel(null, file);
        // entries are picked by the (blank) entry tag, TransferListModel:767: none is
        assertTrue(model.getItems().isEmpty());
        assertEquals(file, model.getFile());
        assertFalse(model.isConnected());

        ConnectionSettings site = new ConnectionSettings();
        site.setName("a");
        site.setHost("ftp.example.org");
        // add: TransferListModel:131 document.createElement(entryTag) with a blank tag
        DOMException add = assertThrows(DOMException.class, () -> model.addItem(site));
        assertEquals(DOMException.INVALID_CHARACTER_ERR, add.code);
        // edit: no entry node of that name, so moveItem adds it first and stops the same way
        assertThrows(DOMException.class, () -> model.moveItem(site, 0));
    }

    @Test
    void saveStopsAtBlankOutputPropertyName() throws Exception {
        File file = dir.resolve("sites.xml").toFile();
        Files.write(file.toPath(), "<sites/>".getBytes("UTF-8"));
        TransferListModel model = new TransferListModel(null, file);

        // TransferListModel:918 transformer.setOutputProperty(strings[16], ...) with a blank name
        StringIndexOutOfBoundsException e = assertThrows(StringIndexOutOfBoundsException.class, model::refresh);
        assertTrue(java.util.Arrays.stream(e.getStackTrace()).anyMatch(
                f -> f.getClassName().equals(TransferListModel.class.getName()) && f.getLineNumber() == 918));
        assertEquals("<sites/>", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
