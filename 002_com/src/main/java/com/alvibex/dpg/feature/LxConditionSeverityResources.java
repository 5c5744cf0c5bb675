/*
 * Integer codes for condition severity levels numbered one to five, and nothing in this class uses
 * or checks them.
 */
package com.alvibex.dpg.feature;

public class LxConditionSeverityResources
{
    public static final int CONDITION_SEVERITY_NORMAL = 1;
    public static final int CONDITION_SEVERITY_INFORMATIONAL = 2;
    public static final int CONDITION_SEVERITY_IMPAIRED = 3;
    public static final int CONDITION_SEVERITY_CRITICAL = 4;
    public static final int CONDITION_SEVERITY_NOT_DEFINED = 5;
}
