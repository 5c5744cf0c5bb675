package Install;

import com.alvibex.dpg.fnd.LxDebug;

/**
 * Performs its work necessary for the Alvibex Install program when the
 * LxNavButtonListener on the previous button detects that the 'previous' button
 * has been pressed.
 * 
 * @see LxiButtonAction
 */
class LxPathPrev implements LxiButtonAction {

    /**
     * Performs action.. Always returns true since it does nothing.
     */
    public boolean perform() {
        // Going back from the path screen runs no checks, so it always proceeds.
        LxDebug.out("perform LxPathPrev");

        return true;
    }
}
