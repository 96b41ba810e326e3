/*
 * List cell renderer that shows each entry as translated text with no icon. The translation key is
 * a fixed prefix followed by the value's string form, looked up through the owning panel's
 * config.translate. Instances are made only through the package-visible constructor that takes an
 * ArgMarker.
 */
package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class SecurityModeRenderer extends DefaultListCellRenderer {
  final SiteEditorPanel siteEditorPanel;
  private static final String prefix = xorDecode(toXorChars(""));

  private SecurityModeRenderer(SiteEditorPanel siteEditorPanel) {
    super();
    this.siteEditorPanel = siteEditorPanel;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
  {
    // The superclass applies selection colours, font and focus border, and returns itself, which
    // is a JLabel, so the cast holds.
    JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
        hasFocus);
    label.setIcon(null);
    // String concatenation builds the key, so a null value yields the prefix followed by the text
    // null.
    label.setText(this.siteEditorPanel.config.translate(prefix + value));
    return label;
  }

  /* synthetic */
  SecurityModeRenderer(SiteEditorPanel siteEditorPanel2, ArgMarker argMarker) {
    // Reached only through this constructor, which forwards to the private one.
    this(siteEditorPanel2);
  }

  /**
   * Returns the string's characters, and XORs the character with 9 only when there is exactly one.
   */
  private static char[] toXorChars(String s) {
    char[] c = s.toCharArray();
    if (c.length == 1) {
      c[0] ^= 9;
    }
    return c;
  }

  /**
   * XORs each character in place with a mask picked by index mod 5 (index 3 gives 20, index 8 also
   * gives 20), then interns the result.
   */
  private static String xorDecode(char[] chars) {
    for (int i = 0, len = chars.length; i < len; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 5;
          break;
        case 1:
          mask = 71;
          break;
        case 2:
          mask = 62;
          break;
        case 3:
          mask = 20;
          break;
        default:
          mask = 9;
          break;
      }
      chars[i] ^= mask;
    }
    return new String(chars).intern();
  }
}
