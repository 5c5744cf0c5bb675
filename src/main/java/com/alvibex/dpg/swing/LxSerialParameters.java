package com.alvibex.dpg.swing;

import com.alvibex.dpg.i18n.LxSwingResources;

import javax.swing.JComboBox;

/**
 * LxSerialParameters constructs and assembles a drop-down list of serial port
 * parameters.
 */
public class LxSerialParameters extends JComboBox {
	/** 8 data bits, no parity, 1 stop bit */
	public static final String PARAM_8N1 = "8N1";
	/** 7 data bits, even parity, 1 stop bit */
	public static final String PARAM_7E1 = "7E1";
	/** 7 data bits, odd parity, 1 stop bit */
	public static final String PARAM_7O1 = "7O1";

	/**
	 * The ordered list of codes, matching index with the ordered list of
	 * strings.
	 */
	private static final String[] s_paramCodes = { PARAM_8N1, PARAM_7E1,
			PARAM_7O1 };

	/** The name root form this class */
	private static final String s_nameRoot = "LxSerialParameters";
	/** Used to uniquify the name of this component*/
	private static int s_nameCounter = 0;

	/**
	 * Constructs an instance of the combo-box initialized with the normal set
	 * of values.
	 */
	public LxSerialParameters() {
		// The static counter gives each instance a distinct name, such as LxSerialParameters0 and
		// then LxSerialParameters1.
		setName(s_nameRoot + s_nameCounter++);
		// This dispatches to the empty override below, so it changes nothing; the combo box stays
		// non-editable.
		setEditable(false);

		LxSwingResources rb = (LxSwingResources) LxSwingResources.rb;
		// The item order must match s_paramCodes, because a selected index is turned back into a
		// code by position.
		super.addItem(rb.getString(LxSwingResources.SERIAL_PARAMS_8N1));
		super.addItem(rb.getString(LxSwingResources.SERIAL_PARAMS_7E1));
		super.addItem(rb.getString(LxSwingResources.SERIAL_PARAMS_7O1));
	}

	/**
	 * Constructs an instance of the combo-box and sets the selection to the one
	 * of the code string defined by the static constants above.
	 * 
	 * @param p_code
	 *            One of the static const strings defining the paramters set in
	 *            the combo-box. e.g., "8N1"
	 */
	public LxSerialParameters(String p_code) {
		this();
		// A null or unknown code selects the first entry.
		setSelection(p_code);
	}

	/*
	 * return the code string for the associated selection.
	 */
	public String getCodeAt(int p_index) {
		//Returns null if the index is out of range.
		return (p_index >= 0 && p_index < s_paramCodes.length) ? s_paramCodes[p_index]
				: null;
	}

	/**
	 * Get the current seletion
	 * 
	 * @return the const string representing the currently selected parameters.
	 */
	public String getSelection() {
		// With nothing selected the index is -1, so this returns null.
		return getCodeAt(getSelectedIndex());
	}

	/**
	 * Sets the selection to one defined by the strings above.
	 * 
	 * @param p_code
	 *            One of the predifined string parameters, such as "8N1"
	 */
	public void setSelection(String p_code) {
		//Default to the first entry in the table.
		if (p_code != null)
			for (int i = 0; i < s_paramCodes.length; i++)
				if (p_code.equals(s_paramCodes[i])) {
					setSelectedIndex(i);
					return;
				}
		// A null code or one that matches no entry falls through to index 0 (8N1).
		setSelectedIndex(0);
	}

	/**
	 * The entries cannot be edited, so this base class property cannot be
	 * changed.
	 * 
	 * @param p_editable
	 *            ignored.
	 */
	public void setEditable(boolean p_editable) {
	}

	// ================================================================
	// Static functions for converting code strings to constants
	// The following methods are used to return constants for
	// writing into serial data capture filters
	// ================================================================
	/**
	 * Get the data bits code for the given parameter code.
	 * 
	 * @return the data bits code.
	 */
	public static final int getDataBitsCode(String p_paramCode) {
		// An unknown code gives 0, and a null code throws NullPointerException. Both 7-bit codes
		// share one value.
		int dataBits = 0;
		if (p_paramCode.equals(PARAM_8N1)) {
			dataBits = 7;
		} else if (p_paramCode.equals(PARAM_7E1)) {
			dataBits = 4;
		} else if (p_paramCode.equals(PARAM_7O1)) {
			dataBits = 4;
		}
		return dataBits;
	}

	/**
	 * Parity code for the given parameter code.
	 * 
	 * @return Parity value to be loaded into the capture filter.
	 */
	public static final int getParityCode(String p_paramCode) {

		// Each known code maps to its own value. Unknown codes give 0 and null throws.
		int parity = 0;
		if (p_paramCode.equals(PARAM_8N1)) {
			parity = 96;
		} else if (p_paramCode.equals(PARAM_7E1)) {
			parity = 32;
		} else if (p_paramCode.equals(PARAM_7O1)) {
			parity = 64;
		}
		return parity;
	}

	/**
	 * Stop bit code for the given parameter code.
	 * 
	 * @return stop bit code for the parameters to be loaded into the capture
	 *         filter.
	 */
	public static final int getStopBitsCode(String p_paramCode) {

		// All three known codes share one value, so only an unknown code gives 0.
		int stopBits = 0;
		if (p_paramCode.equals(PARAM_8N1)) {
			stopBits = 8;
		} else if (p_paramCode.equals(PARAM_7E1)) {
			stopBits = 8;
		} else if (p_paramCode.equals(PARAM_7O1)) {
			stopBits = 8;
		}
		return stopBits;
	}
}
