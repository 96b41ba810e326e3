/*
 * Hands out one shared Swing border per component kind, building each on its first request and
 * caching it in a private static field. Several getters build the same border class with only a
 * different UI-defaults key prefix. For example, text fields and formatted text fields share
 * TextInputBorder and differ only in the key. reset() clears every cache field, so the next getter
 * call builds a fresh border. The key-based borders shown read their colors when they are built,
 * so reset is how changed UI defaults reach them.
 */
package com.incors.plaf.alloy;

import java.awt.Insets;

import javax.swing.border.Border;

public class AlloyBorders {
  /**
   * Each static field caches the result of its getter; null means the border has not been built
   * yet or was cleared by reset().
   */
  private static Border progressBarBorder;

  private static Border spinnerBorder;

  private static Border menuItemBorder;

  private static Border popupMenuBorder;

  private static Border comboBoxPopupBorder;

  private static Border menuBarBorder;

  private static Border toolBarBorder;

  private static Border textFieldBorder;

  private static Border formattedTextFieldBorder;

  private static Border scrollPaneBorder;

  private static Border comboBoxBorder;

  private static Border buttonBorder;

  private static Border toggleButtonBorder;

  private static Border internalFrameBorder;

  private static Border paletteBorder;

  private static Border errorDialogBorder;

  private static Border questionDialogBorder;

  private static Border informationDialogBorder;

  private static Border warningDialogBorder;

  private static Border frameBorder;

  private static Border tableHeaderBorder;

  private static Border titledBorderBorder;

  /** Returns border for progress bars */
  public static Border getProgressBarBorder() {
    // ColorKeyBorder reads ProgressBar.shadow, ProgressBar.highlight, ProgressBar.borderColor and
    // ProgressBar.borderDisabledColor, and clones these 3-pixel insets, one pixel wider than its
    // 2-pixel default.
    if (progressBarBorder == null)
      progressBarBorder = new ColorKeyBorder("ProgressBar", new Insets(3, 3, 3,
          3));
    return progressBarBorder;
  }

  /** Returns border for spinners */
  public static Border getSpinnerBorder() {
    if (spinnerBorder == null)
      spinnerBorder = new ColorKeyBorder("Spinner", new Insets(3, 3, 3, 3));
    return spinnerBorder;
  }

  /** Returns border for menu items */
  public static Border getMenuItemBorder() {
    if (menuItemBorder == null)
      menuItemBorder = new MenuItemBorder();
    return menuItemBorder;
  }

  /** Returns border for popup menus */
  public static Border getPopupMenuBorder() {
    if (popupMenuBorder == null)
      popupMenuBorder = new PopupMenuBorder();
    return popupMenuBorder;
  }

  /** Returns border for combo box popup windows */
  public static Border getComboBoxPopupBorder() {
    if (comboBoxPopupBorder == null)
      comboBoxPopupBorder = new KeyedPopupBorder("ComboBox.popup");
    return comboBoxPopupBorder;
  }

  /** Returns border for menu bars */
  public static Border getMenuBarBorder() {
    if (menuBarBorder == null)
      menuBarBorder = new MenuBarBorder();
    return menuBarBorder;
  }

  /** Returns border for tool bars */
  public static Border getToolBarBorder() {
    if (toolBarBorder == null)
      toolBarBorder = new ToolBarBorder();
    return toolBarBorder;
  }

  /** Returns border for text fields */
  public static Border getTextFieldBorder() {
    if (textFieldBorder == null)
      textFieldBorder = new TextInputBorder("TextField");
    return textFieldBorder;
  }

  /** Returns border for formatted text fields */
  public static Border getFormattedTextFieldBorder() {
    // Same class as the text field border, with the FormattedTextField key prefix in place of
    // TextField.
    if (formattedTextFieldBorder == null)
      formattedTextFieldBorder = new TextInputBorder("FormattedTextField");
    return formattedTextFieldBorder;
  }

  /** Returns border for scroll panes */
  public static Border getScrollPaneBorder() {
    // Only the key is passed, so ColorKeyBorder falls back to insets of 2 on every side.
    if (scrollPaneBorder == null)
      scrollPaneBorder = new ColorKeyBorder("ScrollPane");
    return scrollPaneBorder;
  }

  /** Returns border for combo boxes */
  public static Border getComboBoxBorder() {
    if (comboBoxBorder == null)
      comboBoxBorder = new ComboBoxBorder();
    return comboBoxBorder;
  }

  /** Returns border for buttons */
  public static Border getButtonBorder() {
    if (buttonBorder == null)
      buttonBorder = new ButtonBorder();
    return buttonBorder;
  }

  /** Returns border for toggle buttons */
  public static Border getToggleButtonBorder() {
    if (toggleButtonBorder == null)
      toggleButtonBorder = new ToggleButtonBorder();
    return toggleButtonBorder;
  }

  /** Returns border for internal frames */
  public static Border getInternalFrameBorder() {
    if (internalFrameBorder == null)
      internalFrameBorder = new InternalFrameBorder("InternalFrame");
    return internalFrameBorder;
  }

  /** Returns border for palettes */
  public static Border getPaletteBorder() {
    // Uses the same InternalFrame key as the internal frame border, but a separate PaletteBorder
    // class and cache field.
    if (paletteBorder == null)
      paletteBorder = new PaletteBorder("InternalFrame");
    return paletteBorder;
  }

  /** Returns border for dialogs */
  public static Border getErrorDialogBorder() {
    // The dialog borders are InternalFrameBorder instances that differ only in key:
    // InternalFrame.ErrorDialog here, then the QuestionDialog, InformationDialog and WarningDialog
    // variants.
    if (errorDialogBorder == null)
      errorDialogBorder = new InternalFrameBorder("InternalFrame.ErrorDialog");

    return errorDialogBorder;
  }
  /** Returns border for dialogs */
  public static Border getQuestionDialogBorder() {
    if (questionDialogBorder == null)
      questionDialogBorder = new InternalFrameBorder(
          "InternalFrame.QuestionDialog");

    return questionDialogBorder;
  }
  /** Returns border for dialogs */
  public static Border getInformationDialogBorder() {
    if (informationDialogBorder == null)
      informationDialogBorder = new InternalFrameBorder(
          "InternalFrame.InformationDialog");

    return informationDialogBorder;
  }
  /** Returns border for dialogs */
  public static Border getWarningDialogBorder() {
    if (warningDialogBorder == null)
      warningDialogBorder = new InternalFrameBorder(
          "InternalFrame.WarningDialog");

    return warningDialogBorder;
  }
  /** Returns border for frames */
  public static Border getFrameBorder() {
    // Top-level frames reuse the internal frame border class with the RootPane key prefix.
    if (frameBorder == null)
      frameBorder = new InternalFrameBorder("RootPane");

    return frameBorder;
  }

  /** Returns border for table headers */
  public static Border getTableHeaderBorder() {
    if (tableHeaderBorder == null)
      tableHeaderBorder = new TableHeaderBorder();
    return tableHeaderBorder;
  }

  /** Returns border for titled borders */
  public static Border getTitledBorderBorder() {
    if (titledBorderBorder == null)
      titledBorderBorder = new AlloyTitledBorder();
    return titledBorderBorder;
  }

  /** Drops the cached borders so they are created again on next request */
  public static void reset() {
    // All 22 cache fields are nulled here. A getter added above also needs its field cleared here,
    // or it keeps returning a border built before the reset.
    buttonBorder = null;
    comboBoxBorder = null;
    comboBoxPopupBorder = null;
    formattedTextFieldBorder = null;
    frameBorder = null;
    internalFrameBorder = null;
    paletteBorder = null;
    informationDialogBorder = null;
    questionDialogBorder = null;
    warningDialogBorder = null;
    errorDialogBorder = null;
    menuBarBorder = null;
    menuItemBorder = null;
    popupMenuBorder = null;
    progressBarBorder = null;
    scrollPaneBorder = null;
    spinnerBorder = null;
    tableHeaderBorder = null;
    textFieldBorder = null;
    toggleButtonBorder = null;
    toolBarBorder = null;
    titledBorderBorder = null;
  }
}
