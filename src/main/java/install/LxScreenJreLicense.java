/*
 * Builds the installer screen that shows the Java runtime license with instructions above it.
 * initiate formats the instructions with the running JVM's version, vendor and vendor URL, and
 * adds an extra sentence for IntraNetWare targets. Below them sits a read-only, word-wrapped text
 * area in a scroll pane, filled by readInLicense. readInLicense reads the file named by the
 * install platform as ISO-8859-1; a missing file or read error is logged and passed to
 * LxInstall.exitSetupError, while a null filespec leaves the area empty. Next is relabeled and
 * bound to LxJreNext, Back to LxJrePrev.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class LxScreenJreLicense extends LxBaseNavScreen {

	/**
	 * License file opened by readInLicense; assigned only when the filespec is not null.
	 */
	private File m_license;

    public LxScreenJreLicense (String screenName, JPanel contentPanel,
			       CardLayout cardLayout) {
        super (screenName, contentPanel, cardLayout);
    }

    public void initiate() {

        LxDebug.out("initialize begin");
	GridBagLayout gridbag = new GridBagLayout();
	JPanel mainPanel = new JPanel(gridbag);
	mainPanel.setBorder (BorderFactory.createBevelBorder(BevelBorder.RAISED));

	// Set up the grid bag constraints
	GridBagConstraints constraints = new GridBagConstraints();
	// One constraints object serves every component; GridBagLayout.setConstraints stores a clone,
	// including insets, so later changes affect only components set afterwards.
	constraints.insets = new Insets(10, 10, 0, 10);
	constraints.anchor = GridBagConstraints.CENTER;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridx = 0;
	// RELATIVE gridy in column 0 stacks each component below the previous one.
	constraints.gridy = GridBagConstraints.RELATIVE;
	constraints.weightx = 1;

        String instructionText = MessageFormat.format(
	               LxInstallResources.rb.getString(16),
		       new Object[]{LxStringUtility.quoteIfNecessary(LxSystem.JAVA_REAL_VERSION),
                                    LxSystem.JAVA_REAL_VENDOR, LxSystem.JAVA_VENDOR_URL});	

	// An IntraNetWare target appends an extra sentence to the instructions.
	if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE) {
	    String jvmLblText = LxInstallResources.rb.getString(17);
	    // A space separates the extra sentence from the formatted instructions.
	    instructionText += " " + jvmLblText;
	}

	LxMultiLineLabel label = new LxMultiLineLabel(instructionText, 50);

	constraints.anchor = GridBagConstraints.CENTER;
	// The label keeps the default weighty of 0, so it gets no extra vertical space.
	gridbag.setConstraints(label, constraints);
	mainPanel.add(label);

	// Add some top space for the license text
	constraints.insets.top = 5;
        JTextArea license = new JTextArea() {
            // An anonymous class is derived here in order to disable focus traversal in
            // the JTextArea.
            public boolean isFocusTraversable()
            {
                return(false);
            }
        };
        // 20 rows by 50 columns sets the area's preferred size; the scroll pane handles longer
        // text.
        license.setRows(20);
        license.setColumns(50);
	license.setEditable(false);
	license.setLineWrap(true);
	license.setWrapStyleWord(true);
	// Read in the license text and add it into the JTextArea
	readInLicense(license);
        JScrollPane scrollPane = new JScrollPane (license);

        // Display the license text in the scroll pane.
	constraints.insets.bottom = 10;
	constraints.fill = GridBagConstraints.BOTH;
	constraints.weightx = 1;
	// The scroll pane alone has vertical weight, so it takes extra height; it also gets a 10-pixel
	// bottom margin that the label lacks.
	constraints.weighty = 0.9;
	gridbag.setConstraints(scrollPane, constraints);
	mainPanel.add(scrollPane);

        // Main Panel passed on to the Parent
        add (mainPanel, BorderLayout.CENTER);

	add (getButtonPanel(), BorderLayout.SOUTH);

   // Back button
        LxiButtonAction prevAction = new LxJrePrev ();
        LxNavButton prevButton = new LxNavButton (getPrevButton(), prevAction);

    // Next button
        LxiButtonAction nextAction = new LxJreNext (this);
        LxNavButton nextButton = new LxNavButton (getNextButton(), nextAction);
		
	
        // Next shows resource 10 instead of its default text.
        String nextButtonLabel = LxInstallResources.rb.getString (10);
        getNextButton ().setText(nextButtonLabel);

        // Cancel button
        LxCancel cancelAction = LxCancel.getInstance();
        LxNavButton cancelButton = new LxNavButton (getCancelButton(), cancelAction);

        setPrevNavButton (prevButton);
        setNextNavButton (nextButton);
        setCancelNavButton (cancelButton);
        setInitiated (true);

        LxDebug.out("initialize end");

    }

  // Reads the JRE license text file into the text area.
  private void readInLicense(JTextArea license){

	BufferedReader reader;
	InputStreamReader iStream ;
    	FileInputStream fis ;
		// A null filespec returns at once and leaves the text area empty, without logging or
		// exiting setup.
		String filespec = LxInstallConf.getInstallPlatform().getJvmLicenseFilespec();
		
		if(filespec == null)
		{
			return ;
		}
	
		LxInstallLog.log("Reading JRE license file: " + filespec);
		m_license = new File(filespec);
		// A missing file is reported through exitSetupError with resource 18, the same message
		// used for a read failure.
		if(!m_license.exists()) {
		    LxInstallLog.log("JRE license file not found");
		    LxInstall.exitSetupError(LxInstallResources.rb.getString(18));
		}else{
			reader = null ;
			try {

			 fis = new FileInputStream(m_license) ;
			iStream = new InputStreamReader(fis, "ISO-8859-1") ; //license file is encoded as latin charset...
			reader = new BufferedReader (iStream) ;

				String line = null ;
		    	// readLine strips line terminators, so each line gets "\n" back and the text ends
		    	// with a newline.
		    	while((line = reader.readLine()) != null)
			    	license.append(line + "\n") ;
	
				reader.close();
				reader = null;
			} 
		catch (IOException ioe) {
		    // The exception is logged before setup exits with resource 18.
		    LxInstallLog.log("Error reading JRE license file", ioe);   //logs it into setup
		    LxInstall.exitSetupError(LxInstallResources.rb.getString(18));
			}
		}
	
	}


    
}
