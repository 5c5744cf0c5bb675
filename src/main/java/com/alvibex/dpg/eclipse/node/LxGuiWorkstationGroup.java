/*
 * A group node that only admits workstations and other workstation groups as children, a rule both
 * constructors set, and it reports status through a status definition shared by the class.
 */
package com.alvibex.dpg.eclipse.node;

import com.alvibex.dpg.eclipse.LxGuiGroup;
import com.alvibex.dpg.gui.LxGuiStatusDef4Pack;
import com.alvibex.dpg.gui.LxiGuiStatusDef;

public class LxGuiWorkstationGroup extends LxGuiGroup {

	public
	LxGuiWorkstationGroup() {
		super();
		getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
	}


	public
	LxGuiWorkstationGroup(String _name, String _displayName) {
		super(_name, _displayName);
		getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
	}


	protected final LxiGuiStatusDef
	getGuiStatusDef() {
		return (s_statusDef);
	}


	/**
	 * Because the group lists its own class, workstation groups can nest inside one another.
	 */
	private static Class[] s_permittedChildren = {
		LxGuiWorkstation.class, LxGuiWorkstationGroup.class
	};
	
	private static LxiGuiStatusDef s_statusDef = null;
	
	static { s_statusDef = new LxGuiStatusDef4Pack(); }
}
