/*
 * Builds and drives the installer screen that asks for the installation directory, with a text
 * field, a Browse button that opens a directory chooser, and text above and below. initiate lays
 * out the widgets once and wires the Prev, Next and Cancel handlers. showScreen fills the field
 * from LxInstallConf on every showing. On the first showing only, it rewrites the description for
 * an upgrade or clears the directory warning for a fresh install. Package-level getters expose the
 * field and both labels to other classes in the package.
 */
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
import javax.swing.plaf.ComponentUI;

public class LxScreenPath extends LxBaseNavScreen
{
    // ============================================================================================
    // Member Variables -- rest
    // ============================================================================================

    private boolean m_firstTimeShown = true;
    private JTextField m_pathTF;
    private LxMultiLineLabel m_descriptionMLL;
    LxMultiLineLabel m_dirChangeWarnMLL;

    // ============================================================================================
    // Methods -- rest
    // ============================================================================================
    public LxScreenPath(String screenName, JPanel parent, CardLayout layout)
    {
        super(screenName, parent, layout);
    }


    /**
     * Stacks everything in column 0 with one reused constraints object. The spacer, description
     * and warning rows have weighty 0.2, 0.1 and 0.8 and share the spare height: 110 extra pixels
     * go about 20, 10 and 80 to those rows, while the other rows stay at their natural height.
     */
    public void initiate() {

        LxDebug.out("initialize begin");
        String labelText;
        GridBagConstraints gbc;
        GridBagLayout gridbag;


        // m_descriptionMLL and m_dirChangeWarnMLL may be changed in showScreen,
        // depending on whether this is an upgrade.

        Object productArgs[] = {LxProductResources.rb.getString(6)};


        gridbag = new GridBagLayout();
        JPanel panel = new JPanel(gridbag);
        panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(10,10,10,10);
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;

        // A label with no text acts only as a spacer, taking its share of spare height above the
        // description.
        LxMultiLineLabel descLabel = new LxMultiLineLabel(null, 50);
        gbc.insets.top = 20;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 0.2;
        gridbag.setConstraints(descLabel, gbc);
        panel.add(descLabel);

        // replaced in showScreen for upgrades
        labelText = LxInstallResources.rb.getString(62);
        m_descriptionMLL = new LxMultiLineLabel(labelText, 50);
        gbc.insets.top = 20;
        gbc.insets.bottom = 5;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 0.1;
        gridbag.setConstraints(m_descriptionMLL, gbc);
        panel.add(m_descriptionMLL);


        JSeparator sep = new JSeparator();
        gbc.insets.top = 0;
        gbc.insets.bottom = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 0.0;
        gridbag.setConstraints(sep, gbc);
        panel.add(sep);


        labelText = LxInstallResources.rb.getString(25);
        JLabel pathLabel = new JLabel(labelText);
        gbc.insets.top = 10;
        gbc.insets.bottom = 3;
        gridbag.setConstraints(pathLabel, gbc);
        panel.add(pathLabel);

        m_pathTF = new JTextField(40);
        Font fixedFont = LxSwingUtility.getFixedFont();
        m_pathTF.setFont(fixedFont);
        labelText = LxBasicGuiResources.rb.getString(16);  // Browse
        JButton pathB = new JButton(labelText);
        pathB.addActionListener(new BrowseButtonListener());
        LxDecoratedComponent sp = new LxDecoratedComponent(m_pathTF, pathB, BorderLayout.EAST);
        sp.setHgap(5);
        gbc.insets.top = 0;
        gbc.insets.bottom = 5;
        gridbag.setConstraints(sp, gbc);
        panel.add(sp);



        labelText = LxInstallResources.rb.getString(59);
        // Fills the product name into the warning text; for a fresh install, showScreen clears it
        // on the first showing.
        labelText = MessageFormat.format(labelText, productArgs);
        m_dirChangeWarnMLL = new LxMultiLineLabel(labelText, 50);
        gbc.insets.top = 5;
        gbc.insets.bottom = 20;
        // NORTHWEST with weighty .8 lets this label absorb most extra height below the field,
        // keeping the field close to the description.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weighty = .8;

        gridbag.setConstraints(m_dirChangeWarnMLL, gbc);
        panel.add(m_dirChangeWarnMLL);

        add(panel, BorderLayout.CENTER);

        // Add button panel to this
        add(getButtonPanel(), BorderLayout.SOUTH);

        // Initialize navigation buttons
        LxNavButton prevButton = new LxNavButton(getPrevButton(),
                                                 new LxPathPrev());
        LxNavButton nextButton = new LxNavButton(getNextButton(),
                                                 new LxPathNext(this));
        LxNavButton cancelButton = new LxNavButton(getCancelButton(),
                LxCancel.getInstance());

        setPrevNavButton(prevButton);
        setNextNavButton(nextButton);
        setCancelNavButton(cancelButton);

        setInitiated(true);

        LxDebug.out("initialize end");
    }

    public boolean showScreen() {
        LxBasePlatformInstall platform = LxInstallConf.getInstallPlatform();
        // Runs on every showing, so text typed earlier is replaced by the configured path when the
        // user returns to this screen.
        getPathTF().setText(LxInstallConf.getInstallPath());

        if (m_firstTimeShown) {
            if (LxInstallConf.isUpgrade()) {
                Object[] params = 
                    new Object[] {LxProductResources.rb.getString(6),
                                  LxInstallConf.getHostName(), 
                                  LxInstallConf.getUpgradeObj().
                                  getInstallPath() };

                String useText = 
                    MessageFormat.format(LxInstallResources.rb.getString(63),
                                         params);
                String msgText = 
                    useText + ' ' + LxInstallResources.rb.getString(64) + 
                    "\n\n" + 
                    MessageFormat.format(LxInstallResources.rb.getString(58), 
                                            params);
                
                getDescriptionMLL().setText(msgText);
                
                // The field switches to the platform default directory only for an upgrade from
                // major version 1 whose config loaded without error. This happens only on the
                // first showing; later showings put the configured path back.
                if (LxInstallConf.getUpgradeObj().getMajorVersion() == 1) {
                    if (!LxInstallConf.getUpgradeObj().getCfgLoadError()) {
                        getPathTF().setText(platform.getDefInstallDir());
                    }
                } 
                
                // leave the warning MLL of the data directory alone for 
                // upgrades.
            } else {
                // Null text removes the directory-change warning for a fresh install.
                getDirChangeWarnMLL().setText(null);
            }
            // Cleared after the first showing, so the description and warning keep the texts set
            // here from then on.
            m_firstTimeShown = false;
        } 

        return super.showScreen();
    }

    final JTextField getPathTF() { return m_pathTF; }
    final LxMultiLineLabel getDescriptionMLL() { 
        return m_descriptionMLL; 
    } 

    final LxMultiLineLabel getDirChangeWarnMLL() { 
        return m_dirChangeWarnMLL; 
    } 


    private class BrowseButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            String curText = m_pathTF.getText();
            JFileChooser pathChooser = 
                new JFileChooser() {
                        protected void setUI(ComponentUI ui) {
                            super.setUI(LxDirectoryChooserUI.createUI(this));
                        }
                    };
            // With an empty field, the chooser keeps its own starting directory.
            if (curText.length() > 0) {
                File inputText = new File(curText);
                // walk up to the nearest existing directory, if any
                while (inputText != null && !inputText.exists()) {
                    inputText = inputText.getParentFile();
                }
                // For /opt/a/b where only /opt exists, the chooser opens at /opt; if no ancestor
                // exists, null makes JFileChooser use the user's default directory.
                pathChooser.setCurrentDirectory(inputText);
            }
            String suggestedSubdir = 
                LxProductResources.rb.getString(8);
            LxDirectoryChooserUI chooserUI = 
                (LxDirectoryChooserUI)pathChooser.getUI();
            // Hands the product's suggested subdirectory name to the chooser UI.
            chooserUI.setNewSubdir(suggestedSubdir);
            if (pathChooser.showSaveDialog(LxInstall.getInstance()) == 
                JFileChooser.APPROVE_OPTION) {
                String fs = 
                    LxFileUtility.getFilespec(pathChooser.getSelectedFile());
                m_pathTF.setText(fs);
            }
            // Focus goes to Next whether the dialog was approved or cancelled; a cancel leaves the
            // field unchanged.
            getNextButton().requestFocus();
        }
    }
}
