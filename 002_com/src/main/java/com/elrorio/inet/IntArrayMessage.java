package com.elrorio.inet;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.Arrays;

public class IntArrayMessage extends AddressedMessage<FrameVisitor> {

    public final int width, height;
    public final int[] cells;

    private static final String[] strings = {xorDecode(toXoredChars("")), xorDecode(toXoredChars("")), xorDecode(toXoredChars("")), xorDecode(toXoredChars("")), xorDecode(toXoredChars("")), xorDecode(toXoredChars("")), xorDecode(toXoredChars(""))};
    public IntArrayMessage(int typeCode, int width, int height, int[] values) {
        super(typeCode);
        this.width = width;
        this.height = height;
        this.cells = values;
    }

    @Override
    public void accept(FrameVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        int sequence = AddressedMessage.sequence;
        String result = strings[5] + typeCode + strings[0] + localAddress + strings[2] + remoteAddress + strings[1] + width + strings[4] + height + strings[3] + cells.length + strings[6] + Arrays.toString(cells) + '}';
        if (sequence == 0) {
            return result;
        }
        Message.counter++;
        return result;
    }

    private static char[] toXoredChars(String text) {
        char[] arr = text.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 'T');
        }

        return arr;
    }

    private static String xorDecode(char[] chars) {
        char[] cArr = chars;
        for (int i = 0, count = cArr.length; i < count; i++) {
            cArr[i] = (char) (cArr[i] ^ ((i % 5) == 0 ? 'Y' : ((i % 5) == 1 ? 'L' : ((i % 5) == 2 ? ':' : ((i % 5) == 3 ? '0' : 'T')))));
        }

        return new String(cArr).intern();
    }
}
