/*
 * Edits a device's web settings with a group box that holds a description naming the product, an
 * enable checkbox and a URL field. initialize loads the "webEnabled" and "webUrl" properties from
 * LxDeviceProps, and the checkbox switches the URL label and field on or off through
 * updateComponentStates. Callers read the values back with isWebEnabled and getWebUrl and can
 * check them first with validateValues.
 */
package com.alvibex.dpg.eclipse.device;

import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxGroupBox;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LxWebPanel extends JPanel {
	private JCheckBox	m_webEnable;
	private JLabel		m_webUrlLabel;
	private JTextField	m_webUrl;


	public
	LxWebPanel() {
		// The panel and the group's content pane share one GridBagLayout, and one constraints
		// object is changed as rows are added, so each component inherits the settings of the one
		// before unless they are reset.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		c.gridx = 0;
		c.insets.top = 2;
		c.insets.left = 5;
		c.insets.bottom = 0;
		c.insets.right = 5;

		setLayout(gridbag);

		// --- Configure Web Server group:

		String groupString = LxMainViewerResources.rb.getString(LxMainViewerResources.WEB_SPEC_GB_TITLE);
		LxGroupBox webGroup = new LxGroupBox(groupString);
		Container container = webGroup.getContentPane();
		container.setLayout(gridbag);

		String descriptionMsg = LxMainViewerResources.rb.getString(LxMainViewerResources.WEB_SPEC_GB_DESC);
		String feGatewayName = LxProductResources.rb.getString(LxProductResources.PRODUCT_NAME_NOSYM);
		// Inserts the product name into the placeholder of the description text from the resource
		// bundle.
		descriptionMsg = MessageFormat.format(descriptionMsg, feGatewayName);
		LxMultiLineLabel label = new LxMultiLineLabel(descriptionMsg, 40);

		c.gridwidth = GridBagConstraints.REMAINDER;
		container.add(label, c);


		String enableWebServerName =
				LxMainViewerResources.rb.getString(LxMainViewerResources.WEB_SPEC_GB_CB);
		m_webEnable = new JCheckBox(enableWebServerName);
		c.gridy++;
		container.add(m_webEnable, c);

		String remoteFmsUrlName =
				LxMainViewerResources.rb.getString(LxMainViewerResources.WEB_SPEC_GB_URL);
		m_webUrlLabel = new JLabel(remoteFmsUrlName);
		c.gridy++;
		// The URL caption and field share one row: the caption is one column wide, and the field
		// takes the rest of the row and stretches horizontally.
		c.gridwidth = 1;
		c.insets.bottom = 5;
		container.add(m_webUrlLabel, c);

		m_webUrl = new JTextField();
		c.gridx++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets.left = 0;
		container.add(m_webUrl, c);

		// --- Done Configure Web Server group

		c.gridy = 0;
		// Places the whole group at the panel's top left. weighty gives it the spare vertical
		// space, and it keeps the horizontal fill and weightx left over from the URL field.
		c.gridx = 0;
		c.weighty = 1.0;
		c.insets.top = c.insets.left = 5;
		add(webGroup, c);

		m_webEnable.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						updateComponentStates();
					}
				}
		);
	}


	public void
	initialize(LxDeviceProps devProps) {
		// Any nonzero "webEnabled" value counts as enabled; missing properties default to 0 and an
		// empty URL.
		boolean webEnabled = devProps.getInt("webEnabled", 0) != 0;
		String webUrl = devProps.getProperty("webUrl", "");

		m_webEnable.setSelected(webEnabled);
		m_webUrl.setText(webUrl);

		// setSelected does not fire the checkbox's action listener, so the enabled state is synced
		// here explicitly.
		updateComponentStates();
	}


	public boolean
	isWebEnabled() {
		return (m_webEnable.isSelected());
	}


	public String
	getWebUrl() {
		// Leading and trailing blanks are stripped, so a field holding only spaces reads as "".
		return (m_webUrl.getText().trim());
	}


	public void
	setWebUrl(String url) {
		m_webUrl.setText(url.trim());
	}


	public boolean
	validateValues() {
		boolean bValid = false;
		String url = getWebUrl();
		// The values are valid when web serving is off or the trimmed URL is non-empty; for
		// example, enabled with "   " fails.
		if ((! isWebEnabled()) || (null != url && ! url.equals("")))
			bValid = true;
		else {
			String titleString = LxMainViewerResources.rb.getString(LxMainViewerResources.WEB_SPEC_INVALID_URL_TITLE);

			String msgString = LxMainViewerResources.rb.getString(LxMainViewerResources.WEB_SPEC_INVALID_URL_DESCR);
			String productWebsite = LxProductResources.rb.getString(LxProductResources.PRODUCT_WEBSITE);
			msgString = MessageFormat.format(msgString, productWebsite);

	        // After the error dialog, focus returns to the URL field with its text selected so the
	        // user can retype it.
	        LxJOptionPane.showConfirmDialogMLL(this, msgString, titleString, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			m_webUrl.requestFocus();
			m_webUrl.selectAll();
		}

		return (bValid);
	}


	private void
	updateComponentStates() {
		m_webUrlLabel.setEnabled(m_webEnable.isSelected());
		m_webUrl.setEnabled(m_webEnable.isSelected());
	}
}
