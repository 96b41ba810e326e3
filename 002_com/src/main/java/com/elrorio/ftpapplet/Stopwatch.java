package com.elrorio.ftpapplet;

/**
 * Simple stop watch class.
 */
public class Stopwatch {

  /** Start time */
  private long startTime = 0;
  
  /** Finish time */
  private long endTime = 0;

  /**
   * Default constructor.
   */
  public Stopwatch() {
  }

  /**
   * Starts the timer.
   */
  public void start() {
    this.startTime = System.currentTimeMillis();
  }

  /**
   * Stops the timer.
   */
  public void stop() {
    this.endTime = System.currentTimeMillis();
  }

  /**
   * Gets the elapsed time.
   * 
   * @return The elapsed time in milliseconds.
   */
  public double elapsed() {
    
        return endTime - startTime;
    
            
      }

  // Callers' names (DownloadProgressListener).
  public void finish() {
    stop();
  }

  public double getDuration() {
    return elapsed();
  }
}
