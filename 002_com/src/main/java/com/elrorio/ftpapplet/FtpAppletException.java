package com.elrorio.ftpapplet;

public class FtpAppletException extends Exception {
   public FtpAppletException(String message) {
      super(message);
   }
}
