package com.elrorio;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

public class TcpServer extends AbstractLifecycle<Callback<ByteSource>> implements Endpoint<ByteSource> {

	private final TransportAddress address;
	private final int backlog;
	private final Duration timeoutPolicy;
	private final SocketOptions socketConfigurer;
	private final ExecutorService executor;
	private ServerSocket serverSocket;
	private TransportAddress boundAddress;

	public TcpServer( TransportAddress address, int backlog, Duration timeoutPolicy, SocketOptions socketConfigurer, ExecutorService executor) {
		Preconditions.requireNonNull(address);
		this.address = address;
		this.backlog = backlog;
		this.timeoutPolicy = timeoutPolicy;
		Preconditions.requireNonNull(socketConfigurer);
		this.socketConfigurer = socketConfigurer;
		Preconditions.requireNonNull(executor);
		this.executor = executor;
	}

	@Override
	public TransportAddress getAddress() {
		return boundAddress;
	}

	@Override
	public String toString() {
		return strings[0] + address +
				strings[6] + backlog +
				strings[3] + timeoutPolicy +
				strings[5] + socketConfigurer +
				strings[1] + executor +
				strings[2] + serverSocket +
				strings[4] + boundAddress +
				'}';
	}

	@Override
	protected void actualStart() throws Exception {
		openServerSocket();
		boundAddress = new TransportAddress(serverSocket.getInetAddress(), serverSocket.getLocalPort());
		executor.submit(new DelegatingRunner(this));
	}

	 @Override
	protected void actualStop() {
		IoUtils.closeQuietly(serverSocket);
	}

	protected void openServerSocket() throws Exception {
		serverSocket = new ServerSocket(address.getPort(), backlog, address.asInetAddress());
		serverSocket.setReuseAddress(true);
	}

	protected void acceptLoop() {
		try {
			while (isRunning()) {
				Socket socket = serverSocket.accept();
				handleAccepted(socket);
			}
		} catch (Exception ex) {
			handleError(ex);
		}
	}

	protected void handleAccepted(final Socket socket) {
		executor.submit(new ConnectionTask(this, socket));
	}

	protected void handleConnection(Socket socket) {
		try {
			configureSocket(socket);
			ByteSource connection = new SocketTransport(socket);
			value.onSuccess(this, connection);
		} catch (Exception ex) {
			IoUtils.closeQuietly(socket);
			value.onFailure(this, ex);
		}
	}

	protected void configureSocket(Socket socket) throws Exception {
		if (timeoutPolicy != null) socket.setSoTimeout((int) timeoutPolicy.toMillis());
		socketConfigurer.apply(socket);
	}

	protected void handleError(Exception ex) {
		if (isRunning()) {
			value.onFailure(this, ex);
			stop();
		}
	}

	private static final String[] strings = {
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars(""))
	};
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x2C;
		}
		return chars;
	}
	private static String fromXorChars(char[] chars) {
		for (int c = 0, l = chars.length; c < l; c++) {
			switch (c % 5) {
				case 0:
					chars[c] ^= 0x5F;
					break;
				case 1:
					chars[c] ^= 0x38;
					break;
				case 2:
					chars[c] ^= 0x5D;
					break;
				case 3:
					chars[c] ^= 0x0D;
					break;
				default:
					chars[c] ^= 0x2C;
					break;
			}
		}
		return new String(chars).intern();
	}
}
