package com.elrorio.ftpapplet;

  class CleanupThread extends Thread {
  final MainWindow window;

  CleanupThread(MainWindow mw) {
    window = mw;
  }

  @Override
  public void run() {
    FileHelper.deleteTempFiles();
    if (RemoteConfigStore.cached)
      RemoteConfigStore.deleteConfig();
  }
}
