package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;

class SiteFieldsCheckboxListener implements ActionListener {
   final SiteEditorPanel panel;

   private SiteFieldsCheckboxListener(SiteEditorPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      AbstractButton button = (AbstractButton)event.getSource();
      ButtonModel model = button.getModel();
      boolean selected = model.isSelected();
      SiteEditorPanel.setFieldsEnabled(this.panel, selected);
   }

   // Lets the enclosing panel reach the private constructor
   SiteFieldsCheckboxListener(SiteEditorPanel panel, ArgMarker marker) {
      this(panel);
   }
}
