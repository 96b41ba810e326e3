/*
 * Builds an SSLContext on demand. Each create call fetches the keystore and the SslConfig afresh
 * from their channels, then passes them to SslContexts with the stored protocol, key password and
 * trust-all flag.
 */
package com.elrorio;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;

@PublicApi
public class KeystoreSSLContextFactory implements SSLContextFactory {

	private final String protocol;
	private final MessageChannel2<KeyStore> file;
	private final String keyPassword;
	private final MessageChannel2<SslConfig> parametersFile;
	private final boolean trustAllMode;
	
	public KeystoreSSLContextFactory(String protocol, 
		MessageChannel2<KeyStore> file, String keyPassword, 
		MessageChannel2<SslConfig> parametersFile, 
		boolean trustAllMode) {
		Preconditions.requireNonNull((Object) protocol);
		this.protocol = protocol;
		Preconditions.requireNonNull(file);
		this.file = file;
		Preconditions.requireNonNull((Object) keyPassword);
		this.keyPassword = keyPassword;
		Preconditions.requireNonNull(parametersFile);
		this.parametersFile = parametersFile;
		this.trustAllMode = trustAllMode;
	}

	@Override
	public SSLContext create() throws ServiceException {
		// Any failure, whether from either channel or from building the context, is wrapped in a
		// ServiceException, so callers handle one checked type.
		try {
			KeyStore keystore = file.get();
			SslConfig config = parametersFile.get();
			return SslContexts.createSslContext(protocol, keystore, keyPassword, config, trustAllMode);
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}

}
