/*
 * Previous-button action for the server screen: logs a debug line and always returns true.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;

class LxServerPrev implements LxiButtonAction {
           
    public LxServerPrev() { }
    
    public boolean perform()  {
        
        LxDebug.out("perform LxServerPrev");
        return true;
    }
}
