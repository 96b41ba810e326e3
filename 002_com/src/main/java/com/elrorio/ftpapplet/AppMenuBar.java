package com.elrorio.ftpapplet;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class AppMenuBar extends JMenuBar
  implements ActionListener
{
    private FtpAppletController context;

    private ResourceMessages messages;

    private PanelActionItem panelItem;

    private ActionableMenuItem actionItem;

    private ActionItem4 exitItem;

    private ActionBarLink linkItem;

    private BrowserLinkAction browserItem;

    private JMenu fileMenu;

    private JMenu helpMenu;

		private static final String[] labels =
		{
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))
		};
	

    public AppMenuBar(
        FtpAppletController context,
        ResourceMessages messages)
    {
        this.context = context;
        this.messages = messages;
        buildMenus();
    }

    public ActionableMenuItem getActionItem()
    {
        return this.actionItem;

    }

		private void buildMenus()
		{
        this.fileMenu = new JMenu(
          this.messages.getString(labels[4]));	
        this.fileMenu.setMnemonic(KeyEvent.VK_F);
        this.fileMenu.setFont(this.fileMenu.getFont().deriveFont(Font.PLAIN));
        this.panelItem = new PanelActionItem(this, this.context, 
            this.messages.getString(labels[2]));
        this.panelItem.setMnemonic(KeyEvent.VK_S);
        this.panelItem.setFont(this.panelItem.getFont().deriveFont(Font.PLAIN));
        this.fileMenu.add(this.panelItem);
        this.actionItem = new ActionableMenuItem(this, this.context,
            this.messages.getString(labels[5]));   
        this.actionItem.setMnemonic(KeyEvent.VK_G);
        this.actionItem.setFont(this.actionItem.getFont().deriveFont(Font.PLAIN));
        this.fileMenu.add(this.actionItem);
        this.exitItem = new ActionItem4(this, this.context,
          this.messages.getString(labels[1]));
        this.exitItem.setMnemonic(KeyEvent.VK_E);
        this.exitItem.setFont(this.exitItem.getFont().deriveFont(Font.PLAIN));
        this.fileMenu.add(this.exitItem);
        this.add(this.fileMenu);
        this.helpMenu = new JMenu(
          this.messages.getString(labels[0])); 
        this.helpMenu.setMnemonic(KeyEvent.VK_H);
        this.helpMenu.setFont(this.helpMenu.getFont().deriveFont(Font.PLAIN));
        this.linkItem = new ActionBarLink(this,
            this.context, this.messages.getString(labels[3]));
        this.linkItem.setMnemonic(KeyEvent.VK_A);
        this.linkItem.setFont(this.linkItem.getFont().deriveFont(Font.PLAIN));
        this.browserItem = new BrowserLinkAction(this, this.context,
            this.messages.getString(labels[6]));
        this.browserItem.setMnemonic(KeyEvent.VK_C);
        this.browserItem.setFont(this.browserItem.getFont().deriveFont(
                                     Font.PLAIN));
        this.helpMenu.add(this.browserItem);
        this.helpMenu.add(this.linkItem);
        this.add(this.helpMenu);
			}

    @Override
    public void actionPerformed(ActionEvent e)
    {
        ((Actionable)e.getSource()).perform();

    }

    // Callers' name for refreshLabels.
    public void updateLabels() { refreshLabels(); }

    protected void refreshLabels()
    {
        this.fileMenu.setText(this.context.getLabel(labels[4]));
        this.panelItem.setText(this.context.getLabel(labels[2]));
        this.actionItem.setText(this.context.getLabel(labels[5])); 
        this.exitItem.setText(this.context.getLabel(labels[1]));
        this.helpMenu.setText(this.context.getLabel(labels[0]));
        this.linkItem.setText(this.context.getLabel(labels[3]));
    }

		private static char[] toXorChars(String value)
		{
			char[] chars = value.toCharArray();
			if (chars.length == 1)
				chars[0] ^= 0X42;
			return chars;
		}

		private static String xorDecode(char[] chars)
		{
			int index = 0;
			int keyIndex = 0;
			int key = 0x0;
			for (int count = chars.length; index < count; index++)
			{
				switch (keyIndex)
				{
					case 0: key = 0x65; break;
					case 1: key = 0x13; break;
					case 2: key = 0x47; break;
					case 3: key = 0x19; break;
					case 4: key = 0x42; break;
				}
				chars[index] = (char)(chars[index] ^ key);
				if (++keyIndex == 5)
					keyIndex = 0;
			}
			return new String(chars).intern();	
		}

}
