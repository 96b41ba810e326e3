/*
 * Runnable that shows a modal error box over the upload task's container, with the message and the
 * title translated from two resource keys.
 */
package com.elrorio.ftpapplet;

import javax.swing.JOptionPane;

// Referenced classes of package com.elrorio.ftpapplet:
//            FileUploadTask

class ErrorDialogRunner
    implements Runnable
{

    final FileUploadTask owner;

    ErrorDialogRunner(FileUploadTask fileuploadtask)
    {
        owner = fileuploadtask;
    }

    @Override
    public void run()
    {
        // titles[0] supplies the message and titles[1] the title, and both pass through the task's
        // translate. The call blocks until the user closes the box.
        JOptionPane.showMessageDialog(owner.context.getContainer(), owner.context.translate(titles[0]), owner.context.translate(titles[1]), JOptionPane.ERROR_MESSAGE);
    }

    private static final String titles[] = {
        xorDecode(toXorChars("")), xorDecode(toXorChars(""))
    };

    // Decodes the obfuscated string constants.
    private static char[] toXorChars(String s)
{    
    char[] a=s.toCharArray(); 
    // A one-character input is XORed with 78 before the general pass.
    if (a.length == 1) {a[0] ^= 78;}
    return a;
}

    private static String xorDecode(char[] a)
    {
        for (int i = 0, len = a.length; i < len; i++)
        { 
          // Each character is XORed with key character i % 5, and the result is interned.
          a[i] = (char) (a[i] ^ "Z\032_KN".charAt(i % 5)); 
        } 
        return new String(a).intern(); 
    }


}
