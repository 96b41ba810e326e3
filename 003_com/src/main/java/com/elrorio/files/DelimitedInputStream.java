package com.elrorio.files;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an input stream to read delimited portions of it and returns them as a string.
 */
public class DelimitedInputStream extends FilterInputStream {
    private char[] delimiter = {'\r', '\n'};
    private boolean delimiterFound = false;
    private boolean endOfStream = false;

    /**
     * Creates a new DelimitedInputStream over the provided input stream, using the default delimiter value of
     * \r\n pair.
     *
     * @param in inputstream to be consumed
     */
    public DelimitedInputStream(InputStream in) {
        super(in);
    }

    /**
     * Instantiates a new DelimitedInputStream over the provided input stream, using the provided delimiter.
     *
     * @param in        inputstream to be consumed
     * @param delimiter custom delimiter
     */
    public DelimitedInputStream(InputStream in, char[] delimiter) {
        this(in);
        this.delimiter = delimiter;
    }

    /**
     * Checks if a delimiter was found in the inputstream.
     *
     * @return <code>true</code> if a delimiter was found, <code>false</code> otherwise
     */
    public boolean getDelimiterFound() {
        return delimiterFound;
    }


    /**
     * Gets a portion of the underlying stream up to the found delimiter. The remaining portion is kept for the next
     * call.
     *
     * @param encoding String encoding value
     * @return String the string representing the character that were read
     * @throws IOException if an I/O occurs
     * @see FilterInputStream
     */
    public String readLine(String encoding) throws IOException {
        int delimiterSpot = 0;
        delimiterFound = false;

        if (endOfStream) {
            return null;
        }

        // will contain the values to return
        ByteBuilder rlv = new ByteBuilder();
        int input = 0;

        // read until we have a whole line
        while (!endOfStream) {
            input = in.read();

            // check if end of stream has been reached
            if (input == -1) {
                endOfStream = true;
                if (rlv.size() == 0) {
                    return null;
                }
                break;
            }

            // otherwise, add the character value to the string buffer
            rlv.append((byte) input);

            // try to determine if the input character is a delimiter
            if (input == delimiter[delimiterSpot]) {
                delimiterSpot++;
            } else {
                if (delimiterSpot != 0) {
                    delimiterSpot = 0;
                }
                if (input == delimiter[delimiterSpot]) {
                    delimiterSpot++;
                }
            }

            // stop once the whole delimiter has been read
            if (delimiterSpot == delimiter.length) {
                delimiterFound = true;
                break;
            }
        }

        // try to exempt the delimiter from the returned string
        byte[] bytes;
        if (delimiterFound) {
            // if data was only delimiter, return null
            if (endOfStream && rlv.size() == delimiter.length) {
                return null;
            }
            bytes = new byte[rlv.size() - delimiter.length];
        } else {
            bytes = new byte[rlv.size()];
        }
        System.arraycopy(rlv.toByteArray(), 0, bytes, 0, bytes.length);

        return (encoding != null) ? new String(bytes, encoding) : new String(bytes);
    }

    /**
     * Gets a portion of the underlying stream up to the found delimiter. The remaining portion is kept for the next
     * call.
     *
     * @return String the string representing the character that were read
     * @throws IOException if an I/O occurs
     * @see FilterInputStream
     */
    public String readLine() throws IOException {
        return readLine(null);
    }
}
