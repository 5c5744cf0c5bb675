package Install;

import com.alvibex.dpg.fnd.LxDebug;

/**
 * Splash screen cancel action; only logs and returns true.
 */
class LxSplashCancel implements LxiButtonAction
{
    //Constructor.
    LxSplashCancel()
    {
    }

    //Performs action for the button.
    public boolean perform()
    {
        LxDebug.out("perform LxSplashCancel");
        return true;
    }
}
