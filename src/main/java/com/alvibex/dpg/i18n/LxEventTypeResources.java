/*
 * Maps numeric UPS monitoring event codes to their English display text. Each public int constant
 * names one event code, and its value is the position of that event's text in the private contents
 * array. Slot 0 of that array is left null as the invalid entry. The class exposes the array
 * through getContents and the highest valid code through getLastIndex. It also holds in rb a
 * bundle looked up by this class's own name when the class loads. Codes and array order must
 * change together, since nothing here checks that they match.
 */
package com.alvibex.dpg.i18n;

/**
 * Only the table and its upper bound are supplied here; any lookup logic lives in the
 * LxBaseResourceBundle parent.
 */
public class LxEventTypeResources extends LxBaseResourceBundle
{
	
	/**
	 * Code 0 matches the null first entry of contents, so a zero code maps to no text rather than
	 * a message; real codes run from 1 up to getLastIndex.
	 */
	public final static int INVALID_INDEX = 0;
	/**
	 * Codes are consecutive from 1 with no gaps because each value doubles as an array index; for
	 * example E_LOW_BATTERY is 11 and contents[11] is "Low Battery".
	 */
	public final static int E_MONITOR_SOFTWARE_STARTED = 1;
	public final static int E_UPS_COMMS_ESTABLISHED = 2;
	public final static int E_MONITOR_SOFTWARE_STOPPED = 3;
	public final static int E_UPS_COMMS_LOSS = 4; 
	public final static int E_UPS_ON_BATTERY = 5;
	public final static int E_UPS_OUTPUT_RET_FROM_BATT = 6;
	public final static int E_UPS_OUTPUT_ON_BYPASS = 7;
	public final static int E_BATTERY_FULLY_CHARGED = 8;
	public final static int E_WEAK_BATTERY_CONDITION = 9;
	/**
	 * The text for this code holds a {0} placeholder for the capacity percentage, so the stored
	 * string is a pattern rather than finished text.
	 */
	public final static int E_BATTERY_CAP_XX_OR_LESS = 10;
	public final static int E_LOW_BATTERY = 11;
	/**
	 * Like code 10, the text for this code carries a {0} placeholder, here standing for a number
	 * of minutes.
	 */
	public final static int E_BATT_TIME_REMAIN_LTE_MIN = 12;
	public final static int E_UPS_OVERTEMP_CONDITION = 13;
	public final static int E_UPS_OUTPUT_IN_BOOST_MODE = 14;
	public final static int E_INPUT_VOLTAGE_HIGH = 15;
	public final static int E_OUTPUT_VOLTAGE_HIGH = 16;
	public final static int E_OUTPUT_VOLTAGE_LOW = 17;
	public final static int E_BATTERY_CHARGER_FAILED = 18;
	public final static int E_OUTPUT_OVERLOAD = 19;
	public final static int E_BYPASS_POWER_OUT_OF_TOL = 20;
	public final static int E_OUTPUT_OVERLOAD_REMOVED = 21;
	public final static int E_BYPASS_POWER_RET_TO_NORM = 22;
	public final static int E_BATTERY_TEST_INITIATED = 23;
	public final static int E_BATTERY_TEST_FAILED = 24;
	public final static int E_UPS_DIAG_TEST_FAILED = 25;
	public final static int E_BATTERY_TEST_PASSED = 26;
	public final static int E_UPS_DIAG_TEST_PASSED = 27;
	/**
	 * Codes 1 to 27 appear in the array in the same order as these declarations, and the same
	 * holds for every later code, so reordering either list alone breaks the pairing.
	 */
	public final static int E_SYSTEM_SHUTDOWN_COMMNCNG = 28; 
	public final static int E_REPLACE_BATTERY = 29;
	public final static int E_INPUT_FREQ_OUT_OF_RANGE = 30;
	public final static int E_SCHEDULED_EVENT = 31;
	public final static int E_UPS_OUT_RET_FROM_BYPASS = 32; 
	public final static int E_UPS_OUT_RET_FROM_BOOST = 33;   	
	public final static int E_UPS_OUTPUT_IN_BUCK_MODE = 34;
	public final static int E_UPS_OUTPUT_RET_FROM_BUCK = 35;  
	public final static int E_UPS_TEMP_HI_RET_TO_NORMAL = 36; 
	public final static int E_INP_VOLT_HI_RET_TO_NORMAL = 37;
	public final static int E_OUT_VOLT_HI_RET_TO_NORMAL = 38; 
	public final static int E_INPUT_FREQ_RET_TO_NORMAL = 39;  
	public final static int E_UPS_DIAG_TEST_INITIATED = 40;   
	public final static int E_AMBIENT_OVERTEMP = 41;   
	public final static int E_RET_FROM_AMBIENT_OVERTEMP = 42;  
	public final static int E_POWER_MODULE_FAILED = 43;        
	public final static int E_BATTERY_MODULE_FAILED = 44;
	public final static int E_INTERNAL_UPS_COMMS_LOSS = 45;
	public final static int E_INTERNAL_UPS_COMMS_RESTRD = 46;
	public final static int E_MAIN_CONTROL_FAILED = 47;     
	public final static int E_MAX_LOAD_EXCEEDED = 48;
	public final static int E_MAX_LOAD_RET_TO_NORMAL = 49;
	public final static int E_NETWORK_COMMS_LOSS = 50;
	public final static int E_NETWORK_COMMS_ESTABLISHED = 51;
	public final static int E_REDUNDANT_CONTROL_FAILED = 52;
	public final static int E_UPS_POWER_NOT_REDUNDANT = 53;
	public final static int E_UPS_RET_TO_POWER_REDUND = 54;
	public final static int E_XFORMER_OVERTEMP_CONDITN = 55;
	public final static int E_XFORMER_TEMP_RET_TO_NORM = 56;
	public final static int E_UPS_USER_INTERFACE_FAILED = 57;
	public final static int E_BATT_TEST_CANNOT_PERFORM = 58;
	public final static int E_UPS_DIAG_TEST_CANT_PERFRM = 59;
	public final static int E_OUT_VOLT_LO_RET_TO_NORMAL = 60;		
	public final static int E_UPS_BATTERY_NOT_REDUNDANT = 61;
	public final static int E_UPS_RET_TO_BATTERY_REDUND = 62;  
	public final static int E_UPS_OUTPUT_OFF = 63;
	public final static int E_UPS_OUTPUT_ON = 64;
	public final static int E_UPS_OUTPUT_OFF_PENDING = 65;
	/**
	 * The text stored at index 66 is "Summary Alarm", which the constant's name does not spell
	 * out; what is displayed comes from the array, not from the name.
	 */
	public final static int E_DEV_GEN_ALARM = 66;
	public final static int E_BATTERY_BREAKER_OPEN = 67;
	/**
	 * This is the highest code, 68, and it must stay equal to getLastIndex. A new event goes after
	 * it with value 69, and its text must be appended as the last array element.
	 */
	public final static int E_BATTERY_BREAKER_CLOSED = 68;
	
    /**
     * Set once during class initialization by calling the static getBundle with this class's fully
     * qualified name and casting the result. If the returned bundle is not an
     * LxBaseResourceBundle, the cast throws ClassCastException and class initialization fails.
     */
    public static LxBaseResourceBundle rb = (LxBaseResourceBundle) getBundle(
            LxEventTypeResources.class.getName() );
    


    /**
     * Element 0 is null for INVALID_INDEX, and elements 1 to 68 line up one-to-one with the
     * constants above. Inserting or removing a string in the middle would shift every later code
     * onto the wrong text, so the trailing comments record the index each entry is expected to sit
     * at.
     */
    private static final String[] contents = {
    	        null,        // INVALID INDEX                                   
                "UPS Monitor Software Started",                                                       //1
                "UPS Communication Established",                                                      //2 
                "UPS Monitor Software Stopped",                                                       //3 
                "UPS Communication Loss",                                                             //4 
                "UPS Operating On Battery",                                                           //5  
                "UPS Output Returned From Battery",                                                   //6 
                "UPS Output Operating On Bypass",                                                     //7 
                "Battery Fully Charged",                                                        //8                    
                "Weak Battery Condition",                                                             //9 
                "Battery Capacity {0}% or less",                    //10                                              
                "Low Battery",                                                                        //11
                "Battery Time Remaining {0} Minutes or less (While On Battery)",                    //12 
                "UPS Over-temperature Condition",                   //13                           
                "UPS Output In Boost Mode",                         //14                       
                "Input Voltage High",                               //15                            
                "Output Voltage High",                              //16                                   
                "Output Voltage Low",                               //17                                    
                "Battery Charger Failed",                           //18                                
                "Output Overload",                                  //19 
                "Bypass Power Out Of Tolerance",                    //20 
                "Output Overload Removed",                          //21                             
                "Bypass Power Returned To Normal",                  //22                       
                "Battery Test Initiated",							//23
                "Battery Test Failed",								//24
                "UPS Diagnostic Test Failed",						//25
                "Battery Test Passed",								//26
                "UPS Diagnostic Test Passed",						//27
                "System Shutdown Commencing",						//28                       
                "Replace Battery",                                  //29
                "Input Frequency Is Out Of Range",                  //30
                "Scheduled Event",  //31
                "UPS Output Returned From Bypass",			//32
                "UPS Output Returned From Boost Mode",		//33
                "UPS Output In Buck Mode",					//34
                "UPS Output Returned From Buck Mode",		//35
                "UPS Temperature Has Returned To A Normal Range",			//36
                "Input Voltage Returned From High To Normal Range",			//37
                "Output Voltage Returned From High To Normal Range",		//38
                "Input Frequency Returned To Normal Range",					//39 
                "UPS Diagnostic Test Initiated",							//40
                "Ambient Over-temperature",									//41                                   
                "UPS Returned From Ambient Over-temperature", 				//42                    
                "Power Module Failed",										//43
                "Battery Module Failed",									//44
                "Internal UPS Communication Loss",							//45             
                "Internal UPS Communication Restored",						//46  
                "Main Control Failed",										//47
                "Maximum Load Exceeded",									//48
                "Maximum Load Returned To Normal",							//49                    
                "Network Communication Loss",								//50
                "Network Communication Established",						//51                    
                "Redundant Control Failed", 								//52
                "UPS Power Not Redundant",									//53  
                "UPS Returned To Power Redundant",							//54 
                "Transformer Over-temperature Condition",					//55
                "Transformer Temperature Has Returned To A Normal Range", //56     
                "UPS User Interface Failed",								//57
                "Battery Test Cannot Be Performed",							//58  
                "UPS Diagnostic Test Cannot Be Performed", 					//59 
                "Output Voltage Returned From Low To Normal Range",			//60                        
                "UPS Battery Not Redundant",								//61 
                "UPS Returned To Battery Redundant",						//62
                "UPS Output Off",                                           //63
                "UPS Output On",                                            //64
                "UPS Output Off Pending",                                   //65
                "Summary Alarm",                                             //66
            	"Battery Breaker Open",                                   //67
                "Battery Breaker Closed"                                             //68
                
               };

    /**
     * Returns the internal array itself, not a copy. A caller that writes into it changes the text
     * seen by every later user of this class.
     */
    public String[] getContents() {
        return contents;
    }
    
    /**
     * With 69 elements (the null slot plus 68 texts) this returns 68, the value of
     * E_BATTERY_BREAKER_CLOSED. It grows on its own when an entry is appended, but the matching
     * constant must still be added by hand.
     */
    public int getLastIndex() {
        return contents.length - 1;
    }
}
