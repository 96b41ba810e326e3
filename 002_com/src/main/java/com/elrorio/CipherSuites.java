/*
 * Holds a list of cipher suite names and applies them to an SSLEngine, always switching the engine
 * to client mode first.
 */
package com.elrorio;

import javax.net.ssl.SSLEngine;

/**
 * Describes the {@code cipherSuites} to enable on a client-mode SSL/TLS engine.
 *
 */
public class CipherSuites {

    public final String[] cipherSuites;
    private static final String prefix = decode(toChars(""));

    public CipherSuites(String... cipherSuites) {
        this.cipherSuites = cipherSuites;
    }

    public void configure(final SSLEngine sslEngine) {
        sslEngine.setUseClientMode(true);
        // A null or empty list leaves the engine's enabled suites as they were, so only client
        // mode is set in that case.
        if (this.cipherSuites != null && this.cipherSuites.length > 0){
            sslEngine.setEnabledCipherSuites(this.cipherSuites);
        }
    }

    @Override
    public String toString() {
        // ArrayUtil.format renders the array, and its output is placed between a fixed prefix and
        // a closing brace.
        return prefix + ArrayUtil.format(cipherSuites) + '}';
    }
    private static char[] toChars(String var) {
    	char[] c = var.toCharArray();
    	if (c.length == 1)
    		c[0] ^= 126;
    	return c;
    }
    private static String decode(char[] array) {
    	int mask;
    	for (int i = 0, l = array.length; i < l; i++) {
    		switch (i % 5) {
    			case 0: mask = 73; break;
    			case 1: mask = 78; break;
    			case 2: mask = 19; break;
    			case 3: mask = 17; break;
    			default: mask = 126;
    		}
    		array[i] ^= mask;
    	}
    	return new String(array).intern();
    }
}
