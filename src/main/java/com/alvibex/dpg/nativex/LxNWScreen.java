package com.alvibex.dpg.nativex;

import com.alvibex.dpg.log.LxLogMgr;

/**
 * The client side interface supporting access to the Alvibex MultiLink NetWare
 * Server (LxNWServ.nlm) server side screen and dialog portal display. This
 * interface makes use of the NetWare screen services to display
 * various status or error conditions.<br><br>
 *
 * Only one screen is created and shared by all users of this class.
 */
public class LxNWScreen
{

    /**
     * Load the Alvibex Native methods into the JVM.
     */
    static
        { System.loadLibrary ( "LxNative" ); }

    /*
     * Client Screen services that connect to the
     * NetWare MultiLink NLM.
     */
    private native static short consolePrint(String output);
    /**
     * Returns the new screen id. 0 means failure and is also the "no screen" value of s_screenID.
     */
    private native static short createScreen(String title, short fileHandle);
    private native static short setDisplayArea(short screenID, int row, int col,
                                               int height, int width, String title);
    private native static short setDisplayText(short displayID, String text);
    private native static short displayScreen(short screenID);
    private native static short destroyScreen(short screenID);

    /*
     * Client Portal services for the Dialog Manager running in
     * the NetWare MultiLink NLM.
     */
    private native static short getPortalCount(short screenID);
    private native static short createPortal(short screenID, int row, int col,
                                             int height, int width, String title);
    private native static short setPortalText(short portalID, String dialog);
    private native static short resetPortal(short portalID);
    private native static short disposePortal(short portalID);
    private native static short getKeyInput(short portalID);
    private native static short confirmPortal(short portalID);

    /**
     * All state is static: one screen and one status area are shared by every caller. An id of 0
     * means that item has not been created.
     */
    private static short s_screenID;
    private static LxNWScreen s_NWScreen;
    private static short s_displayArea = 0; // Display of UPS Status alert text

    /**
     * Returns a instance of the LxNWScreen object for use until subsequently disposed.
     * Only one instance of the object is created; it holds the handle to the
     * NetWare server screen.
     *
     * @return A reference to the shared instance of the LxNWScreen class,
     * or null if the screen could not be created.
     */
    //@todo - needs something like an FQName, machine name, process id, mac address...
    public static LxNWScreen getScreen()
        {
        // When creation fails, s_NWScreen stays null. The next call then builds a new object and
        // tries createScreen again.
        if ( null == s_NWScreen )
            {
            LxNWScreen scrObject = new LxNWScreen("Alvibex MultiLink");
            // The constructor reports success only through s_screenID.
            if ( s_screenID != 0 )
                s_NWScreen = scrObject;
              else
                LxLogMgr.log("Native call to createScreen in LxNWServ.nlm failed.", "LxNWScreen.getScreen");
            }
        return s_NWScreen;
        }

    /**
     * Clears existing status display. Verifies existance of the object.
     */
    public void clear()
        throws IllegalStateException
        {
        if ( null == s_NWScreen )
            throw new IllegalStateException();
        // Until show() has created the area there is nothing to reset.
        if ( s_displayArea != 0 )
            resetPortal(s_displayArea);
        }

    /**
     * Deletes the display.
     *
     * <br><br>Disposes the status display area and destroys the screen,
     * releasing the native resources back to the system.
     */
    public static void dispose()
        {
        // The area is released before the screen that holds it. Each id is zeroed, so a second
        // call makes no native calls. Instance methods then throw IllegalStateException until
        // getScreen builds a new screen.
        if ( s_displayArea != 0 )
            {
            disposePortal(s_displayArea);
            s_displayArea = 0;
            }
        if ( s_screenID != 0 )
            {
            destroyScreen(s_screenID);
            s_NWScreen = null;
            s_screenID = 0;
            }
        // This is logged on every call, even when nothing was open.
        LxLogMgr.log ( "LxNWScreen.dispose invoked, object is no longer useable.",
                       "LxNWScreen.dispose" );
        }

    /**
     * This method accepts a string and displays it on the server console
     */
     public void sysConsolePrint(String line)
         {
         consolePrint(line);
         }

    /**
     * This method accepts a string and displays it in the status display area,
     * if that area has been shown.
     *
     * @param text Next text to display for this portal.
     */
     public void print(String text)
         throws IllegalStateException
         {
         // Throw if this object has been disposed.
         if ( null == s_NWScreen )
             throw new IllegalStateException();
         // Text printed before show() has created the area is dropped. The reset clears the
         // previous alert so the new text does not mix with it.
         if ( s_displayArea != 0 )
             {
             resetPortal(s_displayArea);
             setDisplayText(s_displayArea, text);
             }
         }

     /**
      * This method causes all defined display objects to be put on view.
      * Once the portal is shown once, allow it to be shown repeatedly.
      */
     public void show()
         throws IllegalStateException
         {
         // Throw if this object has been disposed.
         if ( null == s_NWScreen )
             throw new IllegalStateException();
         // The first call creates the area at row 21, column 0, four rows high. Later calls only
         // bring the screen back onto the display stack.
         if ( 0 == s_displayArea )
             {
             // Create the status display area
             s_displayArea = setDisplayArea(s_screenID, 21, 0, 4, 0, "Last UPS Status Alert received:");
             if ( 0 == s_displayArea )
                 LxLogMgr.log("Native call to setDisplayArea in LxNWServ.nlm failed.", "LxNWScreen.show");
             else
                 LxLogMgr.log( "LxNWScreen.show invoked, object is ready for use.",
                               "LxNWScreen.show" );
           }
         else       // Portal object already defined but needs to be restored on screen stack.
             displayScreen(s_screenID);
         }

     /**
      * This method creates a new dialog portal on the screen.
      *
      * The portal is placed lower on the screen if other portals already exist.
      *
      * @param title Title to paint on the defined Dialog/Portal.
      * @param text Text to display in the portal.
      *
      * @return The portal identifier, or 0 if not successful.
      */
     public short dialog(String title, String text)
         throws IllegalStateException
         {
         // Throw if this object has been disposed.
         if ( null == s_NWScreen )
             throw new IllegalStateException();
         // Portals open at row 4, or at row 13 (4 + 9) when any portal already exists. A third or
         // later portal also lands on row 13.
         int row = 4;
         if ( getPortalCount(s_screenID) > 0 )
             row += 9;
         // Create a dialog area at the left of the screen.
         short dlg = createPortal(s_screenID, row, 1, 8, 1, title);
         if ( 0 == dlg )
             LxLogMgr.log("Native call to createPortal in LxNWServ.nlm failed.", "LxNWScreen.dialog");
         else
             setPortalText(dlg, text);
         return dlg;
         }

    /**
     * Tests if portal is drawn.
     *
     * @param dlg Portal created on screen.
     *
     * @return Confirms if this dlg is on the display stack.
     */
    public short dialogCancelConfirm(short dlg)
        throws IllegalStateException
    {
        // Throw if this object has been disposed.
        if ( null == s_NWScreen )
            throw new IllegalStateException();
        return confirmPortal(dlg);
    }

     /**
      * This method disposes of any previously drawn instance of the dialog.
      *
      * @param dlg Portal created on screen.
      */
     public void dialogDispose(short dlg)
         throws IllegalStateException
         {
         // Throw if this object has been disposed.
         if ( null == s_NWScreen )
             throw new IllegalStateException();
         disposePortal(dlg);
         LxLogMgr.log ( "LxNWScreen.dialogDispose invoked for dlg=" + dlg + ", referneces are no longer useable.",
                        "LxNWScreen.dialogDispose" );
         }

     /**
      * Returns value in current keyboard buffer.
      *
      * @param dlg Portal created on screen.
      *
      * @return Key input for the portal.
      */
     public short dialogKeyValue(short dlg)
         throws IllegalStateException
         {
         // Throw if this object has been disposed.
         if ( null == s_NWScreen )
             throw new IllegalStateException();
         return getKeyInput(dlg);
         }

     /**
      * This method accepts a string and displays it on a server
      * dialog portal. This call effects a clear and paint.
      *
      * @param dlg Portal created on screen.
      * @param text New predefined text to display
      */
     public void dialogUpdate(short dlg, String text)
         throws IllegalStateException
         {
         // Throw if this object has been disposed.
         if ( null == s_NWScreen )
             throw new IllegalStateException();
         // The portal is reset first so the new text replaces the old instead of adding to it.
         resetPortal(dlg);
         setPortalText(dlg, text);
         }

     /**
      * Creates the screen if it does not exist yet.
      *
      * @param title Either main window or dialog header.
      */
     private LxNWScreen(String title)
         {
         // This is the default unique root identifer for this screen's display.
         if ( 0 == s_screenID )
             s_screenID = createScreen(title, (short) 0);
         }

    /**
     * Called by the garbage collector on an object when garbage collection
     * determines that there are no more references to the object.
     */
    @Override
    public void finalize()
        {
        if ( s_NWScreen == this )
            dispose();
        }

}
