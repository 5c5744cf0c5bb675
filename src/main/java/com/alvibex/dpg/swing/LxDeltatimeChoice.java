package com.alvibex.dpg.swing;

import com.alvibex.dpg.i18n.LxUnitsResources;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Edits a time span in seconds as hours, minutes and seconds (or as seconds only). Each change
 * fires a "deltatime" property change with the old and new number of seconds.
 */
public class LxDeltatimeChoice extends JPanel
{
    /**
     * The hours field, or null when only seconds are shown.
     */
    private JSpinner m_hours;

    /**
     * The minutes field, or null when only seconds are shown.
     */
    private JSpinner m_minutes;

    /**
     * The seconds field.
     */
    private JSpinner m_seconds;

    /**
     * Smallest value in seconds.
     */
    private final int m_minSeconds;

    /**
     * Largest value in seconds.
     */
    private final int m_maxSeconds;

    /**
     * The value in seconds.
     */
    private int m_value;

    /**
     * True when values outside the range are brought into it.
     */
    private boolean m_inputValidation = true;

    /**
     * True while the fields are set from the value.
     */
    private boolean m_updatingFields = false;

    /**
     * Creates the editor.
     *
     * @param label the label text
     * @param labelLocation where the label goes, a BorderLayout position
     * @param secondsOnly true to edit seconds only, false for hours, minutes and seconds
     * @param minSeconds smallest value in seconds
     * @param maxSeconds largest value in seconds
     */
    public LxDeltatimeChoice(String label, String labelLocation, boolean secondsOnly,
                             int minSeconds, int maxSeconds)
    {
        super(new BorderLayout(4, 0));
        m_minSeconds = minSeconds;
        m_maxSeconds = maxSeconds;
        m_value = minSeconds;

        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        ChangeListener listener = new ChangeListener()
        {
            public void stateChanged(ChangeEvent event)
            {
                if (!m_updatingFields)
                {
                    fieldsChanged();
                }
            }
        };
        if (secondsOnly)
        {
            m_seconds = createField(maxSeconds, listener);
            fields.add(m_seconds);
            fields.add(new JLabel(LxUnitsResources.rb.getString(LxUnitsResources.TIME_SEC_NONSI_ABBR)));
        }
        else
        {
            m_hours = createField(maxSeconds / 3600, listener);
            m_minutes = createField(59, listener);
            m_seconds = createField(59, listener);
            fields.add(m_hours);
            fields.add(new JLabel(LxUnitsResources.rb.getString(LxUnitsResources.TIME_H_ABBR)));
            fields.add(m_minutes);
            fields.add(new JLabel(LxUnitsResources.rb.getString(LxUnitsResources.TIME_MIN_ABBR)));
            fields.add(m_seconds);
            fields.add(new JLabel(LxUnitsResources.rb.getString(LxUnitsResources.TIME_SEC_NONSI_ABBR)));
        }
        add(fields, BorderLayout.CENTER);
        if (null != label)
        {
            add(new JLabel(label), null == labelLocation ? BorderLayout.WEST : labelLocation);
        }
        updateFields();
    }

    /**
     * Makes one number field from 0 to max.
     */
    private static JSpinner createField(int max, ChangeListener listener)
    {
        JSpinner spinner = new JSpinner(new SpinnerNumberModel(0, 0, Math.max(0, max), 1));
        spinner.addChangeListener(listener);
        return spinner;
    }

    /**
     * Sets the value.
     *
     * @param seconds the time span in seconds
     */
    public void setValue(int seconds)
    {
        if (m_inputValidation)
        {
            seconds = Math.max(m_minSeconds, Math.min(m_maxSeconds, seconds));
        }
        int oldValue = m_value;
        m_value = seconds;
        updateFields();
        if (oldValue != seconds)
        {
            firePropertyChange("deltatime", oldValue, seconds);
        }
    }

    /**
     * Returns the value in seconds.
     */
    public int getValue()
    {
        return m_value;
    }

    /**
     * Sets whether values outside the range are brought into it.
     */
    public void setInputValidation(boolean inputValidation)
    {
        m_inputValidation = inputValidation;
    }

    /**
     * Enables or disables the fields with the panel.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if (null != m_hours)
        {
            m_hours.setEnabled(enabled);
            m_minutes.setEnabled(enabled);
        }
        m_seconds.setEnabled(enabled);
    }

    /**
     * Takes the value from the fields.
     */
    private void fieldsChanged()
    {
        int seconds = ((Number) m_seconds.getValue()).intValue();
        if (null != m_hours)
        {
            seconds += 3600 * ((Number) m_hours.getValue()).intValue()
                     + 60 * ((Number) m_minutes.getValue()).intValue();
        }
        setValue(seconds);
    }

    /**
     * Shows the value in the fields.
     */
    private void updateFields()
    {
        m_updatingFields = true;
        try
        {
            if (null != m_hours)
            {
                m_hours.setValue(Integer.valueOf(m_value / 3600));
                m_minutes.setValue(Integer.valueOf((m_value % 3600) / 60));
                m_seconds.setValue(Integer.valueOf(m_value % 60));
            }
            else
            {
                m_seconds.setValue(Integer.valueOf(m_value));
            }
        }
        finally
        {
            m_updatingFields = false;
        }
    }
}
