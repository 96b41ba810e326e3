package com.elrorio.ftpapplet;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class OperationTracker {

    private static int activeOps = 0;
    private static int pendingOps = 0;
    private static boolean showErrors = true;
    private static boolean refreshPending = false;
    private static final String[] strings = {
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars(""))
    };

    public synchronized static void addActiveOps(int count) {
        activeOps += count;
        if (activeOps > 0) {
            OperationTracker.setShowErrors(true);
        }
    }

    public synchronized static void addPendingOps(int count) {
        pendingOps += count;
        if (pendingOps > 0) {
            OperationTracker.setShowErrors(true);
        }
    }

    public synchronized static void finishActiveOp() {
        activeOps--;
    }

    public synchronized static void removeActiveOps(int count) {
        activeOps -= count;
    }

    public synchronized static void endActivity(FtpAppletController settings, boolean isError) {
        OperationTracker.endActivityNotify(settings, isError, false);
    }

    public synchronized static void endActivityNotify(FtpAppletController settings, boolean isError, boolean refresh) {
        OperationTracker.endActivityBy(settings, isError, refresh, 1);
    }

    public synchronized static void endActivityBy(FtpAppletController settings, boolean isError, boolean refresh, int count) {
        int flow = FtpAppletController.enableExportByRoot;
        activeOps -= count;
        if (activeOps == 0 && pendingOps == 0 && (refresh || refreshPending)) {
            SwingUtilities.invokeLater(new MessageDialogTask(settings));
            StateHolder.resetMode();
            refreshPending = false;
            if (flow == 0) {
                return;
            }
        }
        if (activeOps == 0 && pendingOps == 0 && !isError) {
            OperationTracker.showInfoDialog(settings);
            if (flow == 0) {
                return;
            }
        }
        if (activeOps == 0 && pendingOps == 0 && isError) {
            OperationTracker.showErrorDialog(settings);
            if (flow == 0) {
                return;
            }
        }
        if (refresh) {
            refreshPending = true;
        }
    }

    public synchronized static void finishPendingOp() {
        pendingOps--;
    }

    public synchronized static void removePendingOps(int count) {
        pendingOps -= count;
    }

    public synchronized static void endPendingActivity(FtpAppletController settings, boolean isError) {
        OperationTracker.endPendingActivityNotify(settings, isError, false);
    }

    public synchronized static void endPendingActivityNotify(FtpAppletController settings, boolean isError, boolean refresh) {
        OperationTracker.endPendingActivityBy(settings, isError, refresh, 1);
    }

    public synchronized static void endPendingActivityBy(FtpAppletController settings, boolean isError, boolean refresh, int count) {
        int flow = FtpAppletController.enableExportByRoot;
        pendingOps -= count;
        if (activeOps == 0 && pendingOps == 0 && (refresh || refreshPending)) {
            SwingUtilities.invokeLater(new ErrorMessageRunnable(settings));
            StateHolder.resetMode();
            refreshPending = false;
            if (flow == 0) {
                return;
            }
        }
        if (activeOps == 0 && pendingOps == 0 && !isError) {
            OperationTracker.showInfoDialog(settings);
            if (flow == 0) {
                return;
            }
        }
        if (activeOps == 0 && pendingOps == 0 && isError) {
            OperationTracker.showErrorDialog(settings);
            if (flow == 0) {
                return;
            }
        }
        if (refresh) {
            refreshPending = true;
        }
    }

    public synchronized static void setShowErrors(boolean showErrors) {
        OperationTracker.showErrors = showErrors;
    }

    public static void showInfoDialog(FtpAppletController settings) {
        if (settings.isInteractive() && showErrors) {
            JOptionPane.showMessageDialog(settings.getContainer(), settings.getString(strings[1]), settings.getString(strings[0]), JOptionPane.INFORMATION_MESSAGE);
        }
        StateHolder.resetMode();
        refreshPending = false;
    }

    public static void showErrorDialog(FtpAppletController settings) {
        if (settings.isInteractive() && showErrors) {
            JOptionPane.showMessageDialog(settings.getContainer(), settings.getString(strings[2]), settings.getString(strings[0]), JOptionPane.INFORMATION_MESSAGE);
        }
        StateHolder.resetMode();
        refreshPending = false;
    }

    private OperationTracker() {
    }

    private static char[] toXorChars(String source) {
        char[] result = source.toCharArray();
        if (result.length == 1) {
            result[0] = (char) (result[0] ^ (char) 0x68);
        }
        return result;
    }

    private static String xorDecode(char[] argvalue) {
        char[] sourceChars = argvalue;
        int n = sourceChars.length;
        for (int m = 0; m < n; m++) {
            sourceChars[m] = (char) (sourceChars[m] ^ (char) (m % 5 == 0 ? (char) 0x45 : (m % 5
                    == 1) ? (char) 0x10 : (m % 5 == 2) ? (char) 0x72 : (m % 5 == 3) ? (char) 0x4e : (char) 0x68));
        }
        return new String(sourceChars).intern();
    }
}
