package install;

class LxJrePrev implements LxiButtonAction
{

    /**
     * Always returns true and changes no screen links.
     */
    public boolean perform()
    { 	
    	return true;
    } // perform()

} // class LxJrePrev
