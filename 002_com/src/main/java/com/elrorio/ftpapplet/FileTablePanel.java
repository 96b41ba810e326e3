package com.elrorio.ftpapplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * The local file pane: a table of the files of one local folder (the counterpart of the
 * remote {@link FileListPanel}), with its context menu, which is also the pane's {@link PaneActions}.
 */
public class FileTablePanel extends ThemedPanel {
    JTable table;

    FileTableModel2 tableModel;

    FtpAppletController settings;

    String typeHeader;

    String nameHeader;

    String sizeHeader;

    String dateHeader;

    TableCellRenderer menuController;

    TableCellRenderer commandPanel;

    TableCellRenderer fileMenu;

    Vector rows;

    private ContextMenu contextMenu;

    private File currentDirectory;

    /** The column label keys (blank, as the remote pane's hidden ones). */
    private static final String[] STRING_KEYS = {"", "", "", ""};

    public FileTablePanel(FtpAppletController settings, ResourceMessages messages) {
        super(settings);
        this.settings = settings;
        setLayout(new GridLayout(1, 0));
        tableModel = new FileTableModel2();
        commandPanel = new DateCellRenderer(settings);
        fileMenu = new AlignedCellRenderer(settings);
        updateColumnNames();
        table = new ColumnRendererTable(this, tableModel);
        menuController = table.getDefaultRenderer(ImageIcon.class);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setIntercellSpacing(new Dimension(0, 0));
        table.addKeyListener(new DeleteKeyListener(this));
        contextMenu = new ContextMenu("", messages, settings, false);
        settings.setLocalPanel(this, contextMenu);
        settings.setLocalPopupMenu(contextMenu);
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && table.isEnabled()) {
                    openSelected();
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e) && table.isEnabled()) {
                    contextMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });
        JScrollPane scrollPane = new JScrollPane(table);
        table.setPreferredScrollableViewportSize(new Dimension(200, settings.getViewportHeight()));
        scrollPane.getViewport().setBackground(Color.WHITE);
        add(scrollPane);
        setupLayout();
        setHeaderRenderers();
    }

    public PaneActions getActions() {
        return contextMenu;
    }

    public PaneActions getListView() {
        return contextMenu;
    }

    public ContextMenu getContextMenu() {
        return contextMenu;
    }

    public JTable getTable() {
        return table;
    }

    public FileTableModel2 getTableModel() {
        return tableModel;
    }

    public File getCurrentDirectory() {
        return currentDirectory;
    }

    public File getDirectory() {
        return currentDirectory;
    }

    public void setDirectory(File directory) {
        currentDirectory = directory;
    }

    /** Lists the current folder again (in the background). */
    public void refresh() {
        settings.refreshLocal();
    }

    public void updateView() {
        tableModel.fireTableDataChanged();
        table.repaint();
    }

    public void setRows(Vector rows) {
        this.rows = rows;
        SwingUtilities.invokeLater(new SetupTask(this));
    }

    public void deselect(FileListItem item) {
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            if (tableModel.getValueAt(row, 1) == item) {
                table.getSelectionModel().removeSelectionInterval(row, row);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        table.setEnabled(enabled);
    }

    public void setColumnWidths(double[] widths) {
        int width = getPreferredSize().width;
        double total = 0.0D;
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            total += widths[i];
        }
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth((int) (width * (widths[i] / total)));
        }
    }

    public void setHeaderRenderers() {
        TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setHeaderRenderer(renderer);
        }
    }

    /** Enter on the table: opens the selected folder. */
    public void invokeRenameAction(KeyEvent e) {
        e.consume();
        openSelected();
    }

    public void updateLabels() {
        updateColumnNames();
        tableModel.fireTableStructureChanged();
        setColumnWidths(new double[] {8.0D, 48.0D, 19.0D, 25.0D});
        setHeaderRenderers();
        contextMenu.updateLabels();
    }

    private void updateColumnNames() {
        typeHeader = settings.getLabel(STRING_KEYS[0]);
        nameHeader = settings.getLabel(STRING_KEYS[1]);
        sizeHeader = settings.getLabel(STRING_KEYS[2]);
        dateHeader = settings.getLabel(STRING_KEYS[3]);
        tableModel.setColumnName(typeHeader, 0);
        tableModel.setColumnName(nameHeader, 1);
        tableModel.setColumnName(sizeHeader, 2);
        tableModel.setColumnName(dateHeader, 3);
    }

    private void openSelected() {
        int row = table.getSelectedRow();
        if (row < 0 || !(tableModel.getValueAt(row, 1) instanceof FileListItem)) {
            return;
        }
        FileListItem item = (FileListItem) tableModel.getValueAt(row, 1);
        if (item.getType() != 1) {
            return;
        }
        // row 0 is the parent folder's entry (see DirectoryListingThread)
        File target = row == 0 ? currentDirectory.getParentFile() : new File(currentDirectory, item.getName());
        if (target != null) {
            settings.changeLocalDirectory(target);
        }
    }
}
