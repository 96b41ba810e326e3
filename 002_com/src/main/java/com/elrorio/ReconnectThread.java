package com.elrorio;

public class ReconnectThread extends CancellableThread {
	FileTransferWorker client = null;
	
	private int pollCount = monitorIntervalMillis / DEFAULT_TIMEOUT;
	
	// How often to check the client's connected status.
	public static int monitorIntervalMillis = 60000; // 1 min
	
	public ReconnectThread(FileTransferWorker client) {
		super(client.getThreadGroup(),strings[1]+client.index);
		this.client = client;
	}
	
	@Override
	public void run() {
		while(client!=null && client.isAlive()) {
			try {
				checkCancelled();
				int pcount = 0;
				while(pcount<pollCount) {
					sleep(DEFAULT_TIMEOUT);
					checkCancelled();
					pcount++;
				}
				
				// now try to reconnect
				boolean connected = false;
				int attempts = 1;
				while(!connected) {
					try {
						connected = client.client.isConnected();
						if(!connected) {
							client.client.connect();
						}
					}catch(Exception e) {
						if(attempts >= client.maxAttempts) {
							TransferException3 e2 = new TransferException3(strings[0]+attempts);
							this.getThreadGroup().uncaughtException(this,e2);
							return;
						}else {
							attempts++;
						}
					}
				}
				
				client.eventSink.publish(new SequenceNumber(client.index));
			}catch(Throwable e) {
			}
		}
	}
	
	@Override
	public void interrupt(){
		super.interrupt();
	}

	private static final String[] strings = {
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars(""))
	};
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x64;
		}
		return chars;
	}
	private static String fromXorChars(char[] chars) {
		for (int c = 0, l = chars.length; c < l; c++) {
			switch (c % 5) {
				case 0:
					chars[c] ^= 0x7C;
					break;
				case 1:
					chars[c] ^= 0x5E;
					break;
				case 2:
					chars[c] ^= 0x51;
					break;
				case 3:
					chars[c] ^= 0x07;
					break;
				default:
					chars[c] ^= 0x64;
					break;
			}
		}
		return new String(chars).intern();
	}
}
