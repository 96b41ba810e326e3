package com.elrorio.inet;

import java.net.Socket;

final class SocketConnector implements Runnable {
   final Socket[] sockets;
   final String host;
   final int port;
   final Exception[] errors;

   SocketConnector(Socket[] arrSocket, String str, int i, Exception[] arrException) {
       this.sockets = arrSocket;
       this.host = str;
       this.port = i;
       this.errors = arrException;
   }

   @Override
   public void run() {
       this.sockets[0] = null;
       try {
           this.sockets[0] = new Socket(this.host, this.port);
       } catch (Exception e) {
           this.errors[0] = e;
           if (this.sockets[0] != null) {
               try {
                   this.sockets[0].close();
               } catch (Exception e2) {
               }
           }
           this.sockets[0] = null;
       }
   }
}
