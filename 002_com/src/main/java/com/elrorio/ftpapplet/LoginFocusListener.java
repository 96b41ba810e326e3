package com.elrorio.ftpapplet;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class LoginFocusListener extends FocusAdapter
{
    final SiteEditorPanel _parent;
		private static final String placeholder =
			xorDecode(toXorChars(""));
	

    LoginFocusListener(SiteEditorPanel parent)
    {
        super();
        this._parent = parent;

    }

    @Override
    public void focusLost(FocusEvent e)
    {
        JTextField field = (JTextField)e.getSource();
        if (field.getText().equals(placeholder))
        {
            this._parent.anonymousCheck.setSelected(true);
            if (FtpAppletController.flowFlag == 0)
                return;

        }
        this._parent.anonymousCheck.setSelected(false);
    }

		private static char[] toXorChars(String value)
		{
			char[] chars = value.toCharArray();
			if (chars.length == 1)
				chars[0] ^= 0X29;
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
					case 0: key = 0x3c; break;
					case 1: key = 0x54; break;
					case 2: key = 0x13; break;
					case 3: key = 0x6b; break;
					case 4: key = 0x29; break;
				}
				chars[index] = (char)(chars[index] ^ key);
				if (++keyIndex == 5)
					keyIndex = 0;
			}
			return new String(chars).intern();	
		}

}
