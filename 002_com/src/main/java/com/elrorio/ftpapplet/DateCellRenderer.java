package com.elrorio.ftpapplet;

import java.awt.Component;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Date cell renderer.
 */
public class DateCellRenderer extends javax.swing.table.DefaultTableCellRenderer {

	/** The default formatter */
    public static final SimpleDateFormat defaultFormat = 
        new SimpleDateFormat(decode(prepare("")));
    private FtpAppletController app = null;

	/**
	 * Constructor.
	 */
	public DateCellRenderer() {
		
	}
	
	/**
	 * Constructor.
	 * 
	 * @param app
	 */
	public DateCellRenderer(FtpAppletController app) {
		this.app = app;
	}

	/**
	 * Returns the renderer for the current table
	 * cell.
	 * 
	 * @param table The table.
	 * @param value The value.
	 * @param isSelected Is the cell selected?
	 * @param hasFocus Does the cell have focus?
	 * @param row The current row.
	 * @param column The column.
	 * 
	 * @return The component.
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		
		super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, row, column);
		
		if (value != null) {
			((JLabel)this).setText(value != null ? 
					getDateFormat().format(value) : "");
		}
		
		if (app != null)
			((JLabel)this).setHorizontalAlignment(app.getDateAlignment());

		return this;
	}
	
	/**
	 * Returns the date format for use in the table.
	 * 
	 * @return The date format.
	 */
	public SimpleDateFormat getDateFormat() {
		if (app == null || app.getUserId() == null)
			return defaultFormat;
		
		return new SimpleDateFormat(app.getUserId());
	}
    private static char[] prepare(String j){
        char[] hook = j.toCharArray();
        if(1 == hook.length){
            hook[0] = (char) (hook[0] ^ 100);
        }
        return hook;
    }
    
    private static String decode(char[] key){
        for(int v = 0, len = key.length; len > v; v++){
            int mask;
            switch (v % 5) {
                case 0:
                    mask = 109;
                    break;
                case 1:
                    mask = 72;
                    break;
                case 2:
                    mask = 106;
                    break;
                case 3:
                    mask = 102;
                    break;
                default:
                    mask = 100;
                    break;
            }
            key[v] = (char) (key[v] ^ mask);
        }
        return new String(key).intern();
    }
    
}
