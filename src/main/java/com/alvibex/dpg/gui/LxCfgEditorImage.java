package com.alvibex.dpg.gui;

import java.awt.Image;
import java.awt.Label;
import java.awt.image.MemoryImageSource;

//////////////////////////////////////////////////////////////////////////////
// LxCfgEditorImage
//
// A 32x32 pixel image standing in for the configuration editor's window icon.
// Its picture is not in the project: every pixel is transparent.
//
//////////////////////////////////////////////////////////////////////////////
public final class LxCfgEditorImage {

    // Private constants.

    private static final int s_width = 32;
    private static final int s_height = 32;

    /** Default ARGB pixels, row by row; 0 is fully transparent. */
    private static final int[] s_data = new int[s_width * s_height];

    // Private constructor.

    private LxCfgEditorImage() {}

    // Public static methods.

    //////////////////////////////////////////////////////////////////////////
    // getImage
    //
    // Return the image.
    //
    // Returns: The image.
    //////////////////////////////////////////////////////////////////////////
    public static final Image getImage() {
        // Create a memory image.
        MemoryImageSource imageSrc = new MemoryImageSource(s_width, s_height, s_data, 0, s_width);

        // Create a Java image and return it to the caller.
        Label  label = new Label();
        return label.createImage(imageSrc);
    }
}
