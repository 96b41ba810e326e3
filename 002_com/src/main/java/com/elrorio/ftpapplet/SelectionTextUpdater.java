package com.elrorio.ftpapplet;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

  class SelectionTextUpdater implements ListSelectionListener {
  final CertificateDialog dialog;

  SelectionTextUpdater(CertificateDialog cd) {
    dialog = cd;
  }

  @Override
  public void valueChanged(ListSelectionEvent event) {
    DefaultListSelectionModel source = (DefaultListSelectionModel)event.getSource();
    Object detailsObj = dialog.certificateTable.getValueAt(source.getLeadSelectionIndex(), 1);
    dialog.detailsArea.setText((String)detailsObj);
  }
}
