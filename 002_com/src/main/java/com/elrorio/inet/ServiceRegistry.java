package com.elrorio.inet;

public class ServiceRegistry
{
	private ServiceRegistry()
	{
	}

	public static final ServiceBinding[] typeEntries = {
		new ServiceBinding(1, Ipv4Endpoint.class, new EndpointCodec()),
		new ServiceBinding(2, Inet4Endpoint.class, new DnMessageCodec())
	};
	public static final MethodKey[] bindings = {
		new MethodKey(InetEndpoint2.class, new MessageRegistry3(typeEntries), Ipv4Endpoint.class, Inet4Endpoint.class),
		new MethodKey(MultipartCodec.class, new AddressCodec2(), MultipartCodec.class)
	};

	public static MessageCodec4 applyBindings(MessageCodec4 codec)
	{
		return codec.register(bindings);
	}
}
