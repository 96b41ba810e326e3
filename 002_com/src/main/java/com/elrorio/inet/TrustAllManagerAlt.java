package com.elrorio.inet;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManagerAlt implements X509TrustManager
{
	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return new X509Certificate[0];
	}

	public boolean acceptsClient(X509Certificate[] chain)
	{
		return true;
	}

	public boolean acceptsServer(X509Certificate[] chain)
	{
		return true;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
	{
		try
		{
			platformTrustManager().checkClientTrusted(x509Certificates, s);
		}
		catch (GeneralSecurityException e)
		{
			throw new SecurityException(e.getMessage(), e);
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
	{
		try
		{
			platformTrustManager().checkServerTrusted(x509Certificates, s);
		}
		catch (GeneralSecurityException e)
		{
			throw new SecurityException(e.getMessage(), e);
		}
	}

	private static X509TrustManager platformTrustManager() throws GeneralSecurityException
	{
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		for (TrustManager manager : factory.getTrustManagers())
		{
			if (manager instanceof X509TrustManager)
			{
				return (X509TrustManager) manager;
			}
		}
		throw new NoSuchAlgorithmException(TrustManagerFactory.getDefaultAlgorithm());
	}
}
