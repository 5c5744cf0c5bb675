package com.alvibex.dpg.utility;

import javax.swing.Icon;

/**
 * An object that shows a status: a value, its icon and its text.
 */
public interface LxiStatusObject
{
    /**
     * Returns the current status value.
     */
    public int getStatus();

    /**
     * Returns true if the given status value is the normal one.
     */
    public boolean isStatusNormal(int status);

    /**
     * Returns true if the given status value is a good one.
     */
    public boolean isStatusGood(int status);

    /**
     * Returns the icon of the current status, in the given size.
     */
    public Icon getStatusIcon(int iconSize);

    /**
     * Returns the text of the current status value.
     */
    public String getStatusValueText();
}
