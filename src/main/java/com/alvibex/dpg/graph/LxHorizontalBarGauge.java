package com.alvibex.dpg.graph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * A horizontal bar gauge: a bar from the minimum to the maximum, filled up to the value in
 * the value color, with a tick mark and label every tick units below it. The caption is drawn
 * at the left and the value with its units at the right.
 */
public class LxHorizontalBarGauge extends JComponent
{
    /**
     * Height of the bar in pixels.
     */
    private static final int BAR_HEIGHT = 8;

    /**
     * Length of a tick mark in pixels.
     */
    private static final int TICK_LENGTH = 3;

    /**
     * Gap between parts in pixels.
     */
    private static final int GAP = 4;

    private double m_minimum = 0;
    private double m_maximum = 100;
    private int m_tick = 0;
    private double m_value = 0;
    private String m_caption;
    private String m_units;
    private boolean m_integerLabels = false;
    private Color m_valueColor = Color.blue;

    /**
     * Creates a gauge from 0 to 100, in the label font (it is also measured outside any container).
     */
    public LxHorizontalBarGauge()
    {
        super();
        setFont(javax.swing.UIManager.getFont("Label.font"));
    }

    public double getMinimum() { return m_minimum; }

    /**
     * Sets the value at the left end of the bar.
     */
    public void setMinimum(double minimum) { m_minimum = minimum; repaint(); }

    public double getMaximum() { return m_maximum; }

    /**
     * Sets the value at the right end of the bar.
     */
    public void setMaximum(double maximum) { m_maximum = maximum; repaint(); }

    public int getTick() { return m_tick; }

    /**
     * Sets the distance between tick marks in value units; 0 draws none.
     */
    public void setTick(int tick) { m_tick = tick; repaint(); }

    public double getValue() { return m_value; }

    /**
     * Sets the value shown.
     */
    public void setValue(double value) { m_value = value; repaint(); }

    public String getCaption() { return m_caption; }

    /**
     * Sets the text drawn at the left, or null.
     */
    public void setCaption(String caption) { m_caption = caption; revalidate(); repaint(); }

    public String getUnits() { return m_units; }

    /**
     * Sets the units drawn after the value, or null.
     */
    public void setUnits(String units) { m_units = units; revalidate(); repaint(); }

    public boolean isIntegerLabels() { return m_integerLabels; }

    /**
     * Sets whether labels and value are drawn as whole numbers.
     */
    public void setIntegerLabels(boolean integerLabels) { m_integerLabels = integerLabels; repaint(); }

    public Color getValueColor() { return m_valueColor; }

    /**
     * Sets the color of the filled part of the bar.
     */
    public void setValueColor(Color valueColor) { m_valueColor = valueColor; repaint(); }

    /**
     * Formats a number as the labels are drawn.
     */
    private String format(double number)
    {
        if (m_integerLabels)
        {
            return Long.toString(Math.round(number));
        }
        return Double.toString(Math.round(number * 10.0) / 10.0);
    }

    /**
     * Returns the value text drawn at the right.
     */
    private String getValueText()
    {
        return format(m_value) + ((null == m_units) ? "" : " " + m_units);
    }

    /**
     * Room for the bar, the ticks and one line of labels.
     */
    public Dimension getMinimumSize()
    {
        FontMetrics fm = getFontMetrics(getFont());
        Insets insets = getInsets();
        int height = GAP + BAR_HEIGHT + TICK_LENGTH + fm.getHeight() + GAP;
        int width = 100 + fm.stringWidth(getValueText())
                  + ((null == m_caption) ? 0 : fm.stringWidth(m_caption) + GAP);
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    public Dimension getPreferredSize()
    {
        return getMinimumSize();
    }

    /**
     * Draws the gauge.
     */
    protected void paintComponent(Graphics g)
    {
        if (isOpaque())
        {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        if (null == getFont())
        {
            return;
        }
        FontMetrics fm = g.getFontMetrics(getFont());
        Insets insets = getInsets();
        int left = insets.left + GAP;
        int right = getWidth() - insets.right - GAP;
        int top = insets.top + GAP;
        g.setFont(getFont());
        g.setColor(getForeground());

        if (null != m_caption)
        {
            g.drawString(m_caption, left, top + fm.getAscent());
            left += fm.stringWidth(m_caption) + GAP;
        }
        String valueText = getValueText();
        right -= fm.stringWidth(valueText) + GAP;
        g.drawString(valueText, right + GAP, top + fm.getAscent());

        int barWidth = right - left;
        double range = m_maximum - m_minimum;
        if (barWidth <= 0 || range <= 0)
        {
            return;
        }

        // The filled part, clamped to the bar.
        double fraction = Math.max(0.0, Math.min(1.0, (m_value - m_minimum) / range));
        g.setColor(m_valueColor);
        g.fillRect(left, top, (int) (barWidth * fraction), BAR_HEIGHT);
        g.setColor(getForeground());
        g.drawRect(left, top, barWidth, BAR_HEIGHT);

        // Tick marks and labels.
        if (m_tick > 0 && range / m_tick <= 100)
        {
            double first = Math.ceil(m_minimum / m_tick) * m_tick;
            for (double t = first; t <= m_maximum; t += m_tick)
            {
                int x = left + (int) (barWidth * (t - m_minimum) / range);
                g.drawLine(x, top + BAR_HEIGHT, x, top + BAR_HEIGHT + TICK_LENGTH);
                String label = format(t);
                g.drawString(label, x - fm.stringWidth(label) / 2,
                             top + BAR_HEIGHT + TICK_LENGTH + fm.getAscent());
            }
        }
    }
}
