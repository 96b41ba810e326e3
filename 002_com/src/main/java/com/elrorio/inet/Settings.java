package com.elrorio.inet;

/**
 * Shared settings.
 */
public abstract class Settings {

  /**
   * Verbose flag.
   */
  public static boolean verbose = false;
}
