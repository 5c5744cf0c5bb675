package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxLanguageSpec;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//
// This class is a modal dialog. The user indicates which language the client
// application should use for all user interface text. The user can close the
// dialog before finalizing the language choice by clicking a button.
//
public class LxSpecifyLanguageDialog extends JDialog
{
    private JComboBox          m_langList;
    private LxLanguageSpec[]   m_languages;
    private JButton            m_okButton;
    private JButton            m_cancelButton;


    // Constructor.
    public LxSpecifyLanguageDialog(Frame owner)
    {
        super(owner);
        setName("LxSpecifyLanguageDialog");
        setResizable(true);
        setModal(true);

        Container content = getContentPane();
        content.add(createMainPanel(), BorderLayout.CENTER);
        content.add(createBottomButtonPanel(), BorderLayout.SOUTH);

        // Packed once both panels are added, so the initial size fits the combo box and the
        // description.
        pack();
    }


    // Panel used to select the language.
    private JPanel createMainPanel()
    {
        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        BorderLayout borderLayout = new BorderLayout();
        borderLayout.setVgap(5);            
        mainPanel.setLayout(borderLayout);

        LxMainViewerResources resources = (LxMainViewerResources)LxMainViewerResources.rb;
        
        // Create a drop-down list of the supported languages.
        m_langList = new JComboBox();
        // Entries are added in array order, so a combo index maps directly to an element of
        // m_languages in OkButtonListener.
        m_languages = LxLanguageSpec.getSupportedLanguages();
        String configuredLanguage = LxExecutorCfg.getLanguageId();        
        for (int i = 0; i < m_languages.length; i++)
        {
            StringBuffer buffer = new StringBuffer();
            LxLanguageSpec langSpec = m_languages[i];

            // Add the language's name in the default locale.
            Locale locale = LxLanguageSpec.getLocale(m_languages[i].getId());
            // Each entry reads "<name in the default locale> -- <name in its own language>".
            String englishName = locale.getDisplayName(LxLanguageSpec.getDefaultLocale());

            // Add the language's name in its own language.
            String langName = locale.getDisplayName(locale);
            
            buffer.append(englishName);
            buffer.append(" -- ");
            buffer.append(langName);
            // JComboBox selects the first added item, so the first language stays selected when no
            // id matches the configured language.
            m_langList.addItem(buffer.toString());
            
            // Set the currently configured language as the default.
            if (m_languages[i].getId().equals(configuredLanguage) == true)
                m_langList.setSelectedItem(buffer.toString());
        }

        // Add the language list.
        JPanel labelFieldPanel = new JPanel(new BorderLayout());
        JLabel languageLbl = new JLabel(resources.getString(154) + " ");
        
        labelFieldPanel.add(languageLbl, BorderLayout.WEST);
        labelFieldPanel.add(m_langList, BorderLayout.CENTER);
        mainPanel.add(labelFieldPanel, BorderLayout.NORTH);

        // Add the information description.
        LxMultiLineLabel descrLabel = new LxMultiLineLabel(resources.getString(155), 40);
        descrLabel.setInsets(new Insets(0, 2, 0, 2));
        JScrollPane descrPanel = new JScrollPane(descrLabel);
        descrPanel.setPreferredSize(new Dimension(300,100));
        mainPanel.add(descrPanel, BorderLayout.CENTER);

        return mainPanel;
    }

    
    // Panel used to create buttons.
    private JPanel createBottomButtonPanel()
    {
        JPanel panel = new JPanel(false);

        // Create the buttons.
        m_okButton = new JButton(LxBasicGuiResources.rb.getString(2));
        panel.add(m_okButton);

        m_cancelButton = new JButton(LxBasicGuiResources.rb.getString(5));
        panel.add(m_cancelButton);

        // Register button actions.
        getRootPane().setDefaultButton(m_cancelButton);
        // Cancel is the default button, so Enter closes without saving; only OK writes the
        // configuration.
        m_okButton.addActionListener(new OkButtonListener());
        m_cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });

        return panel;
    }


    public void show()
    {
        // Request focus for the OK button if the dialog is not visible.
        if (isVisible() == false)
        {
            // Focus goes to OK only on the transition to visible.
            m_okButton.requestFocus();
        }
        super.show();
    }


    // Listener for the OK button.
    private class OkButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            boolean success = true;

            // Update the configuration file.
            int index = m_langList.getSelectedIndex();
            // The selected index is used directly because entries were added in the same order as
            // m_languages.
            LxLanguageSpec langSpec = m_languages[index];
            // A null entry skips the save and counts as success.
            if (langSpec != null)
            {
                String newLanguage = langSpec.getId();
                success = LxExecutorCfg.saveLanguageConfig(newLanguage);
            }
            // The dialog closes before any error is shown, so after a failed save the user must
            // reopen it to try again.
            dispose();
            if (success == false)
            {
                LxJOptionPane.showMessageDialog(LxSpecifyLanguageDialog.this,
                                                LxMainViewerResources.rb.getString(80),
                                                LxBasicGuiResources.rb.getString(9),
                                                JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
