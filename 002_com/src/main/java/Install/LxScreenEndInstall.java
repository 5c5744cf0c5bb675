package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.gui.LxBorderPanel;
import com.alvibex.dpg.gui.LxGridBag;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;

/**
 * Defines the user elements on the screen to end installation in a panel.
 * 
 * 
 * 
 * 
 * @see LxBaseNavScreen
 */
public class LxScreenEndInstall extends LxBaseNavScreen {
    private java.awt.Panel p;

    private Panel m_navPanel;

    private Label m_endInstallLB;

    /**
     * Contructs the Navigation Screen to End Installation.
     * 
     * @param aTitle
     *            Name of the screen.
     * @param aPanel
     *            the panel
     * @param aLayout
     *            the layout manager
     */
    public LxScreenEndInstall(String aTitle, Panel aPanel, CardLayout aLayout) {
        super(aTitle, aPanel, aLayout);
    }

    /**
     * initialize components
     */
    public void initiate() {
        LxDebug.out("initialize begin");

        // Layout: the message label in the centre, the single Exit button at the bottom.
        m_navPanel = new LxBorderPanel();
        m_navPanel.setLayout(new BorderLayout(5, 5));
        Panel middlePanel = new Panel();
        LxGridBag call = new LxGridBag(middlePanel);
        call.m_constraints.anchor = GridBagConstraints.CENTER;
        m_endInstallLB = new Label("The product was successfully installed.");
        call.addToGridEnd(m_endInstallLB);

        Panel bottomp = new LxBorderPanel();
        m_navPanel.add(middlePanel, BorderLayout.CENTER);
        m_navPanel.add(bottomp, BorderLayout.SOUTH);

        // Registered as the next button. This screen sets no previous or cancel button, so Exit is
        // its only navigation.
        Button nButton1 = new Button("Exit");
        setNextButton(nButton1);
        bottomp.add(nButton1);

        LxEndInstallNext actnxt = new LxEndInstallNext(this);
        // The LxNavButton attaches LxEndInstallNext to the Exit button in its constructor.
        LxNavButton nxtNavButton = new LxNavButton(getNextButton(), actnxt);

        // Setting the next button
        setNextNavButton(nxtNavButton);
        // Set only after the button action is wired.
        setInitiated(true);

        LxDebug.out("initialize end");

    }

    /**
     * Returns the screen's panel
     * 
     * @return Panel
     */
    public Panel getPanel() {
        return m_navPanel;
    }
}
