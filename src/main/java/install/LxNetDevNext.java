package install;

/**
 * Navigate to the next item when Next button is clicked.
 * 
 */
class LxNetDevNext implements LxiButtonAction {
	
    /**
     * The navigation item associated with this action.
     */
    private LxScreenNetworkDevice m_navItem;


    /**
     * Constructor saves the navigation item.
     * 
     * @param navItem  The navigation item associated with this action.
     */
    public LxNetDevNext(LxScreenNetworkDevice navItem) {
        this.m_navItem = navItem;
    }  // ============= end constructor

    /**
     * Action to perform.
     * 
     * @return Boolean
     *             true  - If there were no problems performing the action.
     *             false - If there were problems performing the action.
     *                     In this case the nav item is responsible for
     *                     presenting an error dialog to the user.
     */
    public boolean perform() {

        // The result is returned unchanged to the listener. False stops navigation to the next
        // screen, and the listener then calls LxInstallDialog.show.
        return m_navItem.performNext();

    }  // ============= end perform

}  // ***************** end class LxNetDevNext
