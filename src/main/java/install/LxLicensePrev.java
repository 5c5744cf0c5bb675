package install;

import com.alvibex.dpg.debug.LxDebug;

/**
 * Navigate to the previous item when Prev button is clicked.
 *
 */
class LxLicensePrev implements LxiButtonAction {

	/**
     * Constructor does nothing.
     */
    public LxLicensePrev() {

    }  // ============= end constructor

    /**
     * Action to perform.
     * 
     * @return Boolean
     *             true  - If there were no problems performing the action.
     *             false - If there were problems performing the action.
     *                     In this case an error dialog is presented to the user.
     */
    public boolean perform() {
        LxDebug.out("perform LxLicensePrev");
        // Always reports success, so the listener never shows the error dialog and goes straight
        // to whatever navigation screen it was given.
        return true;

    }  // ============= end perform

}  // ***************** end class LxLicensePrev
