package com.elrorio.inet;

public class SendThread extends Thread
{


    /**
     * Constructs a new SendThread object.
     *
     * @param filecopier            FileCopier object
     * @param filetransferclient2a  source filetransferclient
     * @param filetransferclient2b  target filetransferclient
     * @param strA param
     */
    public SendThread(FileCopier filecopier,
                      FileTransferClient2 filetransferclient2a,
                      FileTransferClient2 filetransferclient2b,
                      String strA)
    {
        errorHandler = filecopier;
        target = filetransferclient2a;
        fallback = filetransferclient2b;
        message = strA;
    }

    @Override
    public void run()
    {
        try
        {
            target.getProperty((new StringBuilder()).append(strings).append(message).toString());
        }
        catch(Exception exception)
        {
            errorHandler.notifyFailed(target, fallback, message, exception);
        }
    }

    private FileCopier errorHandler;
    private FileTransferClient2 target;
    private FileTransferClient2 fallback;
    private String message;
    private static final String strings = decode(toXorChars(""));

    private static char[] toXorChars(final String input) {
        final char[] array = input.toCharArray();
        if (array.length == 1) {
            array[0] = (char) (array[0] ^ 0x36);
        }
        return array;
    }

    private static String decode(final char[] input) {
        for (int i = 0; input.length > i; i++) {
            int key;

            switch (i % 5) {
                case 0: {
                    key = 89;
                    break;
                }
                case 1: {
                    key = 5;
                    break;
                }
                case 2: {
                    key = 99;
                    break;
                }
                case 3: {
                    key = 125;
                    break;
                }
                default: {
                    key = 54;
                    break;
                }
            }

            input[i] = (char) (input[i] ^ key);
        }

        return new String(input).intern();
    }

}
