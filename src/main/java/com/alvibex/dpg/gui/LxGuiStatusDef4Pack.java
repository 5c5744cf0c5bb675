/*
 * Defines a four-level status scale where a smaller number means a better status: NORMAL is 1 and
 * CRITICAL is 4. The status icons come in five sizes, and all twenty are loaded once when the
 * class is loaded. The other methods only read them. Combining two statuses and classifying a
 * status are pure integer comparisons on this ordering, so no lookup table is needed.
 */
package com.alvibex.dpg.gui;

import com.alvibex.dpg.images.LxImageUtility;

import javax.swing.Icon;

/**
 * Four-level status definition: normal, informational, impaired and critical.
 */
public class LxGuiStatusDef4Pack implements LxiGuiStatusDef
{
	/**
	 * The values must stay contiguous and ascending from best to worst, because calcBestStatus,
	 * calcWorstStatus and isStatusValid compare the raw numbers.
	 */
	public static final int NORMAL = 1;
	public static final int INFORMATIONAL = 2;
	public static final int IMPAIRED = 3;
	public static final int CRITICAL = 4;

	/**
	 * There is one icon per status and size pair. The static initializer assigns each one once,
	 * and getStatusIcon returns it without copying.
	 */
	private static Icon s_tinyNormalStatusIcon = null;
	private static Icon s_smallNormalStatusIcon = null;
	private static Icon s_mediumNormalStatusIcon = null;
	private static Icon s_largeNormalStatusIcon = null;
	private static Icon s_hugeNormalStatusIcon = null;
	private static Icon s_tinyInformationalStatusIcon = null;
	private static Icon s_smallInformationalStatusIcon = null;
	private static Icon s_mediumInformationalStatusIcon = null;
	private static Icon s_largeInformationalStatusIcon = null;
	private static Icon s_hugeInformationalStatusIcon = null;
	private static Icon s_tinyImpairedStatusIcon = null;
	private static Icon s_smallImpairedStatusIcon = null;
	private static Icon s_mediumImpairedStatusIcon = null;
	private static Icon s_largeImpairedStatusIcon = null;
	private static Icon s_hugeImpairedStatusIcon = null;
	private static Icon s_tinyCriticalStatusIcon = null;
	private static Icon s_smallCriticalStatusIcon = null;
	private static Icon s_mediumCriticalStatusIcon = null;
	private static Icon s_largeCriticalStatusIcon = null;
	private static Icon s_hugeCriticalStatusIcon = null;

	// icon sizes: 1 = tiny, 2 = small, 3 = medium, 4 = large, 5 = huge
	static
	{
		// Each status uses one base name for all five sizes. The trailing size index 1 to 5 must
		// match the size cases in getStatusIcon.
		s_tinyNormalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "normalStatus", 1);
		s_smallNormalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "normalStatus", 2);
		s_mediumNormalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "normalStatus", 3);
		s_largeNormalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "normalStatus", 4);
		s_hugeNormalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "normalStatus", 5);
		s_tinyInformationalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "informationalStatus", 1);
		s_smallInformationalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "informationalStatus", 2);
		s_mediumInformationalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "informationalStatus", 3);
		s_largeInformationalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "informationalStatus", 4);
		s_hugeInformationalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "informationalStatus", 5);
		s_tinyImpairedStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "impairedStatus", 1);
		s_smallImpairedStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "impairedStatus", 2);
		s_mediumImpairedStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "impairedStatus", 3);
		s_largeImpairedStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "impairedStatus", 4);
		s_hugeImpairedStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "impairedStatus", 5);
		s_tinyCriticalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "criticalStatus", 1);
		s_smallCriticalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "criticalStatus", 2);
		s_mediumCriticalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "criticalStatus", 3);
		s_largeCriticalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "criticalStatus", 4);
		s_hugeCriticalStatusIcon = LxImageUtility.createClassIcon(LxGuiStatusDef4Pack.class, "criticalStatus", 5);
	}

	/**
	 * A lower value is a better status, so the minimum wins. For example, IMPAIRED (3) and
	 * INFORMATIONAL (2) give 2. The inputs are not checked, so an invalid code such as 0 would be
	 * returned as the best.
	 */
	public int calcBestStatus(int status1, int status2)
	{
		return Math.min(status1, status2);
	}

	/**
	 * The higher value wins. For example, NORMAL (1) and CRITICAL (4) give 4.
	 */
	public int calcWorstStatus(int status1, int status2)
	{
		return Math.max(status1, status2);
	}

	/**
	 * The outer switch picks the status group and the inner switch picks the size. For example,
	 * CRITICAL with size 3 returns the medium critical icon. A size outside 1 to 5 returns null
	 * from the inner default.
	 */
	public Icon getStatusIcon(int status, int size)
	{
		switch (status)
		{
			case NORMAL:
				switch (size)
				{
					case 1  : return s_tinyNormalStatusIcon;
					case 2  : return s_smallNormalStatusIcon;
					case 3  : return s_mediumNormalStatusIcon;
					case 4  : return s_largeNormalStatusIcon;
					case 5  : return s_hugeNormalStatusIcon;
					default : return null;
				}
			case INFORMATIONAL:
				switch (size)
				{
					case 1  : return s_tinyInformationalStatusIcon;
					case 2  : return s_smallInformationalStatusIcon;
					case 3  : return s_mediumInformationalStatusIcon;
					case 4  : return s_largeInformationalStatusIcon;
					case 5  : return s_hugeInformationalStatusIcon;
					default : return null;
				}
			case IMPAIRED:
				switch (size)
				{
					case 1  : return s_tinyImpairedStatusIcon;
					case 2  : return s_smallImpairedStatusIcon;
					case 3  : return s_mediumImpairedStatusIcon;
					case 4  : return s_largeImpairedStatusIcon;
					case 5  : return s_hugeImpairedStatusIcon;
					default : return null;
				}
			case CRITICAL:
				switch (size)
				{
					case 1  : return s_tinyCriticalStatusIcon;
					case 2  : return s_smallCriticalStatusIcon;
					case 3  : return s_mediumCriticalStatusIcon;
					case 4  : return s_largeCriticalStatusIcon;
					case 5  : return s_hugeCriticalStatusIcon;
					default : return null;
				}
		}
		// This is reached only when the status matches none of the four codes, because every inner
		// switch returns in all its cases.
		return null;
	}

	public int getBestStatus()
	{
		return NORMAL;
	}
	public int getWorstStatus()
	{
		return CRITICAL;
	}
	public int getNormalStatus()
	{
		return NORMAL;
	}

	public boolean isStatusNormal(int status)
	{
		switch (status)
		{
			case NORMAL:
				return true;
			default:
				return false;
		}
	}
	/**
	 * Informational still counts as good. IMPAIRED, CRITICAL and any out-of-range code return
	 * false.
	 */
	public boolean isStatusGood(int status)
	{
		switch (status)
		{
			case NORMAL:
			case INFORMATIONAL:
				return true;
			default:
				return false;
		}
	}
	/**
	 * This relies on the codes filling 1 to 4 with no gaps, so 0 and 5 are rejected.
	 */
	public boolean isStatusValid(int status)
	{
		return (status >= NORMAL) && (status <= CRITICAL);
	}
}
