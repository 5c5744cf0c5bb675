package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.eclipse.device.LxGuiDevice;

/**
 * A master list whose only permitted children are LxGuiDevice instances; every constructor sets
 * this restriction after the base class is built.
 */
public class 		LxMasterDeviceList
                extends LxMasterList
{

    /**
     *  list of permitted child classes
     */
    private static Class[] s_permittedChildren = {LxGuiDevice.class};


    /*****************************************************************
     * Constructors
     */

    /**
     * null constructor
     */
    public LxMasterDeviceList () {
	super();

	//set the valid child classes for this node
	getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
    }


    /**
     * @param name - the name of the new list
     */
    public LxMasterDeviceList (String name) {

	// invoke base class constructor
	super(name);

	// set the valid child classes
	getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
    }


	/**
	 * Same child restriction as the other constructors, with a separate display name.
	 */
	public LxMasterDeviceList(String name, String displayName) {
		super(name, displayName);
		// set the valid child classes
		getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
	}
}
