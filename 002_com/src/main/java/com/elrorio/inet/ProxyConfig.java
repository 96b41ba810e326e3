package com.elrorio.inet;

public class ProxyConfig
{
    private String host;
    private int port;
    private String username;
    private String password;

    public ProxyConfig( String host, int port, String username, String password )
    {
        com.elrorio.Preconditions.checkNotNull( (Object) host );
        this.host = host;
        this.port = port;
        this.username = username != null ? username : "";
        this.password = password != null ? password : "";
    }

    public ProxyConfig()
    {
        this( "", 0, "", "" );
    }

    public String getHost()
    {
        return host;
    }

    public void setHost( String host )
    {
        com.elrorio.Preconditions.checkNotNull( (Object) host );

        this.host = host;
    }

    public int getPort()
    {
        return port;
    }

    public void setPort( int port )
    {
        this.port = port;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername( String username )
    {
        this.username = username != null ? username : "";
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword( String password )
    {
        this.password = password != null ? password : "";
    }

    @Override
    public String toString()
    {
        return strings[2] + host + '\'' + strings[1] + port + strings[0] + username + '\'' + strings[3] + '}';
    }

    private static final String[] strings;

    static
    {
        strings = new String[4];

        strings[0] = xorDecode( toXorChars( "" ) );
        strings[1] = xorDecode( toXorChars( "" ) );
        strings[2] = xorDecode( toXorChars( "" ) );
        strings[3] = xorDecode( toXorChars( "" ) );

    }

    // Adjusts the first char of encoded strings shorter than two chars.
    private static char[] toXorChars( String str )
    {
        char[] chars = str.toCharArray();
        if( chars.length == 1 )
        {
            chars[0] = (char) ( chars[0] ^ 0x43 );
        }
        return chars;
    }

    // Decodes the chars by XOR with a key that repeats every five positions.
    private static String xorDecode( char[] chars )
    {
        for( int i = 0, len = chars.length; i < len; i++ )
        {
            int key;
            switch( i % 5 )
            {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = (char)( chars[i] ^ key );
        }
        return new String( chars ).intern();
    }

}
