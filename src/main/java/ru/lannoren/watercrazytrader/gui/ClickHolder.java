/*
 * Callback run by GuiHolder.click when its registered slot is clicked.
 */
package ru.lannoren.watercrazytrader.gui;

public interface ClickHolder {
    void click();
}
