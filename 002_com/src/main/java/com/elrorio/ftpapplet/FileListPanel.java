package com.elrorio.ftpapplet;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Scrollbar;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class FileListPanel extends ThemedPanel
  implements MouseListener
{
    JTable table = null;

    SizeCellRenderer sizeRenderer;

    DateCellRenderer dateRenderer;

    private SortHeaderRenderer headerRenderer;

    AlignedCellRenderer alignedRenderer;

    private JScrollPane scrollPane;

    private ViewToggle transferHandler;

    private ContextMenu contextMenu;

    private String iconHeader;

    String nameHeader;

    String sizeHeader;

    String dateHeader;

    FileTableModel2 model;

		FtpAppletController app;

    private Enumeration enumeration;

    private String currentPath;

		Vector pendingRows;

		private static final String[] labels =
		{
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))
		};
	

    public FileListPanel(FtpAppletController app, ResourceMessages messages)
    {
        super(app);
        this.setLayout(new GridLayout(1, 0));
        this.sizeRenderer = new SizeCellRenderer(app);
        this.dateRenderer = new DateCellRenderer(app);
        this.alignedRenderer = new AlignedCellRenderer(app);
        this.model = new FileTableModel2();
        this.headerRenderer = new SortHeaderRenderer(app);
				this.app = app;
        this.loadColumnNames();
        this.table = new TypedCellTable(this, this.model);
        final ColumnHeaderListener proxy = this.model.getTableProxy();
        proxy.setTable(table);
        proxy.setSorter(this.headerRenderer);
        this.table.getTableHeader().addMouseListener(
          this.model.getTableProxy());
        this.contextMenu = new ContextMenu("", messages, app, true);
        this.configureTable();
        this.applyHeaderRenderers();
				app.attachPanel(this, this.contextMenu);
				this.table.addKeyListener(new DeleteKeyAdapter(this));        
        this.table.setIntercellSpacing(new Dimension(0, 0));
        applyTableColors();
        this.scrollPane = new JScrollPane(table);
        this.table.setPreferredScrollableViewportSize(new Dimension(200,
                this.app.getViewportHeight()));
        this.table.getParent().setBackground(Color.WHITE);
        this.table.getParent().addMouseListener(this);
        this.table.setEnabled(false);
       this.add(this.scrollPane);
       this.setupLayout();

    }

    public ContextMenu getContextMenu()
    {
        return this.contextMenu;

    }

    public void setRows(Vector rows)
    {
        this.pendingRows = rows;
        SwingUtilities.invokeLater(new LayoutRunnable(this));

    }

    public void setEnumeration(Enumeration files)
    {
        this.enumeration = files;

    }

    public Enumeration getEnumeration()
    {
        return this.enumeration;

    }

    public void applyHeaderRenderers()
    {
        table.getColumnModel().getColumn(0).setHeaderRenderer(
            this.headerRenderer);
        table.getColumnModel().getColumn(1).setHeaderRenderer(
             this.headerRenderer);
        table.getColumnModel().getColumn(2).setHeaderRenderer(
             this.headerRenderer);
        table.getColumnModel().getColumn(3).setHeaderRenderer(
        this.headerRenderer);
    }

    public void setCurrentPath(String path)
    {
        this.currentPath = path;

    }

    public String getCurrentPath()
    {
        return this.currentPath;

    }

    public void setColumnWidths(double[] widths)
    {
        int flag = FtpAppletController.flowFlag;
        Dimension d = this.getPreferredSize();
			double d2 = 0.0D;
			int i = 0;
			for (; i < table.getColumnModel().getColumnCount() ; i++) 
			{
				d2 += widths[i];
				if (flag != 0)
					break;
			}

			for (i = 0; i < table.getColumnModel().getColumnCount(); i++) 
			{
        table.getColumnModel().getColumn(i).setPreferredWidth(
          (int)(d.width * (widths[i] / d2)));
				if (flag != 0)
					break;
			}
    }

    public JTable getTable()
    {
        return this.table;

    }

    public FileTableModel2 getModel()
    {
        return this.model;

    }

    public void setDragAndDropEnabled(boolean enabled)
    {
        table.setDragEnabled(enabled);
        if (enabled)
        {
            table.setTransferHandler(this.transferHandler);
            this.scrollPane.setTransferHandler(this.transferHandler);
            if (FtpAppletController.flowFlag == 0)
                return;

        }
        table.setTransferHandler(null);
        this.scrollPane.setTransferHandler(null);
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        if (e.getClickCount() == 1)
        {
            this.refreshSelection();

        }
        if (e.getClickCount() == 2)
        {
            new LoaderWorker(this).execute();

        }
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {

    }

    @Override
    public void mouseExited(MouseEvent e)
    {

    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        this.refreshSelection();

    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        if (SwingUtilities.isRightMouseButton(e)
              && table.isEnabled())
        {
            updateContextState();
            this.showContextMenu(e);

        }
    }

    public void removeRowSelection(FileListItem item)
    {
        table.getSelectionModel().removeSelectionInterval(item.getMode(),
                                                        item.getMode());

    }

    public void clearRows()
    {
        this.setRows(null);

    }

    protected Adjustable createScrollBar(int orientation)
    {
        return new Scrollbar(orientation);

    }

    private void applyTableColors()
    {
        if (this.app.getHoverColor() != null)
        	this.table.setBackground(this.app.getHoverColor());

        if (this.app.getPressedColor() != null)
            this.table.setForeground(this.app.getPressedColor());

        Color c = this.app.getSelectedColor();
        if (c != null)
            this.table.setGridColor(c);

        c = this.app.getSeparatorColor();
        if (c != null)
            this.table.setSelectionBackground(c);

        c = this.app.getDisabledColor();
        if (c != null)
            this.table.setSelectionForeground(c);

        c = this.app.getHighlightColor();
        if (c != null)
            this.table.setSelectionBackground(c);

        if (this.app.getSetting(labels[5]) != null)
		{
            boolean val = Boolean.valueOf(this.app.getSetting(labels[5])).booleanValue();
            this.table.setShowGrid(val);
			}

        if (this.app.getSetting(
          labels[6]) != null)
		  {
            boolean val = Boolean.valueOf(this.app.getSetting(labels[6])).booleanValue();
            this.table.setShowVerticalLines(val);
			}

        if (this.app.getSetting(labels[4])!= null)
		{
            boolean val = Boolean.valueOf(
            	app.getSetting(labels[4])).booleanValue();
            this.table.setShowHorizontalLines(val);
			}

    }

    protected void loadColumnNames()
    {
        this.iconHeader = this.app.getLabel(labels[1]);
        this.nameHeader = this.app.getLabel(labels[3]); 
        this.sizeHeader = this.app.getLabel(labels[2]);
        this.dateHeader = this.app.getLabel(labels[0]); 
        this.model.setColumnName(iconHeader, 0);
        this.model.setColumnName(nameHeader, 1);
        this.model.setColumnName(sizeHeader, 2);
        this.model.setColumnName(dateHeader, 3);

    }

    protected void reloadLabels()
    {
        this.iconHeader = this.app.getLabel(labels[1]);
        this.nameHeader = this.app.getLabel(labels[3]); 
        this.sizeHeader = this.app.getLabel(labels[2]);
        this.dateHeader = this.app.getLabel(labels[0]); 
        this.model.setColumnName(iconHeader, 0);
        this.model.setColumnName(nameHeader, 1);
        this.model.setColumnName(sizeHeader, 2);
        this.model.setColumnName(dateHeader, 3); 
        this.model.fireTableStructureChanged();
        double[] columnWidths = new double[]
            {8.0, 48.0, 19.0, 25.0};
			this.setColumnWidths(columnWidths);
        this.applyHeaderRenderers();
        this.contextMenu.updateLabels();
    }

    private void configureTable()
    {
        this.transferHandler = new ViewToggle(this.app);
	    table.setAutoResizeMode(32);
	    table.getColumnModel().getColumn(0).setPreferredWidth(16); 
	    table.getColumnModel().getColumn(1).setPreferredWidth(96);  
	    table.getColumnModel().getColumn(2).setPreferredWidth(38);
	    table.getColumnModel().getColumn(2).setPreferredWidth(50);
	    table.setSelectionMode(
          ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.addMouseListener(this);


    }

		final void openSelected()
		{
    	int flag = FtpAppletController.flowFlag;
    	this.app.prepareSession();
    	
    	if (!this.app.getTransfer().isConnected())
    	{
    	 	boolean isConnected = false;
    		try
    		{
    			isConnected = this.app.retryConnection();
    		}
    		catch (Exception ex)
    		{
    			
    		}
    		if (!isConnected)
    			return;
    	}
    		
		final int activeRow;
		if (table.isEnabled())
        {
            activeRow = table.getSelectedRow();
            if ((activeRow >= 0) &&
              (model.getValueAt(activeRow,1) instanceof FileListItem))
			{

                FileListItem item =
                    (FileListItem)model.getValueAt(activeRow, 1);
				if (item.getType() == 1)
                {
                    this.app.openPath(item.getName());
					if (flag == 0)
					{
						app.finishOpen();
						return;
					}
                }
				if (item.getType() == 2)
                {
                    this.app.openPath(item.getName());
					if (flag == 0)
					{
						app.finishOpen();
						return;
					}
                }
                if (item.getType() == 0)
                {
                	if (this.app.isReady() && this.app.isLoaded()
						&& this.app.isShowingMenu()){
                    	this.app.startTransfer();
					}

                }
			}
		}
		
		app.finishOpen();
		
    }


	
    private void updateContextState()
    {
        int active = table.getSelectedRow();
        int count = table.getSelectedRowCount();
        Object source = null;
        boolean isFolder = false;
        boolean isParent = false;
        if (active != -1)
            source = model.getValueAt(active, 1);
		if (source instanceof FileListItem)
		{
			if (0 == ((FileListItem)source).getType())
				isFolder = true;
		}	
		if (source instanceof FileListItem)
		{                                 
			if (((FileListItem)source).getName().equals(labels[7]))
				isParent = true;
		}
		
        boolean isEnabled = (count == 1) && isFolder;
		if ((count != 0) && !isParent)
		{
        	app.setCopyEnabled(true);
        	app.setDeleteEnabled(true);
        	app.setRenameEnabled(true);
		}
		else
		{
			app.setCopyEnabled(false);
			app.setDeleteEnabled(false);
			app.setRenameEnabled(false);
		}
        app.setOpenEnabled(isEnabled);
        app.setNavigateEnabled(isEnabled);
    }

    private void refreshSelection()
    {
        if (table.isEnabled())
        {
            this.notifySelectionChanged();
            this.updateContextState();
        }
    }

    private void showContextMenu(MouseEvent e)
    {
        if (table.isEnabled())
        {
            if (SwingUtilities.isRightMouseButton(e)
                  && this.app.isPopupAllowed())
            {
                this.contextMenu.show(e.getComponent(), e.getX(), e.getY());

            }
        }
    }

    private void notifySelectionChanged()
    {
    	app.saveState();
    }

		private static char[] toXorChars(String value)
		{
			char[] chars = value.toCharArray();
			if (chars.length == 1)
				chars[0] ^= 0X12;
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
					case 0: key = 0x2c; break;
					case 1: key = 0x4b; break;
					case 2: key = 0x20; break;
					case 3: key = 0x5a; break;
					case 4: key = 0x12; break;
				}
				chars[index] = (char)(chars[index] ^ key);
				if (++keyIndex == 5)
					keyIndex = 0;
			}
			return new String(chars).intern();	
		}

    // Callers' names for the members above.
    public FileTableModel2 getTableModel() { return getModel(); }
    public String getDirectory() { return getCurrentPath(); }
    public void clear() { clearRows(); }
    public void deselect(FileListItem item) { removeRowSelection(item); }
    public void setConnected(boolean connected) { getTable().setEnabled(connected); }
    public PaneActions getActions() { return getContextMenu(); }
    public PaneActions getListView() { return getContextMenu(); }
    public void updateLabels() { reloadLabels(); }
    public void setPath(String path) { setCurrentPath(path); }
    public void setItems(Vector rows) { setRows(rows); }
}
