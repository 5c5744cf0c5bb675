/*
 * Builds the top part of a device overview and keeps its feature values current while
 * subscriptions run. The grid holds the device description and a name/value row for each of the
 * location and contact features that the device supports, and getStatusPanel hands out a separate
 * panel with a bold, coloured status value. initSubscriber runs loadFeatureItems, which rebuilds
 * the grid on the Swing event thread and records a value label and subscription info for each
 * supported feature. Incoming features reach dispatchFeature, which writes into the matching
 * label, and stopSubscriptions puts the no-data text back in every label. The
 * m_bSubscriptionsStarted flag is shared by start, stop and loadFeatureItems so that a rebuild
 * while subscribed restarts the subscriptions.
 */
package com.alvibex.dpg.eclipse.device;

import com.alvibex.dpg.eclipse.LxEclipseUtility;
import com.alvibex.dpg.eclipse.LxGuiActiveObjectProxyBaseDisplayPanel;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.publish.LxSubscriptionUtility;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.utility.LxHashtable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class LxGuiDeviceOverviewTopPanel extends LxGuiActiveObjectProxyBaseDisplayPanel {

	/**
	 * Applied to the status value label in loadFeatureItems, not to the status caption.
	 */
	private static final Font s_statusFont = new Font("SanSerif", Font.BOLD, 18);
	private static final Color s_statusColor = new Color(14, 7, 151);

	/**
	 * Subscription infos for the supported features, added by addFeature in addSupportedFeature
	 * and started or stopped as one batch; shutdownSubscriber empties it.
	 */
	private Vector					m_subInfoVec = new Vector();
	/**
	 * Maps each supported LxFeatureId to its value JLabel; dispatchFeature looks labels up here
	 * and ignores features that have no entry.
	 */
	private LxHashtable				m_features = new LxHashtable();
	/**
	 * True from a successful startSubscriptions until stopSubscriptions; it keeps this class from
	 * starting or stopping its batch twice.
	 */
	private boolean					m_bSubscriptionsStarted = false;

	private JLabel					m_statusValue = new JLabel();
	private JLabel					m_statusLabel = new JLabel();

	private JPanel			m_statusPanel;
	/**
	 * Builds the panel on the first call and returns that same instance afterwards, with the
	 * caption on the west and the value filling the centre.
	 */
	public JPanel getStatusPanel() {
		if (null == m_statusPanel) {
			m_statusPanel = new JPanel();
			m_statusPanel.setLayout(new BorderLayout());
			EmptyBorder eb = new EmptyBorder(10, 5, 5, 5);
			m_statusPanel.setBorder(eb);
			m_statusPanel.add(m_statusLabel, BorderLayout.WEST);
			m_statusPanel.add(m_statusValue, BorderLayout.CENTER);
		}
		return (m_statusPanel);
	}


	protected LxGuiDevice
	getBean() {
		return ((LxGuiDevice)super.getObject());
	}


	protected void
	initialize() {
		super.initialize();
	}


	private void
	loadFeatureItems() {
		// The rebuild touches Swing components, so a call from another thread reposts the method
		// to the event thread and returns at once.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(
					new Runnable() {
						public void run() {
							loadFeatureItems();
						}
					}
			);
			return;
		}

		// Drops the rows from any earlier load so that a repeated call does not stack a second
		// copy.
		removeAll();

		LxGuiDevice bean = getBean();

		String statusLabel = bean.getStatusLabelText();
		m_statusLabel.setText(statusLabel + " ");

		m_statusValue.setText(bean.getStatusValueText());
		m_statusValue.setFont(s_statusFont);
		m_statusValue.setForeground(s_statusColor);


		JLabel descriptionLabel = new JLabel(LxDeviceResources.rb.getString(LxDeviceResources.DESCR) + " ");

		LxMultiLineLabel descriptionValue = new LxMultiLineLabel(bean.getDisplayDescription(), 36);
		
		setDescriptionComponent(descriptionValue);
		
		// Gives the multi-line description the same background as a plain JLabel so that it blends
		// with the caption beside it.
		descriptionValue.setBackground(descriptionLabel.getBackground());
		

		setLayout(new GridBagLayout());

		// The feature rows are added before the description rows, location first and then contact,
		// and each row appears only if the device supports that feature.
		addSupportedFeature(LxFeatureId.D_LOCATION, bean, this);
		addSupportedFeature(LxFeatureId.D_CONTACT, bean, this);

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHEAST;
		c.insets = new Insets(0, 2, 2, 2);
		c.gridx = 0;
		add(descriptionLabel, c);
		
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The description spans two rows and takes all spare width and height in the grid.
		c.gridheight = 2;
		c.insets = new Insets(0, 0, 2, 0);
		c.gridx = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		add(descriptionValue, c);
		
		validate();


		// If subscriptions were already running, a stop and restart makes the running set match
		// the feature infos that were just recorded.
		if (m_bSubscriptionsStarted) {
			stopSubscriptions();

			startSubscriptions();
		}
	}


	private void
	addSupportedFeature(LxFeatureId featureId, LxGuiDevice _bean, JPanel _parent) {
		// A feature that is unsupported, or whose definition lookup throws, is skipped silently,
		// with no row and no map entry.
		if (! _bean.isFeatureSupported(featureId)) return;

		LxFeatureDefinition fd = null;
		try { fd = LxFeatureFactory.getFeatureDefinition(featureId); }
		catch (Exception ex) { return; }

		JLabel nameBox = new JLabel(fd.getDisplayName() + ":");
		// The value shows the no-data text until a publication for this feature arrives.
		JLabel valueBox = new JLabel(LxEclipseUtility.getNoDataValue());
		m_features.put(featureId, valueBox);

		addFeature(featureId, m_subInfoVec);

		// The name sits right-aligned in column 0, and the value stretches across the rest of the
		// row.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 2, 2, 2);
		c.gridx = 0;
		_parent.add(nameBox, c);
		
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 0, 2, 0);
		c.gridx = 1;
		c.weightx = 1.0;
		_parent.add(valueBox, c);
	}



	protected void
	getFreshBeanData() {
		super.getFreshBeanData();

		// A null status is shown as an empty string.
		String statusValue = getBean().getStatusValueText();
		if (null == statusValue)
			statusValue = "";
		m_statusValue.setText(statusValue);

		validate();
	}


	protected boolean
	dispatchFeature(LxFeature feature) {
		// Returns false when no label is registered for the feature. Otherwise it returns true at
		// once, and the label gets the feature value's toString later on the event thread.
		super.dispatchFeature(feature);

		LxFeatureId featureId = feature.getFeatureId();
		final JLabel featureValueL = (JLabel) m_features.get(featureId);
		if (null == featureValueL)
			return false;

		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					featureValueL.setText(feature.getFeatureValue().toString());
				}
			}
		);
		return true;
	}


	public void
	initSubscriber() {
		super.initSubscriber();
		loadFeatureItems();
	}


	public void
	startSubscriptions() {
		super.startSubscriptions();
		// The superclass always runs first; only this class's feature batch is guarded by the
		// flag.
		if (m_bSubscriptionsStarted)
			return;

		LxSubscriptionUtility.startSubscriptions(m_subInfoVec);

		m_bSubscriptionsStarted = true;
	}


	public void
	stopSubscriptions() {
		super.stopSubscriptions();
		if (! m_bSubscriptionsStarted)
			return;

		LxSubscriptionUtility.stopSubscriptions(m_subInfoVec);

		m_bSubscriptionsStarted = false;

		// Once publications stop, every value label goes back to the no-data text on the event
		// thread.
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					Enumeration guiItems = m_features.elements();
					String noDataValue = LxEclipseUtility.getNoDataValue();

					while (guiItems.hasMoreElements()) {
						JLabel featureValueL = (JLabel) guiItems.nextElement();
						featureValueL.setText(noDataValue);
					}
				}
			}
		);
	}


	public void
	shutdownSubscriber() {
		super.shutdownSubscriber();
		m_subInfoVec.removeAllElements();
	}


	protected void
	propertyChangeImpl(PropertyChangeEvent e) {
		if (null == e) return;
		super.propertyChangeImpl(e);

		String propName = e.getPropertyName();
		if (null == propName)
			return;

		boolean bNeedValidate = false;

		// Only the "status" property changes this panel; all other properties are handled by the
		// superclass alone.
		if (propName.equals("status") && null != m_statusValue) {
			String statusValue = getBean().getStatusValueText();
			if (null == statusValue)
				statusValue = "";
			m_statusValue.setText(statusValue);

			bNeedValidate = true;
		}

		if (bNeedValidate)
			validate();
	}

}
