package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class ConfirmAction extends ThemedMenuItem implements Actionable
	{
		
		public ConfirmAction( ActionListener list, FtpAppletController theme, String command  )
		{
			super( list, theme, command );
			this.theme = theme;
		}
		
		@Override
		public void execute( )
		{	
			theme.confirm();
		}				
	}
