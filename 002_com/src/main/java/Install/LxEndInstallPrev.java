package Install;

/**
 * Handle the "Prev" button.
 */
class LxEndInstallPrev implements LxiButtonAction
{
    /**
     * Performs the action.
     * @return boolean True to navigate forward. False to stay on the same
     *                 screen.
     */
    @Override
    public boolean perform()
    {
        // Going back is always allowed and undoes nothing.
        LxInstallLog.log("perform LxEndInstallPrev");
        return true;
    }
}
