package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ListMessageCodec extends AbstractMessageCodec {
    private final RecordCodec elementCodec = new RecordCodec();

    @Override
    public Message3 read(InputStream in) throws IOException {
        List elements = readEntries(in, com.elrorio.Config.readInt(in));

        return new ListMessage(elements);
    }

    @Override
    public void write(Message3 msg, OutputStream out) throws IOException {
        List entries = ((ListMessage) msg).entries;

        com.elrorio.Config.writeInt(entries.size(), out);
        writeEntries(entries, out);
    }

    private List<FileEntry> readEntries(InputStream in, int length) throws IOException {
        int counting = AbstractMessageCodec.count;
        List elements = com.elrorio.EntryArrays.newList();

        while (length-- > 0) {
            elements.add(elementCodec.read(in));
            if (counting != 0) {
                break;
            }
        }

        return elements;
    }

    private void writeEntries(List<FileEntry> elements, OutputStream out) throws IOException {
        int counting = AbstractMessageCodec.count;

        for (FileEntry element : elements) {
            elementCodec.write(element, out);
            if (counting != 0) {
                break;
            }
        }
    }
}
