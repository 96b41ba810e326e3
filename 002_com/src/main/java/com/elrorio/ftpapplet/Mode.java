package com.elrorio.ftpapplet;

/**
 * Choice made in a confirm dialog: the three buttons of the overwrite prompt
 * (FIRST overwrite, SECOND skip, THIRD overwrite all), OK/CANCEL of a yes/no
 * prompt, and DEFAULT while nothing was chosen.
 */
public enum Mode
{
  FIRST, SECOND, THIRD, OK, CANCEL, DEFAULT
}
