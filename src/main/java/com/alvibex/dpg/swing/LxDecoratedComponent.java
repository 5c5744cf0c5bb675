package com.alvibex.dpg.swing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A component with a decoration beside it (a label or another component), placed at one of
 * the border positions ("North", "South", "East", "West") of the component.
 */
public class LxDecoratedComponent extends JPanel
{
    /**
     * The decorated component, in the center.
     */
    private final Component m_component;

    /**
     * The decoration (label or other component).
     */
    private final Component m_decoration;

    /**
     * Decorates a component with a text label.
     *
     * @param component the component
     * @param label the text of the label
     * @param location where the label goes, a BorderLayout position
     */
    public LxDecoratedComponent(Component component, String label, String location)
    {
        this(component, createLabel(component, label), location);
    }

    /**
     * Decorates a component with another component.
     *
     * @param component the component
     * @param decoration the decoration
     * @param location where the decoration goes, a BorderLayout position
     */
    public LxDecoratedComponent(Component component, Component decoration, String location)
    {
        super(new BorderLayout());
        m_component = component;
        m_decoration = decoration;
        add(component, BorderLayout.CENTER);
        if (null != decoration)
        {
            add(decoration, null == location ? BorderLayout.WEST : location);
        }
    }

    /**
     * Makes the label of a component; the label names the component for accessibility.
     */
    private static JLabel createLabel(Component component, String text)
    {
        JLabel label = new JLabel(text);
        label.setLabelFor(component);
        return label;
    }

    /**
     * Returns the decorated component.
     */
    public Component getComponent()
    {
        return m_component;
    }

    /**
     * Returns the decoration (the label or other component beside the component).
     */
    public Component getDecoratorComponent()
    {
        return m_decoration;
    }

    /**
     * Sets the horizontal gap between the component and the decoration.
     */
    public void setHgap(int hgap)
    {
        ((BorderLayout) getLayout()).setHgap(hgap);
        revalidate();
    }

    /**
     * Sets the vertical gap between the component and the decoration.
     */
    public void setVgap(int vgap)
    {
        ((BorderLayout) getLayout()).setVgap(vgap);
        revalidate();
    }

    /**
     * Enables or disables the component and its decoration with this panel.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        m_component.setEnabled(enabled);
        if (null != m_decoration)
        {
            m_decoration.setEnabled(enabled);
        }
    }
}
