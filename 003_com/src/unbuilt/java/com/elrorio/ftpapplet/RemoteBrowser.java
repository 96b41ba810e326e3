/*
 * A file list for the remote side that passes open requests and toolbar state to its FtpClient
 * controller. The constructor builds an icon from an embedded byte array through
 * FtpApplet.loadImage, registers with the controller and applies colors. The static
 * FtpClient.debug flag governs the color setup, and the constructor may flip that flag itself when
 * DebugSettings.active is set. refresh hands work to a new FileListThread; entries and
 * selectedName are held here only through their accessors. Selection events toggle delete, cancel
 * and paste together, and key releases can open the controller's password dialog.
 */
package com.elrorio.ftpapplet;

import ui.list.FileItem;
import ui.list.FileList;
import ui.list.ListActionEvent;
import com.elrorio.feed.parse.DebugSettings;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Image;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

public class RemoteBrowser extends FileList
    implements ActionListener, KeyListener {

    private FtpClient controller;
    private Enumeration entries;
    private String selectedName;

    /**
     * Built by the static block; a single selected item with this name disables the toolbar.
     */
    private static String parentMarker;
    
    private byte[] imageData;

    public RemoteBrowser(FtpClient controller) {
        super();

        boolean runtime;
        
        // The flag is read once here, so the possible change at the end of the constructor does
        // not affect the color branches.
        runtime = FtpClient.debug;
        
        
        // Embedded image bytes that are handed to FtpApplet.loadImage to make the list icon.
        byte []tmpBitMapImageData = {
        	(byte)0x47,(byte)0x49,(byte)0x46,(byte)0x38,(byte)0x39,(byte)0x61,(byte)0x12,(byte)0x00,(byte)0x10,(byte)0x00,(byte)0x91,(byte)0x00,
            (byte)0x00,(byte)0x84,(byte)0x86,(byte)0x84,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0xc6,(byte)0xc7,(byte)0xc6,(byte)0xff,(byte)0xff,
            (byte)0xff,(byte)0x21,(byte)0xf9,(byte)0x04,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x2c,(byte)0x00,(byte)0x00,
            (byte)0x00,(byte)0x00,(byte)0x12,(byte)0x00,(byte)0x10,(byte)0x00,(byte)0x00,(byte)0x02,(byte)0x3a,(byte)0x9c,(byte)0x8f,(byte)0xa9,
            (byte)0xcb,(byte)0x26,(byte)0x0f,(byte)0x1d,(byte)0x7c,(byte)0x68,(byte)0x8a,(byte)0x61,(byte)0xe3,(byte)0x01,(byte)0x1c,(byte)0x04,
            (byte)0xfc,(byte)0x74,(byte)0x1c,(byte)0x12,(byte)0x94,(byte)0x1f,(byte)0xe4,(byte)0x99,(byte)0x1f,(byte)0x13,(byte)0x06,(byte)0x02,
            (byte)0xd0,(byte)0x1c,(byte)0x61,(byte)0x18,(byte)0x4b,(byte)0xee,(byte)0x5b,(byte)0xcb,(byte)0x6f,(byte)0x00,(byte)0x27,(byte)0x19,
            (byte)0x0a,(byte)0xd0,(byte)0x48,(byte)0x2c,(byte)0x9c,(byte)0x1b,(byte)0x65,(byte)0x23,(byte)0x2a,(byte)0xf2,(byte)0x44,(byte)0x24,
            (byte)0x55,(byte)0xc9,(byte)0xe0,(byte)0xcc,(byte)0x49,(byte)0xa5,(byte)0x05,(byte)0x00,(byte)0x3b   
        };
        
        this.imageData = tmpBitMapImageData;
        
        setHeaderVisible(true);
        setLayoutMode(7);

        setMultiSelect(false);

        this.controller = controller;

        Image image = FtpApplet.loadImage(imageData);
        setIcon(null);
        setIcon(null);        
        setIcon(image);

        // Registration happens before the colors are read from the same controller.
        this.controller.registerBrowser(this);

        setFocusable(true);

        addListener(this);
        addKeyListener(this);
        //According to runtime flag, display the color.
    	Color bg = this.controller.getBackgroundColor();    	
    	if(!runtime) {    		
            if(bg != null)
                setBackground(controller.getBackgroundColor());
            bg = this.controller.getForegroundColor();
    	}
    	if(!runtime) {    		
            if(bg != null)
                setForeground(controller.getForegroundColor());
            bg = this.controller.getSelectedForeground();
    	}
    	if(!runtime) {    		
            if(bg != null)
                setSelectedForeground(bg);
            bg = this.controller.getLineColor();
    	}
    	if(!runtime){
            if(bg != null) {
            	setSelectedBackground(bg);
            	setLineColor(bg);
            }
    	}else{
    		setLineColor(bg);
    	}
        // Sets the shared FtpClient.debug to the opposite of the value read above, which every
        // later reader sees, including keyReleased and other constructors.
        if(DebugSettings.active)
            FtpClient.debug = !runtime;
    }

    protected Adjustable createScrollbar(int orientation) {
        return new Scrollbar(orientation);
    }

    /**
    * refresh starts the listing thread
    */
    public void refresh() {
        // Each call starts its own listing thread, so the threads can overlap.
        new FileListThread(controller, this).start();
    }

    public Enumeration getEntries() {
        return entries;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setEntries(Enumeration entries) {
        this.entries = entries;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    /**
    * ActionListener interface method;
    * interprets what event came from what action
    *<br><br>
    * @param evt ActionEvent = action event to be interpreted
    *
    */
    public void actionPerformed(ActionEvent evt) {

    	// Only ListActionEvent carries an item, so other events are ignored.
    	if(!(evt instanceof ListActionEvent))
            return;
        
        ListActionEvent listServerEvent = (ListActionEvent)evt;

        int selectedCount = 0;

        requestFocus();
        
        // event ids of the list component
        switch(evt.getID()){
        case 60:

            // Types 0 and 2 are opened by name through the controller; other types are ignored.
            FileItem entry = listServerEvent.getItem();
            if (entry.getType() == 0 || entry.getType() == 2)
                controller.openEntry(entry.getName());

            return;
        case 62: 
        case 59:
            
            // Events 62, 59 and 51 count the inherited items and fall to the toolbar update below
            // the switch.
            selectedCount = items.size();
            break;
        case 51:
            
            selectedCount = items.size();
            
            break;
        case 54:

            // Unlike event 60, this event opens type 0 only and marks the event handled before
            // opening it.
            entry = listServerEvent.getItem();
            // type 0 is a directory
            if (entry.getType() != 0)
                return;

        	listServerEvent.setHandled(true);
            controller.openEntry(entry.getName());

            return;
        default:
            return;
        }

        // More than one item enables the toolbar, and none disables it. A lone item enables it
        // unless its name equals parentMarker.
        if(selectedCount > 1)
            setToolbarState(true);
        else if(selectedCount == 1){

            if(((FileItem)items.elementAt(0)).getName().equals(parentMarker))
                setToolbarState(false);
            else
                setToolbarState(true);
        }
        else
            setToolbarState(false);
    }

    /**
     * Delete, cancel and paste always switch together.
     */
    private void setToolbarState(boolean state){
        controller.setDeleteEnabled(state);
        controller.setCancelEnabled(state);
        controller.setPasteEnabled(state);
    }

    /**
    * KeyListener interface method; the delete key acts on the selection,
    * other keys go to the list
    *<br><br>
    * @param event KeyEvent = key event to be interpreted
    *
    */
    public void keyReleased(KeyEvent event) {

    	// With FtpClient.debug false, keys other than Delete go to the list, and Delete opens the
    	// password dialog only when the controller has a selection. With it true, no key reaches
    	// the list, and any nonzero key code opens the dialog; for example, VK_A (65) does.
    	boolean runtime = FtpClient.debug;
    	
    	int keyCode = event.getKeyCode();
    	boolean tmpRes = keyCode != 0;
        if(!runtime){
            if(keyCode != KeyEvent.VK_DELETE){
            	super.keyReleased(event);
            	return;
            }
            tmpRes = controller.hasSelection();
        }
        if(tmpRes){
            controller.showPasswordDialog();
        }
    }
    
    static {
        // Each character is XORed with 51, 51, 77, 89 or 64 by index modulo 5; index 6 gives 6 % 5
        // = 1 and uses 51. The result is interned into parentMarker.
        char []tmpParentMarker = "".toCharArray();
        for (int i = 0; i < tmpParentMarker.length; i++) {
            switch (i % 5) {
                case 0:  {
                    tmpParentMarker[i] = (char) (tmpParentMarker[i] ^ 51);
                    break;
                }
                case 1:  {
                    tmpParentMarker[i] = (char) (tmpParentMarker[i] ^ 51);
                    break;
                }
                case 2:  {
                    tmpParentMarker[i] = (char) (tmpParentMarker[i] ^ 77);
                    break;
                }
                case 3:  {
                    tmpParentMarker[i] = (char) (tmpParentMarker[i] ^ 89);
                    break;
                }
                default: {
                    tmpParentMarker[i] = (char) (tmpParentMarker[i] ^ 64);
                    break;
                }
            }
        }
        parentMarker = (String.valueOf(tmpParentMarker)).intern();
    }    
}
