/*
 * Supplies the Simplified Chinese user-interface text as one positional string table, which
 * getContents hands back in place of the parent class's table. Entry 0 is left null, entry 1 is
 * the license file name for this language, and every later entry is a UI string whose meaning
 * comes only from its position, matching the name in its trailing comment. The non-Latin text is
 * written as Unicode escapes, which Java turns into characters before compiling, so the source
 * compiles to the same strings under any source-file encoding.
 */
package com.alvibex.dpg.i18n;

/**
 * This is where the Chinese strings that are used throughout the application
 * are defined.
 * 
 * 
 */

public class LxSwingResources_zh_CN extends LxSwingResources {

	/**
	 * Order is the contract here: each string is found by its index, so this array must list the
	 * same entries in the same sequence as the other language tables. Adding, dropping or swapping
	 * one entry shifts every later lookup to the wrong text. The {0}, {1} and {2} placeholders
	 * follow java.text.MessageFormat pattern syntax, in which the doubled single quotes around {0}
	 * in the two limit messages stand for one literal quote each. Spaces inside the literals, such
	 * as the one after several label strings, are part of the stored value.
	 */
	private static final String[] contents = {
		// LOCALE
		null,
		
		// LICENSE FILENAME -- Here we specify which language-specific LICENSE file is used
		"LICENSE_zh_CN.TXT",
		
		//UI ELEMENTS
		"\u9000\u51FA",									//MENU_EXIT
		"\u9000\u51FA\u5E94\u7528\u7A0B\u5E8F",         //MENU_EXIT_LABEL
		"\u72B6\u6001\u680F",							//MENU_STATUS_BAR
		"\u663E\u793A/\u9690\u85CF\u72B6\u6001\u680F ",	//MENU_STATUS_BAR_LABEL
		"\u5DE5\u5177\u680F",							//MENU_TOOL_BAR
		"\u663E\u793A/\u9690\u85CF\u5DE5\u5177\u680F",	//MENU_TOOL_BAR_LABEL
		"\u5173\u4E8E...",								//MENU_ABOUT
		"\u5173\u4E8E\u6B64\u5E94\u7528\u7A0B\u5E8F\u7684\u4FE1\u606F",	//MENU_ABOUT_LABEL
		"\u5C5E\u6027",                           		// MENU_PROPERTIES
     	"{0} \u5C5E\u6027",               				// MENU_PROPERTIES_TITLE
     	"\u5C5E\u6027",                         		// MENU_PROPERTIES_LABEL
     	"\u67E5\u770B\u6240\u9009\u9879\u76EE\u7684\u5C5E\u6027\u3002", // MENU_PROPERTIES_LABEL_LABEL
     	"\u91CF\u8868\u989C\u8272\uFF1A ",    			// METER_COLORS
     	"\u8303\u56F4",                               	// RANGE
     	"\u6700\u5C0F\u503C\uFF1A ", 	         		// MIN
     	"\u6700\u5927\u503C\uFF1A ",                 	// MAX
     	"\u66F4\u6539", 								// CHANGE
     	"\u9009\u62E9\u91CF\u8868\u989C\u8272", 		// CHOOSE_COLOR
     	"\u65E0\u6548\u503C",                         	// INVALID_VALUE
     	"\u8BF7\u8F93\u5165\u6B64\u5B57\u6BB5\u7684\u503C\u3002", 	// ENTER_VALID_VALUE
     	"\u540D\u79F0\uFF1A ",     	        			// NAME
     	"\"{0}\" \u540D\u79F0\u5DF2\u5728\u4F7F\u7528\u4E2D\u3002\u8BF7\u7528\u53E6\u4E00\u4E2A\u540D\u79F0\u3002",// NAME_EXISTS
     	"\u8BF7\u91CD\u65B0\u547D\u540D", 				// REENTER_NAME
     	"\u662F\u5426\u786E\u5B9A\u8981\u5220\u9664 \"{0}\" \uFF1F", 	// VALIDATE_DELETE_MESSAGE
     	"\u9A8C\u8BC1\u5220\u9664", 					// VALIDATE_DELETE_TITLE
     	"\u56FE\u5F62\u5217\u8868\u3002",                // GRAPH_LIST
     	"\u7F16\u8F91\u56FE\u5F62",                      // GRAPH_EDITOR
     	"\u91CD\u65B0\u8BBE\u7F6E\u4E3A\u9ED8\u8BA4\u503C",  // RESET_TO_DEFAULTS
     	"\u9A8C\u8BC1\u91CD\u65B0\u8BBE\u7F6E",          // CONFIRM_RESET TITLE
     	"\u662F\u5426\u786E\u5B9A\u8981\u5C06\u65E5\u5FD7\u6587\u4EF6\u8BBE\u7F6E\u91CD\u65B0\u8BBE\u7F6E\u4E3A\u9ED8\u8BA4\u503C\uFF1F", // VALIDATE_RESET MESSAGE
     	"\u5237\u65B0",                   				// REFRESH
     	"\u4E8B\u4EF6 ID,\u7C7B\u578B ID,\u4E25\u91CD\u7EA7\u522B,\u65E5\u671F,\u6765\u6E90,\u63CF\u8FF0",      //EVENT_COLUMN_HEADERS
     	"\u65E5\u5FD7\u6587\u4EF6\uFF1A ", 				// EVENT_LOG_FILENAME
     	"\u6700\u5927\u5C3A\u5BF8\uFF1A ", 				// EVENT_LOG_SIZE
     	"\u542F\u7528\u8BB0\u5F55",      		            // EVENT_LOG_ENABLED
     	"\u65E0\u6CD5\u9605\u8BFB\u4E8B\u4EF6\u65E5\u5FD7\u6587\u4EF6\u3002", // EVENT_LOG_UNREADABLE
     	"\u7C7B\u578B\uFF1A ",                            // PORT_TYPE
     	"\u8BF7\u4E3A\u60A8\u7684\u7CFB\u7EDF\u6307\u5B9A\u4E00\u4E2A\u6709\u6548\u7684\u4E32\u884C\u7AEF\u53E3\u3002", // SELECT_CORRECT_PORT
     	"8 \u4E2A\u6570\u636E\u4F4D\uFF0C\u65E0\u5947\u5076\u6821\u9A8C\uFF0C1 \u4E2A\u505C\u6B62\u4F4D", // DATA8_NOP_STP1
     	"7 \u4E2A\u6570\u636E\u4F4D\uFF0C\u5076\u6821\u9A8C\uFF0C1 \u4E2A\u505C\u6B62\u4F4D", // DATA7_EVEN_STP1
     	"7 \u4E2A\u6570\u636E\u4F4D\uFF0C\u5947\u6821\u9A8C\uFF0C1 \u4E2A\u505C\u6B62\u4F4D",  // DATA7_ODD_STP1
     	"{0} \u72B6\u6001",                                   // INDICATOR TITLE
     	"\u8981\u6267\u884C\u7684\u641C\u7D22\u7C7B\u578B\uFF1A",  // SEARCH_TYPE_LABEL
     	"Novell \u76EE\u5F55\u670D\u52A1",                	   // SEARCH_TYPE_NOVELL
     	"\u5E73\u6784\u6570\u636E\u5E93\u670D\u52A1",      // SEARCH_TYPE_BINDARY
     	"\u6811\uFF1A",                       // TREE_LABEL
     	"\u4E0A\u4E0B\u6587:", // CONTEXT_LABEL
     	"\u670D\u52A1\u5668\u5217\u8868\uFF1A", 		       // SERVER_LIST_LABEL
     	"\u5237\u65B0\u5217\u8868",                 	   // REFRESH_LIST_LABEL
     	"\u8BF7\u8F93\u5165\u4E00\u4E2A\u6709\u6548\u7684\u6811\u548C\u4E0A\u4E0B\u6587\u3002",// INVALIED_SEARCH_SELECTION
     	"\u672A\u627E\u5230\u670D\u52A1\u5668\uFF01",        // NO_SERVERS_FOUND
     	"\u4E3B\u673A\u540D\u6216 IP \u5730\u5740\uFF1A", // HOST_NAME_IP_LABEL
     	"\u8BF7\u6307\u5B9A\u6709\u6548\u7684\u4E3B\u673A\u540D\u6216\u670D\u52A1\u5668 IP \u5730\u5740\u3002", // INVALIED_HOST_NAME
     	"\u9632\u6B62\u6B64\u4E3B\u673A ({1} [{2}]) \u4E0A\u7684 {0} \u8F6F\u4EF6\u88AB\u8FDC\u7A0B\u76D1\u63A7\u548C\u914D\u7F6E\u3002", // QUERY_BLOCK_MESSAGE
     	"\u5BC6\u7801\uFF1A",                                  // PASSWORD_LABEL
     	"\u65E7\u5BC6\u7801\uFF1A",                                    // OLD_PASSWORD_LABEL
     	"\u65B0\u5BC6\u7801\uFF1A",                // NEW_PASSWORD_LABEL
     	"\u786E\u8BA4\u5BC6\u7801\uFF1A",         // CONFIRM_PASSWORD_LABEL
     	"\u6709\u6548\u5BC6\u7801\u4E3A\u7A7A\uFF08\u65E0\uFF09 \u6216 1-32 \u4E2A\u5B57\u6BCD\u6570\u5B57\u5B57\u7B26\u3002",// INVALID_PASSWORD
     	"\u5BC6\u7801\u65E0\u6548\u3002\u8BF7\u8F93\u5165\u6709\u6548\u5BC6\u7801\u3002",  // INVALIED_OLD_PASSWORD
     	"\u5BC6\u7801\u672A\u786E\u8BA4\u3002\u8BF7\u786E\u4FDD\u8F93\u5165\u7684\u5BC6\u7801\u548C\u786E\u8BA4\u5BC6\u7801\u5B8C\u5168\u5339\u914D\u3002", // CONFIRM_PASSWORD_FAIL
     	"\u4FDD\u5B58\u5BC6\u7801",       // SAVE_PASSWORD
     	"{1} \u4E0A\u7684 {0}", 			    // CLIENT_DEVICE_DESCRIPTOR
     	"\u4F4D\u4E8E {1} \u7684 {0}",                       // UPS_DESCRIPTOR
     	"\n\n\u5355\u51FB\u201C\u786E\u8BA4\u201D\u4EE5\u7EE7\u7EED\u6216\u5355\u51FB\u201C\u53D6\u6D88\u201D\u4EE5\u91CD\u65B0\u8F93\u5165\u3002", //ENTRY_RETRY_MESSAGE
     	"\u8F93\u5165\u65E7\u5BC6\u7801\u4EE5\u542F\u7528\u4EE5\u4E0B\u5B57\u6BB5\u3002",  // ENTER_OLD_PASSWORD
     	"\u672A\u5B89\u88C5", 		          // PANEL_NOT_INSTALLED
     	"\u5DF2\u5B89\u88C5", 		          // PANEL_INSTALLED
     	"\u5C5E\u6027\u4E0D\u53EF\u7528\u3002", 	             // NO_PROPERTIES_MESSAGE
     	"''{0}'' \u9879\u76EE\u8D85\u8FC7 {1} \u7684\u6700\u5927\u503C\u3002\u5355\u51FB\u201C\u786E\u8BA4\u201D\u540E\u6B64\u9879\u76EE\u5C06\u8BBE\u7F6E\u4E3A\u6700\u5927\u503C\u3002", // MAX_EXCEEDED_MESSAGE
     	"''{0}'' \u9879\u76EE\u5C0F\u4E8E {1} \u7684\u6700\u5C0F\u503C\u3002\u5355\u51FB\u201C\u786E\u8BA4\u201D\u540E\u6B64\u9879\u76EE\u5C06\u8BBE\u7F6E\u4E3A\u6700\u5C0F\u503C\u3002", // MIN_EXCEEDED_MESSAGE
        "\u9009\u62E9\u4E00\u4E2A\u76EE\u5F55",        //DIALOG_TYPE
        "\u771F",            //TRUE
        "\u5047",            //FALSE
        "\u5DF2\u5B89\u88C5\u7684 \u2013 \u4E0D\u53D7\u9650\u5236\u7684\u5BA2\u6237\u7AEF",       //CLIENT_PSI_UNLIMITED
        "\u5DF2\u5B89\u88C5\u7684 - {0} \u4E2A\u5BA2\u6237\u7AEF" //CLIENT_PSI_LIMITED
	};

	/**
	 * Overrides the parent's getContents, so any call made on an instance of this class, even
	 * through a reference typed as the parent, gets the Chinese table instead of the parent's. The
	 * column header entry in that table is a single string of six parts split by ASCII commas. The
	 * retry message starts with two newline escapes, so it lands two lines below any text it is
	 * joined to.
	 */
	@Override
	public String[] getContents() {
		// Returns the shared static array itself, not a copy, so every caller gets the same
		// object. Writing into any slot would change that text for all later lookups in the
		// program, so callers must only read from it. The result is never null or empty, since the
		// array is fixed when the class loads.
		return contents;
	}

}
