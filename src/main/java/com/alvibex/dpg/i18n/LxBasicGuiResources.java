/*
 * Holds the English base table of common GUI words such as OK, Cancel and Warning, each reached
 * through an int constant that is its position in the array. The static rb field loads the bundle
 * for the default locale by this class's name, so callers write
 * rb.getString(LxBasicGuiResources.OK).
 */
package com.alvibex.dpg.i18n;

/**
 * Overview: GUI foundation strings
 */
public class LxBasicGuiResources extends LxBaseResourceBundle
{
  // public interface
  // illegal index
  public final static int INVALID_INDEX = 0;
  // common ui elements
  public final static int LANGUAGE = INVALID_INDEX + 1;
  public final static int OK = LANGUAGE + 1;
  public final static int APPLY = OK + 1;
  public final static int CLOSE = APPLY + 1;
  public final static int CANCEL = CLOSE + 1;
  public final static int YES = CANCEL + 1;
  public final static int NO = YES + 1;
  public final static int HELP = NO + 1;
  public final static int ERROR = HELP + 1;
  public final static int NEW = ERROR + 1;
  public final static int OPEN = NEW + 1;
  public final static int SAVE = OPEN + 1;
  public final static int CUT = SAVE + 1;
  public final static int COPY = CUT + 1;
  public final static int PASTE = COPY + 1;
  public final static int BROWSE = PASTE + 1;
  public final static int DELETE_EL = BROWSE + 1;
  public final static int INSTALL = DELETE_EL + 1;
  public final static int SUCCESS = INSTALL + 1;
  public final static int START = SUCCESS + 1; 
  public final static int STOP = START + 1; 
  public final static int ADD_EL = STOP + 1;
  public final static int EDIT_EL = ADD_EL + 1;
  public final static int DELETE = EDIT_EL + 1;
  public final static int DEFAULTS = DELETE + 1;
  public final static int ACCEPT = DEFAULTS + 1;
  public final static int WARNING = ACCEPT + 1;
  public final static int NOTICE = WARNING + 1;
  /**
   * The constants count up by one from INVALID_INDEX 0, so STATUS is 29, the last of the 30 slots
   * in contents. A new entry needs both a constant after this one and a string at the matching
   * position.
   */
  public final static int STATUS = NOTICE + 1;

  /**
   * Loaded once at class initialisation through getBundle with the default locale; the cast needs
   * whichever bundle is found to extend LxBaseResourceBundle.
   */
  public static LxBaseResourceBundle rb =
            (LxBaseResourceBundle)
            getBundle(LxBasicGuiResources.class.getName());

  public String[] getContents() { return contents; }

  /**
   * Ties the accepted range to the array length, so getString accepts 0 through 29 here and
   * rejects 0 only because that slot is null.
   */
  public int getLastIndex() { return contents.length - 1; }

  // private interface
  private static final String[] contents =
    {
    null, // INVALID_INDEX
    "English", // LANGUAGE
    "OK", // OK
    "Apply", // APPLY
    "Close", //CLOSE
    "Cancel", // CANCEL
    "Yes", // YES
    "No", // NO
    "Help", // HELP
    "Error", // ERROR
    "New", // NEW
    "Open", // OPEN
    "Save", // SAVE
    "Cut", // CUT
    "Copy", // COPY
    "Paste", // PASTE
    "Browse...", // BROWSE
    "Delete...", // DELETE_EL
    "Install", // INSTALL
    "Success", // SUCCESS
    "Start", // START
    "Stop", // STOP
    "Add...", // ADD_EL
    "Edit...", // EDIT_EL
    "Delete", // DELETE
    "Reset to Defaults", // DEFAULTS
    "Accept", // ACCEPT
    "Warning", // WARNING
    "Notice", // NOTICE
    "Status", //STATUS
    };
}
