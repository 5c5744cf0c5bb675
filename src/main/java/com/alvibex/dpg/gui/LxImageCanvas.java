/*
 * Draws one image at its top-left corner and sizes itself to that image; setImage waits for the
 * image to load before reading its size, and the preferred size follows the image, or is 0 by 0
 * without one.
 */
package com.alvibex.dpg.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Basic component that displays an image.
 */
public class LxImageCanvas extends Component
{
   private Image m_image;

   private static final String s_nameRoot = "LxImageCanvas";
   private static int s_nameCounter = 0;

   public LxImageCanvas()
   {
      this( null );
   }

   public LxImageCanvas( Image img )
   {
      // Names are the root plus a shared counter, e.g. LxImageCanvas0, then LxImageCanvas1.
      setName( s_nameRoot + s_nameCounter++ );

      if( img != null )
      {
         setImage( img );
      }
   }

      /** Returns Java component information for debugging. */
   public String paramString()
   {
      return super.paramString() +
         ",image=" + m_image;
   }

   // Wait till image is loaded, set the size, and repaint.
   public void setImage( Image img )
   {
      m_image = img;
      // Waiting first means getWidth and getHeight return real dimensions, not -1 for an unloaded
      // image.
      LxGuiUtility.waitForImageLoad( m_image, this );
      setSize(
         m_image.getWidth( this ),
         m_image.getHeight( this ));
      if( isShowing() )
         repaint();
   }

   public Dimension getPreferredSize()
   {
      Dimension dim = null;
      // With no image the preferred size is 0 by 0, so a layout gives the canvas no space.
      if( m_image != null )
         dim = new Dimension( m_image.getWidth( this ), m_image.getHeight( this ));
      else
         dim = new Dimension( 0, 0 );
      return dim;
   }

   public void paint( Graphics g )
   {
      if( m_image != null )
      {
         g.drawImage( m_image, 0, 0, this );
      }
   }

   public void update( Graphics g )
   {
      paint( g );
   }
}
