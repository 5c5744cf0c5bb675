package com.alvibex.dpg.app.mainViewer;

import java.io.Serializable;

/**
 * An editor of a mutable publication: it gets the data once the publication is checked out.
 */
public interface LxiPublicationEditor
{
	/**
	 * Called on the Swing thread with the data of the checked-out publication.
	 *
	 * @param editablePublication the publication data
	 */
	public void checkoutCallback(Serializable editablePublication);
}
