package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxDirectoryChooserUI;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * This screen class is used to select the path in which to install the
 * program.<br>
 * It extends the LxBaseNavScreen class.
 */
public class LxScreenPath extends LxBaseNavScreen {

	/**
	 * Flag that causes certain one-time operations to occur the first time the
	 * screen is shown, rather than the constructor.
	 */
	private boolean m_firstTimeShown = true;

	/** The text field that displays the selected path */
	private JTextField m_pathTF;

	/**
	 * The multi-line label that displays the text describing installation
	 * directory and warning about changing directories.
	 */
	private LxMultiLineLabel m_descriptionMLL;

	/**
	 * The multi-line label that displays the text warning about what happens
	 * when a different path is specified when performing an upgrade.
	 */
	LxMultiLineLabel m_dirChangeWarnMLL;

	/**
	 * Creates a LxScreenPath object.<br>
	 * Makes the call to its superclass's constructor for initialization. The
	 * super's constructor sets the class data members for the name, its
	 * container, and the CardLayout object that controls the container.
	 * 
	 * @param name
	 *            The name of the screen (used as the card name when the
	 *            component is inserted into the content area).
	 * @param contPanel
	 *            The content panel container.
	 * @param cardLayout
	 *            The CardLayout object used to control the container.
	 */
	public LxScreenPath(String name, JPanel contPanel, CardLayout cardLayout) {
		super(name, contPanel, cardLayout);
	}

	/**
	 * This method is where the screen is set up, creating the GUI objects and
	 * adding them.
	 */
	public void initiate() {
		// Builds one column: an empty spacer label, the description, a separator, the path label,
		// the path field with its Browse button, and the change warning. Only three rows get extra
		// vertical space: 0.2, 0.1 and 0.8 from top to bottom. With a total of 1.1, the warning
		// row takes about 73% of it and the spacer about 18%.
		LxDebug.out("initialize begin");

		// Get the product installation name.
		String prodInstallName = LxProductResources.rb.getString(6);
		Object[] pattParams1 = { prodInstallName };

		// Get the panel using both constraints and card layout.
		GridBagLayout gbl = new GridBagLayout();
		JPanel panel = new JPanel(gbl);
		panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		GridBagConstraints constraints = new GridBagConstraints();
		// setConstraints stores a copy of the constraints, insets included, so this one object can
		// be re-tuned before each component below without moving rows already added.
		constraints.insets = new Insets(10, 10, 10, 10); // Define some margins.
		constraints.gridx = 0; // So all compnts use the same col.
		constraints.gridy = GridBagConstraints.RELATIVE; // Next row.
		constraints.weightx = 1.0; // Compnts should take all extra width.
		constraints.weighty = 0;

		// ///////////////////////////////////////////////////////////////////
		// Create and add the object that tells user what this screen is for.
		// ///////////////////////////////////////////////////////////////////
		LxMultiLineLabel descriptionMLL = new LxMultiLineLabel(null, 50);

		// This label has no text; it only serves as a weighted spacer above the description.
		constraints.insets.top = 20; // So that it's not too close
										// to the top.
		constraints.anchor = GridBagConstraints.SOUTHWEST;

		constraints.fill = GridBagConstraints.BOTH;
		constraints.weighty = 0.2;
		gbl.setConstraints(descriptionMLL, constraints);
		panel.add(descriptionMLL);

		// ///////////////////////////////////////////////////////////////////
		// Create and add the object that describes the use of this screen.
		// ///////////////////////////////////////////////////////////////////
		String buffer = LxInstallResources.rb.getString(62); 
		m_descriptionMLL = new LxMultiLineLabel(buffer, 50);

		constraints.insets.top = 20; // So that it's not too close
		// to the above object.
		constraints.insets.bottom = 5; // So that it's not too close
											// to the separator.
		constraints.anchor = GridBagConstraints.SOUTHWEST;

		constraints.fill = GridBagConstraints.BOTH;
		constraints.weighty = 0.1;
		gbl.setConstraints(m_descriptionMLL, constraints);
		panel.add(m_descriptionMLL);

		// ///////////////////////////////////////////////////////////////////
		// Create a separator
		// ///////////////////////////////////////////////////////////////////
		JSeparator separator = new JSeparator();

		constraints.insets.top = 0; // No margin at the top.
		constraints.insets.bottom = 0; // No margin at the bottom.
		constraints.anchor = GridBagConstraints.WEST;

		// Stretch the separator all the way from left to right.
		constraints.fill = GridBagConstraints.HORIZONTAL;

		constraints.weighty = 0;
		gbl.setConstraints(separator, constraints);
		panel.add(separator);

		// ///////////////////////////////////////////////////////////////////
		// Create and add a label before the Text Field.
		// ///////////////////////////////////////////////////////////////////
		buffer = LxInstallResources.rb.getString(25);
		JLabel pathLabel = new JLabel(buffer);

		constraints.insets.top = 10; // So it's not too close to
											// the above separator.
		constraints.insets.bottom = 3; // So that it's not too close
											// to the text field.
		gbl.setConstraints(pathLabel, constraints);
		panel.add(pathLabel);

		// ///////////////////////////////////////////////////////////////////
		// Create the Text Field that displays the path specified by user.
		// ///////////////////////////////////////////////////////////////////
		m_pathTF = new JTextField(40);

		// Set the Text Field font.
		Font courFont = LxSwingUtility.getFixedFont();
		m_pathTF.setFont(courFont);

		// /////////////////////////////////////////////////////////////////////
		// Create the Text Field's browse button.
		// /////////////////////////////////////////////////////////////////////
		buffer = LxBasicGuiResources.rb.getString(16);
		JButton pathTFBrowseButton = new JButton(buffer);

		// Add an action listener for button.
		pathTFBrowseButton.addActionListener(new BrowseButtonListener());

		// Create a composite comprising the TF and the button, and add the
		// composite.
		LxDecoratedComponent composite = new LxDecoratedComponent(m_pathTF,
				pathTFBrowseButton, BorderLayout.EAST);

		// Set the horizontal gap for the composite.
		composite.setHgap(5);

		constraints.insets.top = 0; // So it's not too far from the
										// above label.
		constraints.insets.bottom = 5; // So that it's not too close
											// to the following label.
		gbl.setConstraints(composite, constraints);
		panel.add(composite);

		// ///////////////////////////////////////////////////////////////////
		// Create and add the label that warns user when the path is changed.
		// ///////////////////////////////////////////////////////////////////
		buffer = LxInstallResources.rb.getString(59);
		// Only {0}, the product installation name, is filled here. In a normal install showScreen
		// clears this text on the first show.
		String pattern = MessageFormat.format(buffer, pattParams1);

		m_dirChangeWarnMLL = new LxMultiLineLabel(pattern, 50);

		constraints.insets.top = 5; // So it's not too close to
											// the above text field.
		constraints.insets.bottom = 20; // So that it's not too close
											// to the bottom.
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weighty = 0.8;
		gbl.setConstraints(m_dirChangeWarnMLL, constraints);
		panel.add(m_dirChangeWarnMLL);

		// Add the panel to the content area of this Nav Screen.
		this.add(panel, BorderLayout.CENTER);

		// Now add the navigation button panel.
		this.add(this.getButtonPanel(), BorderLayout.SOUTH);

		// Create the navigation button objects.
		LxPathPrev prevCmd = new LxPathPrev();
		LxNavButton prevNavButton = new LxNavButton(this.getPrevButton(),
				prevCmd);
		LxPathNext nextCmd = new LxPathNext(this);
		LxNavButton nextNavButton = new LxNavButton(this.getNextButton(),
				nextCmd);
		LxCancel cancelCmd = LxCancel.getInstance();
		LxNavButton cancelNavButton = new LxNavButton(this.getCancelButton(),
				cancelCmd);

		// The Nav Buttons are ready. Add them to this Nav Screen.
		setPrevNavButton(prevNavButton);
		setNextNavButton(nextNavButton);
		setCancelNavButton(cancelNavButton);

		this.setInitiated(true);

		LxDebug.out("initialize end");
	}

	/**
	 * This method is called whenever focus switches to this screen (from the
	 * previous screen by pressing the Next button, or from the following screen
	 * by pressing the Previous button). This method sets the path TF with the
	 * default or the value specified by user the previous time this screen was
	 * shown.<br>
	 * 
	 * <br>
	 * <b>This method overrides the one in the super class.</b>
	 * 
	 * @return <b><code>true</code></b> if focus can be allowed to switch to
	 *         this screen; <b><code>false</code></b> if the switch must be
	 *         aborted.
	 */
	public boolean showScreen() {
		boolean okToSwitch = true;

		LxBasePlatformInstall installPlatform = LxInstallConf
				.getInstallPlatform();

		// Set the path TF with the default or the value specified by user the
		// previous time this screen was shown.
		JTextField pathTF = getPathTF();
		// The field is refilled from LxInstallConf on every show, so any text left in it from an
		// earlier visit is replaced by the stored path.
		String installPath = LxInstallConf.getInstallPath();
		pathTF.setText(installPath);

		// Label texts and the upgrade path reset run only on the first show. Later shows keep
		// whatever path LxInstallConf holds.
		if (m_firstTimeShown) {
			if (LxInstallConf.isUpgrade()) {
				// Get the product installation name, host name and previous
				// installation path.
				String prodInstallName = LxProductResources.rb.getString(6);
				// Both patterns below use this argument order: {0} product installation name, {1}
				// host name, {2} previous installation path.
				Object[] pattParams1 = { prodInstallName,
						LxInstallConf.getHostName(),
						LxInstallConf.getUpgradeObj().getInstallPath() };

				// Get text to put in the description label.
				String titleBuffer = LxInstallResources.rb.getString(63);
				String titlePattern = MessageFormat.format(titleBuffer,
						pattParams1);
				String textBuffer = LxInstallResources.rb.getString(64);
				String warnBuffer = LxInstallResources.rb.getString(58);
				String buffer = MessageFormat.format(warnBuffer, pattParams1);
				// The description becomes the title, a space, the body text, a blank line, then
				// the warning. The separate warning label keeps the text set in initiate().
				String addedText = titlePattern + ' ' + textBuffer + "\n\n"
						+ buffer;

				// Set the text of the description label.
				LxMultiLineLabel descriptionMLL = getDescriptionMLL();
				descriptionMLL.setText(addedText);

				// If upgrading from 1.x, reset the dir to default. Do NOT
				// do this if previous installation's config files do not exist
				// or exist but not loadable (because if so, the installation
				// path is not read in).
				if ((LxInstallConf.getUpgradeObj().getMajorVersion() == 1)
						&& !LxInstallConf.getUpgradeObj().getCfgLoadError()) {
					// This replaces the path just set from LxInstallConf, and it happens on the
					// first show only.
					pathTF.setText(installPlatform.getDefInstallDir());
				}
			} else {
				// In a normal installation, clear the path warning message.
				getDirChangeWarnMLL().setText(null);
			}

			m_firstTimeShown = false;
		}

		// Now get the superclass to fulfill its duties of changing focus to
		// this screen.
		okToSwitch = super.showScreen();

		return okToSwitch;
	}

	/**
	 * Get the Path Text Field for the install path.
	 * 
	 * @return The Text Field for the install path.
	 */
	final JTextField getPathTF() {
		return m_pathTF;
	}

	/**
	 * Get the multi-line label that displays the text describing installation
	 * directory and warning about changing directories.
	 * 
	 * @return The multi-line label that displays the text describing
	 *         installation directory and warning about changing directories.
	 */
	final LxMultiLineLabel getDescriptionMLL() {
		return m_descriptionMLL;
	}

	/**
	 * Get the multi-line label that displays the text describing what happens
	 * when a different path is specified when performing an upgrade.
	 * 
	 * @return The multi-line label that displays the text describing what
	 *         happens when a different path is specified when performing an
	 *         upgrade.
	 */
	final LxMultiLineLabel getDirChangeWarnMLL() {
		return m_dirChangeWarnMLL;
	}

	/* =========================================================================
	 ===                                                                     ===
	 ===              B r o w s e B u t t o n L i s t e n e r                ===
	 ===                                                                     ===
	 ============================================================================
	 */

	/**
	 * This inner class is called when user presses the Browse button.
	 */
	class BrowseButtonListener implements ActionListener {
		/**
		 * Constructor.
		 */
		private BrowseButtonListener() {
		}

		/**
		 * Show the directory chooser so user may select a path and set the
		 * path TF if a path is selected.
		 */
		public void actionPerformed(ActionEvent evt) {
			String originalPath = m_pathTF.getText();

			// Instantiate the file chooser using the directory chooser UI.
			JFileChooser pathChooser = new JFileChooser() {
				// JFileChooser calls updateUI while it is being constructed and again on
				// look-and-feel changes, so this override keeps LxDirectoryChooserUI installed.
				// The cast below relies on that.
				public void updateUI() {
					setUI(new LxDirectoryChooserUI(this));
				}
			};

			// Set up the file chooser to start in the nearest existing
			// directory of the currently specified path.
			if (originalPath.length() > 0) {
				File originalPathFile = new File(originalPath);
				File startDir = originalPathFile;
				// Walk up to the nearest ancestor that exists. With /opt/a/b typed and only /opt
				// present, the chooser opens at /opt. If no ancestor exists, startDir ends as null
				// and JFileChooser falls back to its default directory.
				while (startDir != null && !startDir.exists()) {
					startDir = startDir.getParentFile();
				}
				pathChooser.setCurrentDirectory(startDir);
			}

			// Set the default name for a new subdirectory.
			String newSubdir = LxProductResources.rb.getString(8);
			LxDirectoryChooserUI pathChooserUI = (LxDirectoryChooserUI) pathChooser
					.getUI();
			pathChooserUI.setNewSubdir(newSubdir);

			// Show the JFileChooser.
			int retVal = pathChooser.showSaveDialog(LxInstall.getInstance());

			// If a directory was approved, put its path in the TF.
			if (retVal == JFileChooser.APPROVE_OPTION) {
				File selFile = pathChooser.getSelectedFile();
				String selPath = LxFileUtility.getFilespec(selFile);
				m_pathTF.setText(selPath);
			}

			// Focus moves to Next whether the dialog was approved or cancelled.
			getNextButton().requestFocus();
		}
	}
}
