/*
 * Button action for the password screen's Prev button; it only logs and returns true.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;

class LxPasswordPrev implements LxiButtonAction
{
    public boolean perform()
    {
        LxDebug.out("perform LxPasswordPrev");
        return true;
    }
}
