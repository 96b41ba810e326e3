package com.elrorio.ftpapplet;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.JPanel;

public class DualFieldPanel extends JPanel 
{
	
	
	
	
	private ListenedTextField leftField;
	private ActionKeyButton rightField;
	private static final String[] labels={decodeString(encodeChars("")),
		decodeString(encodeChars(""))};
	

public DualFieldPanel(FtpAppletController app, ActionListener aListener, KeyListener kListener,Dimension dim) {
		super();
		this.leftField=new ListenedTextField(aListener,kListener,app,app.localize(labels[0]));
		this.rightField=new ActionKeyButton(aListener,kListener,app,app.localize(labels[1]));
		setBackground(app.getLabelColor());
		GridBagLayout gb= new GridBagLayout();
        GridBagConstraints gbc=new GridBagConstraints();
        gbc.fill=GridBagConstraints.HORIZONTAL;
        setLayout(gb);
	int	x25 = dim.width / 3;
   				gbc.gridx=0;gbc.gridy=0;
        			gbc.weightx=.5;gbc.insets=new Insets(3,0,0,0);
        			
        			add(Box.createRigidArea(new Dimension(x25,25)),gbc);
        			
        			gbc.gridx=1;gbc.gridy=0;
        			gbc.weightx=.25;gbc.insets=new Insets(3,0,0,0);
        			add(this.leftField,gbc);
        			
        			
        			gbc.gridx=2;gbc.gridy=0;
        			gbc.weightx=.25;gbc.insets=new Insets(3,0,0,0);
        			add(this.rightField,gbc);
        			

}
public DualFieldPanel(FtpAppletController app, ActionListener aListener, KeyListener kListener,Dimension dim,boolean passwordEnabled) {
		super();
		this.leftField=new ListenedTextField(aListener,kListener,app,app.localize(labels[0]));
		this.rightField=new ActionKeyButton(aListener,kListener,app,app.localize(labels[1]));
		setBackground(app.getLabelColor());
		GridBagLayout gb= new GridBagLayout();
        GridBagConstraints gbc=new GridBagConstraints();
        gbc.fill=GridBagConstraints.HORIZONTAL;
        setLayout(gb);
	int	x25 = dim.width / 3;
   				gbc.gridx=0;gbc.gridy=0;
        			gbc.weightx=.5;gbc.insets=new Insets(3,0,0,0);
        			
        			add(Box.createRigidArea(new Dimension(x25,25)),gbc);
        			
        			gbc.gridx=1;gbc.gridy=0;
        			gbc.weightx=.25;gbc.insets=new Insets(3,0,0,0);
        			
        			this.leftField.setEnabled(passwordEnabled);
        			add(this.leftField,gbc);
        			
        			
        			gbc.gridx=2;gbc.gridy=0;
        			gbc.weightx=.25;gbc.insets=new Insets(3,0,0,0);
        			add(this.rightField,gbc);
        			

}
public void setFieldEnabled(boolean enabled) {
	leftField.setEnabled(enabled);
}
public DualFieldPanel(FtpAppletController app, ActionListener aListener, KeyListener kListener) {
		super();
		this.leftField=new ListenedTextField(aListener,kListener,app,app.localize(labels[0]));
		this.rightField=new ActionKeyButton(aListener,kListener,app,app.localize(labels[1]));
		GridBagLayout gb= new GridBagLayout();
        GridBagConstraints gbc=new GridBagConstraints();
        gbc.fill=GridBagConstraints.HORIZONTAL;
        setLayout(gb);
    	setBackground(app.getLabelColor());
    	int	x25 = 100;
   				gbc.gridx=0;gbc.gridy=0;
        			gbc.insets=new Insets(3,0,0,0);
        			
        			add(Box.createRigidArea(new Dimension(x25,25)),gbc);
        			
        			gbc.gridx=1;gbc.gridy=0;
        			gbc.weightx=.75;gbc.insets=new Insets(3,0,0,0);
        			add(this.leftField,gbc);
        			
        			
        			gbc.gridx=2;gbc.gridy=0;
        			gbc.weightx=1;gbc.insets=new Insets(3,0,0,0);
        			add(this.rightField,gbc);
        			

}
private static char[] encodeChars(String user) {
				char[] sel = user.toCharArray();
				if(sel.length==1) {
					sel[0]^=0x6d;
				}
				return sel;
			}
// Decodes an obfuscated string constant with a five-byte XOR key.
private static String decodeString(char[] user) {
				char[] sel = user;
				for (int i = 0, n = sel.length; n > i; i++) {
					sel[i] = (char) (sel[i] ^ (i % 5 == 0 ? 0x7b : i % 5 == 1 ? 0x48 :
							i % 5 == 2 ? 0x7e : i % 5 == 3 ? 0x6 : 0x6d));
				}
				return new String(sel).intern();
			}
}
