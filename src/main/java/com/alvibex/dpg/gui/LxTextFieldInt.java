package com.alvibex.dpg.gui;

import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * An extension of the standard text field which contains only int data. If
 * users attempt to type anything but an integer value, the key is rejected
 * with a beep.
 *
 * <p><em>(Note: An improvement here would be to allow entry of data only for
 * values that would result in an integer value that is in bounds.)</em></p>
 */
public class LxTextFieldInt extends TextField implements KeyListener
{
	/**
	 * The root of name for LxTextFieldInt component object.
	 */
	private final static String s_nameRoot = "LxTextFieldInt";

	/**
	 * The number of LxTextFieldInt components that have been created.
	 */
	private static int s_nameCounter = 0;

	/**
	 * Constructs an integer text field with a default starting text value.
	 */
	public LxTextFieldInt()
	{
		this("", 0);
	}

	/**
	 * Constructs a new text field object, initialized with the specified text.
	 *
	 * @param text the starting text for the text field.
	 */
	public LxTextFieldInt(final String text)
	{
		// text must not be null, because text.length() throws on null. The column count equals the
		// starting length, so "123" gives 3 columns.
		this(text, text.length());
	}

	/**
	 * Constructs an integer text field with the specified number of columns.
	 *
	 *
	 * @param columns the number of columns in the text field.
	 */
	public LxTextFieldInt(final int columns)
	{
		this("", columns);
	}

	/**
	 * Constructs a new text field object, initialized with the specified text,
	 * and number of columns.
	 *
	 *
	 * @param text the starting text for the text field.
	 * @param columns the number of columns in the text field.
	 */
	public LxTextFieldInt(final String text, final int columns)
	{
		super(text, columns);

		// Names come from a static counter shared by all instances, for example LxTextFieldInt0.
		setName(s_nameRoot + s_nameCounter++);
		// The field listens to its own keys, so the filter applies without any setup by the
		// caller.
		addKeyListener(this);
	}

	/**
	 * Return the parameter string for this component.
	 *
	 * @return the parameter string for this component
	 * @see java.awt.Component#paramString
	 */
	public String paramString()
	{
		return super.paramString();
	}

	/**
	 * Invoked when a key has been pressed.
	 *
	 * @param event object that details the event
	 */
	public void keyPressed(final KeyEvent event)
	{
		LxTextFieldInt source = (LxTextFieldInt)event.getSource();
		char key = event.getKeyChar();

		// Keys that produce no character, such as arrows or function keys, pass through unchecked.
		if (key == KeyEvent.CHAR_UNDEFINED)
			return;

		// VK_BACK_SPACE and VK_TAB equal the chars '\b' and '\t', and VK_DELETE equals 127, so
		// comparing them to the key char works. Digits and these editing keys are accepted.
		if (Character.isDigit(key) || (key == KeyEvent.VK_BACK_SPACE) ||
			(key == KeyEvent.VK_DELETE) || (key == KeyEvent.VK_TAB))
		{
			return;
		}
		else if ((key == KeyEvent.VK_MINUS) && (getCaretPosition() == 0))
			return;

		// Any other key is rejected by consuming the press (and, in keyTyped, the typed char), with a
		// beep as the only feedback.
		source.getToolkit().beep();
		event.consume();
	}

	/**
	 * Invoked when a key has been released.
	 *
	 * @param event object that details the event
	 */
	public void keyReleased(final KeyEvent event)
	{
	}

	/**
	 * Invoked when a key has been typed.
	 *
	 * @param event object that details the event
	 */
	public void keyTyped(final KeyEvent event)
	{
		char key = event.getKeyChar();
		if (!Character.isDigit(key) && (key != KeyEvent.VK_BACK_SPACE) &&
			(key != KeyEvent.VK_DELETE) && (key != KeyEvent.VK_TAB) &&
			!((key == KeyEvent.VK_MINUS) && (getCaretPosition() == 0)))
		{
			event.consume();
		}
	}
}
