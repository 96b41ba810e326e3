/*
 * Builds an implicit-FTPS transfer from ConnectionSettings and the shared TransferFactory.session.
 * Keystore credentials are applied first, then buffer, timeout, time zone, charset, parser and
 * flag options. The five flags come from the settings when the session container is null or not an
 * FtpApplet. They come from the session when the container is an FtpApplet or retryCount is
 * nonzero. Any exception during construction or setup is rethrown wrapped in ApplicationException.
 */
package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FtpsImplicitTransfer;
import com.elrorio.filetransfer.FtpsTransfer;

import java.awt.Container;
import java.util.TimeZone;

public class FtpsImplicitTransferFactory implements ConnectionFactory {
	/**
	 * Passed as the third argument to setKeyStoreCredentials.
	 */
	private static final String protocol = xorDecode(toXorChars(""));

	@Override
	public com.elrorio.filetransfer.FileTransfer createTransfer(ConnectionSettings settings)
			throws ApplicationException {
		try {
			FtpsImplicitTransfer transfer = new FtpsImplicitTransfer(
					settings.getHost(), settings.getUsername(),
					settings.getPassword(), settings.getPort());
			// Keystore credentials are set before any other option.
			this.configureSecurity((FtpsTransfer)transfer, settings);
			this.configureTransfer(transfer, settings);
			return transfer;
		} catch (Exception e) {
			// Callers see only ApplicationException, with the original exception as its cause.
			throw new ApplicationException(e);
		}
	}

	private void configureTransfer(FtpsImplicitTransfer transfer,
			ConnectionSettings settings) throws Exception {
		transfer.setParserEnabled(false);
		transfer.setBufferSize(TransferFactory.session.getTransferMode());
		// The session value is widened to long for the timeout setter.
		transfer.setResponseTimeout((long) TransferFactory.session.getMaxLength());
		transfer.setTimeZone(TimeZone.getDefault());
		transfer.setCharset(TransferFactory.session.getFontName());
		// This call decides the final parser state, overriding the false set above.
		transfer.setParserEnabled(TransferFactory.session.isAutoRefresh());

		// Set transfer options separately for embedded/standalone modes
		Container c = TransferFactory.session.getContainer();
		// A null container counts the same as a non-applet container.
		if (c == null || !(c instanceof FtpApplet)) {
			transfer.setTraceLogging(settings.isCompressed());
			transfer.setUtf8Enabled(settings.isStrictHostKey());
			transfer.setUnicodeEnabled(settings.isSendKeepAlive());
			transfer.setAuditEnabled(settings.isRecursive());
			transfer.setDebugEnabled(settings.isFollowLinks());
		}
		// Both blocks can run. With a standalone container and retryCount 2, the settings values
		// are set first and then replaced by the session values.
		if ((c != null && c instanceof FtpApplet)
				|| TransferFactory.retryCount != 0) {
			transfer.setTraceLogging(TransferFactory.session.isCompressed());
			transfer.setUtf8Enabled(TransferFactory.session.isStrictHostKey());
			transfer.setUnicodeEnabled(TransferFactory.session.isSendKeepAlive());
			transfer.setAuditEnabled(TransferFactory.session.isRecursive());
			transfer.setDebugEnabled(TransferFactory.session.isFollowLinks());
		}

		// Pass on client options
		if (settings.isAutoConnect()) {
			transfer.setProxy(settings.getStartDirectory(), settings.getSocksPort());
			transfer.setProxyCredentials(settings.getProxyHost(), settings.getProxyUser());
			transfer.setProxyType(settings.getInitialDirectory());
		}

		// Pass on session options
		if (TransferFactory.session.isTransferOptionEnabled()) {
			transfer.setPassiveEnabled(true);
		}
		if (TransferFactory.session.getFontName() != null) {
			transfer.setCharset(TransferFactory.session.getFontName());
		}
	}

	private void configureSecurity(FtpsTransfer transfer,
			ConnectionSettings settings) throws com.elrorio.filetransfer.TransferFailedException {
    // Keystore credentials are set only when isVerbose is true.
    if (settings.isVerbose())
      transfer.setKeyStoreCredentials(settings.getSessionId(),
          settings.getClientId(), protocol);
  }

	/**
	 * Returns the string's characters, and XORs the character with 8 only when there is exactly
	 * one.
	 */
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1) {
			c[0] ^= 8;
		}
		return c;
	}

	/**
	 * XORs each character in place with a mask picked by index mod 5 (index 1 gives 59, index 6
	 * also gives 59), then interns the result.
	 */
	private static String xorDecode(char[] chars) {
		for (int i = 0, len = chars.length; i < len; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 23;
				break;
			case 1:
				mask = 59;
				break;
			case 2:
				mask = 63;
				break;
			case 3:
				mask = 11;
				break;
			default:
				mask = 8;
				break;
			}
			chars[i] ^= mask;
		}
		return new String(chars).intern();
	}
}
