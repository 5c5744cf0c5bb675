/*
 * Back action for the path screen; logs, then returns true so navigation proceeds.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;

class LxPathPrev implements LxiButtonAction {

    public LxPathPrev() {
    }

    public boolean perform() {

        LxDebug.out("perform LxPathPrev");
        return true;
    }

}
