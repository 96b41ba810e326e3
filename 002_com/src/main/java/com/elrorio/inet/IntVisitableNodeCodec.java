/*
 * Reads and writes an IntVisitableNode as one int through Config: read builds the node from the
 * value, and write emits its typeCode field.
 */
package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IntVisitableNodeCodec implements Codec<AddressedMessage> {
    @Override
    public AddressedMessage read(InputStream input) throws IOException {
        int value = Config.readInt(input);
        return new IntVisitableNode(value);
    }

    @Override
    public void write(AddressedMessage addressedMessage, OutputStream output) throws IOException {
        // Any other AddressedMessage fails this cast with ClassCastException.
        IntVisitableNode node = (IntVisitableNode) addressedMessage;
        Config.writeInt(node.typeCode, output);
    }
}
