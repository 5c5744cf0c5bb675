/*
 * Shows the installer's license text read-only in a scrolling, bevel-bordered panel, with
 * previous, next and cancel navigation buttons below it. initiate builds the components and fills
 * the text area through readInLicense. It then binds each button to its navigation target and only
 * afterwards marks the screen initiated. readInLicense reads the license file from the install
 * folder under the distribution path. A missing file or a read error is logged and ends setup with
 * an error message.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.io.LxTextFileReader;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class LxScreenLicense extends LxBaseNavScreen 
{
	/**
	 *  Constructor.
	 *  
	 *  @param thisName screen name.
	 *  @param thisContainer container holding the screens.
	 *  @param thisLayout card layout of the container.
	 */
	public LxScreenLicense(String thisName, JPanel thisContainer, CardLayout thisLayout) {
		super(thisName, thisContainer, thisLayout);
	}

	@Override
	public void initiate()
	{
		LxDebug.out("initialize begin");

		// Returning false from isFocusTraversable makes keyboard traversal skip the read-only
		// license text.
		JTextArea lxLicenseText = new JTextArea()
		{
			@Override
            public boolean isFocusTraversable()
			{
				return false;
			}
		};

		// The rows and columns set the preferred size that the scroll pane and grid bag layout
		// start from.
		lxLicenseText.setRows(20);

		// Wider text area on the Microsoft JVM
		int numOfCols =  LxSystem.isMicrosoftJvm() ? 75 : 50;
		lxLicenseText.setColumns(numOfCols);
		lxLicenseText.setEditable(false);
		readInLicense(lxLicenseText);

		JScrollPane lxLicenseScrollPane = new JScrollPane(lxLicenseText);

		JPanel lxLicenseScrollPanelBordered = new JPanel();
		lxLicenseScrollPanelBordered.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		LxGridBag gb = new LxGridBag(lxLicenseScrollPanelBordered);

        gb.m_constraints.anchor = GridBagConstraints.CENTER;
        // Filling BOTH lets the scroll pane grow with the bordered panel while keeping a 10-pixel
        // margin on every side.
        gb.m_constraints.fill = GridBagConstraints.BOTH;
        gb.m_constraints.insets = new Insets(10, 10, 10, 10);

		gb.addToGridEnd(lxLicenseScrollPane);

		add(lxLicenseScrollPanelBordered, BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);

		LxLicensePrev prevTarget = new LxLicensePrev();
		LxNavButton prev = new LxNavButton(getPrevButton(), prevTarget);

		LxLicenseNext nextTarget = new LxLicenseNext(this);
		LxNavButton next = new LxNavButton(getNextButton(), nextTarget);

		// Replace the text of the next button
		getNextButton().setText(LxInstallResources.rb.getString(10));

		LxCancel cancelTarget = LxCancel.getInstance();
		LxNavButton cancel = new LxNavButton(getCancelButton(), cancelTarget);

		setPrevNavButton(prev);
		setNextNavButton(next);
		setCancelNavButton(cancel);

		// Marked initiated only after all three navigation buttons are set.
		setInitiated(true);
		LxDebug.out("initialize end");
	}
	
    public void readInLicense(JTextArea licTextArea)
    {
    	// The file name comes from a resource string, so it can differ per locale.
    	String licName = LxSwingResources.rb.getString(1);

    	String licPathname = LxInstallConf.getDistPath() 
    			+ LxSystem.FILE_SEPARATOR + "install"
    			+ LxSystem.FILE_SEPARATOR + licName;
    	
    	File licFile = new File(licPathname);

    	// A missing license file is handled the same as a read failure: log, then exit setup.
    	if(licFile.exists())
    	{
            LxTextFileReader lxTextFileReader = new LxTextFileReader(licFile);

    		BufferedReader br = new BufferedReader(lxTextFileReader);

    		try
    		{
    			String inStr;

    			// readLine strips each line terminator, so the platform separator is added back
    			// before appending.
    			while ((inStr = br.readLine()) != null)
    			{
    				String outStr = inStr + LxSystem.LINE_SEPARATOR;

    				licTextArea.append(outStr);
    			}
    		}
    		catch (IOException ex)
    		{
    			LxInstallLog.log("Error reading license file", ex);
    			LxInstall.exitSetupError(LxInstallResources.rb.getString(14));
    		}
    		finally
    		{
    			// close the stream
    			try
    			{
    				// Closing in finally releases the reader after a normal end or an IOException,
    				// and a close failure is ignored.
    				br.close();
    			}
				catch (IOException e)
				{
					//no-op
				}
    		}
    	}
    	else
    	{
    		LxInstallLog.log("License file not found");
    		LxInstall.exitSetupError(LxInstallResources.rb.getString(14));
    	}
    }
}
