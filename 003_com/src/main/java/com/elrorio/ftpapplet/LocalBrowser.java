/*
 * A list component for the local file system that reports directory changes and selection-driven
 * toolbar state to the FtpAppletPanel it registers with. The constructor configures the list,
 * registers itself with the controller and applies whichever controller colors are non-null.
 * refresh hands loading to a new LocalListLoader thread. currentDir is stored through setDirectory
 * and read when events 60 and 54 open a child directory or climb to the parent. Selection events
 * enable or disable rename, move and pause together, and releasing Delete asks the controller for
 * its local directory dialog.
 */
package com.elrorio.ftpapplet;

import app.events.ActionPayload;
import app.events.ListView;
import app.events.CommandEvent;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

public class LocalBrowser extends ListView
    implements ActionListener, KeyListener{

    private FtpAppletPanel controller;
    /**
     * Events 60 and 54 call getParent on this when they reach the parent entry, so it must be set
     * through setDirectory before those events arrive.
     */
    private File currentDir;
    
    /**
     * Two-entry table filled by the static block; an entry whose name equals strings[1] stands for
     * the parent directory.
     */
    private static String[] strings;

    public LocalBrowser(FtpAppletPanel controller) {
        
        super();
        
        setHeaderVisible(true);
        setDisplayStyle(7);
        setMultipleSelection(false);

        this.controller = controller;
        this.controller.setLocalBrowser(this);
        
        setFocusable(true);

        addActionListener(this);
        addKeyListener(this);

        Color bg;

        // Each color is applied only when the controller returns non-null, so unset colors keep
        // the list's defaults; the fourth color sets both the border and the line color.
        bg = controller.getBackgroundColor();
        
        if(bg != null) {
            setBackground(controller.getBackgroundColor());
        }

        if((bg = controller.getTextColor()) != null) {
            setForeground(controller.getTextColor());
        }

        if((bg = controller.getColorY()) != null) {
            setSelectionBackground(bg);
        }

        if((bg = controller.getColorZ()) != null) {
            setBorderColor(bg);
            setLineColor(bg);
        }
    }

    /**
     * Supplies a plain AWT Scrollbar for whichever orientation the list asks for.
     */
    protected Adjustable createScrollbar(int orientation) {
        return new Scrollbar(orientation);
    }

    /**
    * refresh the component
    */
    public void refresh() {
        // Each call starts a separate loader thread, so loads from calls in quick succession can
        // overlap.
        new LocalListLoader(controller, this).start();
    }

    /**
    * ActionListener interface method;
    * interprets what event came from what action
    *<br><br>
    * @param evt ActionEvent = action event to be interpreted
    *
    */
    public void actionPerformed(ActionEvent evt) {
        
        // Only CommandEvent carries a payload, so any other ActionEvent is ignored.
        if(!(evt instanceof CommandEvent))
            return;
        
        CommandEvent listServerEvent = (CommandEvent)evt;

        int selectedCount = 0;

        // Taking focus here keeps later key releases, such as Delete, routed to this component.
        requestFocus();
        
        // event ids of the list component
        switch(evt.getID()){
        // Only type-0 payloads change directory. Any other name opens that child of currentDir,
        // and the name strings[1] moves to the parent.
        case 60:

            ActionPayload entry = listServerEvent.getPayload();

            // type 0 is a directory
            if (entry.getType() == 0) {                
                
                String name = entry.getName();

                File file;

                if (!name.equals(strings[1])) {
                    file = new File(currentDir, name);
                    controller.changeLocalDirectory(file);
                    return;
                }

                // At a file system root getParent returns null, so the controller is asked to
                // change to currentDir itself.
                name = currentDir.getParent();

                if (name == null)
                    file = currentDir;
                else
                    file = new File(name);

                controller.changeLocalDirectory(file);
            }
            return;
        // Events 51, 59 and 62 only count the inherited selectedEntries, then break to the toolbar
        // update below the switch.
        case 51: 
        case 59:
            
            selectedCount = selectedEntries.size();
            break;
            
        case 62:

            selectedCount = selectedEntries.size();

            break;
        
        case 54:
        
            // Follows the same navigation as event 60, but marks the event consumed first; a
            // non-directory payload returns without consuming it.
            entry = listServerEvent.getPayload();
            
            if(entry.getType() != 0)
                return;

        	listServerEvent.setConsumed(true);            	

            String name = entry.getName();

            File file;

            if (!name.equals(strings[1])) {
                file = new File(currentDir, name);
                controller.changeLocalDirectory(file);
                return;
            }

            name = currentDir.getParent();

            if (name == null)
                file = currentDir;
            else
                file = new File(name);
            
            controller.changeLocalDirectory(file);

            return;
            
        case 68:
            // Prints strings[0] and changes no state.
            System.out.println(strings[0]);
            return;

        default:
            return;
        }

        // More than one selection enables the toolbar, and none disables it. Exactly one enables
        // it unless that entry is named strings[1]; for example, a lone selection of the parent
        // entry gives false.
        if(selectedCount > 1)
            setToolbarState(true);
        else if(selectedCount == 1){

            if(((ActionPayload)selectedEntries.elementAt(0)).getName().equals(strings[1]))
                setToolbarState(false);
            else
                setToolbarState(true);
        }
        else
            setToolbarState(false);
    }

    public File getDirectory() {
        return currentDir;
    }

    public void setDirectory(File currentDir) {
        this.currentDir = currentDir;
    }

    /**
     * Rename, move and pause always switch together.
     */
    private void setToolbarState(boolean state){
        controller.setRenameEnabled(state);
        controller.setMoveEnabled(state);
        controller.setPauseEnabled(state);
    }

    /**
    * KeyListener interface method; the delete key removes the selection,
    * other keys go to the list
    *<br><br>
    * @param evt KeyEvent = key event to be interpreted
    *
    */
    public void keyReleased(KeyEvent evt) {
        // Delete is handled here and never reaches the list; every other key goes to the
        // superclass handler.
        switch(evt.getKeyCode()){
        case KeyEvent.VK_DELETE:
            controller.showLocalDirectoryDialog();
            break;
        default:
        	super.keyReleased(evt);
            break;
        }
    }
    
    static private String obf0(){
    	String obfString = "";
    	char[] obfStringCharAry = obfString.toCharArray();
    	// The keys are 13, 31, 117, 11 and 44 by index modulo 5; index 3 uses 11, and index 8 (8 %
    	// 5 = 3) uses 11 again.
    	for (int i = 0, j = obfStringCharAry.length; i < j; i++) {
    		char obfStringChar = obfStringCharAry[i];
    		int obfStringKey;
    		switch (i % 5) {
                case 0:  {
                	obfStringKey = 13;
                    break;
                }
                case 1:  {
                	obfStringKey = 31;
                    break;
                }
                case 2:  {
                	obfStringKey = 117;
                    break;
                }
                case 3:  {
                	obfStringKey = 11;
                    break;
                }
                default: {
                	obfStringKey = 44;
                    break;
                }
            }
    		obfStringChar = (char) (obfStringChar ^ obfStringKey);
    		obfStringCharAry[i] = obfStringChar;
		}
    	return (String.valueOf(obfStringCharAry)).intern();
    }
    
    static {
    	// Both entries are set before the array is published to strings.
    	String[] tmpStrings = new String[2];
    	tmpStrings[0] = obf0();
    	tmpStrings[1] = obf0();
    	strings = tmpStrings;
    }
}
