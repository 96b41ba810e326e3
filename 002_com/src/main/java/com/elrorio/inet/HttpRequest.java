package com.elrorio.inet;

import com.elrorio.WrappedException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import com.elrorio.ByteBuffer2;

public class HttpRequest
   extends MimeMessage
   implements Serializable
{
	private static final byte CARRIAGE_RETURN = 13;
	private static final byte LINE_FEED = 10;

	private Hashtable parameters = new Hashtable();
	private Vector formFields = new Vector();
	private String method = strings[0];
	private String url;
	private int timeout;
	private String proxy;
	private String user;
	private String password;
	private String trailer = strings[23];
	private boolean urlEncoding = true;
	public static int loopGuard;

	private static final String[] strings = {                                                           decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode(""))
	};

	public HttpRequest(String url)
	   throws WrappedException
	{
		this(url, strings[0]);
	}

	public HttpRequest(String url, String method)
	   throws WrappedException
	{
		this.method = method.toUpperCase();
		try
		{
			setUrl(url);
			setHeaderValue(strings[24], strings[22]);
			new UrlParser(url);
			updateHostHeader();
		}
		catch (MalformedURLException e)
		{
			throw new WrappedException(e.getMessage(), e);
		}
		catch (MimeException e)
		{
			throw new WrappedException(e.getMessage(), e);
		}
	}

	public void setUrlBase(String url)
	{
		synchronized (this)
		{
			proxy = url;
			try
			{
				updateHostHeader();
			}
			catch (Exception ignore)
			{
			}
		}
	}

	public String getUrlBase()
	{
		return (proxy);
	}

	public String getProxyHost()
	{
		try
		{
			return proxy == null ? null : new UrlParser(proxy).getHost();
		}
		catch (MalformedURLException e)
		{
			return null;
		}
	}

	public int getProxyPort()
	{
		try
		{
			int port = new UrlParser(proxy).getPort();
			return port == -1 ? 80 : port;
		}
		catch (MalformedURLException e)
		{
			return 80;
		}
	}

	public String getProxyHeader()
	{
		return getHeader(strings[24]);
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	public int getTimeout()
	{
		return (timeout);
	}

	public String getUser()
	{
		return user;
	}

	public void setCredentials(String user, String password)
	{
		synchronized (this)
		{
			this.user = user;
			this.password = password;
		}
	}

	public void putParameter(String name, String value)
	{
		int i = loopGuard;
		parameters.put(name, value);
		try
		{
			final MimeHeader mimeHeader = new MimeHeader();
			mimeHeader.setName(strings[20]);
			final Enumeration e = parameters.keys();
			final StringBuffer b = new StringBuffer();
			do
			{
				if (e.hasMoreElements())
				{
					String s = (String) e.nextElement();
					String s2 = (String) parameters.get(s);
					b.append(s);
					b.append("");
					b.append(s2);
					if (e.hasMoreElements())
					{
						b.append(strings[21]);
					}
				}
				else
				{
					break;
				}
			}
			while (i == 0);
			mimeHeader.setValue(b.toString());
			setHeader(mimeHeader);
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
		}
	}

	@Override
	public void addHeader(MimeHeader header)
	{
		header.setFolding(false);
		super.addHeader(header);
	}

	@Override
	public void addHeaderValue(String name, String value)
	   throws MimeException
	{
		MimeHeader header = new MimeHeader(name, value);
		header.setFolding(false);
		super.addHeader(header);
	}

	@Override
	public void setHeader(MimeHeader mh)
	{
		mh.setFolding(false);
		super.setHeader(mh);
	}

	@Override
	public void setHeaderValue(String name, String value)
	   throws MimeException

	{
		MimeHeader mh = new MimeHeader(name, value);
		mh.setFolding(false);
		super.setHeader(mh);
	}

	public void addFormField(NamedValue3 nv)
	{
		formFields.add(nv);
	}

	public void setFormField(NamedValue3 nv)
	{
		int l = loopGuard;
		String name = nv.getName();
		boolean found = false;
		for (int i = 0; i < formFields.size(); i++)
		{
			if (((NamedValue3) formFields.get(i)).getName().equals(name))
			{
				formFields.set(i, nv);
				found = true;
			}
			if (l != 0)
			{
				break;
			}
		}
		if (!found)
		{
			addFormField(nv);
		}
	}

	public void setFormField(String name, String value)
	{
		setFormField(new NamedValue3(name, value));
	}

	public void addFormField(String name, String value)
	{
		addFormField(new NamedValue3(name, value));
	}

	public void clearFormFields()
	{
		formFields.clear();
	}

	public void clearParameters()
	{
		parameters.clear();
	}

	public Enumeration getFormFields()
	{
		return (formFields.elements());
	}

	public void setBasicAuth(String user, String password)
	   throws WrappedException
	{
		synchronized (this)
		{
			try
			{
				String s = user + ':' + password;
				Base64Codec2 codec = new Base64Codec2();
				setHeader(new MimeHeader(strings[10], strings[11] + new String(codec.encodeToChars(s.getBytes()))));
			}
			catch (MimeException e)
			{
				throw new WrappedException(e.getMessage(), e);
			}
		}
	}

	public void setReferer(String referer)
	   throws WrappedException
	{
		try
		{
			setHeader(new MimeHeader(strings[19], referer));
		}
		catch (MimeException e)
		{
			throw new WrappedException(e.getMessage(), e);
		}
	}

	public String getReferer()
	{
		MimeHeader mh = findHeader(strings[19]);
		if (mh == null)
		{
			return (null);
		}
		else
		{
			return (mh.getQuotedValue());
		}
	}

	public void setMethod(String method)
	{
		if (method != null)
		{
			synchronized (this)
			{
				this.method = method.toUpperCase();
			}
		}
	}

	public String getMethod()
	{
		return (method);
	}

	public void setUrl(String url)
	{
		synchronized (this)
		{
			try
			{
				new UrlParser(url).getQuery();
			}
			catch (Exception ignore)
			{
			}
			this.url = url;
			try
			{
				updateHostHeader();
			}
			catch (Exception ignore)
			{
			}
		}
	}

	public String getUrl()
	{
		return (url);
	}

	private String buildTargetUrl()
	{
		if (getUrlBase() != null)
		{
			try
			{
				UrlParser parser = new UrlParser(url);
				if (parser.getProtocol().equalsIgnoreCase(strings[9]))
				{
					return strings[8] + parser.getFullUrl().substring(8);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return url;
	}

	private void updateHostHeader()
	   throws MalformedURLException, MimeException
	{
		UrlParser parser = new UrlParser(buildTargetUrl());
		if (parser.getPort() != 80 && parser.getPort() != -1)
		{
			setHeaderValue(strings[7], parser.getHost() + "" + parser.getPort());
		}
		else
		{
			setHeaderValue(strings[7], parser.getHost());
		}
	}

	protected String buildRequestUrl()
	   throws MalformedURLException
	{
		int l = loopGuard;
		StringBuffer buf = new StringBuffer();
		if (getMethod().equals(strings[0]))
		{
			String target = buildTargetUrl();
			StringBuffer targetUrl = new StringBuffer(target);
			Enumeration enumeration = formFields.elements();
			if (enumeration.hasMoreElements())
			{
				if (url.indexOf("") == -1)
				{
					targetUrl.append("");
					if (l != 0)
					{
						targetUrl.append("");
					}
				}
				else
				{
					targetUrl.append("");
				}
			}
			for (; ; )
			{
				if (enumeration.hasMoreElements())
				{
					NamedValue3 nv = (NamedValue3) enumeration.nextElement();
					targetUrl.append(nv.isEnabled() ? nv.getName() : urlEncode(nv.getName()));
					targetUrl.append("");
					if (nv.getValue() != null)
					{
						targetUrl.append(nv.isEnabled() ? nv.getValue() : urlEncode(nv.getValue()));
					}
					if (enumeration.hasMoreElements())
					{
						targetUrl.append("");
					}
				}
				else
				{
					break;
				}
				if (l != 0)
				{
					break;
				}
			}
			UrlParser parser = new UrlParser(targetUrl.toString());
			buf.append(strings[1]);
			if (getUrlBase() != null)
			{
				buf.append(parser.getFullUrl());
			}
			else
			{
				if (!parser.getPath().startsWith(""))
				{
					buf.append("");
				}
				buf.append(parser.getPath());
				String query = parser.getQuery();
				if (query != null)
				{
					buf.append("");
					buf.append(query);
				}
			}
		}
		else if (getMethod().equals(strings[3]))
		{
			StringBuffer targetUrl = new StringBuffer(getUrl());
			UrlParser parser = new UrlParser(targetUrl.toString());
			buf.append(strings[2]);
			if (getUrlBase() != null)
			{
				buf.append(parser.getFullUrl());
			}
			else
			{
				if (!parser.getPath().startsWith(""))
				{
					buf.append("");
				}
				buf.append(parser.getPath());
				String query = parser.getQuery();
				if (query != null)
				{
					buf.append("");
					buf.append(query);
				}
			}
		}
		else if (getMethod().equals(strings[4]))
		{
			String target = buildTargetUrl();
			StringBuffer targetUrl = new StringBuffer(target);
			Enumeration enumeration = formFields.elements();
			if (enumeration.hasMoreElements())
			{
				if (url.indexOf("") == -1)
				{
					targetUrl.append("");
					if (l != 0)
					{
						targetUrl.append("");
					}
				}
				else
				{
					targetUrl.append("");
				}
			}
			for (; ; )
			{
				if (enumeration.hasMoreElements())
				{
					NamedValue3 nv = (NamedValue3) enumeration.nextElement();
					targetUrl.append(nv.isEnabled() ? nv.getName() : urlEncode(nv.getName()));
					targetUrl.append("");
					if (nv.getValue() != null)
					{
						targetUrl.append(nv.isEnabled() ? nv.getValue() : urlEncode(nv.getValue()));
					}
					if (enumeration.hasMoreElements())
					{
						targetUrl.append("");
					}
				}
				else
				{
					break;
				}
				if (l != 0)
				{
					break;
				}
			}
			UrlParser parser = new UrlParser(targetUrl.toString());
			buf.append(strings[5]);
			if (getUrlBase() != null)
			{
				buf.append(parser.getFullUrl());
			}
			else
			{
				if (!parser.getPath().startsWith(""))
				{
					buf.append("");
				}
				buf.append(parser.getPath());
				String query = parser.getQuery();
				if (query != null)
				{
					buf.append("");
					buf.append(query);
				}
			}
		}
		buf.append(strings[6] + this.trailer);
		return (buf.toString());
	}

	protected String buildFormBody()
	   throws WrappedException
	{
		int l = loopGuard;
		StringBuffer buf = new StringBuffer();
		synchronized (this)
		{
			try
			{
				Enumeration formFields = this.formFields.elements();
				if (!formFields.hasMoreElements())
				{
					return (buf.toString());
				}
				if (method.equals(strings[0]))
				{
					buf.append("");
				}
				do
				{
					if (!formFields.hasMoreElements())
					{
						break;
					}
					NamedValue3 nv = (NamedValue3) formFields.nextElement();
					buf.append(urlEncode(nv.getName()));
					String value = nv.getValue();
					if (value != null)
					{
						buf.append("");
						buf.append(urlEncode(value));
					}
					if (formFields.hasMoreElements())
					{
						buf.append("");
					}
				}
				while (l == 0);
			}
			catch (Exception e)
			{
				throw new WrappedException(e.getMessage(), e);
			}
		}
		return (buf.toString());
	}

	private void addCredentialsHeader()
	   throws com.elrorio.inet.MimeException
	{
		if (user != null)
		{
			String s = user + "" + password;
			Base64Codec2 codec = new Base64Codec2();
			String encodedCredentials = new String(codec.encodeToChars(s.getBytes()));
			setHeaderValue(strings[25], strings[11] + encodedCredentials);
		}
	}

	@Override
	public byte[] toBytes()
	   throws MimeException
	{
		int l = loopGuard;
		if (method.equals(strings[3]))
		{
			try
			{
				String formBody = buildFormBody();
				if (formBody != null && formBody.length() > 0)
				{
					setText(formBody);
				}
				ByteBuffer2 buf = new ByteBuffer2(super.toBytes());
				byte[] s = {};
				long bodySize = buf.sliceFrom(buf.indexOf(s) + s.length).toByteArray().length;
				// attached files are counted by their length instead of their placeholder text
				for (int i = 0; i < parts.size(); i++)
				{
					MimeMessage sp = (MimeMessage) parts.get(i);
					if (sp.getFile() != null)
					{
						bodySize += sp.getFile().length();
						bodySize -= strings[18].getBytes().length;
						if (l == 0)
						{
							break;
						}
					}
					if (l != 0)
					{
						break;
					}
				}
				if (findHeader(strings[12]) == null)
				{
					setHeader(new MimeHeader(strings[12], strings[17]));
				}
				if (findHeader(strings[15]) == null)
				{
					setHeader(new MimeHeader(strings[15], Long.toString(bodySize)));
				}
			}
			catch (WrappedException e)
			{
				throw new MimeException(e.getMessage(), e);
			}
		}
		if (proxy != null)
		{
			addCredentialsHeader();
			setHeaderValue(strings[16], strings[13]);
			if (l != 0)
			{
				setHeaderValue(strings[14], strings[13]);
			}
		}
		else
		{
			setHeaderValue(strings[14], strings[13]);
		}
		return (super.toBytes());
	}

	public String getTrailer()
	{
		return trailer;
	}

	public void setTrailer(String trailer)
	{
		this.trailer = trailer;
	}

	private String urlEncode(String s)
	{
		int l = loopGuard;
		if (!urlEncoding)
		{
			try
			{
				return URLEncoder.encode(s, Charset.defaultCharset().name());
			}
			catch (UnsupportedEncodingException e)
			{
				throw new RuntimeException(e);
			}
		}
		StringBuilder sb = new StringBuilder();
		int len = s.length();
		for (int i = 0; i < len; i++)
		{
			char c = s.charAt(i);

			if (('A' <= c) && (c <= 'Z'))
			{
				sb.append(c);
				if (l == 0)
				{
					continue;
				}
			}
			if (('a' <= c) && (c <= 'z'))
			{
				sb.append(c);
				if (l == 0)
				{
					continue;
				}
			}
			if (('0' <= c) && (c <= '9'))
			{
				sb.append(c);
				if (l == 0)
				{
					continue;
				}
			}
			if (c == 32)
			{
				sb.append('+');
				if (l == 0)
				{
					continue;
				}
			}
			if ((c == '-') || (c == '_') || (c == '.') || (c == 33) || (c == '~') || (c == '*') || (c == '\'') || (c == '(') || (c == ')'))
			{
				sb.append(c);
				if (l == 0)
				{
					continue;
				}
			}
			if (c <= 0x7f)
			{
				sb.append(percentEscapes[(int) c]);
				if (l == 0)
				{
					continue;
				}
			}
			if (c <= 0x7ff)
			{
				sb.append(percentEscapes[0xc0 | (c >> 6)]);
				sb.append(percentEscapes[0x80 | (c & 63)]);
				if (l != 0)
				{
					sb.append(percentEscapes[0xe0 | (c >> 12)]);
					sb.append(percentEscapes[0x80 | ((c >> 6) & 63)]);
					sb.append(percentEscapes[0x80 | (c & 63)]);
				}
			}
			else
			{
				sb.append(percentEscapes[0xe0 | (c >> 12)]);
				sb.append(percentEscapes[0x80 | ((c >> 6) & 63)]);
				sb.append(percentEscapes[0x80 | (c & 63)]);
			}
			if (l != 0)
			{
				break;
			}
		}
		return sb.toString();
	}

	// when true, values are encoded with the built-in escape table, otherwise with URLEncoder
	public boolean isUrlEncoding()
	{
		return urlEncoding;
	}

	public void setUrlEncoding(boolean urlEncoding)
	{
		this.urlEncoding = urlEncoding;
	}

	private static final String[] percentEscapes = { decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
		decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode(""))
	};

	private static char[] encode(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1)
		{
			chars[0] = (char) (chars[0] ^ 45);
		}
		return chars;
	}

	// XOR-decodes an entry of the string tables with a five-character key
	private static String decode(char[] chars)
	{
		int length = chars.length;
		char[] buffer = chars;
		for (int i = 0; length > i; i++)
		{
			char c = buffer[i];
			char key;
			switch (i % 5)
			{
			case 0:
				key = 122;
				break;
			case 1:
				key = 23;
				break;
			case 2:
				key = 85;
				break;
			case 3:
				key = 64;
				break;
			default:
				key = 45;
				break;
			}
			c = (char) (c ^ key);
			buffer[i] = c;
		}
		return new String(buffer).intern();
	}
};
