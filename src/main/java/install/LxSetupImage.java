package install;

import com.alvibex.dpg.images.LxImageUtility;

import java.awt.Image;

/**
 * The icon of the setup window, which is the product's icon.
 */
public final class LxSetupImage
{
    private LxSetupImage()
    {
    }

    /**
     * Returns a new image of the icon.
     */
    public static Image getImage()
    {
        return LxImageUtility.createImage("MainViewerIcon");
    }
}
