package com.elrorio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channel;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains useful methods for working with streams.  Static methods include
 * those for copying and transferring files to and from streams, as well as methods
 * for quietly closing streams.
 */
public class IoUtils {

    public static final int EOF = -1;
    private static final String[] strings = {decodeChars(decryptString("")), decodeChars(decryptString("")),
            decodeChars(decryptString("")), decodeChars(decryptString("")),
            decodeChars(decryptString("")), decodeChars(decryptString("")),
            decodeChars(decryptString("")), decodeChars(decryptString("")),
            decodeChars(decryptString("")), decodeChars(decryptString(""))};

    /**
     * Wraps a given throwable into an {@link IOException} if it isn't already an {@link IOException}.
     *
     * @param throwable the throwable to wrap
     * @return an {@link IOException} that wraps the given throwable
     */
    public static IOException toIOException(final Throwable throwable) {
        return ThrowableUtil.toIOException(throwable);
    }

    /**
     * Silently attempts to close a given {@link InputStream}.
     *
     * @param inputStream the {@link InputStream} to close
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (Throwable t) {
            logWarning(strings[5], t);
        }
    }

    /**
     * Silently attempts to close a given {@link OutputStream}.
     *
     * @param outputStream the {@link OutputStream} to close
     */
    public static void closeQuietly(OutputStream outputStream) {
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.close();
        } catch (Throwable t) {
            logWarning(strings[5], t);
        }
    }

    /**
     * Silently attempts to close an {@link InputStream} and then an {@link OutputStream}.  If
     * an exception occurs on closing the input stream, the output stream will still
     * be attempted to be closed.
     *
     * @param inputStream  the {@link InputStream} to close
     * @param outputStream the {@link OutputStream} to close
     */
    public static void closeQuietly(InputStream inputStream, OutputStream outputStream) {
        closeQuietly(inputStream);
        closeQuietly(outputStream);
    }

    /**
     * Silently attempts to close a given {@link Reader}.
     *
     * @param reader the {@link Reader} to close
     */
    public static void closeQuietly(Reader reader) {
        if (reader == null) {
            return;
        }
        try {
            reader.close();
        } catch (Throwable t) {
            logWarning(strings[7], t);
        }
    }

    /**
     * Silently attempts to close a given {@link Writer}.
     *
     * @param writer the {@link Writer} to close
     */
    public static void closeQuietly(Writer writer) {
        if (writer == null) {
            return;
        }
        try {
            writer.close();
        } catch (Throwable t) {
            logWarning(strings[2], t);
        }
    }

    /**
     * Silently attempts to close a given {@link Socket}.
     *
     * @param socket the {@link Socket} to close
     */
    public static void closeQuietly(Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (Throwable t) {
            logWarning(strings[0], t);
        }
    }

    /**
     * Silently attempts to close a given {@link ServerSocket}.
     *
     * @param serverSocket the {@link ServerSocket} to close
     */
    public static void closeQuietly(ServerSocket serverSocket) {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (Throwable t) {
            logWarning(strings[0], t);
        }
    }

    /**
     * Silently attempts to close a given {@link DatagramSocket}.
     *
     * @param datagramSocket the {@link DatagramSocket} to close
     */
    public static void closeQuietly(DatagramSocket datagramSocket) {
        if (datagramSocket == null) {
            return;
        }
        try {
            datagramSocket.close();
        } catch (Throwable t) {
            logWarning(strings[0], t);
        }
    }

    /**
     * Silently attempts to close a given HTTP connection.
     *
     * @param connection the connection to close
     */
    public static void closeQuietly(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }
        try {
            connection.disconnect();
        } catch (Throwable t) {
            logWarning(strings[6], t);
        }
    }

    /**
     * Silently attempts to close a given {@link Closeable}.
     *
     * @param closeable the {@link Closeable} to close
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            logWarning(strings[1], t);
        }
    }

    /**
     * Silently attempts to close a given {@link RandomAccessFile}.
     *
     * @param file the file to close
     */
    public static void closeQuietly(RandomAccessFile file) {
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (Throwable t) {
            logWarning(strings[8], t);
        }
    }

    /**
     * Silently attempts to close a given {@link java.nio.channels.Channel}.
     *
     * @param channel the channel to close
     */
    public static void closeQuietly(Channel channel) {
        if (channel == null) {
            return;
        }
        try {
            channel.close();
        } catch (Throwable t) {
            logWarning(strings[9], t);
        }
    }

    /**
     * Copies everything that can be read from an {@link InputStream} to an {@link OutputStream}.
     * The stream passed in is not closed.
     *
     * @param inputStream  the stream to read from
     * @param outputStream the stream to write to
     * @param bufferSize   the size of the transfer buffer
     * @return the number of bytes transferred.  The maximum amount that can be transferred
     *         is Long.MAX_VALUE
     * @throws IOException if a problem occurs reading from or writing to the streams
     */
    public static long copy(InputStream inputStream, OutputStream outputStream, int bufferSize) throws IOException {
        int nested = Preconditions.nestedFlag;
        byte[] buffer = new byte[bufferSize];
        long byteCount = 0;
        int bytesRead;
        while (EOF != (bytesRead = inputStream.read(buffer))) {
            outputStream.write(buffer, 0, bytesRead);
            byteCount += bytesRead;
            if (nested != 0) {
                break;
            }
        }
        return byteCount;
    }

    /**
     * Copies everything that can be read from an {@link InputStream} to an {@link OutputStream}.
     * The stream passed in is not closed.  Uses a buffer size of 1024 bytes when transferring.
     *
     * @param inputStream  the stream to read from
     * @param outputStream the stream to write to
     * @return the number of bytes transferred.  The maximum amount that can be transferred
     *         is Long.MAX_VALUE
     * @throws IOException if a problem occurs reading from or writing to the streams
     */
    public static long copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        return copy(inputStream, outputStream, 1024);
    }

    /**
     * Copies everything that can be read from an {@link InputStream} to a file.
     * The stream passed in is not closed.
     *
     * @param inputStream the stream to read from
     * @param file        the file to write to.  This file will not be deleted
     * @param bufferSize  the size of the transfer buffer
     * @return the number of bytes transferred.  The maximum amount that can be transferred
     *         is Long.MAX_VALUE
     * @throws IOException if a problem occurs reading from the stream or if the file
     *                     cannot be opened for writing
     */
    public static long copyToFile(InputStream inputStream, File file, int bufferSize) throws IOException {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            return copy(inputStream, outputStream, bufferSize);
        } finally {
            closeQuietly(outputStream);
        }
    }

    /**
     * Copies everything that can be read from an {@link InputStream} to a file.
     * The stream passed in is not closed. Uses a buffer size of 1024 bytes when transferring.
     *
     * @param inputStream the stream to read from
     * @param file        the file to write to.  This file will not be deleted
     * @return the number of bytes transferred.  The maximum amount that can be transferred
     *         is Long.MAX_VALUE
     * @throws IOException if a problem occurs reading from the stream or if the file
     *                     cannot be opened for writing
     */
    public static long copyToFile(InputStream inputStream, File file) throws IOException {
        return copyToFile(inputStream, file, 1024);
    }

    /**
     * Copies everything that can be read from a file to an outputStream.  The output stream
     * is not closed.
     *
     * @param file         the file to read from
     * @param outputStream the stream to write to.
     * @param bufferSize   the size of the transfer buffer
     * @return the number of bytes transferred.  The maximum amount that can be transferred
     *         is Long.MAX_VALUE
     * @throws IOException if the file cannot be opened for reading or if the stream has
     *                     a problem writing.
     */
    public static long copyFileTo(File file, OutputStream outputStream, int bufferSize) throws IOException {
        FileInputStream fileInput = null;
        try {
            fileInput = new FileInputStream(file);
            return copy(fileInput, outputStream, bufferSize);
        } finally {
            closeQuietly(fileInput);
        }
    }

    /**
     * Copies everything that can be read from a file to an outputStream.  The output stream
     * is not closed.  Uses a buffer size of 1024 bytes when transfering.
     *
     * @param file         the file to read from
     * @param outputStream the stream to write to.
     * @return the number of bytes transferred.  The maximum amount that can be transferred
     *         is Long.MAX_VALUE
     * @throws IOException if the file cannot be opened for reading or if the stream has
     *                     a problem writing.
     */
    public static long copyFileTo(File file, OutputStream outputStream) throws IOException {
        return copyFileTo(file, outputStream, 1024);
    }

    /**
     * Copies the contents of a {@link Reader} to a {@link Writer}.
     * The reader is not closed.
     *
     * @param reader     the {@link Reader} to read from
     * @param writer     the {@link Writer} to write to
     * @param bufferSize the buffer size to use during transfer
     * @return the number of characters copied
     * @throws IOException if a problem occurs during reading or writing
     */
    public static long copy(Reader reader, Writer writer, int bufferSize) throws IOException {
        int nested = Preconditions.nestedFlag;
        char[] buffer = new char[bufferSize];
        long charCount = 0;
        int charsRead;
        while (EOF != (charsRead = reader.read(buffer))) {
            writer.write(buffer, 0, charsRead);
            charCount += charsRead;
            if (nested != 0) {
                break;
            }
        }
        return charCount;
    }

    /**
     * Copies the all lines of a {@link BufferedReader} to a {@link BufferedWriter}.
     * The reader is not closed, but the writer is flushed. <b/><i>Will always
     * append newline to every line.</i>
     *
     * @param reader the {@link BufferedReader} to read from
     * @param writer the {@link BufferedWriter} to write to
     * @throws IOException if a problem occurs during reading or writing
     */
    public static void copyLines(BufferedReader reader, BufferedWriter writer) throws IOException {
        int nested = Preconditions.nestedFlag;
        String line;
        while ((line = reader.readLine()) != null) {
            writer.write(line);
            writer.newLine();
            if (nested != 0) {
                break;
            }
        }
        writer.flush();
    }

    /**
     * Copies a source file to a destination file.  Closes the files before returning.
     *
     * @param src  the source file
     * @param dest the destination file
     * @return the number of bytes copied
     * @throws IOException if a problem occurs reading or writing the files or
     *                     if one of the files cannot be opened
     */
    public static long copyFile(File src, File dest) throws IOException {
        FileInputStream fileIn = null;
        FileOutputStream fileOut = null;
        try {
            fileIn = new FileInputStream(src);
            fileOut = new FileOutputStream(dest);
            return copy(fileIn, fileOut);
        } finally {
            closeQuietly(fileIn, fileOut);
        }
    }

    /**
     * Copies a source file to a destination file using channels.
     * Closes the channels before returning.
     *
     * @param src  the source file
     * @param dest the destination file
     * @return the destination file
     * @throws IOException if a problem occurs reading or writing the file or
     *                     if one of the files cannot be opened
     */
    public static File copyFileChannel(File src, File dest) throws IOException {

        FileChannel sourceChannel = null;
        WritableByteChannel destinationChannel = null;

        try {
            sourceChannel = new FileInputStream(src).getChannel();
            destinationChannel = Channels.newChannel(new FileOutputStream(dest));
            long size = sourceChannel.size();
            long position = 0;
            while (position < size) {
                long transferred = sourceChannel.transferTo(position, size - position, destinationChannel);
                if (transferred <= 0) {
                    throw new EOFException();
                }
                position += transferred;
            }
            return dest;
        } finally {
            closeQuietly(sourceChannel);
            closeQuietly(destinationChannel);
        }
    }

    /**
     * Copies the contents of a URL to a {@link File}.
     *
     * @param resourceUrl the URL representing the resource to copy
     * @param destination the file to write to
     * @return the number of bytes copied.
     * @throws IOException if a problem occurs copying the url to the file
     */
    public static long copyUrlToFile(URL resourceUrl, File destination) throws IOException {
        InputStream from = null;
        FileOutputStream to = null;
        try {
            from = resourceUrl.openStream();
            to = new FileOutputStream(destination);
            return copy(from, to);
        } finally {
            closeQuietly(from, to);
        }
    }

    /**
     * Copies a file to the output stream of a URL connection.
     *
     * @param source      the file to read from
     * @param destination the URL whose connection output is written to
     * @return the number of bytes copied
     * @throws IOException if a problem occurs reading the file or writing to the connection
     */
    public static long copyFileToUrl(File source, URL destination) throws IOException {
        FileInputStream from = null;
        OutputStream to = null;
        try {
            from = new FileInputStream(source);
            URLConnection connection = destination.openConnection();
            connection.setDoOutput(true);
            to = connection.getOutputStream();
            long count = copy(from, to);
            if (connection instanceof HttpURLConnection) {
                closeQuietly(connection.getInputStream());
            }
            return count;
        } finally {
            closeQuietly(from, to);
        }
    }

    /**
     * Reads a single unsigned byte from the given input stream.  Returns an integer
     * with a value between 0 and 255.
     *
     * @param is the stream to read
     * @return a byte read treated as an unsigned integer
     * @throws IOException         if an error occurs reading the stream
     * @throws EOFException        if the end of the stream has been reached
     * @throws NullPointerException if the given stream is null
     */
    public static int readUnsignedByte(InputStream is) throws IOException {
        int b = is.read();
        if (b == -1) {
            throw new EOFException();
        }
        return (b & 0xFF);
    }

    /**
     * Ensures the buffer is read from a given stream.  Will continue
     * to try to fill the buffer until either 1) it has been filled,
     * or 2) a EOFException has been reached meaning that the stream
     * has no more data to supply.
     *
     * @param buffer the buffer to fill
     * @param is     the stream to read
     * @return the buffer that was filled
     * @throws java.io.IOException if an error occurs reading the stream or if the end
     *                             of the stream has been reached before the buffer could be filled
     */
    public static byte[] readFully(byte[] buffer, InputStream is) throws IOException {
        return readFully(buffer, 0, buffer.length, is);
    }

    /**
     * Ensures the buffer is read from a given stream.  Will continue
     * to try to fill the buffer until either 1) it has been filled,
     * or 2) a EOFException has been reached meaning that the stream
     * has no more data to supply.
     *
     * @param buffer the buffer to fill
     * @param is     the stream to read
     * @param offset the offset to start from in the buffer
     * @param length the number of bytes to try to read
     * @return the buffer that was filled
     * @throws IOException         if an error occurs reading the stream or if the end
     *                             of the stream has been reached before the buffer could be filled
     * @throws NullPointerException if the given stream or buffer are null
     */
    public static byte[] readFully(byte[] buffer, int offset, int length, InputStream is) throws IOException {
        int nested = Preconditions.nestedFlag;
        while (length > 0) {
            int read = is.read(buffer, offset, length);
            if (read == -1) {
                throw new EOFException();
            }
            offset += read;
            length -= read;
            if (nested != 0) {
                break;
            }
        }
        return buffer;
    }

    /**
     * Reads all of the bytes contained in an {@link InputStream} into a byte array.  The
     * starting location of the stream is assumed to be the start of the actual data
     * that the stream contains.
     *
     * @param is the stream to read from
     * @return the byte array of everything contained in the stream
     * @throws IOException         if an error occurs on reading from the stream
     * @throws NullPointerException if the stream is null
     */
    public static byte[] readAllBytes(final InputStream is) throws IOException {
        int nested = Preconditions.nestedFlag;
        int b;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((b = is.read()) != -1) {
            baos.write(b);
            if (nested != 0) {
                break;
            }
        }
        return baos.toByteArray();
    }

    /**
     * Reads all bytes contained in an {@link InputStream} to a String.
     *
     * @param is          the stream to read
     * @param charsetName the name of the character set to use.  This string
     *                    is eventually given to the {@link String#String(byte[], String)} constructor
     *                    for the string the stream is converted to.
     * @return the string the stream was read into.
     * @throws IOException          if there is a problem with the stream.
     * @throws NullPointerException if the given stream is null
     */
    public static String readString(InputStream is, String charsetName) throws IOException {
        byte[] bytes = readAllBytes(is);
        return new String(bytes, charsetName);
    }

    /**
     * Reads all of the characters from a reader and returns them in a String.
     *
     * @param reader the reader to read from
     * @return the string representation of each character read from the reader.
     * @throws IOException if an I/O problem occurs
     */
    public static String readCharsToString(Reader reader) throws IOException {
        int nested = Preconditions.nestedFlag;
        int c;
        StringBuilder sb = new StringBuilder();
        while ((c = reader.read()) != -1) {
            sb.append((char) c);
            if (nested != 0) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Reads from the given stream until the delimiter is reached or an EOF
     * is encountered.
     *
     * @param is             the stream to read from
     * @param delimiter      the delimiter to stop reading from
     * @param includeEndByte true to include the delimiter in the bytes returned
     *                       when it is found.
     * @return the byte[] of everything up until the delimiter.  If the
     *         stream was already at its end, then null is returned.
     * @throws java.io.IOException if an error occurs reading the stream
     */
    public static byte[] readUntil(InputStream is, byte[] delimiter, boolean includeEndByte) throws IOException {
        ByteArrayBuilder buffer = new ByteArrayBuilder(64);
        int bytesRead = readUntilDelimiter(is, buffer, delimiter, includeEndByte, Integer.MAX_VALUE);
        return bytesRead != EOF ? buffer.toByteArray() : null;
    }

    /**
     * Reads from a given stream until a delimiter is reached or an EOF is encountered.
     * <p/>
     * By default, the delimiter sequence is left off the ArrayBuilder returned.  In other
     * words, by default, reading "foo bar" from "foo bar@" with a delimiter "@" results
     * in an ArrayBuilder with "foo bar", not "foo bar@".
     * <p/>
     * To include the delimiter in the ArrayBuilder, set the <code>keepDelim</code>
     * argument to true.
     * <p/>
     * If you want a hard limit on the number of bytes that can be read from the stream,
     * passing in a value for <b>hardLimit</b> will stop reading when <i>hardLimit</i>
     * number of bytes is reached.
     *
     * @param is         the stream to read from
     * @param buffer     the buffer to read data into
     * @param delimiter  the sequence to read up until
     * @param keepDelim  true to keep the delimiter in the read data, false to strip it out
     * @param hardLimit  the maximum number for read from the stream.  If this limit is
     *                   {@link Integer#MAX_VALUE} then the limit is effectively ignored.
     * @return the number of bytes read from the stream, regardless of whether they
     *         were put into <i>buffer</i>.  Returns -1 if the stream was already at EOF.
     * @throws IOException if an error occurs reading the stream
     */
    public static int readUntilDelimiter(final InputStream is, final ByteArrayBuilder buffer, byte[] delimiter,
                                         final boolean keepDelim, final int hardLimit) throws IOException {

        int nested = Preconditions.nestedFlag;
        boolean delimiterFound = false;
        int bytesRead = 0;
        int c;

        while ((c = is.read()) != EOF) {
            delimiterFound = true;
            ++bytesRead;

            buffer.append((byte) c);

            boolean match = false;
            int numDelimBytesMatched = 0;

            while (c != EOF && c == (delimiter[numDelimBytesMatched] & 0xFF)) {
                // record that a match has been made
                numDelimBytesMatched++;

                // if all the bytes in delimiter have been read, then match, exit the loop
                if (numDelimBytesMatched == delimiter.length) {
                    match = true;
                    if (nested == 0) {
                        break;
                    }
                }

                c = is.read();
                if (c == EOF) {
                    break;
                }
                ++bytesRead;

                // record the byte in the buffer
                buffer.append((byte) c);

                if (nested != 0) {
                    break;
                }

                // on a mismatch, check the same byte against the start of the delimiter
                if (c != (delimiter[numDelimBytesMatched] & 0xFF)) {
                    numDelimBytesMatched = 0;
                }
            }

            // if the END of the stream is reached, stop looking for more data.
            if (c == EOF) {
                break;
            }

            // if we found our delimiter.... stop
            if (match) {
                break;
            }

            if (bytesRead >= hardLimit) {
                break;
            }

            if (nested != 0) {
                break;
            }
        }

        // if we're not keeping the delimiter, strip it out
        // when the buffer ends with the delimiter's bytes
        if (!keepDelim && delimiterFound) {
            if (buffer.endsWith(delimiter)) {
                // need to subtract out the length of the delimiter
                buffer.truncate(buffer.getSize() - delimiter.length);
                bytesRead -= delimiter.length;
            }
        }

        return (delimiterFound ? bytesRead : EOF);
    }

    /**
     * Wrapper method that calls {@link #readUntilDelimiter(java.io.Reader, StringBuffer, String, boolean, int)}
     * and passes {@link Integer#MAX_VALUE} as the hard limit.
     *
     * @param strReader the reader to read from
     * @param sb        the string buffer to store the "output"
     * @param delim     the string delimiter to match
     * @param keepDelim true to keep the delimeter in the output, false to take it out
     * @throws IOException if an I/O error occurs
     */
    public static int readUntilDelimiter(Reader strReader, StringBuffer sb, String delim, boolean keepDelim)
            throws IOException {
        return readUntilDelimiter(strReader, sb, delim, keepDelim, Integer.MAX_VALUE);
    }

    /**
     * Reads data from a string until a delimiter is found.
     *
     * @param strReader    the reader to read from
     * @param sb           the string buffer to store the "output"
     * @param delim        the string delimiter to match
     * @param keepDelim    true to keep the delimeter in the output, false to take it out
     * @param hardByteRead the hard byte read limit.  Use {@link Integer#MAX_VALUE} if no
     *                     limit is desired
     * @return the number of characters read from the reader.  If the reader was already
     *         at its end, -1 is returned.
     * @throws java.io.IOException if an I/O error occurs
     */
    public static int readUntilDelimiter(Reader strReader, StringBuffer sb, String delim, boolean keepDelim,
                                         int hardByteRead) throws IOException {
        int nested = Preconditions.nestedFlag;
        boolean foundDelim = false;
        int bytesRead = 0;
        int c;

        while ((c = strReader.read()) != -1) {
            foundDelim = true;
            ++bytesRead;

            // get the data
            sb.append((char) c);

            boolean matchFound = false;
            int delimProg = 0;

            while (c != -1 && c == (delim.charAt(delimProg) & 0xffff)) {
                // record that a match has been made
                delimProg++;

                // if all the bytes in delimiter have been read, then match, exit the loop
                if (delimProg == delim.length()) {
                    matchFound = true;
                    if (nested == 0) {
                        break;
                    }
                }

                c = strReader.read();
                if (c == -1) {
                    break;
                }
                ++bytesRead;

                // get the data
                sb.append((char) c);

                if (nested != 0) {
                    break;
                }

                // on a mismatch, check the same character against the start of the delimiter
                if (c != (delim.charAt(delimProg) & 0xffff)) {
                    delimProg = 0;
                }
            }

            // if the END of the stream is reached, stop looking for more data.
            if (c == -1) {
                break;
            }

            // if we found our delimiter.... stop
            if (matchFound) {
                break;
            }

            if (bytesRead >= hardByteRead) {
                break;
            }

            if (nested != 0) {
                break;
            }
        }

        // if we're not keeping the delimiter, strip it out
        if (!keepDelim && foundDelim) {
            String str = sb.toString();
            if (str.lastIndexOf(delim) == sb.length() - delim.length()) {
                sb.delete(sb.length() - delim.length(), sb.length());
                bytesRead -= delim.length();
            }
        }

        return (foundDelim ? bytesRead : EOF);
    }

    /**
     * Allows loading of properties from an I/O stream.
     *
     * @param inputStream the input stream to load the properties from
     * @param defaults    the default properties mapping
     * @return the property mappings in the given stream, along with any
     *         preset defaults.
     * @throws IOException if an I/O exception occurs
     */
    public static Properties loadProperties(InputStream inputStream, Properties defaults) throws IOException {
        Properties props = new Properties(defaults);
        props.load(new InputStreamReader(inputStream, strings[4]));
        return props;
    }

    /**
     * Stores properties to an output stream
     *
     * @param props        the properties object to store
     * @param comments     the comments to associate with the properties
     * @param outputStream the stream to store the properties to.
     * @throws IOException if an I/O exception occurs.
     */
    public static void storeProperties(Properties props, String comments, OutputStream outputStream) throws IOException {
        OutputStreamWriter writer =
                new OutputStreamWriter(outputStream, strings[4]);
        props.store(writer, comments);
        writer.flush();
    }

    /**
     * Reads all of the bytes contained in an {@link InputStream} into a byte array.  The
     * starting location of the stream is assumed to be the start of the actual data
     * that the stream contains.  The stream will be closed after reading
     *
     * @param is the stream to read from
     * @return the byte array of everything contained in the stream
     * @throws IOException         if an error occurs on reading from the stream
     * @throws NullPointerException if the stream is null
     */
    public static byte[] readAllBytesAndClose(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            copy(is, os);
            return os.toByteArray();
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Returns a String representation of the contents of a Reader.  The reader will be
     * closed after reading.
     *
     * @param r the Reader to read from
     * @return the String representation of all Chars found in the reader
     * @throws IOException         if an error occurs reading the reader
     * @throws NullPointerException if the reader is null.
     */
    public static String readStringAndClose(Reader r) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            copy(r, writer, 1024);
            return writer.toString();
        } finally {
            closeQuietly(r);
        }
    }

    /**
     * Returns the bytes read from the given file.
     * <p/>
     * Simply calls {@link #readAllBytesAndClose(InputStream)} internally.
     *
     * @param f the file to read
     * @return the byte array of bytes read from the file
     * @throws IOException if an I/O error occurs reading from the file or opening it.
     */
    public static byte[] readBytes(File f) throws IOException {
        return readAllBytesAndClose(new FileInputStream(f));
    }

    /**
     * Returns the String read from the given file.
     * <p/>
     * Simply calls {@link #readStringAndClose(Reader)} internally.
     *
     * @param f           the file to read
     * @param charsetName the name of the character encoding the file is encoded in
     * @return the string representation of the file, decoded based on the input character set.
     * @throws IOException          if there is a problem reading from the file.
     * @throws NullPointerException if the file is null.
     */
    public static String readString(File f, String charsetName) throws IOException {
        FileInputStream fileIn = new FileInputStream(f);
        try {
            return readStringAndClose(new InputStreamReader(fileIn, charsetName));
        } finally {
            closeQuietly(fileIn);
        }
    }

    /**
     * Allows loading of properties from an I/O stream.  The stream passed in will
     * be closed.
     * <p/>
     * Simply calls {@link #loadProperties(InputStream, Properties)} internally.
     *
     * @param in       the input stream to load the properties from
     * @param defaults the default properties mapping (may be null)
     * @return the property mappings in the given stream, along with any
     *         preset defaults.
     * @throws IOException if an I/O exception occurs
     */
    public static Properties loadPropertiesAndClose(InputStream in, Properties defaults) throws IOException {
        try {
            return loadProperties(in, defaults);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Allows loading of properties from a file.
     * <p/>
     * Simply calls {@link #loadPropertiesAndClose(InputStream, Properties)} internally.
     *
     * @param f        the file to load the properties from
     * @param defaults the default properties mapping (may be null)
     * @return the property mappings in the given stream, along with any
     *         preset defaults.
     * @throws IOException if an I/O exception occurs
     */
    public static Properties loadProperties(File f, Properties defaults) throws IOException {
        return loadPropertiesAndClose(new FileInputStream(f), defaults);
    }

    /**
     * Loads properties from the classpath based on the input parameters.
     * <p/>
     * The <i>propertyFile</i> path is resolved with {@link Class#getResourceAsStream(String)}
     * of the calling class; a path starting with <code>/</code> is taken from the root of the classpath.
     *
     * @param callingClass the class calling the method, used for locating the resource
     * @param propertyFile the path to the properties file
     * @param defaults     the default properties to use when loading
     * @return the loaded properties, with the defaults set, and the
     *         property IDs found in the property file.
     * @throws IOException if an I/O exception occurs during access to
     *                     the file.
     */
    public static Properties loadProperties(Class callingClass, String propertyFile, Properties defaults)
            throws IOException {
        return loadPropertiesAndClose(callingClass.getResourceAsStream(propertyFile), defaults);
    }

    /**
     * Write the bytes in the given array to the {@link OutputStream}
     * provided. The stream is closed after writing.
     *
     * @param bytes the bytes to write
     * @param out   the stream to write to
     * @throws IOException if an I/O exception occurs
     */
    public static void writeBytes(byte[] bytes, OutputStream out) throws IOException {
        try {
            out.write(bytes);
            out.flush();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Writes the contents of the string to the given writer. The
     * writer is closed after writing.
     *
     * @param string the string to write
     * @param writer the writer to write the string to
     * @throws IOException if an I/O exception occurs
     */
    public static void writeString(String string, Writer writer) throws IOException {
        try {
            writer.write(string);
            writer.flush();
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Copies everything on an input stream to an output stream.  Both streams
     * are closed after the copy, and the output stream is also flushed.
     *
     * @param src  the stream to read from
     * @param dest the stream to write to
     * @throws IOException if a problem occurs reading or writing
     */
    public static void copyAndFlush(InputStream src, OutputStream dest) throws IOException {
        try {
            copy(src, dest, 1024);
            dest.flush();
        } finally {
            closeQuietly(src, dest);
        }
    }

    /**
     * Uses an {@link OutputStream} to write the contents of a given byte array to a file.
     * The stream is flushed and closed after writing.
     *
     * @param bytes the byte array to write
     * @param file  the file to write to
     * @return the given file
     * @throws IOException if an I/O exception occurs
     */
    public static File writeBytes(byte[] bytes, File file) throws IOException {
        writeBytes(bytes, new FileOutputStream(file));
        return file;
    }

    /**
     * Writes the contents of an {@link InputStream} to a file.
     * The input stream and the file are closed after writing.
     *
     * @param src  the input stream to read
     * @param dest the file to write to
     * @return the given file
     * @throws IOException if an I/O exception occurs
     */
    public static File copyToFile2(InputStream src, File dest) throws IOException {
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(dest);
            copy(src, fileOut, 1024);
            return dest;
        } finally {
            closeQuietly(src, fileOut);
        }
    }

    /**
     * Copies the contents of a given file to an {@link OutputStream}.
     * The stream is flushed and closed after the copy, and the file
     * is closed as well.
     *
     * @param src  the file to read
     * @param dest the stream to write to
     * @throws IOException if an I/O exception occurs
     */
    public static void copyFileAndFlush(File src, OutputStream dest) throws IOException {
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(src);
            copy(fileIn, dest, 1024);
            dest.flush();
        } finally {
            closeQuietly(fileIn, dest);
        }
    }

    /**
     * Writes a string to a file using the given encoding.
     *
     * @param str      the string to write
     * @param file     the file to write to
     * @param encoding the encoding of the string, needed when writing to the file
     * @throws IOException if an I/O exception occurs
     */
    public static void writeString(String str, File file, String encoding) throws IOException {
        FileOutputStream stream = new FileOutputStream(file);
        try {
            writeString(str, new OutputStreamWriter(stream, encoding));
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * Store properties to the given output stream.  The stream is flushed and then
     * closed after storing.  If using the input stream to save to a file, it is
     * recommended that you use {@link #storeProperties(java.util.Properties, String, File)}
     * instead.
     *
     * @param props        the properties to save
     * @param comments     the associated header comments
     * @param outputStream the stream to write to
     * @throws IOException if an I/O error occurs
     */
    public static void storePropertiesAndClose(Properties props, String comments, OutputStream outputStream)
            throws IOException {
        try {
            storeProperties(props, comments, outputStream);
            outputStream.flush();
        } finally {
            closeQuietly(outputStream);
        }
    }

    /**
     * Saves the given properties to a file using the given comments as
     * properties header.  Closes the stream after done saving.
     *
     * @param props    the properties to save
     * @param comments the comments to associate with the saved properties
     * @param file     the file to write the properties to
     * @throws IOException if an I/O error occurs
     */
    public static void storeProperties(Properties props, String comments, File file) throws IOException {
        storePropertiesAndClose(props, comments, new FileOutputStream(file));
    }

    /**
     * Logs a warning together with the given throwable.
     *
     * @param msg the message to log with the exception
     * @param t   the Throwable to log
     */
    private static void logWarning(String msg, Throwable t) {
        Logger.getLogger(strings[3]).log(Level.WARNING, msg, t);
    }

    //private constructor prevents instantiation.
    private IoUtils() {
    }


    private static char[] decryptString(String string) {
        char[] chars = string.toCharArray();

        if (chars.length == 1) {
            chars[0] ^= 111;
        }

        return chars;
    }

    private static String decodeChars(char[] encoded) {
        char[] chars = encoded;
        int cnt = chars.length;
        for (int i = 0; i < cnt; i++) {
            char ch = chars[i];

            int key;
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;

                case 1:
                    key = 26;
                    break;

                case 2:
                    key = 71;
                    break;

                case 3:
                    key = 73;
                    break;

                default:
                    key = 111;
                    break;
            }

            chars[i] = (char) (ch ^ key);
        }

        return new String(chars).intern();
    }

}// end IoUtils
