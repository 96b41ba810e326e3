package com.elrorio.inet;

import com.elrorio.BoundedCounter;
import com.elrorio.Codec;
import com.elrorio.Duration;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UdpConnection implements ProxyConnector, ConnectionCallback, IntNodeProcessor
{
  private static final Duration defaultTimeout = Duration.ofSeconds(1);
  private static final int bufferSize = 65536;

  private final Codec<AddressedMessage> codec;
  private final Logger logger;
  private final int receiveWindow;
  private final int retryInterval;
  private final int retryLimit;
  private final int ackTimeout;
  private final int maxPacketSize;
  private final int sendWindow;
  private final Integer socketBufferSize;

    private Duration timeout;
    private InetSocketAddress localAddress;

    private BoundedCounter clock;
    private Connection connection;
    private Range dispatcher;

    private static final String[] strings = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))
    };

  public UdpConnection(Codec<AddressedMessage> codec,
      int receiveWindow,
      int retryInterval,
      int retryLimit,
      int ackTimeout,
      int maxPacketSize,
      int sendWindow,
      Integer socketBufferSize,
      Duration timeout)
    {
    	boolean verbose = TransferFactory.verbose;

      Preconditions.requireNonNull(codec);

        this.codec = codec;

      Preconditions.requireAtLeast(maxPacketSize, 0L, strings[4]);

        this.maxPacketSize = maxPacketSize;

      Preconditions.requireAtLeast(receiveWindow, 0L, strings[10]);

        this.receiveWindow = receiveWindow;

      Preconditions.requireAtLeast(retryInterval, 0L, strings[11]);

        this.retryInterval = retryInterval;

      Preconditions.requireAtLeast(retryLimit, 0L, strings[7]);

        this.retryLimit = retryLimit;

      Preconditions.requireAtLeast(ackTimeout, 0L, strings[6]);

        this.ackTimeout = ackTimeout;

      Preconditions.requireAtLeast(sendWindow, 0L, strings[5]);

        this.sendWindow = sendWindow;

      Preconditions.requireNonNull(timeout);

        this.timeout = timeout;

      Preconditions.checkArgument(socketBufferSize == null || socketBufferSize > 0, strings[9]);

        this.socketBufferSize = socketBufferSize;

        logger = Logger.getLogger(strings[8]);

        if (verbose)
        {
      int y = Message.counter;
      y++;

        Message.counter = y;
      }
    }

    @Override
  public int getTimeout()
  {
        return maxPacketSize;
    }

    @Override
    public void connect(InetSocketAddress address) throws IOException
    {
        Preconditions.requireNonNull(address);

        localAddress = address;

        try
        {
            initClock();
            openSocket();
            startDispatcher();
            logStarted();
        }

        catch (Throwable e)
        {
            disconnect();
            throw IoUtils.toIOException(e);
        }
    }

    @Override
    public void disconnect()
    {
        stopDispatcher();
        closeSocket();
        logStopped();
    }

    @Override
    public InetSocketAddress getAddress()
    {
        return localAddress;
    }

  @Override
  public SeekableSource wrapInput(InputStream inputStream, InetSocketAddress address, RateController rateController)
    {
    	boolean verbose = TransferFactory.verbose;

        int sessionId = (int)clock.takeNext();

      rateController.setConcurrency(receiveWindow);

        ConnectionSession session = new ConnectionSession(sessionId,
                                                                inputStream,
                                                                address,
                                                                dispatcher,
                                                                retryInterval,
                                                                retryLimit,
                                                                ackTimeout,
                                                                maxPacketSize,
                                                                timeout,
                                                                rateController,
                                                                true);
      if (Message.counter!=0)
        {

        TransferFactory.verbose = !verbose;
      }

        return session;
    }

  @Override
  public SeekableSource wrapOutput(OutputStream outputStream, InetSocketAddress address)
    {
        int sessionId = (int)clock.takeNext();
        return new StreamSession(sessionId, outputStream, address, dispatcher, maxPacketSize, sendWindow, timeout, false);
    }

  @Override
  public SeekableSource wrapInput(int sessionId, InputStream is, InetSocketAddress address, RateController rateController)
    {
      rateController.setConcurrency(receiveWindow);

        return new ConnectionSession(sessionId, is, address, dispatcher, retryInterval, retryLimit, ackTimeout, maxPacketSize, timeout, rateController, false);
    }

  @Override
  public SeekableSource wrapOutput(int sessionId, OutputStream os, InetSocketAddress address)
    {
        return new StreamSession(sessionId, os, address, dispatcher, maxPacketSize, sendWindow, timeout, true);
    }

    @Override
    public void onMessage(AddressedMessage message)
    {
        try
        {
            message.accept(this);
        }
        catch (Exception e)
        {
            // messages that fail to process are ignored
        }
    }

    @Override
    public void onError(Throwable error)
    {
        logWarning(strings[0], error);
    }

    @Override
    public void process(IntVisitableNode visitableNode)
    {
        ChunkFrame event = new ChunkFrame(visitableNode.typeCode);
        event.remoteAddress = visitableNode.localAddress;
        dispatch(event);
    }

    private void dispatch(AddressedMessage addressedMessage)
    {
        try
        {
            connection.sendMessage(addressedMessage);
        }
        catch (Throwable e)
        {
            logFinerError(e);
        }
    }

    private void initClock()
    {
        clock = new BoundedCounter(0, 0x7fffffff);
    }

    private void openSocket() throws Exception
    {
        DatagramSocket socket = createSocket();
        connection = new DatagramConnection(socket, codec, bufferSize);
    }

    private DatagramSocket createSocket() throws Exception
    {
        DatagramSocket socket = new DatagramSocket(localAddress);

        socket.setReuseAddress(true);
        socket.setSoTimeout((int) defaultTimeout.toMillis());

        if (socketBufferSize != null)
        {
            socket.setSendBufferSize(socketBufferSize);
            socket.setReceiveBufferSize(socketBufferSize);
        }

        localAddress = (InetSocketAddress) socket.getLocalSocketAddress();

        return socket;
    }

    protected void startDispatcher()
    {
        dispatcher = new ResponseDispatcher(connection);
        dispatcher.setListener(this);
    }

    private void stopDispatcher()
    {
        if (dispatcher != null)
        {
            dispatcher.stop();
        }
    }

    private void closeSocket()
    {
        if (connection != null)
        {
            connection.close();
        }
    }

    private void logStarted()
    {
        if (logger.isLoggable(Level.INFO))
        {
            logger.log(Level.INFO, String.format(strings[2], localAddress));
        }
    }

    private void logStopped()
    {
        if (logger.isLoggable(Level.INFO))
        {
            logger.log(Level.INFO, String.format(strings[1], localAddress));
        }
    }

    private void logWarning(String message, Throwable e)
    {
        if (logger.isLoggable(Level.WARNING) && e.getClass() != OutOfMemoryError.class)
        {

            logger.log(Level.WARNING, message, e);
        }
    }

    private void logFinerError(Throwable e)
    {
        if (logger.isLoggable(Level.FINER))
        {
            logger.log(Level.FINER, strings[3], e);
        }
    }

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x29;
		}
		return chars;
	}

	private static String decode(final char[] in) {
		char[] out = in;
		int len = out.length;
		for (int i = 0; i < len; i++) {
			int k;
			switch (i % 5) {
				case 0:
					k = 0x4A;
					break;
				case 1:
					k = 0x51;
					break;
				case 2:
					k = 0x27;
					break;
				case 3:
					k = 0x09;
					break;
				default:
					k = 0x29;
			}
			out[i] = (char) (out[i] ^ k);
		}
		return new String(out).intern();
	}
}
