package com.elrorio.inet;

class FlagTimerThread extends Thread {

  private boolean done;
  private long delay;

  FlagTimerThread(boolean flag, long delay) {
    this.done = flag;
    this.delay = delay;
  }

  public void setDone(boolean flag) {
    done = flag;
    if (done) {
      try {
        interrupt();
      }
      catch (Exception e) {}
    }
  }

  public boolean isDone() { return done; }

  public long getDelay() { return delay; }

  public void setDelay(long i) {
    delay = i;
  }

  @Override
  public void run(){
    try {
      sleep(delay);
      done = true;
    } catch (InterruptedException e) {
        done = true;
    }
  }

}
