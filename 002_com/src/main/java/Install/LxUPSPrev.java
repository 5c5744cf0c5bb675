package Install;

/**
*    An <code>LxiButtonAction</code> for the <i>Prev</i>
*    button on the UPS Platform Selection screen.
*
*/
class LxUPSPrev implements LxiButtonAction
{

//******************************************************************
//
// Public Methods
//
//******************************************************************

  /**
  *    Performs whatever action needs to be taken when the
  *    <i>Prev</i> button on the UPS Platform Selection screen
  *    is clicked.
  *
  *    @return             The boolean value <i>true</i> to indicate
  *                        that the action completed successfully.
  */
  public boolean perform()
  {
     // Changes no state and, unlike the other Prev actions here, does not log.
     return true;
  }
}
