package com.alvibex.dpg.i18n;

//**********************************************************************
//*
//*    LxDeviceResources_zh_CN
//*
//**********************************************************************

public class LxDeviceResources_zh_CN extends LxDeviceResources
{
    /**
     * Entries are found by position, so the index of each string is its key, and the trailing
     * number comments give that index.
     */
    private static final String [] contents =
    {
	    null                                          						, // 0 (no entry)
	    "\u4E32\u884C"                                                  , // 1 Serial
	    "\u7F51\u7EDC"                                                      , // 2 Network
	    "\u63A5\u70B9\u95ED\u5408"                                                  , // 3 Dry Contact
	    "\u57FA\u672C UPS"                                           , // 4 Basic UPS
	    "\u4E32\u884C UPS"                                          , // 5 Serial UPS
	    "\u8BBE\u7F6E"                                                   , // 6 Settings
	    "\u8BBE\u5907\u540D\u79F0\uFF1A"											, // 7 Device name:
	    "\u4E32\u884C\u7AEF\u53E3\uFF1A"											, // 8 Serial port:
	    "\u4F4D\u7F6E\uFF1A"											, // 9 Location:
	    "\u8BBE\u5907\u7C7B\u578B\uFF1A"											, // 10 Device type:
	    "\u8054\u7CFB\u4EBA\uFF1A"										, // 11 Contact person:
	    "\u63CF\u8FF0\uFF1A"												, // 12 Description:
	    "UPS \u8BBE\u7F6E"                                   , // 13 UPS settings
	    "UPS \u58F0\u97F3\u8B66\u62A5"                                     , // 14 UPS audible alarm
	    "\u542F\u7528 UPS \u58F0\u97F3\u8B66\u62A5"								, // 15 Enable UPS audible alarm
	    "\u7535\u6C60\u6D4B\u8BD5"									, // 16 Battery test
	    "\u542F\u7528\u81EA\u52A8\u7535\u6C60\u6D4B\u8BD5"								, // 17 Enable automatic battery tests
	    "\u65F6\u95F4\u95F4\u9694\uFF1A"											, // 18 Time interval (day):
	    "\u8B66\u62A5\u8BBE\u7F6E\u70B9"                                   , // 19 Alarm setpoints
	    "\u6700\u5927\u8D1F\u8F7D\u8B66\u544A\uFF1A"                               , // 20 Max. load warning (%):
	    "\u6700\u5C0F\u7535\u6E90\u6A21\u5757\u5197\u4F59\uFF1A"                               , // 21 Min. PM redundancy:

	    "\u63A7\u5236"                                                , // 22 Control
	    "{0} \u63A7\u5236"                                       , // 23 {0} Control
	    "UPS \u63A7\u5236"                                                   , // 24 UPS Control
	    "\u8F93\u51FA\u63A7\u5236\u8BF7\u6C42\u5931\u8D25"										, // 25 Output control request failed
	    "UPS \u5FC5\u987B\u5728\u201C\u4F7F\u7528\u7535\u6C60\u201D\u72B6\u6001\u4E0B\u64CD\u4F5C\u624D\u80FD\u4F7F\u9009\u5B9A\u7684\u8F93\u51FA\u63A7\u5236\u8BF7\u6C42\u6709\u6548\u3002",  // 26 message
	    "\u8B66\u544A\uFF1A\u8F93\u51FA\u5173\u95ED\u786E\u8BA4"									, // 27 Warning: Output shutoff confirmation
	    "\u8B66\u544A\uFF1A\u662F\u5426\u786E\u5B9A\u8981\u5173\u95ED UPS \u8F93\u51FA\uFF1F"							, // 28 message line 1
	    "\u9009\u62E9\u201C\u786E\u5B9A\u201D\u4F1A\u5728\u4E24\u5206\u949F\u5185\u5173\u95ED UPS \u8F93\u51FA\u3002\u5C06\u4E0D\u4F1A\u6709\u53D6\u6D88\u6B64\u64CD\u4F5C\u7684\u673A\u4F1A\u3002"			  		, // 29 message line 2
	    "\u5982\u679C UPS \u6B63\u5728\u4E3A\u6B64\u5DE5\u4F5C\u7AD9\u4F9B\u7535\uFF0C\u5219\u9009\u62E9\u201C\u786E\u5B9A\u201D\u540E\u5E94\u7ACB\u5373\u624B\u52A8\u5173\u95ED\u64CD\u4F5C\u7CFB\u7EDF\u3002" 			, // 30 message line 3
	    "\u8B66\u544A\uFF1A\u8F93\u51FA\u91CD\u65B0\u542F\u52A8\u786E\u8BA4"									, // 31 Warning: Output restart confirmation
	    "\u8B66\u544A\uFF1A\u662F\u5426\u786E\u5B9A\u8981\u5173\u95ED UPS \u8F93\u51FA\uFF0C\u7136\u540E\u518D\u91CD\u65B0\u5F00\u542F\uFF1F"							, // 32 message line 1
	    "\u9009\u62E9\u201C\u786E\u5B9A\u201D\u4F1A\u5728\u4E24\u5206\u949F\u5185\u5173\u95ED UPS \u8F93\u51FA\u3002\u5C06\u4E0D\u4F1A\u6709\u53D6\u6D88\u6B64\u64CD\u4F5C\u7684\u673A\u4F1A\u3002\u5173\u95ED\u8F93\u51FA\u540E\uFF0CUPS \u4F1A\u6062\u590D\u7535\u529B\u5230\u8F93\u51FA\u3002"  	, // 33 message line 2

	    "\u6CA1\u6709\u6B64\u8BBE\u5907\u652F\u6301\u7684\u63A7\u5236\u529F\u80FD\u3002"  														, // 34 message
	    "\u8BCA\u65AD"                                            				, // 35 Diagnostics
	    "\u6D4B\u8BD5\u7535\u6C60"                                   				, // 36 Test battery
	    "\u6D4B\u8BD5 UPS"                                          				, // 37 Test UPS
	    "\u8F93\u51FA\u63A7\u5236"                                   				, // 38 Output control
	    "\u5173\u95ED UPS \u8F93\u51FA"                         				, // 39 Shut down UPS output
	    "\u5173\u95ED\u4E34\u754C\u8D1F\u8F7D\u7684\u7535\u6E90\u3002"                              				, // 40 message
	    "\u5173\u95ED/\u5F00\u542F UPS \u8F93\u51FA"                  			, // 41 Shut down/restart UPS output
	    "\u5FAA\u73AF\u5173\u95ED/\u5F00\u542F\u4E34\u754C\u8D1F\u8F7D\u7535\u6E90"			, // 42 message
	    "UPS \u58F0\u97F3\u8B66\u62A5"                                   			, // 43 UPS audible alarm
	    "\u9759\u97F3"                                                   			, // 44 Mute
	    "\u5173\u95ED\u5F53\u524D\u72B6\u6001\u7684\u58F0\u97F3\u8B66\u62A5\u3002"         				, // 45 message

	    "\u5BA2\u6237\u673A"                                   				, // 46 Clients
	    "\u6DFB\u52A0..."               				, // 47 Add...
	    "\u7F16\u8F91..."                            				, // 48 Edit...
	    "\u5220\u9664"                                    				, // 49 Delete
	    "\u6D4B\u8BD5"                                   				, // 50 Test

	    "\u6DFB\u52A0 {0} \u76EE\u6807"                                  			, // 51 Add <service> Target *
	    "\u5BA2\u6237\u4E3B\u673A\u540D\u6216 IP \u5730\u5740\uFF1A"				, // 52 Client host name or IP address:
	    "SNMP \u56E2\u4F53\u5B57\u7B26\u4E32:"										, // 53 SNMP community string:
	    "\u4E8B\u4EF6\u9677\u9631\u7AEF\u53E3\uFF1A"										, // 54 Event trap port:
	    "\u7F16\u8F91 {0} \u76EE\u6807"											, // 55 Edit <Service> Target
	    "{0} \u8BF7\u6C42\u72B6\u6001\u7AEF\u53E3"										, // 56 <Service> status request port
	    "{0} \u5BA2\u6237\u673A\u6D4B\u8BD5"                             				, // 57 <Service> Client Test
	    "\u5C06\u6D4B\u8BD5\u4FE1\u606F\u53D1\u9001\u7ED9 {0} \u4E2A\u5BA2\u6237\u673A\u3002"					, // 58 message
	    "\u65E0\u6548\u7684\u5BA2\u6237\u4E3B\u673A\u540D\u6216 IP \u5730\u5740\uFF1A{0}"							, // 59 Invalid client host name or IP address:
	    "\u901A\u8FC7"                                                 				, // 60 Passed
	    "\u5931\u8D25"                                                 				, // 61 Failed
	    "\u6B63\u5728\u8FDB\u884C\u4E2D"                                   				, // 62 Underway
	    "\u7CFB\u7EDF\u6545\u969C"                                          				, // 63 System malfunction
	    "\u88AB\u6291\u5236"                                                 				, // 64 Inhibited
	    "\u672A\u77E5"                                                   				, // 65 Unknown
	    "{0}\uFF08\u6807\u51C6 SNMP \u8BF7\u6C42\u7AEF\u53E3\uFF09"							, // 66 <port)> (standard SNMP Request Port)
	    "{0}\uFF08\u4E13\u6709 InterNIC \u5206\u914D\u7684\u8BF7\u6C42\u7AEF\u53E3\uFF09"					, // 67 <port)> (proprietary InterNIC-Assigned Request Port)
	    "\u5176\u4ED6\uFF1A"												, // 68 Other:
	    "{0} \u7F51\u7EDC\u5173\u95ED\u5BA2\u6237\u673A"                         				, // 69 <service> Network Shutdown Client
	    "\uFF08\u6709\u6548\u503C\uFF1A{0} - {1}\uFF09",
	    "\u65E0\u6548\u7AEF\u53E3\u503C",
	    "\u6709\u6548\u503C\u4E3A\u6574\u6570 {0} - {1}\u3002",
	    "\u65E0\u6548\u4E3B\u673A\u540D", 																				// Invalid host name // 73
	    "\u65E0\u6548\u56E2\u4F53\u5B57\u7B26\u4E32",																			// Invalid community string // 74
	    "\u8BF7\u8F93\u5165\u4E00\u4E2A\u6709\u6548\u7684\u793E\u533A\u5B57\u7B26\u4E32\u3002",																	// Please enter a valid community string. // 75
	    "\u65E0\u6548\u8BBE\u5907\u540D", 																				// Invalid device name // 76
	    "\u8BF7\u8F93\u5165\u4E00\u4E2A\u6709\u6548\u8BBE\u5907\u540D\u3002",																		// Please enter a valid device name.   // 77

	    "\u81EA\u52A8\u91CD\u65B0\u542F\u52A8",	// 78 Auto restart
	    "\u542F\u7528\u81EA\u52A8\u91CD\u65B0\u542F\u52A8",	// 79 Enable auto restart
	    "\u5EF6\u8FDF\uFF1A",	// 80 Delay (min):
	    "UPS", 	// 81 UPS

	    "{1} \u5DF2\u7ECF\u786E\u5B9A\u8BBE\u5907 {2} \u5F53\u524D\u6709 {3} \u4E2A\u5DF2\u914D\u7F6E\u7684\u76EE\u6807\u4E8B\u4EF6\u5BA2\u6237\u673A\u3002",	// 82 {1} has determined that device {2} has {3} target client machines already configured for events.
	    "\u60A8\u5F53\u524D\u7684\u8BB8\u53EF\u8BC1\u5141\u8BB8 {4} \u4E2A\u5BA2\u6237\u673A\u3002\u5728\u6B64\u60C5\u51B5\u4E0B\uFF0C\u53EA\u6709\u5217\u8868\u4E0A\u7684\u524D {4} \u4E2A\u5BA2\u6237\u673A\u5C06\u4F1A\u6536\u5230\u5173\u95ED\u901A\u77E5\u3002",	// 83 Your current license permits <#m> client machines. In this case, only the first <#m> client machines on the list will be notified of the shutdown.
	    "\u60A8\u53EF\u4EE5\u6DFB\u52A0\u9644\u52A0\u7684\u8BB8\u53EF\u8BC1\u5BB9\u91CF\uFF0C\u6216\u4F7F\u7528\u201C\u8BBE\u5907\u5C5E\u6027\u201D\u5BF9\u8BDD\u6846\u5220\u9664\u975E\u5FC5\u8981\u7684\u5BA2\u6237\u673A\u3002", 	// 84 You can add additional license capacity, or use the Device Properties dialog to delete unnecessary client machines.
	    "\u8981\u5220\u9664\u5BA2\u6237\u673A\uFF0C\u8BF7\u4F7F\u7528\u9F20\u6807\u53F3\u952E\u5355\u51FB\u8BBE\u5907\uFF0C\u9009\u62E9\u201C\u5C5E\u6027\u201D\uFF0C\u7136\u540E\u9009\u62E9\u201C\u5BA2\u6237\u673A\u201D\u9009\u9879\u5361\u3002",	// 85 To delete a client machine, right click the device, select "Properties", then select the "client machines" tab.
	    "\u8981\u5347\u7EA7\u60A8\u7684\u8BB8\u53EF\u8BC1\uFF0C\u8BF7\u4E0E {0} \u4EE3\u8868\u6216\u7ECF\u9500\u5546\u8054\u7CFB\u3002",	// 86 To upgrade your license, please contact your <company> representative or reseller.
	    "\u5982\u679C\u60A8\u5DF2\u7ECF\u8D2D\u4E70\u4E86\u5BA2\u6237\u673A\u8BB8\u53EF\u8BC1\uFF0C\u8BF7\u53C2\u9605\u5B89\u88C5\u8BF4\u660E\u968F\u9644\u7684\u201C\u81EA\u8FF0\u6587\u4EF6\u201D\u3002",	// 87 If you have already purchased a client machine license, please consult the “readme” document that accompanies the installation instructions.

	    "\u901A\u4FE1\u4E22\u5931 - \u672A\u53D7\u5230\u4FDD\u62A4",	// 88 Com Lost - Not protected
	    "\u8D1F\u8F7D\u4FDD\u62A4 - \u6B63\u5E38\u72B6\u6001",	// 89 Load Prot - Normal
	    "\u68C0\u67E5 UPS \u72B6\u6001", // 90
	    "\u7535\u6C60\u4F9B\u7535\u8D1F\u8F7D", // 91
	    "\u7535\u6C60\u4F9B\u7535\u8D1F\u8F7D - \u5269\u4F59 {0} \u5206\u949F",	// 92 Battery - <xx> min left
	    "\u7535\u6C60\u4F9B\u7535\u8D1F\u8F7D - \u50A8\u5907",	// 93 Battery - Rsrv
	    "\u65C1\u8DEF\u4F9B\u7535\u8D1F\u8F7D - \u672A\u53D7\u5230\u4FDD\u62A4", 	// 94
	    "UPS \u8F93\u51FA\u5173\u95ED", // 95
	    "\u672A\u77E5", // 96 "Unknown"
	    "UPS \u72B6\u6001\uFF1A", // 97

	    "\u542F\u7528",	// 98 Enable
	    "\u7981\u7528", 		// 99 Disable
	    "\u6570\u636E\u8BB0\u5F55",		// 100 Data Logging
	    "\u53C2\u6570", 					// 101 Parameter
	    "\u5355\u51FB\u9009\u62E9\u7A81\u51FA\u663E\u793A\u7684\u53EF\u7528\u53C2\u6570",		// 102 Click to select highlighted available parameter
	    "\u5355\u51FB\u5220\u9664\u9009\u5B9A\u7684\u53C2\u6570",		// 103 Click to delete selected parameter
	    "\u53EF\u7528", 						// 104 Available
	    "\u9009\u5B9A", 				// 105 "Selected
	    "\u6587\u4EF6\u8BB0\u5F55",		// 106 File Logging
	    "\u4F4D\u7F6E\uFF1A",				// 107 Location:
	    "\u65F6\u95F4\u95F4\u9694\uFF1A",		// 108 Time interval (min):
	    "\u8BB0\u5F55\u6570\u76EE\uFF1A",		// 109 Number of records:
	    "\u5386\u53F2\u6587\u4EF6\u6570\u76EE\uFF1A",	// 110 Number of history files:

		"SNMPv1 \u8BBE\u5907",	// 111 "SNMPv1 Devices:
		"{0} \u57FA\u672C\u901A\u77E5\u6765\u6E90",	// 112 "<service> Basic Notification Source"
		"\u7279\u5B9A\u7C7B\u578B\u7684\u5C5E\u6027",	// 113 "Type-Specific Properties"
		"{0}\uFF08\u6807\u51C6 SNMP \u9677\u9631\u7AEF\u53E3\uFF09",	// 114 "(standard SNMP Trap Port)"
		"{0}\uFF08\u4E13\u6709 InterNIC \u5206\u914D\u7684\u9677\u9631\u7AEF\u53E3\uFF09",	// 115 "(proprietary InterNIC-Assigned Trap Port)"
		"\u9677\u9631\u76D1\u542C\u7AEF\u53E3\uFF1A",	// 116 "Trap listen port:"
		"\u8BF7\u6C42\u53D1\u9001\u7AEF\u53E3\uFF1A",	// 117 "Request send port:"

		"\u65B0\u8BBE\u5907",		// 118 New Device
		"\u542F\u7528\u52A8\u4F5C",		// 119 Enable action
		"\u72B6\u6001\u68C0\u6D4B\u9891\u7387\uFF1A",	// 120 Status checking interval:
		"\u6570\u636E\u68C0\u6D4B\u9891\u7387\uFF1A",	// 121 Data checking interval:
		"\u4EE5\u4E0B\u8BBE\u5907\u4F1A\u663E\u793A\u5728\u60A8\u7684\u67E5\u770B\u5668\u4E2D\u3002" +
				"\u60A8\u53EF\u4EE5\u901A\u8FC7\u201C{2}\u201D\u9009\u9879\u5361\u4E2D\u7684\u201C{1}\u201D\u6765\u76D1\u89C6\u548C\u63A7\u5236\u8FD9\u4E9B\u8BBE\u5907\u3002" +
				"\n\n" +
				"\u60A8\u9009\u62E9\u7684\u4F5C\u4E3A\u201C{3}\u201D\u7684\u8BBE\u5907\u5E94\u5F53\u662F\u4E3A\u6B64\u8BA1\u7B97\u673A\u4F9B\u7535\u7684 UPS\u3002" +
				"\u8BE5\u8BBE\u5907\u4F1A\u663E\u793A\u5728\u201C{5}\u201D\u9009\u9879\u5361\u7684\u201C{4}\u201D\u4E2D\uFF0C\u5E76\u4E14\u60A8\u53EF\u4EE5\u914D\u7F6E\u60A8\u60F3\u8981" +
				"\u4F7F {0} \u4E3A\u72B6\u6001\u6216\u201C{3}\u201D\u8BBE\u5907\u7684\u72B6\u6001\u53D8\u5316\u800C\u6267\u884C\u7684\u81EA\u52A8" +
				"\u201C{6}\u201D\uFF0C\u4F8B\u5982\u5173\u95ED\u3002",	// 122 {0} is an on-screen device. You can monitor and control it using its [Edit] context menu from the [Site Explorer]. Your selection of this as your ("type") device should be for establishing the UPS inventory for this computer. This device will show as a [inventory device] in the [site explorer], and you may configure what automatic action you want to establish based on a status change of the [inventory device], such as shut down.
		"\u672C\u5730\u5DF2\u77E5\u8BBE\u5907",		// 123 Existing devices
		"\u540D\u79F0",			// 124 Name
		"\u72B6\u6001",			// 125 Status
		"\u4E8B\u4EF6\u6765\u6E90",			// 126 Event Source
		"\u7C7B\u578B",			// 127 Type
		"\u6DFB\u52A0\u6307\u5B9A\u8BBE\u5907\u65F6\u51FA\u73B0\u95EE\u9898\u3002",			// 128 Error adding the device.
		"\u6307\u5B9A\u8BBE\u5907\u5DF2\u5B58\u5728\u3002",			// 129 The device already exists.
		"\u5DF2\u8FBE\u5230\u8BBE\u5907\u7684\u6700\u5927\u6570\u91CF\uFF08\u6309\u7167\u7F51\u7EDC\u7BA1\u7406\u8BB8\u53EF\u8BC1\u4E2D\u7684" +
				"\u8BF4\u660E\uFF09\u3002\u4E0D\u80FD\u518D\u6DFB\u52A0\u8BBE\u5907\u3002",	// 130 Maximum number of devices reached (according to network management license). Cannot add device.
		"\u65E0\u6CD5\u627E\u5230\u63D0\u4F9B\u7684\u4E3B\u673A\u540D\uFF01",		// 131 Could not find the host named provided!
		"\u662F\u5426\u786E\u5B9A\u8981\u5220\u9664\u6307\u5B9A\u8BBE\u5907\uFF1F",			// 132 Are you sure you want to Delete the device?
		"\u5220\u9664\u6307\u5B9A\u8BBE\u5907\u65F6\u51FA\u73B0\u95EE\u9898\u3002",			// 133 Error deleting the device.
		"\u5DF2\u8FDE\u63A5",			// 134 Connected
		"\u65AD\u5F00\u8FDE\u63A5",			// 135 Disconnected
		"\u65E0\u6CD5\u7F16\u8F91\u6216\u5220\u9664\u72B6\u6001\u4E3A \u201C\u6B63\u5728\u53D1\u73B0...\u201D\u7684\u8BBE\u5907\u3002",		// 136 Cannot edit or delete device whose status is "Discovering.."".
		"\u6DFB\u52A0\u8BBE\u5907",			// 137 Add Device
		"\u8BF7\u6C42\u7684\u64CD\u4F5C\u5C06\u5220\u9664\u4E8B\u4EF6\u6765\u6E90\u3002\u662F\u5426\u786E\u5B9A\u8981\u5220\u9664\u4E8B\u4EF6\u6765\u6E90\uFF1F",		// 138 Requested operation will delete the event source. Do you wish to delete the event source?

		"\u5145\u7535\u767E\u5206\u6BD4\uFF1A",		// 139 Charge (%):
		"\u5F00\u542F UPS \u8F93\u51FA",		// 140 Restart UPS output
		"\u5F00\u542F\u4E34\u754C\u8D1F\u8F7D\u7535\u6E90\u3002",		// 141 Restart the loads protected by the device.
		"ID",	// 142 ID

		"\u8BF7\u6CE8\u610F\u7528\u4E8E\u63A5\u70B9\u95ED\u5408\u548C\u4E32\u884C UPS \u7684\u7F06\u7EBF\u4E0D\u540C\u3002\n\n" +
				"\u5982\u679C\u5F53\u524D\u4F4D\u4E8E\u7AEF\u53E3 {0} \u7684\u4E32\u884C\u8BBE\u5907\u662F\u7528\u4E8E\u8FDE\u63A5 {1} \u8BBE\u5907\uFF0C" +
				"\u800C\u60A8\u73B0\u5728\u60F3\u66F4\u6539\u4E3A {2} \u8BBE\u5907\uFF0C\u5219\u60A8\u5FC5\u987B\u5C06\u73B0\u6709\u7684\u7F06\u7EBF\u66F4\u6362\u4E3A\u8BBE\u8BA1\u7528\u4E8E {2} \u8BBE\u5907\u7684\u7F06\u7EBF\u3002\n\n\u662F\u5426\u8981\u7EE7\u7EED\uFF1F",	// 143 Cable
		"\u542F\u7528\u52A8\u4F5C\u4F1A\u5C06\u6B64\u8BBE\u5907\u6307\u5B9A\u4E3A\u4E8B\u4EF6\u6765\u6E90\u3002",			// 144 Enable action will set this device as the event source.
		"\u8BF7\u6CE8\u610F\u6BCF\u4E2A\u4E3B\u673A\u53EA\u80FD\u6709\u4E00\u4E2A\u4E8B\u4EF6\u6765\u6E90\u3002\n\n\u901A\u8FC7\u8BBE\u7F6E\u201C{0}\u201D\u590D\u9009\u6846\uFF0C\u60A8\u4F1A\u5C06\u201C{1}\u201D" +															// 145 only one event source
			    "\u72B6\u6001\u4ECE\u4E0A\u4E00\u4E2A\u8BBE\u5907\u66F4\u6539\u4E3A\u6B64\u8BBE\u5907\u3002\n\n" +
				"\u662F\u5426\u8981\u7EE7\u7EED\uFF1F",
		"\u8B66\u544A\uFF1A\u65E0\u6CD5\u6253\u5F00\u4F7F\u7528\u4E32\u884C\u7AEF\u53E3 \"{0}\"\u3002\n\n\u8BF7\u9A8C\u8BC1\u662F\u5426\u6B63\u786E\u8F93\u5165\uFF0C\u5E76\u4E14\u7AEF\u53E3\u662F\u5426\u88AB\u4F7F\u7528\u3002",									// 146
		"\u8B66\u544A\uFF1A\u65E0\u6CD5\u89E3\u6790\u4E3B\u673A\u540D \"{0}\"\u3002\u8BF7\u9A8C\u8BC1\u8BE5\u540D\u79F0\u662F\u5426\u4E0E DNS \u6216 HOSTS \u6587\u4EF6\u4E2D\u7684\u9879\u76EE\u76F8\u5339\u914D\u3002", 																// 147

		"{1} \u65E0\u6CD5\u6309\u7167\u8BF7\u6C42\u66F4\u6539\u8BBE\u5907 {2} \u7684\u5C5E\u6027\u3002" +
		"\u6240\u6709\u8BBE\u7F6E\u90FD\u6062\u590D\u4E3A\u4E0A\u4E00\u4E2A\u503C\u3002",						// 148 <module> could not change the settings for <device> as requested. All settings have been restored to the previous values.
		"\u6765\u81EA {1} \u4E0A {0} \u7684\u4FE1\u606F\uFF1A" +    														// 149
		"\u8FD9\u662F\u4E00\u6761\u7CFB\u7EDF\u6D4B\u8BD5\u4FE1\u606F\u3002\u5728\u53D1\u751F\u6709\u6548\u8B66\u62A5\u65F6\uFF0C" +
				"\u6839\u636E\u8BA1\u7B97\u673A\u7684\u914D\u7F6E\uFF0C\u67D0\u4E9B\u52A8\u4F5C\u53EF\u80FD\u53D1\u751F\u5728\u63A5\u6536\u8B66\u62A5" +
				"\u7684\u8BA1\u7B97\u673A\u4E0A\u3002",
		
		"\u8981\u6DFB\u52A0\u4E00\u4E2A\u4EE5\u4E0A\u7684\u8BBE\u5907\uFF0C\u60A8\u9700\u8981\u5B89\u88C5 {0} \u7F51\u7EDC\u7BA1\u7406\u8BB8\u53EF\u8BC1\u3002",			 	// 150
		"\u6D4B\u8BD5\u5931\u8D25\u3002\u8BF7\u9009\u62E9\u6570\u76EE\u8F83\u5C11\u7684\u5BA2\u6237\u673A\u91CD\u8BD5\u3002",	// 151
		"\u8BF7\u6C42\u7684\u8BBE\u5907\u547D\u4EE4\u5931\u8D25\u3002",														// 152
		"Web",																				// 153
		"\u8BA1\u6570\uFF1A{0}\uFF0C\u5DF2\u5B89\u88C5\u7684\u8BB8\u53EF\u8BC1\uFF1A{1}", 									// 154
		"\u65E0\u9650\u5236",	// 155 unlimited
		"\u6570\u636E\u8BB0\u5F55\u542F\u52A8\u9519\u8BEF\uFF01\u68C0\u67E5\u8BBE\u5907\u7684\u201C\u8BBE\u5907\u5C5E\u6027\u6570\u636E\u8BB0\u5F55\u201D\u9009\u9879\u5361\uFF1A{0}",	// 156 Data logging launch failed!  Check "Device Properties Data Logging" tab of device: {0}
		"\u672A\u77E5\u4E3B\u673A",	// 157
		"\u8D1F\u8F7D\u672A\u53D7\u4FDD\u62A4 - \u68C0\u67E5 UPS \u72B6\u6001",
		"\u7981\u7528 - \u5347\u7EA7\u5230\u9AD8\u7EA7 {0} \u4EE5\u542F\u7528\u6570\u636E\u8BB0\u5F55\u3002", 
		
		// Network Management Constants
		"\u5355\u4E00",								// Single
		"\u5E76\u884C",								// Parallel
		"HotMaster",								// HotMaster
		"HotSlave",									// HotSlave

		// Shared Constants
		"\u65E0",									// No
		"\u4E3B",									// Master
		"\u8F85\u52A9",								// Auxiliary
		"\u6B63\u5E38",								// Normal
		"ECO",										// ECO 
		"\u5DF2\u8FDE\u63A5",								// Connected (2) 
		"\u5DF2\u65AD\u5F00",								// Disconnected (3) 
		"\u5DF2\u5173\u95ED",								// Shutdown (4) 
		"\u65C1\u8DEF",								// Bypass (5) 
		"\u7EF4\u62A4",								// Maintenance (6) 
		"\u4F7F\u7528\u5E02\u7535",								// Using Utility (7 - Normal)
		"\u4F7F\u7528\u7535\u6C60",								// Using Battery (8)
		"\u4F7F\u7528\u65C1\u8DEF",								// Using Bypass (9) 
		"\u65E0\u8F93\u51FA",								// No Output (10)
		"\u6D6E\u52A8\u5145\u7535",								// Float Charge (11)
		"\u5E73\u8861\u5145\u7535",								// Equalize Charge (12)
		"\u9886\u5148",								// Leading
		"\u6EDE\u540E",								// Lagging
		"\u65C1\u8DEF\u7535\u6E90\u8D85\u51FA\u516C\u5DEE\u8303\u56F4", 						// Out of tolerance (15)
		// USBUPS (English text until translated)
		"USB Device",
		// USBPORT (English text until translated)
		"USB Port"
    };
   
//-----  getContents

    public String [] getContents()

      { return contents; }
}
