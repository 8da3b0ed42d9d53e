/*
 * Draws the entries of the county or district list in CountySearch with the bold Segoe UI font
 * that the window's other controls use.
 */
package com.lorrimex.jcallsearch;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class CustomListCellRenderer extends DefaultListCellRenderer {

    /**
     * Renders value as its text, as the default renderer does, in the window's list font.
     */
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        c.setFont(new Font("Segoe UI", Font.BOLD, 14));
        return c;
    }
}
