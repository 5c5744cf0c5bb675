package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.images.LxImageUtility;

import java.io.IOException;

import javax.swing.tree.TreeModel;

/**
 * This class encapsulates the display panel used for the Alarmview.
 */
public class LxAlarmviewDisplayPanel extends LxBaseTreeViewDisplayPanel
{
	//=========================================================================
	//
	//  C O N S T R U C T O R S
	//
	//=========================================================================

	/**
	 * Constructor
	 */
	public LxAlarmviewDisplayPanel()
	{
		super();
		// The name and icon must be set after super(), because the base constructor sets the name
		// to an empty string.
		setDisplayName(LxMainViewerResources.rb.getString(24));
		setDisplayIcon(LxImageUtility.createClassIcon(getClass(),
								  "alarm", 2));
	}

	//=========================================================================
	//
	//  P R O T E C T E D  M E T H O D S
	//
	//=========================================================================

	/**
	 * This method is used to create and get the model for our tree.
	 *
	 * @return	the model that should be installed in our tree.
	 */
	protected TreeModel createTreeModel()
	{
		// This is called from the base constructor through getTree, before this class's own
		// constructor body runs, so it must not depend on anything this class sets up.
		return new LxAlarmviewTreeModel();
	}

   /**
	* Reports if there is data that need to be saved.
	*
	* @return	true if there is data that needs to be saved else false.
	*/
   public boolean haveDataToSave()
   {
	   /** This is a read only panel - no data to save */
	   return false;
   }

   /**
	* Validates that our data is valid and returns true if so,
	* false otherwise.
	*
	* @return	true if our data is valid, false otherwise.
	*/
   public boolean validateData()
   {
	   /** This is a read only panel - always has valid data */
	   return true;
   }

	/**
	 * The save button was pressed in the display pane and the derived
	 * class should store its data.  This method is NOT called if
	 * LxiViewerTabItem.validateData returns false.
	 * <p>
	 * <b>NOTE</b>: Optional Method
	 *
	 * @exception	IOException if there was a problem storing the data.
	 */
   public void saveData() throws IOException
   {
	   /** This is a read only panel - no data to save */
   }
}
