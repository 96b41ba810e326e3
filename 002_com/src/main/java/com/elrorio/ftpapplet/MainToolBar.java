package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;

/**
 * Toolbar of icon buttons with tooltips
 */


public class MainToolBar extends JToolBar implements ActionListener{
	
	boolean advanced;
	FtpAppletController app;	
	
	private static final String connectIcon = 
	xorString(
	xorChars("")
	);
	
	private static final String connectIconAlt = 
	xorString(
	xorChars("")
	);
    
	private static final String forwardIcon = 
	xorString(
	xorChars("")
	);
    
	private static final String forwardIconAlt = 
	xorString(
	xorChars("")
	);
    
    private static final String disconnectIcon = 
	xorString(
	xorChars("")
	);
    
	private static final String disconnectIconAlt = 
	xorString(
	xorChars("")
	);	
	
	private static final String backIcon = 
	xorString(
	xorChars("")
	);
    
	private static final String backIconAlt =
	xorString(
	xorChars("")
	);
    
	private static final String upIcon =
	xorString(
	xorChars("")
	);
    
	private static final String upIconAlt = 
	xorString(
	xorChars("")
	);
	
	private static final String refreshIcon = 
	xorString(
	xorChars("")
	);
    
	private static final String refreshIconAlt =
	 xorString(
	 xorChars("")
	 );
    
	private static final String stopIcon = 
	 xorString(
	 xorChars("")
	 );	
	
	private static final String stopIconAlt = 
	 xorString(
	 xorChars("")
	 );	
    
	private static final String helpIcon = 
	 xorString(
	 xorChars("")
	 );
    
	private static final String helpIconAlt =
	 xorString(
	 xorChars("")
	 );
    
	private static final String homeIcon = 
	 xorString(
	 xorChars("")
	 );    
	
	private static final String homeIconAlt = 
	 xorString(
	 xorChars("")
	 );    

	private static final int HOME_INDEX = 0;
    private static final int BACK_INDEX = 1;
    private static final int FORWARD_INDEX = 2;
    private static final int UP_INDEX = 3;
    private static final int REFRESH_INDEX = 4;
    private static final int CONNECT_INDEX = 5;  
    private static final int DISCONNECT_INDEX = 6;  
    private static final int STOP_INDEX = 7;
    private static final int HELP_INDEX = 8;

    private ToolbarButton2 homeButton;
    private ToolbarButton2 backButton;
    private ToolbarButton2 forwardButton;
    private ToolbarButton2 upButton;
    private ToolbarButton2 refreshButton;
    private ToolbarButton2 connectButton;
    private boolean connectEnabledFlag;
    private ToolbarButton2 disconnectButton;
    private ToolbarButton2 stopButton;
    private boolean stopEnabledFlag;
    private ToolbarButton2 helpButton;
	
	
	private static final String[] labels= 
	{
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars(""))
	};
	
	
	/**
	 * @param count true adds the connect and stop buttons, false the help and disconnect buttons
 	*/
	
	public MainToolBar( boolean count, FtpAppletController theme2 ) {
	
		advanced		= count;
		app 			= theme2;
		
		this.setBackground		( app.getBackgroundColor() );
		layoutButtons			( );
						
		this.setFloatable( false );
	
	}
	
    public static void swapConnectIcons(MainToolBar site1, MainToolBar advanced2)
	{
    	ToolbarButton2 one = site1.disconnectButton;
    	ToolbarButton2 two = advanced2.connectButton; 
    	
    	Icon i = two.getIcon();
    	two.setIcon(one.getIcon());
    	one.setIcon(i);
    }
	
	public void disableConnectButtons( )
	{
		connectButton.setEnabled( false );
		stopButton.setEnabled( false );
	}

	
	public void enableConnectButtons( )
	{
		connectButton.setEnabled( true );
		stopButton.setEnabled( true );
	}
	public void disableStopAndConnect( )
	{
		connectEnabledFlag 	= false;
		stopEnabledFlag		= false;
	}
	
	public void enableStopAndConnect( )
	{
		connectEnabledFlag 	= true;
		stopEnabledFlag		= true;
	}
	
	private void buildButtonsEnglish()
	{
		homeButton 		= createButton( HOME_INDEX, 	homeIcon, labels[0] );
		backButton 		= createButton( BACK_INDEX, 		backIcon, labels[6] );
		forwardButton 	= createButton( FORWARD_INDEX, 	forwardIcon, labels[7] );
		upButton 		= createButton( UP_INDEX, 		upIcon, labels[5] );	
		refreshButton 	= createButton( REFRESH_INDEX, 	refreshIcon, labels[4] );

		
		if( advanced )
		{
			connectButton 		= createButton( CONNECT_INDEX, 	connectIcon, 	labels[2] );
			stopButton 			= createButton( STOP_INDEX, 	stopIcon, 		labels[3] );	
			if (FtpAppletController.controlState == 0)
			{
				return;
			}
		}
		if( app.hasHelp() )
		{
			helpButton 	= createButton( HELP_INDEX, 	helpIcon, labels[8] 	);
		}
		disconnectButton 	= createButton( DISCONNECT_INDEX, 	disconnectIcon, labels[1] );	
		
	}
	
	private void buildButtonsAlternate()
	{
		homeButton 		= createButton( HOME_INDEX, 	homeIconAlt, labels[0] );
		backButton 		= createButton( BACK_INDEX, 		backIconAlt, labels[6] );
		forwardButton 	= createButton( FORWARD_INDEX, 	forwardIconAlt, labels[7] );
		upButton 		= createButton( UP_INDEX, 		upIconAlt, labels[5] );	
		refreshButton 	= createButton( REFRESH_INDEX, 	refreshIconAlt, labels[4] );

		
		if( advanced )
		{
			connectButton 		= createButton( CONNECT_INDEX, 	connectIconAlt, 	labels[2] );
			stopButton 			= createButton( STOP_INDEX, 	stopIconAlt, 		labels[3] );	
			if (FtpAppletController.controlState == 0)
			{
				return;
			}
		}
		if( app.hasHelp() )
		{
			helpButton 	= createButton( HELP_INDEX, 	helpIconAlt, labels[8] 	);
		}
		disconnectButton 	= createButton( DISCONNECT_INDEX, 	disconnectIconAlt, labels[1] );	
		
	}
	
	private void layoutButtons(){
		
		int state = FtpAppletController.controlState;
		boolean built = false;
		
		if(app.getPassword().equals(labels[10]))
		{
			buildButtonsEnglish();
			built = state == 0;
		}
		if(!built && app.getPassword().equals(labels[9]))
		{
			buildButtonsAlternate();
		}
		
		boolean help = false;
		
		if( advanced )
		{
			add( homeButton 	);
			add( backButton 	);
			add( forwardButton 	);
			add( upButton 		);
			add( refreshButton	);
			add( connectButton 	 );
			add( stopButton 	);	  
			if( state == 0 )
			{
				return;
			}
		}
		if( app.hasHelp() )
		{	
			add( helpButton );
			help = true;
		}
		
		add( homeButton );
		add( backButton );
		add( forwardButton );
		add( upButton );
		add( refreshButton );
		add( disconnectButton );	  
		
		// reserve the space of the missing help button
		if( !help )
		{
			add( Box.createRigidArea(disconnectButton.getPreferredSize() ));
		}
	}

	private ToolbarButton2 createButton( int index,  	String iconName, 	String tooltip	)
	{
		return new ToolbarButton2(this, this, index, new ImageIcon( MainToolBar.class.getResource( iconName ) ), app.getString( tooltip ) );
	}
	
    protected void refreshTooltips()
    {
       		homeButton.setToolTipText		(app.getString(labels[0])); 	
       		backButton.setToolTipText		(app.getString(labels[6]));   	
       		forwardButton.setToolTipText	(app.getString(labels[7]));  	
       		upButton.setToolTipText			(app.getString(labels[5]));
       		refreshButton.setToolTipText	(app.getString(labels[4]));
    
    		if( advanced )
    		{
    			connectButton.setToolTipText		(app.getString(labels[2])); 	
    			stopButton.setToolTipText	(	app.getString(labels[3]));	    		
    			if( FtpAppletController.controlState == 0 )
    			{
    				return;
    			}
    		}
    		if( app.hasHelp() )
    		{
    			helpButton.setToolTipText	(app.getString(labels[8]));
    		}
    		disconnectButton.setToolTipText (app.getString(labels[1]));	    		
    }
	@Override
	public void actionPerformed( ActionEvent e )
	{
		((Actionable)e.getSource()).execute();
	}


	public void setHomeEnabled( boolean state )
    {
    	homeButton.setEnabled( state );
    }
    
    public void setBackEnabled( boolean state )
    {
    	backButton.setEnabled( state );
    }    
    
    public void setForwardEnabled( boolean state )
    {
    	forwardButton.setEnabled( state );
    }    
    
    public void setUpEnabled( boolean state )
    {
    	upButton.setEnabled( state );
    }    

    public void setRefreshEnabled( boolean state  )
    {
		refreshButton.setEnabled( state );		
    }
        
    public void setConnectEnabled( boolean state)
    {
    	connectButton.setEnabled( onlyIfAllowed(state , connectEnabledFlag ));
    }
    
    
    private boolean onlyIfAllowed(boolean input, boolean rules )
	{
		if (rules)
		{
			return input;
		}else
		{
			return false;
		}
	}
    public void setStopEnabled( boolean state )
    {
    	stopButton.setEnabled( onlyIfAllowed(state , stopEnabledFlag ));
    }
   
    public void setDisconnectEnabled( boolean state )
    {
    	disconnectButton.setEnabled(state);
    }
    
    public void setHelpEnabled( boolean state )
    {
    	helpButton.setEnabled(state);
    }
    
	private static char[] xorChars(String target)
	{
		char[] temp = target.toCharArray();
		if (temp.length == 1)
		{
			temp[0] ^= 39;
		}
		return temp;
	}
	private static String xorString(char[] input)
	{
		int n = input.length;
		for (int i =0;n>i;i++)
		{
			input[i] = (char) (input[i] ^ new int[]{52,119,117,101,39}[i%5]);
		}
		return new String(input).intern();
	}

	// Callers' names for the members above.
	public void disableButtons() { disableConnectButtons(); }
	public void enableButtons() { enableConnectButtons(); }
	public void disableActions() { disableConnectButtons(); }
	public void enableActions() { enableConnectButtons(); }
	public void updateLabels() { refreshTooltips(); }
}
