package com.elrorio.ftpapplet;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ThemedPanel extends JPanel {
   private FtpAppletController theme = null;

   public ThemedPanel(FtpAppletController theme) {
      this.theme = theme;
   }

   protected void paintComponent(Graphics graphics) {
      byte x = 0;
      byte y = 0;
      int width = this.getWidth();
      int height = this.getHeight();
      byte arc = 8;
      Graphics2D g2 = (Graphics2D)graphics.create();
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setColor(this.theme.getIconColor());
      g2.fillRoundRect(x, y, width, height, arc, arc);
      g2.dispose();
   }

   protected void setupLayout() {
      this.setOpaque(false);
      byte inset = 2;
      EmptyBorder border = new EmptyBorder(inset, inset, inset, inset);
      this.setBorder(border);
   }
}
