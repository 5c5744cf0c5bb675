/*
 * Supplies simplified-Chinese text for each numbered event type by storing messages in a static
 * array where the index equals the event number, and exposing that array through getContents.
 * Position 0 is null, positions 1 through 68 are filled, and the array holds 69 references.
 * Nothing is computed at run time: the table is built once at class initialisation and then only
 * read. Callers pick element n for event n, matching the indices of the Spanish, French and
 * Japanese tables.
 */
package com.alvibex.dpg.i18n;

/**
 * Extends LxEventTypeResources and contributes only a table through getContents. The suffix zh_CN
 * combines a language code with a country code.
 */
public class LxEventTypeResources_zh_CN extends LxEventTypeResources {

    private static final String[] contents = 
	{
        	null,	//0
                "\u542f\u52a8 UPS \u76d1\u89c6\u5668\u8f6f\u4ef6",	//LX_IDS_UPS_START	1
                "UPS \u901a\u4fe1\u5df2\u5efa\u7acb\u3002",	//LX_IDS_UPS_COMM_START	2
                "UPS \u76d1\u89c6\u5668\u8f6f\u4ef6\u505c\u6b62",	//LX_IDS_UPS_STOP	3
                "UPS \u901a\u4fe1\u4e22\u5931",	//LX_IDS_UPS_COMM_LOST	4
                "UPS \u4f7f\u7528\u7535\u6c60\u4f9b\u7535",	//LX_IDS_BATTERY_OPERATION_STARTED	5
                "UPS \u8f93\u51fa\u4ece\u7535\u6c60\u6062\u590d",	//LX_IDS_OUTPUT_BATT_OPERATION_ENDED	6
                "UPS \u8f93\u51fa\u7528\u65c1\u8def\u64cd\u4f5c",	//LX_IDS_OUTPUT_ON_BYPASS	7
                "\u7535\u6c60\u5b8c\u5168\u5145\u7535",	//LX_IDS_BATT_FULLY_CHARGED	8
                "\u7535\u6c60\u7535\u91cf\u4e0d\u8db3\u72b6\u51b5",	//LX_IDS_BATT_LOW_VOLTAGE	9
                "\u7535\u6c60\u7535\u91cf\u4e3a {0}% \u6216\u66f4\u5c11",	//LX_IDS_BATT_CAPACITY_LOW	10
                "\u7535\u6c60\u7535\u91cf\u8fc7\u4f4e",	//LX_IDS_BATT_LOW_CHARGE	11
                "\u7535\u6c60\u65f6\u95f4\u5269\u4f59 {0} \u5206\u949f\u6216\u66f4\u5c11\uff08\u4f7f\u7528\u7535\u6c60\u4f9b\u7535\u65f6\uff09",	//LX_IDS_BATT_TIME_REMAINING_LOW	12
                "UPS \u6e29\u5ea6\u8fc7\u9ad8\u72b6\u51b5",	//LX_IDS_OVERTEMP_CONDITION	13
                "\u5347\u538b\u6a21\u5f0f\u4e2d\u7684 UPS \u8f93\u51fa",	//LX_IDS_OVERCHARGE	14
                "\u8f93\u5165\u7535\u538b\u8fc7\u9ad8",	//LX_IDS_HIGH_INPUT_VOLTAGE	15
                "\u8f93\u51fa\u7535\u538b\u8fc7\u9ad8",	//LX_IDS_HIGH_OUTPUT_VOLTAGE	16
                "\u8f93\u51fa\u7535\u538b\u8fc7\u4f4e",	//LX_IDS_LOW_OUTPUT_VOLTAGE	17
                "\u7535\u6c60\u5145\u7535\u5668\u6545\u969c",	//LX_IDS_BATT_CHARGER_FAILED	18
                "\u8f93\u51fa\u8fc7\u8f7d",	//LX_IDS_OVERLOAD_CONDITION	19
                "\u65c1\u8def\u7535\u6e90\u8d85\u51fa\u516c\u5dee\u8303\u56f4",	//LX_IDS_BYPASS_MELTDOWN	20
                "\u5df2\u6d88\u9664\u8f93\u51fa\u8fc7\u8f7d",	//LX_IDS_OVERLOAD_CLEARED	21
                "\u65c1\u8def\u7535\u6e90\u6062\u590d\u5230\u6b63\u5e38",	//LX_IDS_BYPASS_NORMAL	22
                "\u7535\u6c60\u6d4b\u8bd5\u5f00\u59cb",	//LX_IDS_BATT_TEST_STARTED	23
                "\u7535\u6c60\u6d4b\u8bd5\u5931\u8d25",	//LX_IDS_BATT_TEST_FAILED	24
                "UPS \u8bca\u65ad\u6d4b\u8bd5\u5931\u8d25",	//LX_IDS_DIAG_TEST_FAILED	25
                "\u7535\u6c60\u6d4b\u8bd5\u901a\u8fc7",	//LX_IDS_BATT_TEST_PASSED	26
                "UPS \u8bca\u65ad\u6d4b\u8bd5\u901a\u8fc7",	//LX_IDS_DIAG_TEST_PASSED	27
                "\u7cfb\u7edf\u5173\u95ed\u5f00\u59cb",	//LX_IDS_SHUTDOWN_INITIATED	28
                "\u66f4\u6362\u7535\u6c60",	//LX_IDS_REPLACE_BATT	29
                "\u8f93\u5165\u9891\u7387\u8d85\u51fa\u8303\u56f4",	//LX_IDS_BAD_INPUT_FREQ	30
                "\u8ba1\u5212\u7684\u4e8b\u4ef6",	//LX_IDS_SCHED_EVENT	31
                "UPS \u8f93\u51fa\u4ece\u65c1\u8def\u6062\u590d",	//LX_IDS_OUTPUT_OFF_BYPASS	32
                "UPS \u8f93\u51fa\u4ece\u5347\u538b\u6a21\u5f0f\u6062\u590d",	//LX_IDS_OUTPUT_OFF_OVERCHARGE	33
                "\u964d\u538b\u6a21\u5f0f\u4e2d\u7684 UPS \u8f93\u51fa",	//LX_IDS_OUTPUT_ON_BOOST	34
                "UPS \u8f93\u51fa\u4ece\u964d\u538b\u6a21\u5f0f\u6062\u590d",	//LX_IDS_OUTPUT_OFF_BOOST	35
                "UPS \u6e29\u5ea6\u5df2\u7ecf\u6062\u590d\u5230\u6b63\u5e38\u8303\u56f4",	//LX_IDS_AMBIENT_TEMP_RETURN	36
                "\u8f93\u5165\u7535\u538b\u4ece\u8fc7\u9ad8\u6062\u590d\u5230\u6b63\u5e38\u8303\u56f4",	//LX_IDS_INPUT_VOLTAGE_RETURN	37
                "\u8f93\u51fa\u7535\u538b\u4ece\u8fc7\u9ad8\u6062\u590d\u5230\u6b63\u5e38\u8303\u56f4",	//LX_IDS_OUTPUT_VOLTAGE_RETURN	38
                "\u8f93\u5165\u9891\u7387\u6062\u590d\u5230\u6b63\u5e38\u8303\u56f4",	//LX_IDS_FREQUENCY_RETURN	39
                "UPS \u8bca\u65ad\u6d4b\u8bd5\u5f00\u59cb",	//LX_IDS_BEGIN_DIAG_TEST	40
                "\u73af\u5883\u6e29\u5ea6\u8fc7\u9ad8",	//LX_IDS_AMBIENT_TEMP_EVENT	41
                "UPS \u4ece\u73af\u5883\u6e29\u5ea6\u8fc7\u9ad8\u6062\u590d",	//LX_IDS_AMBIENT_TEMP_NORMAL	42
                "\u7535\u6e90\u6a21\u5757\u6545\u969c",	//LX_IDS_PWR_MODULE_FAIL	43
                "\u7535\u6c60\u6a21\u5757\u6545\u969c",	//LX_IDS_BATT_MODULE_FAIL	44
                "\u5185\u90e8 UPS \u901a\u4fe1\u4e22\u5931",	//LX_IDS_LOST_INTERNAL_COMM	45
                "\u5185\u90e8 UPS \u901a\u4fe1\u6062\u590d",	//LX_IDS_RESTORE_INTERNAL_COMM	46
                "\u4e3b\u63a7\u5236\u6545\u969c",	//LX_IDS_FAILED_MAIN_CONTROL	47
                "\u8d85\u51fa\u6700\u5927\u8d1f\u8f7d",	//LX_IDS_LOAD_FAULT_OVER_MAX	48
                "\u6700\u5927\u8d1f\u8f7d\u6062\u590d\u5230\u6b63\u5e38",	//LX_IDS_LOAD_FAULT_NORMAL	49
                "\u7f51\u7edc\u901a\u4fe1\u4e22\u5931",	//LX_IDS_NETWORK_COMMUNICATION_FAIL	50
                "\u7f51\u7edc\u901a\u4fe1\u5df2\u5efa\u7acb",	//LX_IDS_NETWORK_COMMUNICATION_ESTABLISHED	51
                "\u5197\u4f59\u63a7\u5236\u6545\u969c",	//LX_IDS_FAILED_REDUNDANT_CONTROL	52
                "UPS \u7535\u6e90\u6ca1\u6709\u5197\u4f59",	//LX_IDS_NON_REDUNDANT_POWER	53
                "UPS \u6062\u590d\u5230\u7535\u6e90\u5197\u4f59",	//LX_IDS_RETURNED_TO_REDUNDANT_POWER	54
                "\u53d8\u538b\u5668\u6e29\u5ea6\u8fc7\u9ad8\u72b6\u51b5",	//LX_IDS_XFMR_OVERTEMP	55
                "\u53d8\u538b\u5668\u6e29\u5ea6\u5df2\u6062\u590d\u5230\u6b63\u5e38\u8303\u56f4",	//LX_IDS_XFMR_TEMP_NORMAL	56
                "UPS \u7528\u6237\u63a5\u53e3\u6545\u969c",	//LX_IDS_FAILED_USER_INTERFACE	57
                "\u65e0\u6cd5\u6267\u884c\u7535\u6c60\u6d4b\u8bd5",	//LX_IDS_CANNOT_PERFORM_BATT_TEST	58
                "\u65e0\u6cd5\u6267\u884c UPS \u8bca\u65ad\u6d4b\u8bd5",	//LX_IDS_CANNOT_PERFORM_DIAG_TEST	59
                "\u8f93\u51fa\u7535\u538b\u4ece\u8fc7\u4f4e\u6062\u590d\u5230\u6b63\u5e38\u8303\u56f4",	//LX_IDS_OUTPUT_VOLTAGE_RETURN_FROM_BATTERY_OP	60
                "UPS \u7535\u6c60\u6ca1\u6709\u5197\u4f59",	//LX_IDS_NON_REDUNDANT_BATTERY	61
                "UPS \u6062\u590d\u5230\u7535\u6c60\u5197\u4f59",	//LX_IDS_RETURNED_TO_REDUNDANT_BATTERY	62
                "UPS \u8f93\u51fa\u5173\u95ed",	//LX_IDS_SHUTDOWN_MODE	63
                "UPS \u8f93\u51fa\u5f00\u542f",	//LX_IDS_ONLINE_MODE	64
                "UPS \u8f93\u51fa\u5173\u95ed\u6682\u6302",	//LX_IDS_SHUTDOWN_PENDING	65
                "\u7efc\u5408\u62a5\u8b66",	//LX_IDS_COMBINED_ALARM_CONDITION	66
                "\u7535\u6c60\u65ad\u8def\u5668\u6253\u5f00",	//LX_IDS_BATT_DISC_OPENED	67
                "\u7535\u6c60\u65ad\u8def\u5668\u5173\u95ed",	//LX_IDS_BATT_DISC_CLOSED	68
	};

    /**
     * Overrides getContents from LxEventTypeResources; the annotation makes the compiler reject
     * this method if it no longer matches the inherited signature.
     */
    @Override
    public String[] getContents() {
        // Returns the static array by reference. Every caller reads, and could overwrite, the same
        // 69 elements, and a change would affect all later lookups in this language. Event numbers
        // 1 to 68 map to messages; 0 returns null; indices below 0 or above 68 raise
        // ArrayIndexOutOfBoundsException.
        return contents;  
    	

    }
}
