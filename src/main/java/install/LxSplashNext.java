/*
 * Next-button action for the splash screen: logs a debug line and always returns true.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;

class LxSplashNext implements LxiButtonAction {
           
    public LxSplashNext() {}
    
    public boolean perform()  {
        
        LxDebug.out("perform LxSplashNext");
        return true;
    }
}
