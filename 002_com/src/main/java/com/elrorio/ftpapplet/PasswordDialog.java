package com.elrorio.ftpapplet;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;

public class PasswordDialog extends JDialog 
{

	private FtpAppletController context = null;
	String password = null;
	boolean confirmed = false;
	JPasswordField passwordField = null;

	public PasswordDialog(FtpAppletController _context, boolean modal) 
	{
		super(_context.getParentFrame(), modal);
		context = _context;
		buildUi();
	}

	private void buildUi() 
	{

		this.setBackground(context.getBackgroundColor());
		this.setTitle(context.getString(strings[0]));
		this.setLayout( new GridLayout( 2,1) );

		JPanel p1 = new JPanel();
		p1.setBackground(context.getBackgroundColor());
		p1.setLayout( new FlowLayout( FlowLayout.CENTER ) );

		JLabel l 	= new JLabel( context.getString(strings[3]));
		l.setPreferredSize(new Dimension(100,25));
		l.setHorizontalAlignment(SwingConstants.CENTER);
		p1.add(l );

		passwordField 		= new JPasswordField();
		passwordField.setPreferredSize(new Dimension(300,25));
		passwordField.addKeyListener(	new PasswordEnterKeyListener(this) );

		p1.add(passwordField );

		this.add( p1 );


		p1 = new JPanel( new FlowLayout( FlowLayout.RIGHT) );
		p1.setBackground(context.getBackgroundColor());
		JButton b = new JButton( context.getString(strings[1]) );
		b.setPreferredSize( new Dimension(100,25));
		b.addActionListener( new PasswordOkListener(this)  );
		p1.add( b );

		b = new JButton( context.getString(strings[2]) );
		b.setPreferredSize( new Dimension(100,25));
		b.addActionListener(new CancelActionListener(this) );
		p1.add( b );

		this.add(p1 );

		this.pack();

		if ( context.getContainer() instanceof JFrame )
		{
			this.setLocationRelativeTo	( 	context.getContainer());
			if (com.elrorio.ftpapplet.FtpAppletController.controlState == 0)
			{
				return;
			}
		}
		com.elrorio.ftpapplet.FtpAppletController.centerOnScreen( 	this	);

	}

	public SelectionState getResult()
	{
		return new SelectionState( confirmed , password );
	}




private static char[] xorChars(String target)
{
	char[] temp = target.toCharArray();
	if (temp.length == 1)
	{
		temp[0] ^= 57;
	}
	return temp;
}
private static String xorString(char[] input)
{
	int n = input.length;
	for (int i =0;n>i;i++)
	{
		input[i] = (char) (input[i] ^ new int[]{87,28,86,84,57}[i%5]);
	}
	return new String(input).intern();
}
private static final String[] strings = {
xorString(xorChars("")),
xorString(xorChars("")),
xorString(xorChars("")),
xorString(xorChars(""))};
}
