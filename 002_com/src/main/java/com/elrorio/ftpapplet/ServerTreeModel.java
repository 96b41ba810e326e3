package com.elrorio.ftpapplet;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ServerTreeModel extends DefaultTreeModel
{
	private RemoteFileManager source 	= null;
	private ConnectionSettings root 			= null;
	private Vector children				= null;
	private SiteEditorPanel owner;
	
	public ServerTreeModel( RemoteFileManager source, ConnectionSettings root )
	{
		 super( root );
		
		this.source			= source;
		this.children 		= source.getItems();
		this.root 			= root;		
		
		this.populate();
	}
	
	private void populate()
	{
		
		int count = 0;
		while (count <  children.size() )
		{
			this.insertNodeInto((ConnectionSettings)children.get( count ), 
								root, 
								root.getChildCount());
			count++;
			if (com.elrorio.ftpapplet.ConnectionSettings.controlFlag)break;
		}
	 
	}
	@Override
	public Object getChild(Object par, int index)
	{
		   if(  ((ConnectionSettings)par).getSiteName( ).equals( root.getSiteName() ) )
		   {
		   		return children.get(index);
		   }
		   
		   return null;  
	}
	
	 @Override
	 public int getChildCount(Object par)
	 {
	    if(  ((ConnectionSettings)par).getSiteName().equals( root.getSiteName() ) )
	      return children.size( );
	    
	    return 0;
	 }
	
	
	@Override
	public int getIndexOfChild(Object par, Object ch)
	{       
	     int index			= -1;
	     
	     if ( (( ConnectionSettings ) par  ).getSiteName().equals(root.getSiteName()) )
	     {
	      
	    	 String childName = (( ConnectionSettings ) ch).getSiteName();
	    	 int count = 0;
	    	 while( count <  children.size( ) )
	    	 {
				 String name = (( ConnectionSettings )children.get( count )).getSiteName();
				 if ( name.equals( childName ) )
				 {
					index	= count;
					if (!com.elrorio.ftpapplet.ConnectionSettings.controlFlag)return index;
				 }
				count++;
				 if (com.elrorio.ftpapplet.ConnectionSettings.controlFlag)break;
	    	 }
	     }	
		return index;
	}
	
	@Override
	public Object getRoot( )
	{
		return root;	
	}
	
	
	@Override
	public boolean isLeaf( Object node)
	{
		
		return (( ConnectionSettings ) node).getSiteName().equals( root.getSiteName()  ) ? false : true;
	}
	
	@Override
	public void valueForPathChanged( TreePath path, Object newValue )
	{
 		ConnectionSettings node = ( ConnectionSettings ) path.getLastPathComponent();
		
		// do not want to mess with the root
		if( node.isRootEntry()) return;
		
		int index 	= this.findIndexByName( node.getSiteName() );
		String fwrd = newValue.toString();

		boolean flag = false;
 		
		if ( index >= 0 && source.exists( fwrd  ) )
 		{
			try
			{
				source.insertItemWithName( node, index, fwrd );
				node.setSiteName( fwrd );
				source.refresh();
				flag =true;
			}catch(Exception e)
			{
				e.printStackTrace();
				flag = !com.elrorio.ftpapplet.ConnectionSettings.controlFlag;
			}
 		}
		
		if ( !flag && root.getSiteName().equals( node.getSiteName() ) && source.exists( fwrd  ) )
 		{
			try
			{
				source.changeDirectory( fwrd  );
				root.setSiteName( fwrd );
				source.refresh();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
 		}

		owner.refreshLater( );
	}
	
	
	public ConnectionSettings addNode( String name)
	{
		int size = children.size();
		ConnectionSettings node = new ConnectionSettings();
		node.setSiteName(name);
		
		children.add( node );
		
		this.insertNodeInto( node, root, root.getChildCount() );
		return node;
	}
	
	public int removeNode( ConnectionSettings node )
	{
		int index = this.findIndexByName(node.getSiteName());
		children.remove(index);
		return index;
	}
	
	
	public int findIndexByName( String target )
	{		
		boolean done = false;
		int index			= -1;
		int count = 0;
		while(  ! done && count <  children.size()  )
		{
			if ( (( ConnectionSettings )children.get( count )).getSiteName().equals( target ) )
			{
				index = count;
				done = true;	
				if (com.elrorio.ftpapplet.ConnectionSettings.controlFlag)break;
			}
			count++;
			if (com.elrorio.ftpapplet.ConnectionSettings.controlFlag)break;
		}
		return index;
	}

	/**
	 * @param oldName	The object associated with this name will become dereferenced and swapped out at the same place
	 * in the children list.  this is to keep the order constant
	 * 
	 */	
	public void replaceNode( String oldName )
	{
		int count 			= 0;
		ConnectionSettings node 	= source.findItem( oldName );
		
		while( count <  children.size()  )
		{
			
			if ( (( ConnectionSettings )children.get( count )).getSiteName().equals( oldName ) )
			{
				children.set( count, node  );
				if (!com.elrorio.ftpapplet.ConnectionSettings.controlFlag)return;
			}
			count++;
			if (com.elrorio.ftpapplet.ConnectionSettings.controlFlag)break;
		}
	}
	
	protected void setOwner( SiteEditorPanel panel )
	{
		owner = panel;
	}
	protected SiteEditorPanel getOwner()
	{
		return owner;
	}
}
