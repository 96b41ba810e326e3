package com.elrorio.inet;

public class NamedValue4 extends  DispatchableEvent
{
    private String name;

	public NamedValue4(Object source, String name)
	{
		super(source);
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public void dispatch(TransferListener listener)
	{
		if (listener != null) {
		    listener.onEvent(this);
        }
	}

}
