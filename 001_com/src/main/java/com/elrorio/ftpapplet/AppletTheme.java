package com.elrorio.ftpapplet;

import java.awt.Color;

/**
 * Colours, texts and the parameter dialog the applet's buttons and message boxes take from
 * the applet's controller.
 */
public interface AppletTheme {

    Color getBackgroundColor();

    Color getButtonBackground();

    Color getButtonForeground();

    Color getTextColor();

    String getMessage(String key);

    void showParamDialog();
}
