package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Opens sockets and provides their input and output streams.
**/

public interface SocketFactory {	
	Socket openSocket(String host, int port) throws IOException, UnknownHostException;

	InputStream getInputStream(Socket socket) throws IOException;

	OutputStream getOutputStream(Socket socket) throws IOException;
}
