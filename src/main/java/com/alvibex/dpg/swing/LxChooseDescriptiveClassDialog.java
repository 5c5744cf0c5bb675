package com.alvibex.dpg.swing;

import com.alvibex.dpg.fnd.LxiDescriptiveClass;
import com.alvibex.dpg.log.LxLogMgr;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lets the user choose one of several classes, each shown by the display name and description
 * of an instance (LxiDescriptiveClass), and returns a new instance of the chosen class.
 */
public class LxChooseDescriptiveClassDialog extends LxBaseEditingDialog
{
    /**
     * One instance of each class that can be chosen, in the order given.
     */
    private final Object[] m_instances;

    /**
     * The list of display names.
     */
    private final JList m_list;

    /**
     * Shows the description of the selected class.
     */
    private final JTextArea m_description = new JTextArea(4, 30);

    /**
     * Creates the dialog.
     */
    private LxChooseDescriptiveClassDialog(Frame owner, String title, Object[] instances, int selected)
    {
        super(owner, title, true, TYPE_OK_AND_CANCEL, new JPanel(new BorderLayout(0, 5)));
        m_instances = instances;

        String[] names = new String[instances.length];
        for (int i = 0; i < instances.length; i++)
        {
            names[i] = (instances[i] instanceof LxiDescriptiveClass)
                ? ((LxiDescriptiveClass) instances[i]).getClassDisplayName()
                : instances[i].getClass().getName();
        }
        m_list = new JList(names);
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_list.setVisibleRowCount(Math.min(8, Math.max(3, names.length)));
        m_list.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent event)
            {
                selectionChanged();
            }
        });
        m_list.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent event)
            {
                if (2 == event.getClickCount() && m_list.getSelectedIndex() >= 0)
                {
                    onOK();
                }
            }
        });

        m_description.setEditable(false);
        m_description.setLineWrap(true);
        m_description.setWrapStyleWord(true);
        m_description.setBackground(getContentPane().getBackground());

        JPanel panel = (JPanel) getComponent();
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        panel.add(new JScrollPane(m_list), BorderLayout.CENTER);
        JScrollPane descPane = new JScrollPane(m_description);
        descPane.setPreferredSize(new Dimension(300, 80));
        panel.add(descPane, BorderLayout.SOUTH);

        if (selected >= 0)
        {
            m_list.setSelectedIndex(selected);
        }
        selectionChanged();
    }

    /**
     * Shows the description of the selected class; OK is enabled only with a selection.
     */
    private void selectionChanged()
    {
        int index = m_list.getSelectedIndex();
        String text = "";
        if (index >= 0 && m_instances[index] instanceof LxiDescriptiveClass)
        {
            text = ((LxiDescriptiveClass) m_instances[index]).getClassDisplayDescription();
        }
        m_description.setText(null == text ? "" : text);
        m_description.setCaretPosition(0);
        getButton(1).setEnabled(index >= 0);
    }

    /**
     * Returns the chosen instance, or null.
     */
    private Object getSelectedInstance()
    {
        int index = m_list.getSelectedIndex();
        return (index >= 0) ? m_instances[index] : null;
    }

    /**
     * Lets the user choose a class.
     *
     * @param owner the owning frame
     * @param title the dialog title
     * @param classes the classes to choose from; each needs a public no-argument constructor
     * @return a new instance of the chosen class, or null when the user chose none
     */
    public static Object selectInstance(Frame owner, String title, Class[] classes)
    {
        return selectInstance(owner, title, classes, null);
    }

    /**
     * Lets the user choose a class.
     *
     * @param owner the owning frame
     * @param title the dialog title
     * @param classes the classes to choose from; each needs a public no-argument constructor
     * @param defaultClass the class selected at first, or null
     * @return a new instance of the chosen class, or null when the user chose none
     */
    public static Object selectInstance(Frame owner, String title, Class[] classes, Class defaultClass)
    {
        if (null == classes)
        {
            return null;
        }
        Vector instances = new Vector(classes.length);
        int selected = -1;
        for (int i = 0; i < classes.length; i++)
        {
            try
            {
                Object instance = classes[i].getDeclaredConstructor().newInstance();
                if (classes[i] == defaultClass)
                {
                    selected = instances.size();
                }
                instances.addElement(instance);
            }
            catch (Exception e)
            {
                LxLogMgr.logError("Cannot create an instance of " + classes[i].getName(),
                                  "LxChooseDescriptiveClassDialog.selectInstance", null, e);
            }
        }
        if (instances.isEmpty())
        {
            return null;
        }

        LxChooseDescriptiveClassDialog dialog =
            new LxChooseDescriptiveClassDialog(owner, title, instances.toArray(), selected);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        if (BTN_OK != dialog.doModal())
        {
            return null;
        }
        return dialog.getSelectedInstance();
    }
}
