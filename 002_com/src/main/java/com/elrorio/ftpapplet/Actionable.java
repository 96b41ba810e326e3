/*
 * Gives one command three entry points; perform and apply both just call execute.
 */
package com.elrorio.ftpapplet;

public interface Actionable {
   void execute();
   default void perform() { execute(); }
   default void apply() { execute(); }
}
