package com.elrorio.inet;

import com.elrorio.WrappedException;
import com.elrorio.DelimitedLineInputStream;
import com.elrorio.Environment;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * HTTP client that writes requests to a socket, optionally through a proxy,
 * and collects the raw response.
 */
public class TransferClient implements Serializable {

	protected static final String DEFAULT_PREFIX;
	// "\r\n"
	protected static final byte[] CRLF = { 13, 10 };
	protected static final long NO_LIMIT = Long.MAX_VALUE;
	protected static final int DEFAULT_PROXY_PORT = 1080;
	protected static final String DEFAULT_PROXY_PROTOCOL;
    protected static final int BUFFER_SIZE = 1024;


    protected int timeout;


	protected transient Set<Listener> listeners;
	protected HttpRequest request;
	protected transient Socket socket;
    protected transient InputStream input;
    protected transient OutputStream output;
	protected boolean debug;
	protected transient PrintStream logStream;
	protected int writeChunkSize;
	protected int readBufferSize;
	protected long maxBytes;

	protected String proxyHost;
	protected int proxyPort;
	protected String proxyUser;
	protected String proxyPassword;
	protected String proxyProtocol;
	protected final Lock lock;

	private static final String[] strings;

	static {
		String[] decoded = new String[14];
		DEFAULT_PROXY_PROTOCOL = xorDecode(toXorChars(""));
		DEFAULT_PREFIX = xorDecode(toXorChars(""));
		decoded[0] = xorDecode(toXorChars(""));
		decoded[1] = xorDecode(toXorChars(""));
		decoded[2] = xorDecode(toXorChars(""));
		decoded[3] = xorDecode(toXorChars(""));
		decoded[4] = xorDecode(toXorChars(""));
		decoded[5] = xorDecode(toXorChars(""));
		decoded[6] = xorDecode(toXorChars(""));
		decoded[7] = xorDecode(toXorChars(""));
		decoded[8] = xorDecode(toXorChars(""));
		decoded[9] = xorDecode(toXorChars(""));
		decoded[10] = xorDecode(toXorChars(""));
		decoded[11] = xorDecode(toXorChars(""));
		decoded[12] = xorDecode(toXorChars(""));
		decoded[13] = xorDecode(toXorChars(""));
		strings = decoded;
	}

    public TransferClient() {
        Environment ob = new Environment();
        if (!ob.isValid()) {
            throw new RuntimeException(ob.getMessages());
        }
        listeners = new CopyOnWriteArraySet<Listener>();
        logStream = System.out;
        writeChunkSize = BUFFER_SIZE;
        readBufferSize = BUFFER_SIZE;
        maxBytes = NO_LIMIT;
        proxyPort = DEFAULT_PROXY_PORT;
        proxyProtocol = DEFAULT_PROXY_PROTOCOL;
        lock = new ReentrantLock();
    }


    public int getTimeout() {

        return this.timeout;
    }

    public void setTimeout( int timeout ) {
        Preconditions.checkNotLessThan( timeout, 0, strings[2] );

        this.timeout = timeout;
    }

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * @return the log stream
	 */
	public PrintStream getLogStream() {
		return logStream;
	}

	/**
	 * @param stream
	 *            the log stream to set
	 */
	public void setLogStream(PrintStream stream) {
        Preconditions.checkNotNull( stream );
		logStream = stream;
	}

	public int getWriteChunkSize() {
		return writeChunkSize;
	}

	public void setWriteChunkSize(int writeChunkSize) {
        Preconditions.checkGreaterThan( writeChunkSize, 0, strings[1] );
		this.writeChunkSize = writeChunkSize;
	}

	public int getReadBufferSize() {
		return readBufferSize;
	}

	public void setReadBufferSize(int readBufferSize) {
        Preconditions.checkGreaterThan( readBufferSize, 0, strings[3] );
		this.readBufferSize = readBufferSize;
	}
	/**
	 * @return Returns the maxBytes.
	 */
	public long getMaxBytes() {
		return maxBytes;
	}
	/**
	 * @param maxBytes
	 *            The maxBytes to set.
	 */
	public void setMaxBytes(long maxBytes) {
		this.maxBytes = maxBytes;
	}

	public void setProxyCredentials(String user, String password) {
		proxyUser = user;
		proxyPassword = password;
	}

	public void setProxy(String host, int port) {
		proxyHost = host;
		proxyPort = port;
	}

	public void setProxyProtocol(String proxyProtocol) {
		this.proxyProtocol = proxyProtocol;
	}

	public void resetProxy() {
		proxyHost = proxyUser = proxyPassword = null;
		proxyPort = DEFAULT_PROXY_PORT;
		proxyProtocol = DEFAULT_PROXY_PROTOCOL;
	}

	public void addListener(Listener l) {
        Preconditions.checkNotNull( l );
		listeners.add(l);
	}

	public void removeListener(Listener l) {
		listeners.remove(l);
	}

	/**
	 * Executes a request that may carry a file.
	 */
	public ResponseHeaders execute(FileRequest request) throws WrappedException {
        Preconditions.checkNotNull( request );
		lock.lock();
		try {
			this.request = request;
			return uploadFile(request);
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Submit request to the HTTP server and return the response headers
	 * 
	 * @throws WrappedException
	 */
	public ResponseHeaders execute(HttpRequest req) throws WrappedException {
        Preconditions.checkNotNull( req );
		lock.lock();
		try {
			request = req;
			if (req.getMethod().equals(strings[11])) {
				return sendAndReceive();
			} else if (req.getMethod().equals(strings[10])) {
				return sendBytes();
			} else if (req.getMethod().equals(strings[9])) {
				return sendDirect();
			} else {
				return sendAndReceive();
			}
		} finally {
			lock.unlock();
		}
	}

	public ResponseHeaders download(HttpRequest req, File file)
			throws WrappedException {
		OutputStream output = null;
		lock.lock();
		try {
			ResponseHeaders res = execute(req);
			output = new FileOutputStream(file);
			output.write(res.getBody());
			return res;
		} catch (Exception e) {
			throw WrappedException.wrap(e);
		} finally {
			lock.unlock();
			IoUtils.closeQuietly(output);
		}
	}

	protected void connect() throws IOException {

        UrlParser ob = new UrlParser(  request.getUrl() );

        String host = ob.getHost();
        int port = ob.getPort();
        if(port== -1)
            port = 80;

        if ( request.getUrlBase() != null ) {
			if (proxyHost != null) {
				socket = SocketFactory2.createSocket(
						request.getUrlBase(),
						request.getTimeout(),
						timeout, proxyHost, proxyPort, proxyUser, proxyPassword, proxyProtocol);
			} else {
				socket = SocketFactory2.createSocket(request.getUrlBase(), request.getTimeout(), timeout);
			}
		} else {
			if (proxyHost == null) {
                socket = SocketFactory2.createSocket(host, port,
                        timeout);
			} else {
                socket = SocketFactory2.createSocket(host, port, timeout,
                        proxyHost, proxyPort, proxyUser, proxyPassword,
                        proxyProtocol);
			}
		}

		if (timeout > 0) {
			socket.setSoTimeout(timeout);
		}
		output = socket.getOutputStream();
        input = socket.getInputStream();

		notifyConnected();
	}

	protected void disconnect() {

		IoUtils.closeQuietly(socket);
		notifyDisconnected();
	}

	protected ResponseHeaders uploadFile(FileRequest request)
			throws WrappedException {

		if (!request.hasFile()) {
			return sendBytes();
		}
		ByteArrayOutputStream bufferStream = null;
        try {
			connect();

            String l = request.buildRequestUrl() + strings[0] ;
			output.write(l.getBytes());



			File f = null;
			for (Enumeration e = request.getParts(); e.hasMoreElements();) {
				MimeMessage msg = (MimeMessage) e.nextElement();
				if (msg.getFile() != null) {
					f = msg.getFile();
					break;
				}
			}
			if (f == null) {
				throw new WrappedException(strings[4]);
			}
			byte[] toWrite = request.getBody();

			String header = new String(toWrite);
			header = header.substring(0, header
					.indexOf(strings[5]));
			String footer = new String(toWrite);
            footer = footer.substring(header.length() + strings[5].length());

            toWrite = header.getBytes();
			output.write(toWrite, 0, toWrite.length);
			notifyProgress(toWrite.length, 1);
			long total = toWrite.length;

			// transfer file bytes to output stream
			FileInputStream fin = new FileInputStream(f);
			byte[] tmpbuf = new byte[writeChunkSize];
			for (int len; (len = fin.read(tmpbuf, 0, tmpbuf.length)) != -1;) {
				output.write(tmpbuf, 0, len);
				total += len;
				notifyProgress(total, 1);
			}
			fin.close();
			output.flush();

            toWrite = footer.getBytes();


			output.write(toWrite, 0, toWrite.length);
			notifyProgress(toWrite.length, 1);

			// read in response bytes
			bufferStream = new ByteArrayOutputStream();
            String responseLine = new DelimitedLineInputStream( input ).readLine();


            log(strings[7]);
			log(responseLine);

			byte[] fileBuffer = new byte[(int) Math.min(readBufferSize,
					maxBytes)];
			total = 0L;
			for (int n; total < maxBytes && (n = input.read(fileBuffer)) != -1;) {
				bufferStream.write(fileBuffer, 0, n);
				total += n;
				notifyProgress(total, 0);
			}
			byte[] content = bufferStream.toByteArray();
			log(strings[6]);
			log(new String(content));

			ResponseHeaders response = new ResponseHeaders(content);
			log(strings[8]);

			return response;
		} catch (Exception e) {
			e.printStackTrace();
			throw new WrappedException(e.getMessage(), e);
		} finally {
			disconnect();
		}
	}

	protected ResponseHeaders sendBytes() throws WrappedException {

		ByteArrayOutputStream bufferStream = null;
		try {
			connect();
            String l = request.buildRequestUrl() + strings[0];


			output.write(l.getBytes());
			byte[] body = request.getBody();
			int offset = 0;
			int count = body.length;
			while (offset < count) {
				int length = count - offset;
				if (length >= writeChunkSize) {
					output.write(body, offset, writeChunkSize);
					offset += writeChunkSize;

					notifyProgress(offset, 1);
				} else {
					output.write(body, offset, length);
					offset += length;

					notifyProgress(offset, 1);
					break;
				}
			}
			output.flush();

			// read in response bytes
			bufferStream = new ByteArrayOutputStream();
            String responseLine = new DelimitedLineInputStream( input ).readLine();


            log(strings[7]);
			log(responseLine);
			byte[] fileBuffer = new byte[(int) Math.min(readBufferSize,
					maxBytes)];
			long total = 0L;
			for (int n; total < maxBytes && (n = input.read(fileBuffer)) != -1;) {
				bufferStream.write(fileBuffer, 0, n);
				total += n;

				notifyProgress(total, 0);
			}
			byte[] content = bufferStream.toByteArray();
			log(strings[6]);
			log(new String(content));

			ResponseHeaders response = new ResponseHeaders(content);


            log(strings[12]);
			response.setCode(parseResponseCode(responseLine));
            log(strings[13]);
            response.setMimeType(parseResponseText(responseLine));

            log(strings[8]);

			return response;
		} catch (Exception e) {
			throw new WrappedException(e.getMessage(), e);
		} finally {
			disconnect();
		}
	}

	protected ResponseHeaders sendDirect() throws WrappedException {

		 ByteArrayOutputStream bufferStream = null;
        try {
			connect();



            String l = request.buildRequestUrl();

			log(l);
			output.write(l.getBytes());

            output.write(strings[0].getBytes());

			output.write(request.getBody());
			output.flush();

			// read in response bytes
			bufferStream = new ByteArrayOutputStream();
            String responseLine = new DelimitedLineInputStream( input ).readLine();


            byte[] fileBuffer = new byte[(int) Math.min(readBufferSize,
					maxBytes)];
			long total = 0L;
			for (int n; total < maxBytes && (n = input.read(fileBuffer)) != -1;) {
				bufferStream.write(fileBuffer, 0, n);
				total += n;

				notifyProgress(total, 0);
			}
			byte[] content = bufferStream.toByteArray();
			ResponseHeaders response = new ResponseHeaders(content);
			response.setCode(parseResponseCode(responseLine));
			response.setMimeType(parseResponseText(responseLine));
			return response;
		} catch (Exception e) {
			throw new WrappedException(e.getMessage(), e);
		} finally {
			disconnect();
		}
	}

	protected ResponseHeaders sendAndReceive() throws WrappedException {
        ResponseHeaders res;

        try {
			connect();

            String l = request.buildRequestUrl();

			log(l);
			output.write(l.getBytes());
            output.write(strings[0].getBytes());
			output.write(request.getBody());
            output.flush();

			// read in response bytes
			ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
            String responseLine = new DelimitedLineInputStream( input ).readLine();


            byte[] fileBuffer = new byte[(int) Math.min(readBufferSize,
					maxBytes)];
			long total = 0L;
			for (int n; total < maxBytes && (n = input.read(fileBuffer)) != -1;) {
				bufferStream.write(fileBuffer, 0, n);
				total += n;

				notifyProgress(total, 0);
			}
            byte[] content = bufferStream.toByteArray();

            res = new ResponseHeaders(content);
            res.setCode(parseResponseCode(responseLine));
            res.setMimeType(parseResponseText(responseLine));
		} catch (Exception e) {
			throw new WrappedException(e.getMessage(), e);
		} finally {
			disconnect();
		}
		return res;
	}


	protected int parseResponseCode(String responseLine) {
		int ResponseHeaders = -1;
		if (responseLine != null) {
            StringTokenizer st = new StringTokenizer(responseLine, " ");
            st.nextToken();
            ResponseHeaders = Integer.parseInt(st.nextToken());
		}
		return ResponseHeaders;
	}

	protected String parseResponseText(String responseLine) {
		if (responseLine == null) {
			return null;
		}
		try {
            StringTokenizer st = new StringTokenizer(responseLine, " ");
            StringTokenizer st2 = new StringTokenizer(st.nextToken(),
                    "" );
            st2.nextToken();
			return st2.nextToken();

		} catch (Exception e) {
			return null;
		}
	}

	protected void log(String line) {
		if (debug) {
			logStream.println(line);
		}
	}

	protected void notifyConnected() {
		StatusEvent evt = new StatusEvent(this, request.getUrl());
		for (Listener listener : listeners) {
			listener.onStatusEvent(evt);
		}
	}

	protected void notifyProgress(long progress, int direction) {
		StatusEvent2 evt = new StatusEvent2(this, request.getUrl(), progress,
				direction);
		for (Listener listener : listeners) {
			listener.onStatusEvent2(evt);
		}
	}

	protected void notifyDisconnected() {
		NotificationEvent evt = new NotificationEvent(this, request.getUrl());
		for (Listener listener : listeners) {
			listener.onNotificationEvent(evt);
		}
	}

	// Adjusts the first char of encoded strings shorter than two chars.
	private static char[] toXorChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 0x28);
		}
		return chars;
	}

	// Decodes the chars by XOR with a key that repeats every five positions.
	private static String xorDecode(char[] chars) {
		for (int i = 0, len = chars.length; i < len; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 118;
					break;
				case 1:
					key = 101;
					break;
				case 2:
					key = 70;
					break;
				case 3:
					key = 120;
					break;
				default:
					key = 40;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
