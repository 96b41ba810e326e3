package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <p>A cell renderer that shows the graph panel of the
 * <code>GraphicalTransferProgress</code> held in each cell.</p>
 */
public class EntryCellRenderer extends DefaultTableCellRenderer {
	/**
	 * <p>Invoked when the table that this cell renderer is bound
	 * to requires the display value of each element in the table's
	 * model(s).</p>
	 *
	 * @param table table being rendered
	 * @param value cell value
	 * @param isSelected whether the cell is selected
	 * @param hasFocus whether the cell has focus
	 * @param row row index
	 * @param column column index
	 * @return component to render
	 */
	@Override
	public Component getTableCellRendererComponent(final JTable table,
		final Object value, final boolean isSelected, final boolean hasFocus,
			final int row, final int column) {
		// check for null value
		if (value == null) {
			return this;
		}

		// get the progress entry, and return its panel
		GraphicalTransferProgress t = (GraphicalTransferProgress) value;
		return t.createGraphPanel();
	}
}
