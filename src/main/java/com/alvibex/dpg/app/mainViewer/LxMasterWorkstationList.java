package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.eclipse.node.LxGuiWorkstation;

/**
 * A master list whose only permitted children are LxGuiWorkstation instances; every constructor
 * sets this restriction after the base class is built.
 */
public class  LxMasterWorkstationList
    extends   LxMasterList
{
    private static Class[] s_permittedChildren = { LxGuiWorkstation.class };

    /**
     * null constructor
     */
    public LxMasterWorkstationList () {
	super();
	// Must run after super() so that the helper created by the base class exists.
	getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
    }


    /**
     * @param name - the name of the new list
     */
    public LxMasterWorkstationList (String name) {

	// invoke base class constructor
	super(name);
	getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
    }


    /**
     * full (with display name) constructor
     * @param name
     * @param displayName
     */
    public LxMasterWorkstationList (String name, String displayName) {

        // invoke base class constructor
        super(name, displayName);
        getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
    }
}
