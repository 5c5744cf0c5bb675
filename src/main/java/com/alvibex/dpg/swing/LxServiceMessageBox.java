package com.alvibex.dpg.swing;

import com.alvibex.dpg.gui.proxy.LxGuiProxyFactory;
import com.alvibex.dpg.gui.proxy.LxiProxyFrameMessageBox;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.remoteObj.LxProxyException;

import java.text.MessageFormat;

/**
 * LxServiceMessageBox is a utility class whose methods create proxy message
 * boxes for status and error messages.
 */
public class LxServiceMessageBox {

	/**
	 * Creates a message box of the default kind for status and error
	 * messages, without a timeout.
	 */
	public static LxiProxyFrameMessageBox createServiceMessageBox(String p_text)
			throws InterruptedException, LxProxyException {
		// This uses kind 2 and a timeout of -1, the value the other overload also passes for no
		// timeout.
		return createServiceMessageBox(2, p_text, -1);
	}

	/**
	 * Creates a message box of the given kind for status and error messages,
	 * without a timeout.
	 */
	public static LxiProxyFrameMessageBox createServiceMessageBox(int p_kind,
			String p_text)
            throws InterruptedException, LxProxyException {

		return createServiceMessageBox(p_kind, p_text, -1);
	}

	/**
	 * Creates a message box of the given kind for status and error messages.
	 * The title is formatted with the product name.
	 */
	public static LxiProxyFrameMessageBox createServiceMessageBox(int p_kind,
			String p_text, int p_timeout)
            throws InterruptedException, LxProxyException {

		// The product name fills the placeholder in the title format from the resources.
		String productName = LxProductResources.rb.getString(LxProductResources.GROUP_NAME_NOSYM);

		// The factory takes its arguments as title, text, timeout, kind, not in this method's
		// order.
		return LxGuiProxyFactory.newMessageBox(MessageFormat.format(
				LxSwingResources.rb.getString(LxSwingResources.SERVICE_MSG_BOX_TITLE), productName), p_text,
				p_timeout, p_kind);
	}
}
