package com.elrorio.inet;

import java.net.InetAddress;
import com.elrorio.Preconditions;

public abstract class AddressEndpoint2
   extends Settings
{
	public final InetAddress address;
	public final int port;

	protected AddressEndpoint2(InetAddress address, int port)
	{
		Preconditions.checkNotNull(address);
		this.address = address;
		this.port = port;
	}
}
