/*
 * Previous-button action for the start-install screen that logs a line and always returns true.
 */
package install;

class LxStartInstallPrev implements LxiButtonAction {
           
    public LxStartInstallPrev() { }
    
    public boolean perform()  {

        LxInstallLog.log("perform LxStartInstallPrev");
        return true;
    }
}
