package com.alvibex.dpg.license;

/**
 * <p>
 * Title: LxLicensedCapabilityException.java
 * </p>
 * <p>
 * Description: Categories of exceptions for managing capabilities from a
 * license.
 * </p>
 */

public class LxLicensedCapabilityException extends Exception {
	//////////////////////////////////////////////
	   // Statics Section
	
	  public static final int MULTIPLE_INSTANCES_NOT_SUPPORTED = 1;
	  public static final int LICENSE_FILE_LOAD_ERROR = MULTIPLE_INSTANCES_NOT_SUPPORTED +1;
	  public static final int UNSUPPORTED_VERSION = LICENSE_FILE_LOAD_ERROR +1;
	  public static final int LICENSE_INFO_CONTENT_ERROR = UNSUPPORTED_VERSION +1;
	  public static final int LICENSE_BAD = LICENSE_INFO_CONTENT_ERROR +1;
	  public static final int LICENSE_CAPABILITY_UNKNOWN = LICENSE_BAD + 1;
	  public static final int LICENSE_FILE_WRITE_ERROR = LICENSE_CAPABILITY_UNKNOWN + 1;

	  //////////////////////////////////////////////
	  // Construct/Destruct Section

	  /**
	   * Build a Licensed Capability Exception.
	   * @param category int
	   * @param description String
	   */
	  public LxLicensedCapabilityException( int category, String description ) {
	    m_category = category;
	    m_description = description;
	  }

	  //////////////////////////////////////////////
	  // Access Section

	  /**
	   * The category of this error; expectation is to use
	   * public static final fields
	   * @return int
	   */
	  public final int getCategory() {
	    return m_category;
	  }

	  /**
	   * String description of the error
	   * @return String
	   */
	  public final String getDescription() {
	    return m_description;
	  }

	  public String toString() {
	    String retVal = super.toString();
	    retVal += " cat:"+getCategory();
	    retVal += " desc:'"+getDescription()+"':end desc.";
	    
	    return retVal;
	  }

	  //////////////////////////////////////////////
	  // Instance Section

	  private int m_category;
	  private String m_description;
}
