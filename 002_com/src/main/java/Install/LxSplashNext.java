package Install;

import com.alvibex.dpg.fnd.LxDebug;

/**
 * Splash screen next action; only logs and returns true.
 */
class  LxSplashNext implements  LxiButtonAction
{
    //Constructor.
    LxSplashNext()
    {
    }

    //Performs action for the button.
    public boolean perform()
    {
        LxDebug.out("perform LxSplashNext");
        return true;
    }
}
