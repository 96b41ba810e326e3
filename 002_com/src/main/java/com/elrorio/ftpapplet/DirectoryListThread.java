package com.elrorio.ftpapplet;

import java.awt.Cursor;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import com.elrorio.Callback2;
import com.elrorio.Configurable;
import com.elrorio.filetransfer.RemoteEntry;
import com.elrorio.filetransfer.TransferFailedException;

/**
 * This thread lists the current remote directory, sorts and filters its entries
 * and passes them to the file list view.
 *
 */
public class DirectoryListThread extends Thread implements Callback2 {
    FtpAppletController owner = null;
    FileListPanel listView = null;
    boolean cancelled = false;
    boolean running = true;

    private static final String fileIconPath;
    private static final String rootIconPath;
    private static final String directoryIconPath;

    /**
     * Creates a new instance of the thread.
     *
     * @param owner The owner of the thread.
     * @param listView The view for the thread.
     */
    public DirectoryListThread( FtpAppletController owner, FileListPanel listView ) {
        this.owner = owner;
        this.listView = listView;
    }

    /**
     * Interrupts the operation
     */
    @Override
    public void interrupt() {
        cancelled = true;
        running = false;
        owner.listingFinished();
    }

    /**
     * Normalize the directory separators within the given path
     * 
     * @param path The path to check.
     * 
     * @return A valid string path containing normalized directory separators.
     */
    private String normalizePath( String path ) {
        String ret = null;
        String temp = path.replace( "", "" ).trim();
        StringBuilder tempPath = new StringBuilder();
        String[] paths = null;
        Vector<String> dirs = new Vector<String>();
        Vector<String> normalizedDirs = new Vector<String>();

        try {
            paths = temp.split( "" );

            for ( int i = 0; i < paths.length; i++ ) {
                if ( paths[ i ].length() > 0 ) {
                    dirs.add( paths[ i ] );
                }
            }
            for ( int i = 0; i < dirs.size(); i++ ) {
                String nextDir = dirs.get( i ).toString().trim();
                if ( nextDir.equals( strings[0] ) ) {
                    if ( normalizedDirs.size() - 1 >= 0 ) {
                        normalizedDirs.remove( normalizedDirs.size() - 1 );
                    }
                }
                else {
                    normalizedDirs.add( nextDir );
                }
            }

            tempPath.append( "" );
            for ( int i = 0; i < normalizedDirs.size(); i++ ) {
                tempPath.append( normalizedDirs.elementAt( i ) );
                tempPath.append( "" );
            }
        }
        catch ( Exception e ) {
            owner.log( strings[5] + e.getMessage() );
        }

        ret = tempPath.toString();

        if ( ret.length() > 0 ) {
            return ret;
        }
        return temp;
    }

    /**
     * Lists the contents of the given server directory. If the listing fails,
     * the previous directory is restored and the exception is rethrown.
     *
     * @param serverPath The path on the server to check.
     * @param oldDir The previous directory to check.
     *
     * @return A vector containing the contents of the directory.
     *
     * @exception Exception if the directory cannot be listed.
     */
    private Vector listEntries( String serverPath, String oldDir ) throws Exception {
        Enumeration tempEnum = null;
        Vector entries = new Vector();
        String listPath = null;

        if ( owner.isSecureProtocol() ) {
            Vector dirs = listConnectionEntries();
            if( dirs != null ) {
                return dirs;
            }
        }
        else {
            owner.prepareListing();
        }

        try {
            listPath = normalizePath( serverPath );
            owner.setCurrentDir( listPath );
            if ( !owner.isSecureProtocol() ) {
                owner.getTransfer().setDir( listPath );
            }

            if ( owner.isCacheEnabled() ) {
                if ( owner.getSessionHashtable().containsKey( listPath ) ) {
                    entries = ( Vector )owner.getSessionHashtable().get( listPath );
                    return entries;
                }
            }

            tempEnum = null;
            try {
                tempEnum = owner.getTransfer().listDirectory();
            }
            catch ( Exception e ) {
                e.printStackTrace();
            }

            if ( tempEnum == null ) {
                return new Vector();
            }
            while ( tempEnum.hasMoreElements() ) {
                entries.add( tempEnum.nextElement() );
            }

            if ( owner.isCacheEnabled() ) {
                owner.getSessionHashtable().put( listPath, entries );
            }
        }
        catch ( Exception e ) {
            owner.setCurrentDir( oldDir );
            owner.getTransfer().setDir( oldDir );
            throw e;
        }
        return entries;
    }

    /**
     * Retrieves the directory entries over the secure connection, or null if it is not connected.
     */
    private Vector listConnectionEntries() throws TransferFailedException {
        Vector entries = null;
        if ( owner.isConnected() ) {
            Enumeration tmpEnum = null;

            owner.prepareSecureListing();
            tmpEnum = owner.getTransfer().listDirectory();
            entries = new Vector();
            while ( tmpEnum.hasMoreElements() ) {
                entries.add( tmpEnum.nextElement() ); 
            }
        }
        else {
            owner.prepareListing();
        }
        return entries;
    }

    /**
     * Main thread execution
     */
    @Override
    public void run() {
        Vector entries = null;
        String filter = null;
        String dir = null;
        boolean error = false;
        String errorMessage = null;

        owner.operationStarted();
        try {

            if ( !owner.getTransfer().isConnected() ) {
                owner.connect();
            }

            if ( owner.isSecureProtocol() ) {
                dir = owner.getTransfer().getDir();
                if ( dir == null || dir.trim().isEmpty() || dir.trim().equals( "" ) ) {
                    owner.setConnected( true );
                }
                else {
                    owner.setConnected( false );
                }
            }


            owner.getContainer().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

            owner.setUploadEnabled( false );
            owner.setDownloadEnabled( false );
            owner.setRenameEnabled( false );
            owner.setDeleteEnabled( false );
            owner.setMakeDirEnabled( false );

            dir = "";
            try {
                dir = owner.getTransfer().getDir();
            }
            catch ( Exception e ) {
                e.printStackTrace();
            }
            if( dir != null && !dir.trim().isEmpty() ) {
                owner.setLastDir( dir );
            }
            entries = listEntries( dir, owner.getRemotePathText() );

            if(dir != null && dir.endsWith( "" ) && !dir.equals( "" )) {
                dir = dir.substring( 0, dir.length() - 1 );
            }

            listView.setPath( dir );

            Vector priority = new Vector( 10 );
            Vector files = new Vector( 10 );
            Vector dirs = new Vector( 10 );
            RemoteEntry entry = null;
            String[] displayNameRegexs = null;
            String[] hideNameRegexs = null;
            String hideFilePatterns = null;

            ConfigSettings cfgSettings = owner.getConfigSettings();

            hideFilePatterns = cfgSettings.getDisplayName();

            if ( hideFilePatterns != null ) {
                filter = hideFilePatterns;
            }

            hideFilePatterns = null;

            if ( owner.getRemoteDirectory() != null ) {
                displayNameRegexs = splitTokens( owner.getRemoteDirectory() );
            }

            if ( owner.getTitle() != null ) {
                hideNameRegexs = splitTokens( owner.getTitle() );
            }

            boolean showAllFiles = owner.isShowAllFiles();

            if ( entries != null ) {
                for ( int i = 0; i < entries.size(); i++ ) {
                    if ( cancelled ) {
                        return;
                    }

                    entry = ( RemoteEntry )entries.get( i );

                    if ( entry.isDirectory() ) {
                        if ( displayNameRegexs != null ) {
                            if ( containsName( entry.getName(), displayNameRegexs ) ) {
                                priority.addElement( entry );
                            }
                            continue;
                        }
                        if ( hideNameRegexs != null ) {
                            if ( !containsName( entry.getName(), hideNameRegexs ) ) {
                                priority.addElement( entry );
                            }
                            continue;
                        }
                        priority.addElement( entry );
                        continue;
                    }

                    if ( filter != null ) {
                        if ( !matchesPattern( entry.getName(), cfgSettings.getDisplayName() ) ) {
                            continue;
                        }
                        if ( showAllFiles ) {
                            if ( entry.isLink() ) {
                                dirs.addElement( entry );
                            }
                            else {
                                files.addElement( entry );
                            }
                            continue;
                        }
                        else {
                            if ( !entry.isHidden() ) {
                                if ( entry.isLink() ) {
                                    dirs.addElement( entry );
                                }
                                else{
                                    files.addElement( entry );
                                }
                            }
                            continue;
                        }
                    }

                    if ( showAllFiles ) {
                        if ( entry.isLink() ) {
                            dirs.addElement( entry );
                        }
                        else {
                            files.addElement( entry );
                        }
                        continue;
                    }
                    else {
                        if ( !entry.isHidden() ) {
                            if ( entry.isLink() ) {
                                dirs.addElement( entry );
                            }
                            else{
                                files.addElement( entry );
                            } 
                        }
                        continue;
                    }
                }
            }

            entries = priority;
            Vector<FileListItem> allItems = new Vector<FileListItem>();
            FileListItem fileItem = null;
            int index = 1;
            fileItem = new FileListItem( strings[0], 1, 0, 1 );
            fileItem.setIcon( new ImageIcon( DirectoryListThread.class.getResource( rootIconPath ) ) );
            allItems.add( fileItem );
            entry = null;

            if ( entries != null && entries.size() > 0 ) {
                if ( entries.size() > 1 ) {
                    owner.sortEntries( entries, 0, entries.size() - 1 );
                }
                for ( int i = 0; i < entries.size(); i++ ) {
                    if ( cancelled ) {
                        return;
                    }
                    if ( entries.elementAt( i ) != null ) {
                        entry = ( RemoteEntry )entries.elementAt( i );

                        String dirName = entry.getName();  
                        if ( dirName.equals( strings[0] ) || dirName.equals( "" ) ) {
                            continue;
                        }

                        fileItem = new FileListItem( dirName, 1, index, 1 );
                        fileItem.setIcon( new ImageIcon( DirectoryListThread.class.getResource( rootIconPath ) ) );
                        fileItem.setDate( entry.getDate() );
                        fileItem.setPermissions( entry.getPermissions() );
                        allItems.add( fileItem );
                        index++;
                    }
                }
            }
            entries = dirs;

            if ( entries != null && entries.size() > 0 ) {
                if ( entries.size() > 1 ) {
                    owner.sortEntries( entries, 0, entries.size() - 1 );
                }
                for ( int i = 0; i < entries.size(); i++ ) {
                    if ( cancelled ) {
                        return;
                    }
                    if ( entries.elementAt( i ) != null ) {
                        try {
                            entry = ( RemoteEntry )entries.elementAt( i );
                            fileItem = new FileListItem( entry.getName(), 2, index, 1 );
                            fileItem.setSize( new Long( entry.getSize() ) );
                            fileItem.setDate( entry.getDate() );
                            fileItem.setIcon( new ImageIcon( DirectoryListingThread.class.getResource( directoryIconPath ) ) );
                            fileItem.setPermissions( entry.getPermissions() );
                            allItems.add( fileItem );
                            index++;
                        }
                        catch ( Exception e ) {

                        }
                    }
                }
            }
            entries = files;

            if ( entries != null && entries.size() > 0 ) {
                if ( entries.size() > 1 ) {
                    owner.sortEntries( entries, 0, entries.size() - 1 );
                }
                for ( int i = 0; i < entries.size(); i++ ) {
                    if ( cancelled ) {
                        return;
                    }
                    if ( entries.elementAt( i ) != null ) {
                        try {
                            entry = ( RemoteEntry )entries.elementAt( i );
                            fileItem = new FileListItem( entry.getName(), 0, index, 1 );
                            fileItem.setSize( new Long( entry.getSize() ) );
                            fileItem.setDate( entry.getDate() );
                            fileItem.setPermissions( entry.getPermissions() );
                            fileItem.setIcon( new ImageIcon( DirectoryListingThread.class.getResource( fileIconPath ) ) );
                            allItems.add( fileItem );
                            index++;
                        }
                        catch ( Exception e ) {

                        }
                    }
                }
            }

            listView.setItems( allItems );
            listView.invalidate();
            fileItem = null;
            entry = null;
            priority = null;
            files = null;
            dirs = null;
            entries = null;
        }
        catch ( TransferFailedException tfe ) {
            tfe.printStackTrace();
            error = true;
            errorMessage = tfe.getMessage();
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
        finally {
            running = false;
            owner.listingFinished();
            owner.getContainer().setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
        }

        if ( error ) {
            if ( errorMessage == null || errorMessage.equals( "" ) ) {
                errorMessage = strings[2];
            }
            owner.showError( owner.getLabel( strings[1] ), errorMessage );
        }

        owner.operationFinished();
    }

    private boolean matchesPattern( String itemName, String regex ) {
        boolean ret = false;

        try {
            Pattern pattern = Pattern.compile( regex );
            Matcher m = pattern.matcher( itemName );
            if ( owner.isFilterInverted() ) {
                ret = !m.matches();
            }
            else {
                ret = m.matches();
            }
        }
        catch ( PatternSyntaxException pe ) {
            JOptionPane.showMessageDialog( null, strings[4], strings[3], JOptionPane.ERROR_MESSAGE );
        }

        return !ret;
    }

    private static boolean containsName( String name, String[] names ) {
        boolean ret = false;
        if ( names != null ) {
            for ( int i = 0; i < names.length; i++ ) {
                if ( name.equals( names[i] ) ) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    private static String[] splitTokens( String str ) {
        StringTokenizer tokenizer = null;
        String[] tokens = null;
        tokenizer = new StringTokenizer( str, "" );

        if ( tokenizer.hasMoreElements() ) {
            tokens = new String[tokenizer.countTokens()];

            int index = 0;
            while ( tokenizer.hasMoreElements() ) {
                tokens[index] = ( ( String )tokenizer.nextElement() ).trim();
                index++;
            }
        }
        return tokens;
    }
    /**
     * Gets whether or not the thread is running.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Unused.
     */
    @Override
    public void onEvent( Configurable configurable ) {

    }

    static {
        directoryIconPath = decode( prepare( "" ) );
        rootIconPath = decode( prepare( "" ) );
        fileIconPath = decode( prepare( "" ) );

        strings = new String[] {
            decode( prepare( "" ) ),
            decode( prepare( "" ) ),
            decode( prepare( "" ) ),
            decode( prepare( "" ) ),
            decode( prepare( "" ) ),
            decode( prepare( "" ) )
        };
    }

    private static char[] prepare( String v ) {
        char[] a = v.toCharArray();
        if ( a.length == 1 ) {
            a[0] ^= 76;
        }
        return a;
    }

    private static String decode( char[] e ) {
        for ( int j = 0, m = e.length; j < m; j++ ) {
            e[j] ^= "IF*<L".toCharArray()[j % 5];
        }
        return ( new String( e ) ).intern();
    }

    private static final String[] strings;
}
