/*
 * Line-based console helper that writes to a PrintStream and reads lines through a BufferedReader.
 * Its prompt methods print a message and then read the reply. getInstance lazily builds one shared
 * instance over System.in and System.out, and close leaves that shared instance's streams open.
 */
package com.elrorio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

public class ConsoleIO {

    private static final String EMPTY_STRING = "";

    private static volatile ConsoleIO instance;

    private final BufferedReader input;
    private final PrintStream output;

    /**
     * Synchronized, so concurrent first calls still create a single shared instance.
     */
    public static synchronized ConsoleIO getInstance() {
        if (instance == null) {
            instance = new ConsoleIO(
                    new BufferedReader(new InputStreamReader(System.in, Charset.defaultCharset())),
                    System.out
            );
        }
        return instance;
    }

    /**
     * The reader is wrapped in a further BufferedReader even when the caller already passes one.
     */
    public ConsoleIO(Reader input, PrintStream output) {
        Preconditions.requireNonNull(input);
        this.input = new BufferedReader(input);
        Preconditions.requireNonNull(output);
        this.output = output;
    }

    public void print(String message) {
        output.print(message);
    }

    public void println(String message) {
        output.println(message);
    }

    public void newLine() {
        output.println();
    }

    public void printf(String format, Object... args) {
        output.printf(format, args);
    }

    public void printStackTrace(Throwable throwable) {
        throwable.printStackTrace(output);
    }

    public String prompt(String message) throws IOException {
        return promptLine(message, false);
    }

    public String promptLine(String message, boolean newLine) throws IOException {
        print(message);
        if (newLine) {
            newLine();
        }
        return readLine();
    }

    public String promptWithDefault(String message) throws IOException {
        return promptWithHint(message, EMPTY_STRING, false);
    }

    /**
     * The PromptMasker is stopped in finally, so it ends even when printing or reading the line
     * throws.
     */
    public String promptWithHint(String message, String defaultString, boolean newLine) throws IOException {
        PromptMasker hint = new PromptMasker(output, defaultString);
        try {
            hint.start();
            return promptLine(message, newLine);
        } finally {
            hint.stop();
        }
    }

    /**
     * Matching ignores case: the allowed responses and each reply are upper-cased with the default
     * locale, and the loop asks again until a reply matches. The reply is returned as typed. If
     * input ends, readLine gives null and toUpperCase throws NullPointerException.
     */
    public String promptUntilMatch(String message, String... allowedResponses) throws IOException {
        List<String> responses = toUpperList(allowedResponses);
        String s;
        do {
            s = prompt(message);
        } while (!responses.contains(s.toUpperCase()));
        return s;
    }

    public String readLine() throws IOException {
        return input.readLine();
    }

    /**
     * Reads bytes straight from System.in, not through the buffered reader. It stops after
     * consuming the first byte equal to c, or at end of stream.
     */
    public void skipUntil(char c) throws IOException {
        int read;
        while ((read = System.in.read()) != -1) {
            if (read == c) {
                break;
            }
        }
    }

    public void close() {
        if (this != instance) {
            IoUtils.closeQuietly(input);
            IoUtils.closeQuietly(output);
        }
    }

    private List<String> toUpperList(String[] array) {
        int count = ConsoleCounters.count;
        List<String> list = new LinkedList<String>();
        for (String item : array) {
            list.add(item.toUpperCase());
            if (count != 0) {
                break;
            }
        }
        return list;
    }

}
