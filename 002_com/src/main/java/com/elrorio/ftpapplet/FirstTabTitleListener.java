package com.elrorio.ftpapplet;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Keeps the title of the upload tab of {@link FileLoader} in step with its row count, as
 * {@link TableTitleUpdater} does for the third tab. The label key and the separator are
 * hidden strings like those of its sibling, so they stand blank here.
 */
class FirstTabTitleListener implements TableModelListener {
    private static final String[] strings = new String[] {"", ""};
    final FileLoader owner;

    FirstTabTitleListener(FileLoader creator) {
        owner = creator;
    }

    public void tableChanged(TableModelEvent tableModelEvent) {
        int rowCount = ((TableModel)tableModelEvent.getSource()).getRowCount();
        String title = owner.app.getString(strings[1]) + strings[0] + String.valueOf(rowCount);
        owner.tabs.setTitleAt(0, title);
        owner.uploadTable.setFillsViewportHeight(rowCount > 0);
    }
}
