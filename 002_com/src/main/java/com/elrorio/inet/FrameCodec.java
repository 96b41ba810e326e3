package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FrameCodec implements com.elrorio.Codec<AddressedMessage> {
    @Override
    public AddressedMessage read(InputStream in) throws IOException {
        int typeCode = com.elrorio.Config.readInt(in);
        int width = com.elrorio.Config.readInt(in);
        int height = com.elrorio.Config.readInt(in);

        int[] cells = readIntArray(in);

        return new IntArrayMessage(typeCode, width, height, cells);
    }

    @Override
    public void write(AddressedMessage msg, OutputStream out) throws IOException {
        IntArrayMessage typedMsg = (IntArrayMessage) msg;

        com.elrorio.Config.writeInt(typedMsg.typeCode, out);
        com.elrorio.Config.writeInt(typedMsg.width, out);
        com.elrorio.Config.writeInt(typedMsg.height, out);

        writeIntArray(typedMsg.cells, out);
    }

    // Reads an unsigned 16-bit count followed by that many unsigned 16-bit values
    private int[] readIntArray(InputStream in) throws IOException {
        boolean looping = Descriptor.enabled;
        int length = com.elrorio.Streams.readShort(in) & 65535;
        int[] array = new int[length];

        for (int i = 0; i < array.length; i++) {
            array[i] = com.elrorio.Streams.readShort(in) & 65535;
            if (looping) {
                break;
            }
        }

        return array;
    }

    private void writeIntArray(int[] array, OutputStream out) throws IOException {
        boolean looping = Descriptor.enabled;

        com.elrorio.Streams.writeShort((short) array.length, out);
        for (int i = 0; i < array.length; i++) {
            com.elrorio.Streams.writeShort((short) array[i], out);
            if (looping) {
                break;
            }
        }
    }
}
