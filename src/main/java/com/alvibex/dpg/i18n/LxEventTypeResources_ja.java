/*
 * Supplies the Japanese text for each numbered event type through one static array indexed by
 * event number, returned unchanged by getContents. Element 0 is null and elements 1 through 68
 * carry messages, for 69 entries in total. The class has no fields besides the table and no
 * initialisation order to respect, since the array is built once when the class is initialised.
 * Lookups made through the superclass or its callers read position n for event n, the same
 * indexing the other language tables use.
 */
package com.alvibex.dpg.i18n;

/**
 * Derives from LxEventTypeResources and supplies only a different table via getContents; the ja
 * suffix names the language.
 */
public class LxEventTypeResources_ja extends LxEventTypeResources {

    private static final String[] contents = 
	{
        	null,	//0
                "UPS\u76e3\u8996\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2\u304c\u8d77\u52d5\u3057\u307e\u3057\u305f\u3002",	//LX_IDS_UPS_START	1
                "UPS\u901a\u4fe1\u304c\u78ba\u7acb\u3057\u307e\u3057\u305f\u3002",	//LX_IDS_UPS_COMM_START	2
                "UPS\u76e3\u8996\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2\u304c\u505c\u6b62\u3057\u307e\u3057\u305f\u3002",	//LX_IDS_UPS_STOP	3
                "UPS\u901a\u4fe1\u4e0d\u80fd",	//LX_IDS_UPS_COMM_LOST	4
                "UPS\u306f\u30d0\u30c3\u30c6\u30ea\u904b\u8ee2\u4e2d",	//LX_IDS_BATTERY_OPERATION_STARTED	5
                "UPS\u51fa\u529b\u304c\u30d0\u30c3\u30c6\u30ea\u304b\u3089\u5fa9\u5e30",	//LX_IDS_OUTPUT_BATT_OPERATION_ENDED	6
                "UPS\u51fa\u529b\u306f\u30d0\u30a4\u30d1\u30b9\u904b\u8ee2\u4e2d",	//LX_IDS_OUTPUT_ON_BYPASS	7
                "\u30d0\u30c3\u30c6\u30ea\u306f\u5b8c\u5168\u5145\u96fb\u72b6\u614b",	//LX_IDS_BATT_FULLY_CHARGED	8
                "\u30d0\u30c3\u30c6\u30ea\u306f\u52a3\u5316\u72b6\u614b",	//LX_IDS_BATT_LOW_VOLTAGE	9
                "\u30d0\u30c3\u30c6\u30ea\u5bb9\u91cf\u306f{0}%\u4ee5\u4e0b",	//LX_IDS_BATT_CAPACITY_LOW	10
                "\u4f4e\u30d0\u30c3\u30c6\u30ea",	//LX_IDS_BATT_LOW_CHARGE	11
                "\u30d0\u30c3\u30c6\u30ea\u6b8b\u308a\u6642\u9593\u306f{0}\u5206\u4ee5\u4e0b(\u30d0\u30c3\u30c6\u30ea\u904b\u8ee2\u6642)",	//LX_IDS_BATT_TIME_REMAINING_LOW	12
                "UPS\u9ad8\u6e29\u7570\u5e38",	//LX_IDS_OVERTEMP_CONDITION	13
                "UPS\u51fa\u529b\u306f\u6607\u5727\u904b\u8ee2\u4e2d",	//LX_IDS_OVERCHARGE	14
                "\u5165\u529b\u96fb\u5727\u9ad8",	//LX_IDS_HIGH_INPUT_VOLTAGE	15
                "\u51fa\u529b\u96fb\u5727\u3000\u9ad8",	//LX_IDS_HIGH_OUTPUT_VOLTAGE	16
                "\u51fa\u529b\u96fb\u5727\u3000\u4f4e",	//LX_IDS_LOW_OUTPUT_VOLTAGE	17
                "\u30d0\u30c3\u30c6\u30ea\u5145\u96fb\u5668\u6545\u969c",	//LX_IDS_BATT_CHARGER_FAILED	18
                "\u51fa\u529b\u904e\u8ca0\u8377",	//LX_IDS_OVERLOAD_CONDITION	19
                "\u30d0\u30a4\u30d1\u30b9\u96fb\u6e90\u304c\u8a31\u5bb9\u7bc4\u56f2\u5916",	//LX_IDS_BYPASS_MELTDOWN	20
                "\u51fa\u529b\u904e\u8ca0\u8377\u89e3\u6d88",	//LX_IDS_OVERLOAD_CLEARED	21
                "\u30d0\u30a4\u30d1\u30b9\u96fb\u6e90\u304c\u6b63\u5e38\u5fa9\u5e30",	//LX_IDS_BYPASS_NORMAL	22
                "\u30d0\u30c3\u30c6\u30ea\u8a66\u9a13\u958b\u59cb",	//LX_IDS_BATT_TEST_STARTED	23
                "\u30d0\u30c3\u30c6\u30ea\u8a66\u9a13\u4e0d\u5408\u683c",	//LX_IDS_BATT_TEST_FAILED	24
                "UPS\u8a3a\u65ad\u8a66\u9a13\u4e0d\u5408\u683c",	//LX_IDS_DIAG_TEST_FAILED	25
                "\u30d0\u30c3\u30c6\u30ea\u8a66\u9a13\u5408\u683c",	//LX_IDS_BATT_TEST_PASSED	26
                "UPS\u8a3a\u65ad\u8a66\u9a13\u5408\u683c",	//LX_IDS_DIAG_TEST_PASSED	27
                "\u30b7\u30b9\u30c6\u30e0\u306e\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3\u3092\u958b\u59cb",	//LX_IDS_SHUTDOWN_INITIATED	28
                "\u30d0\u30c3\u30c6\u30ea\u3092\u4ea4\u63db\u3057\u3066\u304f\u3060\u3055\u3044\u3002",	//LX_IDS_REPLACE_BATT	29
                "\u5165\u529b\u5468\u6ce2\u6570\u304c\u7bc4\u56f2\u5916",	//LX_IDS_BAD_INPUT_FREQ	30
                "\u4e88\u5b9a\u3055\u308c\u305f\u30a4\u30d9\u30f3\u30c8",	//LX_IDS_SCHED_EVENT	31
                "UPS\u51fa\u529b\u304c\u30d0\u30a4\u30d1\u30b9\u304b\u3089\u5fa9\u5e30",	//LX_IDS_OUTPUT_OFF_BYPASS	32
                "UPS\u51fa\u529b\u304c\u6607\u5727\u904b\u8ee2\u304b\u3089\u5fa9\u5e30",	//LX_IDS_OUTPUT_OFF_OVERCHARGE	33
                "UPS\u51fa\u529b\u304c\u964d\u5727\u904b\u8ee2\u4e2d",	//LX_IDS_OUTPUT_ON_BOOST	34
                "UPS\u51fa\u529b\u304c\u964d\u5727\u904b\u8ee2\u304b\u3089\u5fa9\u5e30",	//LX_IDS_OUTPUT_OFF_BOOST	35
                "UPS\u6e29\u5ea6\u304c\u6b63\u5e38\u7bc4\u56f2\u5185\u306b\u5fa9\u5e30",	//LX_IDS_AMBIENT_TEMP_RETURN	36
                "\u5165\u529b\u96fb\u5727\u304c\u9ad8\u5727\u72b6\u614b\u304b\u3089\u6b63\u5e38\u7bc4\u56f2\u306b\u5fa9\u5e30",	//LX_IDS_INPUT_VOLTAGE_RETURN	37
                "\u51fa\u529b\u96fb\u5727\u304c\u9ad8\u5727\u72b6\u614b\u304b\u3089\u6b63\u5e38\u7bc4\u56f2\u306b\u5fa9\u5e30",	//LX_IDS_OUTPUT_VOLTAGE_RETURN	38
                "\u5165\u529b\u5468\u6ce2\u6570\u304c\u6b63\u5e38\u7bc4\u56f2\u306b\u5fa9\u5e30",	//LX_IDS_FREQUENCY_RETURN	39
                "UPS\u8a3a\u65ad\u8a66\u9a13\u304c\u958b\u59cb",	//LX_IDS_BEGIN_DIAG_TEST	40
                "\u5468\u56f2\u6e29\u5ea6\u304c\u9ad8\u6e29\u7570\u5e38",	//LX_IDS_AMBIENT_TEMP_EVENT	41
                "UPS\u304c\u5468\u56f2\u6e29\u5ea6\u9ad8\u6e29\u7570\u5e38\u304b\u3089\u6b63\u5e38\u5fa9\u5e30",	//LX_IDS_AMBIENT_TEMP_NORMAL	42
                "\u30d1\u30ef\u30fc\u30e2\u30b8\u30e5\u30fc\u30eb\u969c\u5bb3\u767a\u751f",	//LX_IDS_PWR_MODULE_FAIL	43
                "\u30d0\u30c3\u30c6\u30ea\u30e2\u30b8\u30e5\u30fc\u30eb\u969c\u5bb3\u767a\u751f",	//LX_IDS_BATT_MODULE_FAIL	44
                "\u5185\u90e8UPS\u901a\u4fe1\u4e0d\u80fd",	//LX_IDS_LOST_INTERNAL_COMM	45
                "\u5185\u90e8UPS\u901a\u4fe1\u5fa9\u65e7",	//LX_IDS_RESTORE_INTERNAL_COMM	46
                "\u30e1\u30a4\u30f3\u5236\u5fa1\u969c\u5bb3\u767a\u751f",	//LX_IDS_FAILED_MAIN_CONTROL	47
                "\u6700\u5927\u8ca0\u8377\u3092\u8d85\u904e",	//LX_IDS_LOAD_FAULT_OVER_MAX	48
                "\u6700\u5927\u8ca0\u8377\u304c\u6b63\u5e38\u5fa9\u5e30",	//LX_IDS_LOAD_FAULT_NORMAL	49
                "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u901a\u4fe1\u4e0d\u80fd",	//LX_IDS_NETWORK_COMMUNICATION_FAIL	50
                "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u901a\u4fe1\u78ba\u7acb",	//LX_IDS_NETWORK_COMMUNICATION_ESTABLISHED	51
                "\u5197\u9577\u5236\u5fa1\u969c\u5bb3\u767a\u751f",	//LX_IDS_FAILED_REDUNDANT_CONTROL	52
                "UPS\u96fb\u6e90\u306b\u5197\u9577\u306a\u3057",	//LX_IDS_NON_REDUNDANT_POWER	53
                "UPS\u306e\u96fb\u6e90\u5197\u9577\u5fa9\u5e30",	//LX_IDS_RETURNED_TO_REDUNDANT_POWER	54
                "\u30c8\u30e9\u30f3\u30b9\u304c\u9ad8\u6e29\u7570\u5e38\u72b6\u614b",	//LX_IDS_XFMR_OVERTEMP	55
                "\u30c8\u30e9\u30f3\u30b9\u6e29\u5ea6\u304c\u6b63\u5e38\u7bc4\u56f2\u5185\u306b\u5fa9\u5e30",	//LX_IDS_XFMR_TEMP_NORMAL	56
                "UPS\u30e6\u30fc\u30b6\u30fc\uff65\u30a4\u30f3\u30bf\u30fc\u30d5\u30a7\u30a4\u30b9\u969c\u5bb3\u767a\u751f",	//LX_IDS_FAILED_USER_INTERFACE	57
                "\u30d0\u30c3\u30c6\u30ea\u8a66\u9a13\u304c\u5b9f\u884c\u4e0d\u80fd",	//LX_IDS_CANNOT_PERFORM_BATT_TEST	58
                "UPS\u8a3a\u65ad\u8a66\u9a13\u5b9f\u884c\u4e0d\u80fd",	//LX_IDS_CANNOT_PERFORM_DIAG_TEST	59
                "\u51fa\u529b\u96fb\u5727\u304c\u4f4e\u5727\u72b6\u614b\u304b\u3089\u6b63\u5e38\u7bc4\u56f2\u5185\u306b\u5fa9\u5e30",	//LX_IDS_OUTPUT_VOLTAGE_RETURN_FROM_BATTERY_OP	60
                "UPS\u30d0\u30c3\u30c6\u30ea\u304c\u5197\u9577\u306a\u3057",	//LX_IDS_NON_REDUNDANT_BATTERY	61
                "UPS\u304c\u30d0\u30c3\u30c6\u30ea\u5197\u9577\u306b\u5fa9\u5e30",	//LX_IDS_RETURNED_TO_REDUNDANT_BATTERY	62
                "UPS\u51fa\u529bOFF",	//LX_IDS_SHUTDOWN_MODE	63
                "UPS\u51fa\u529bON",	//LX_IDS_ONLINE_MODE	64
                "UPS\u51fa\u529b\u505c\u6b62\u4fdd\u7559\u4e2d",	//LX_IDS_SHUTDOWN_PENDING	65
                "\u30b5\u30de\u30ea\u8b66\u5831",	//LX_IDS_COMBINED_ALARM_CONDITION	66
                "\u30d0\u30c3\u30c6\u30ea\u30d6\u30ec\u30fc\u30ab\u958b",	//LX_IDS_BATT_DISC_OPENED	67
                "\u30d0\u30c3\u30c6\u30ea\u30d6\u30ec\u30fc\u30ab\u9589",	//LX_IDS_BATT_DISC_CLOSED	68
	};

    /**
     * Overrides the superclass's getContents; if that signature changes, this annotation stops
     * compilation rather than leaving an unused look-alike method.
     */
    @Override
    public String[] getContents() {
        // Returns the one static array rather than a fresh copy, so all callers share it.
        // Modifying an element changes the Japanese text for everyone until the class is reloaded.
        // Indices 1 to 68 give messages; 0 gives null; negative values or values of 69 and above
        // throw ArrayIndexOutOfBoundsException.
        return contents;  
    	

    }
}
