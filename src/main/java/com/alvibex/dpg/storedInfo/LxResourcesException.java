package com.alvibex.dpg.storedInfo;

import java.io.IOException;

/**
 * Identifies a problem that has befallen an application while trying to
 * deal with { @link LxResources}.  NOT an exception to be taken lightly.
 *
 */

public class LxResourcesException extends IOException
{
   ///////////////////////////////////////////////////////////////////////////
   // Construction / Initialization
   ///////////////////////////////////////////////////////////////////////////
   /**
    * The default constructor.
    */

   public LxResourcesException()
   {
      // As a subclass of IOException, this is caught by any handler for IOException, together with
      // the plain I/O failures load() can raise.
      super();
   }
   /**
    * The constructor that allows a message to be set.
    */

   public LxResourcesException(
      String                  message)   // <- The message to be embedded in the exception.
   {
      super(message);
   }
}
