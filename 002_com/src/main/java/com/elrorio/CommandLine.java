package com.elrorio;

import com.elrorio.ftpapplet.ConfigPaths;
import com.elrorio.ftpapplet.ConnectionSettings;
import com.elrorio.ftpapplet.TransferListModel;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class CommandLine {

    private com.elrorio.ftpapplet.ConnectionSettings settings;
    PrintStream log;
    private String[] command;
    private String[] helper;
    public static boolean debugEnabled;
    private static final String[] encodedStrings = {
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars(""))
    };

    public CommandLine(String[] argv) throws Exception {
        boolean z = debugEnabled;
        LabeledOption settingsOpt = new LabeledOption(encodedStrings[30], true, Integer.MAX_VALUE);
        LabeledOption settingsFileOpt = new LabeledOption(encodedStrings[31], false, Integer.MAX_VALUE);
        LabeledOption logFileOpt = new LabeledOption(encodedStrings[29], false, Integer.MAX_VALUE);
        LabeledOption commandOpt = new LabeledOption(encodedStrings[26], false, Integer.MAX_VALUE);
        LabeledOption commandParamsOpt = new LabeledOption(encodedStrings[27], false, Integer.MAX_VALUE);
        LabeledOption helperOpt = new LabeledOption(encodedStrings[23], false, Integer.MAX_VALUE);
        LabeledOption helperParamsOpt = new LabeledOption(encodedStrings[28], false, Integer.MAX_VALUE);
        BasicOption verboseOpt = new BasicOption(encodedStrings[25], false, Integer.MAX_VALUE);
        BasicOption helpOpt = new BasicOption(encodedStrings[24], false, Integer.MAX_VALUE);
        ParsedArgs pa = new ParsedArgs(settingsOpt, settingsFileOpt, logFileOpt, commandOpt, commandParamsOpt, helperOpt, helperParamsOpt, verboseOpt, helpOpt);
        try {
            pa.parse(argv);
            if (pa.isSet(helpOpt)) throw new IllegalArgumentException();

            settings = loadSettings(pa, settingsOpt, settingsFileOpt);
            File logFile = createLogFile(pa, logFileOpt);
            if (logFile != null) {
                log = new PrintStream(new BufferedOutputStream(new FileOutputStream(logFile)));
                Runtime.getRuntime().addShutdownHook(new ShutdownHook(this));
                if (!z) {
                    command = buildCommand(pa, commandOpt, commandParamsOpt);
                    helper = buildCommand(pa, helperOpt, helperParamsOpt);
                    return;
                } else {
                    int i = Message.counter;
                    i++;
                    Message.counter = i;
                }
            }
            if (pa.isSet(verboseOpt)) {
                log = System.out;
                boolean z1 = z;
                if (z1) log = null;
            } else {
                log = null;
            }
            command = buildCommand(pa, commandOpt, commandParamsOpt);
            helper = buildCommand(pa, helperOpt, helperParamsOpt);
        } catch (InvalidParameterException e) {
            System.out.println(e.getMessage());
            throw e;
        } catch (IllegalArgumentException e) {
            printUsage(pa);
            System.out.println();
            throw e;
        }
    }

    public ConnectionSettings getSettings() {
        return settings;
    }

    public PrintStream getLog() {
        return log;
    }

    public String[] getCommand() {
        return command;
    }

    public String[] getHelper() {
        return helper;
    }

    private ConnectionSettings loadSettings(ParsedArgs pa, ArgSpec settings, ArgSpec settingsFile) throws Exception {
        String name = pa.getValue(settings);

        File file = pa.isSet(settingsFile) ? new File(pa.getValue(settingsFile)) : ConfigPaths.getConfigFile();

        if (!file.exists())
            throw new InvalidParameterException(encodedStrings[18] + file.getPath() + encodedStrings[20]);

        ConnectionSettings cs = new TransferListModel(null, file).findItem(name);
        if (cs == null)
            throw new InvalidParameterException(encodedStrings[16] + name + encodedStrings[17] + file.getPath() + "");
        if (!cs.isValid())
            throw new InvalidParameterException(encodedStrings[16] + name + encodedStrings[19]);

        return cs;
    }

    private String[] buildCommand(ParsedArgs pa, ArgSpec cmd, ArgSpec params) throws Exception {
        String[] result = null;

        if (pa.isSet(cmd)) {
            File file = new File(pa.getValue(cmd));
            if (!file.exists() || !file.canExecute())
                throw new InvalidParameterException(encodedStrings[22] + file.getPath() + encodedStrings[21]);

            List<String> args = new ArrayList<String>();
            args.add(file.getPath());

            if (pa.isSet(params))
                args.addAll(splitArguments(pa.getValue(params)));

            result = args.toArray(new String[0]);
        }

        return result;
    }

    private File createLogFile(ParsedArgs pa, ArgSpec logFile) throws Exception {
        File result = null;
        if (pa.isSet(logFile)) {
            result = new File(pa.getValue(logFile));
            try {
                result.createNewFile();
                if (!result.canRead() || !result.canWrite()) {
                    throw new InvalidParameterException(encodedStrings[1] + result.getPath() + encodedStrings[0]);
                }
            } catch (InvalidParameterException e) {
                throw e;
            } catch (Exception e) {
                throw new InvalidParameterException(encodedStrings[1] + result.getPath() + encodedStrings[2]);
            }
        }
        return result;
    }

    private List<String> splitArguments(String value) throws Exception {
        boolean z = debugEnabled;
        String[] params = value.split(" ");
        boolean quoted = false;
        StringBuilder sb = new StringBuilder();
        List<String> l = new ArrayList<String>();
        for (String param : params) {
            parse: {
                if (param.startsWith("")) {
                    if (quoted) {
                        throw new Exception(encodedStrings[15]);
                    }
                    quoted = true;
                    if (sb.length() > 0) sb.delete(0, sb.length());
                    sb.append(param);
                    if (!z) break parse;
                }
                if (quoted) {
                    sb.append(" ");
                    sb.append(param);
                    if (!param.endsWith("")) break parse;
                    l.add(sb.toString());
                    quoted = false;
                    if (!z) break parse;
                }
                if (param.endsWith("")) {
                    throw new Exception(encodedStrings[15]);
                }
                l.add(param);
            }
            if (z) break;
        }
        if (quoted) {
            throw new Exception(encodedStrings[15]);
        }

        List<String> result = new ArrayList<String>();
        for (String param : l) {
            param = param.replace("", "").trim();
            if (!param.isEmpty()) {
                result.add(param);
            }
            boolean z1 = z;
            if (z1) break;
        }
        return result;
    }

    private void printUsage(ParsedArgs pa) {
        System.out.printf(encodedStrings[4], pa);
        System.out.println(encodedStrings[12] + System.getProperty(encodedStrings[8]));
        System.out.println(encodedStrings[11]);
        System.out.println(encodedStrings[13]);
        System.out.println(encodedStrings[10]);
        System.out.println(encodedStrings[3]);
        System.out.println(encodedStrings[5]);
        System.out.println(encodedStrings[7]);
        System.out.println(encodedStrings[9]);
        System.out.println(encodedStrings[6]);
        System.out.println(encodedStrings[14]);
    }

    private static char[] encodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= 4;
        return chars;
    }

    // XOR-decodes an obfuscated string constant in place.
    private static String decodeString(char[] a) {
        for (int i = 0, length = a.length; i < length; i++) a[i] ^= switch (i % 5) {
            case 0 -> 'D';
            case 1 -> '\n';
            case 2 -> 'N';
            case 3 -> 'r';
            default -> '\u0004';
        };
        return new String(a).intern();
    }

}
