package com.elrorio.ftpapplet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

class ResourceLoaderControl extends ResourceBundle.Control
{
    final ResourceMessages owner;

    private static final String strings[] = { decodeXor(toXorChars("")), decodeXor(toXorChars("")), decodeXor(toXorChars("")) };

    ResourceLoaderControl(ResourceMessages owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    public List<String> getFormats(String baseName)
    {
        if (baseName == null)
        {
            throw new NullPointerException();
        }

        return Arrays.asList(strings[0]);
    }

    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
            throws IllegalAccessException, InstantiationException, IOException
    {
        if ((baseName == null || locale == null || format == null || loader == null))
        {
            throw new NullPointerException();
        }
        ResourceBundle bundle = null;

        if (format.equals(strings[0]))
        {
            String bundleName = toBundleName(baseName, locale);

            String resourceName = toResourceName(bundleName, format);

            InputStream stream = null;

            // Loaded from the applet's code base when running as an applet, else from a local folder
            if (owner.applet != null)
            {
                java.lang.String codeBase = owner.applet.getCodeBase().toString();

                URL url = new URL(codeBase + resourceName);

                try
                {
                    URLConnection connection = url.openConnection();

                    if (connection != null)
                    {
                        connection.setUseCaches(false);

                        stream = connection.getInputStream();
                    }
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }
            else
            {
                try
                {
                    java.lang.String prefix = System.getProperty(strings[2]);

                    stream = new FileInputStream(prefix + File.separator + resourceName);
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }

            if (stream == null)
            {
                stream = loader.getResourceAsStream(resourceName);
            }

            if (stream != null)
            {
                InputStreamReader reader = new InputStreamReader(stream, strings[1]);

                BufferedReader buffer = new BufferedReader(reader);

                bundle = new PropertyResourceBundle(buffer);

                buffer.close();
            }
        }

        return bundle;
    }

    private static char[] toXorChars(java.lang.String s)
    {
        final char ch[] = s.toCharArray();
        if (ch.length == 1)
        {
            ch[0] ^= 0x35;
        }
        return ch;
    }

    // Decodes an obfuscated string constant with a repeating XOR key
    private static java.lang.String decodeXor(final char[] c)
    {
        for (int i = 0, l = c.length; i < l; i++)
        {
            int ch = c[i];
            int x = 53;
            switch (i % 5)
            {
                case 0:

                    x = 0x57;

                    break;
                case 1:

                    x = 0x3f;

                    break;
                case 2:

                    x = 0x31;

                    break;
                case 3:

                    x = 0x58;

                    break;
                default:

                    x = 0x35;

                    break;
            }
            c[i] = (char) (ch ^ x);
        }
        return new java.lang.String(c).intern();
    }
}
