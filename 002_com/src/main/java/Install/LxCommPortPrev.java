package Install;

import com.alvibex.dpg.fnd.LxDebug;

/**
 * Handles the "Prev" button
 */
class LxCommPortPrev implements LxiButtonAction
{
    /**
     * Performs the action
     * @return boolean True to navigate forward. False to stay on the same
     *                 screen.
     */
    @Override
    public boolean perform()
    {
        // Going back never validates or saves the entered port.
        LxDebug.out("perform LxCommPortPrev");
        return true;
    }
}
