/*
 * Supplies an SSLContext on demand and reports failures as ServiceException.
 */
package com.elrorio;

import javax.net.ssl.SSLContext;

@PublicApi
public interface SSLContextFactory {
	
	public SSLContext create() throws ServiceException;

}
