package com.elrorio.inet.mft.subsystems.web;

import com.elrorio.DataObject;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.Serializable;

@DataObject
public class AuthenticationCredentials implements Serializable {


    public AuthenticationCredentials() {
        this("", "", "");
    }

    public AuthenticationCredentials(String domain, String username, String password) {
        this.domain = domain;
        this.username = username;
        this.password = password;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    // Overrides

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuthenticationCredentials that = (AuthenticationCredentials) o;

        if (!domain.equals(that.domain)) return false;
        if (!password.equals(that.password)) return false;
        if (!username.equals(that.username)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int count = counter;
        int result = domain.hashCode();
        result = 31 * result + username.hashCode();
        result = 31 * result + password.hashCode();
        if (Message.counter != 0) {
            counter = count + 1;
        }
        return result;
    }

    /**
     * @return string representation of object
     */
    public String toString() {
        int count = counter;
        String s = strings[2] + domain + '\'' + strings[1] + username + '\'' + strings[0] + '\'' + '}';
        if (count != 0) {
            Message.counter++;
        }
        return s;
    }

    private String domain;
    private String username;
    private String password;


    private static String decode(final char[] s) {
        int i, len = s.length;
        for (i = 0; i < len; i++) {
            s[i] = (char)(s[i] ^ "y\u0006\u0019\u000BE".charAt(i % 5));
        }
        return new String(s).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= 'E';
        }
        return chars;
    }

    private static final String[] strings = {
    		decode(toChars("")),
    		decode(toChars("")),
    		decode(toChars("")),
    };


public static int counter = 0;
}
