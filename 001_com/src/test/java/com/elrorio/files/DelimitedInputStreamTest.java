package com.elrorio.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import org.junit.jupiter.api.Test;

/** Reading delimited lines, and finding byte sequences in the buffer that gathers them. */
class DelimitedInputStreamTest {

    @Test
    void streamEndingInTheDelimiterHasNoEmptyLastLine() throws Exception {
        DelimitedInputStream in = new DelimitedInputStream(new ByteArrayInputStream("one\r\n\r\ntwo\r\n".getBytes("US-ASCII")));
        assertEquals("one", in.readLine("US-ASCII"));
        assertEquals("", in.readLine("US-ASCII"));
        assertEquals("two", in.readLine("US-ASCII"));
        assertNull(in.readLine("US-ASCII"));
    }

    @Test
    void sequenceIsFoundAfterAPartialMatchThatOverlapsIt() throws Exception {
        // "aba" matches at 0 and fails at the second 'b'; the match starts at the second 'a'
        ByteBuilder buffer = new ByteBuilder("ababac".getBytes("US-ASCII"));
        assertEquals(2, buffer.indexOf("abac".getBytes("US-ASCII")));
    }
}
