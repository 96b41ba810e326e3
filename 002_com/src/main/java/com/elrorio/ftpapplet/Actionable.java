package com.elrorio.ftpapplet;

public interface Actionable {
   void execute();
}
