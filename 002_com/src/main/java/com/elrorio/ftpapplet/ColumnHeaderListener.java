package com.elrorio.ftpapplet;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ColumnHeaderListener extends MouseAdapter {

	protected JTable       		table;
	private SortHeaderRenderer 	sorter;
	final FileTableModel2		model;
	
	public ColumnHeaderListener( FileTableModel2 model, JTable table)
	{
		super();
		this.model = model;
		this.table = table;
	}
	
	public ColumnHeaderListener(FileTableModel2 model)
	{
		super();
		this.model = model;
	}
	
	public void setTable( JTable table )
	{
		this.table = table;
	}
	
	public void setSorter( SortHeaderRenderer sorter )
	{
		this.sorter = sorter;
	}
	
	@Override
	public void mouseClicked(MouseEvent e)
	{	
		if( ! table.isEnabled() )
		{
			return;
		}
	        TableColumnModel colModel = table.getColumnModel();
	        int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
	        int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();
	
	        if (modelIndex < 0)
	            return;
	        if (model.sortType == modelIndex)
	        {
	            model.ascending = ! model.ascending;
	            if (com.elrorio.ftpapplet.FtpAppletController.controlState != 0)model.sortType = modelIndex;
	        }
	        else
	            model.sortType = modelIndex;
	
	        for (int i=0; i < model.sortColumn; i++) 
	        {
	            TableColumn column = colModel.getColumn(i);
	            column.setHeaderValue(model.getColumnName(column.getModelIndex()));
	            if (com.elrorio.ftpapplet.FtpAppletController.controlState != 0)break;
	        }
	        table.getTableHeader().repaint();
	
	        model.sortRows();
	        table.tableChanged(new TableModelEvent(model));
	        table.repaint();
	        
	       int column = table.columnAtPoint( new Point( e.getX(), e.getY()) );
	       sorter.toggleSort( column );
	}
}
