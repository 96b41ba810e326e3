/*
 * Callback that receives a FileEvent, such as the total FileSizeCalculator fires.
 */
package com.elrorio.ftpapplet;

import java.util.EventListener;

public interface ProgressListener2 extends EventListener
{

    public abstract void progressChanged(FileEvent fileevent);
}
