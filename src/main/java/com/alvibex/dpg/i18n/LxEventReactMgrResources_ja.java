package com.alvibex.dpg.i18n;

/**
 * Japanese text for the event reaction manager, supplied as a subclass of LxEventReactMgrResources
 * that only swaps in its own string array. Each entry is identified only by where it sits in the
 * array, not by a key. The English label in front of each entry is the only record of what that
 * slot means. To add a message, append it at the end with the next label number. Inserting,
 * removing or reordering entries changes the meaning of every entry after that point. No error
 * would show, only wrong text in the wrong place.
 */
public class LxEventReactMgrResources_ja
	extends LxEventReactMgrResources
{
	private static final String[] contents =
	{
		null, // Dummy element, do not remove

		/*11 Date */			
		"\u65e5\u4ed8",
			
		/*12 Time */
		"\u6642\u523b",
		
		/*13 Date/time */
		"\u65e5\u6642",
		
		/*14 Event Type */
		"\u30a4\u30d9\u30f3\u30c8\u7a2e\u985e",
		
		/*15 Event Source */
		"\u30a4\u30d9\u30f3\u30c8\uff65\u30bd\u30fc\u30b9",
		
		/*16 Event Description */
		"\u30a4\u30d9\u30f3\u30c8\u8aac\u660e",
		
		/*17 Properties */
		"\u30d7\u30ed\u30d1\u30c6\u30a3",
		
		/*18 Active */
		"\u52d5\u4f5c\u53ef",
		
		/*19 Initial delay */
		"\u521d\u671f\u9045\u5ef6",
		
		/*20 Number of repeats */
		"\u7e70\u308a\u8fd4\u3057\u56de\u6570",
		
		/*21 repeat interval */
		"\u7e70\u308a\u8fd4\u3057\u9593\u9694",
		
		/*22 Actions Gather */
		"\u52d5\u4f5c\u306e\u53ce\u96c6",
		
		/*23 Group */
		"\u30b0\u30eb\u30fc\u30d7",
	
		/*24 Silence Warning */
		"\u8b66\u5831\u3092\u6d88\u97f3",
		
		/*25 Silence the UPS's warning horn.*/
		"UPS\u306e\u8b66\u5831\u97f3\u3092\u6d88\u97f3",
			
		/*26 {3}: {2} occurred on device \"{4}\" {5} */
		"{3}: {2}\u306b\u30c7\u30d0\u30a4\u30b9\"{4}\"\u3067\u767a\u751f\u3002{5}",
		
		/*27 Shutdown */
		"\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3",
		
		/*28 Shutdown the Operating system */
		"\u30aa\u30da\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0\u30fb\u30b7\u30b9\u30c6\u30e0\u3092\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3",
			
		/*29 Count down timer ... */
		"\u30ab\u30a6\u30f3\u30c8\u30c0\u30a6\u30f3\uff65\u30bf\u30a4\u30de\u30fc\u304c\u5207\u308c\u308b\u3068\u3001{0}\u304c\u30aa\u30da\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0\uff65\u30b7\u30b9\u30c6\u30e0\u3092\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3\u3057\u307e\u3059\u3002",
		
		/*30 {0} is shutting down this system. */
		"{0}\u304c\u3053\u306e\u30b7\u30b9\u30c6\u30e0\u3092\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3\u4e2d\u3067\u3059\u3002",

		/*31 {0} countdown to {1} */
		"{0}  {1}\u307e\u3067\u30ab\u30a6\u30f3\u30c8\u30c0\u30a6\u30f3",

		/*32 Confirm cancel */
		"\u30ad\u30e3\u30f3\u30bb\u30eb\u306e\u78ba\u8a8d",

		/*33 Would you like to cancel the alert for this {0}?*/
		"\u3053\u306e{0}\u3092\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u3066\u3044\u3044\u3067\u3059\u304b\uff1f",

		/*34 Pause */
		"\u4e00\u6642\u505c\u6b62",

		/*35 {0} is in the paused state*/
		"{0}\u306f\u4e00\u6642\u505c\u6b62\u4e2d\u3067\u3059\u3002",

		/*36 Resume */
		"\u518d\u958b",
		
		/*37 Count down timer */
		"\u30ab\u30a6\u30f3\u30c8\u30c0\u30a6\u30f3\uff65\u30bf\u30a4\u30de\u30fc",
		 
		/*38 (seconds) */
		"\uff08\u79d2\uff09",
		
		/*39 Notify with text */
		"\u901a\u77e5",
		
		/*40 Display a time-stamped popup message on the host display and by network broadcast */
		"\u30bf\u30a4\u30e0\u30b9\u30bf\u30f3\u30d7\u4ed8\u306e\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u30db\u30b9\u30c8\u306e\u30c7\u30a3\u30b9\u30d7\u30ec\u30a4\u3068\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\uff65\u30d6\u30ed\u30fc\u30c9\u30ad\u30e3\u30b9\u30c8\u3067\u30dd\u30c3\u30d7\u30a2\u30c3\u30d7\uff65\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u8868\u793a\u3002",
		
		/*41 "{0} notification" */
		"{0}\u901a\u77e5",
		
		/*42 Log */
		"\u30ed\u30b0",
	
		/*43 Log to file */
		"\u30ed\u30b0\uff65\u30d5\u30a1\u30a4\u30eb\u306b\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u9001\u4fe1\u3002",
	
		/*44 "{3}: {2} occurred on device \"{4}\". */
		"{3}: {2}\u306b\u30c7\u30d0\u30a4\u30b9\"{4}\"\u3067\u767a\u751f\u3002",
		
		/*45 Command */
		"\u30b3\u30de\u30f3\u30c9",
		
		/*46 Run a command on this host. */
		"\u52d5\u4f5c\u4e2d\u306e\u30db\u30b9\u30c8\u3067\u30b3\u30de\u30f3\u30c9\u3092\u5b9f\u884c\u3002",
		
		/*47 Electronic Mail */
		"\u96fb\u5b50\u30e1\u30fc\u30eb",
		
		/*48 Send electronic mail to specified recipients.*/
		"\u96fb\u5b50\u30e1\u30fc\u30eb\u3092\u9001\u4fe1\u3002",
		
		/*49 Page */
		"\u30dd\u30b1\u30d9\u30eb\u547c\u3073\u51fa\u3057",
		
		/*50 Send a message to an alphanumeric or numeric pager.*/
		"\u82f1\u6570\u5b57\u307e\u305f\u306f\u6570\u5b57\u306e\u30dd\u30b1\u30d9\u30eb\uff65\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u9001\u4fe1\u3002",
		
		/*51 Severity */
		"\u6df1\u523b\u5ea6",
		
		/*52 Date/time received  */
		"\u53d7\u4fe1\u6642\u523b",
	
		/*53 Alert message */
		"\u30a2\u30e9\u30fc\u30c8\uff65\u30e1\u30c3\u30bb\u30fc\u30b8",
		
		/*54 Advice */
		"\u30a2\u30c9\u30d0\u30a4\u30b9",
	
		/*55 Edit... */
		"\u7de8\u96c6...",
			
		/*56 DEFAULT */
		"\u30c7\u30d5\u30a9\u30eb\u30c8",

		/*57 \~Response type: */
		"\u5bfe\u5fdc\u52d5\u4f5c\u306e\u7a2e\u985e:",

		/*58 Message from {6} of {2}: {3} on device {4}. */
		"{2}\u306e{6}\u304b\u3089\u306e\u30e1\u30c3\u30bb\u30fc\u30b8:\n{4}\u306e\u30c7\u30d0\u30a4\u30b9\u304c{3}\u3002",
	
		/*59 Message */
		" \u30e1\u30c3\u30bb\u30fc\u30b8",
		
		/*60 Recipient */
		" \u53d7\u4fe1\u8005",
		
		/*61 Device */
		"\u30c7\u30d0\u30a4\u30b9",
		
		/*62 Operate on */
		"\u30c7\u30d0\u30a4\u30b9\u3092\u64cd\u4f5c",
		
		/*63 \~Subject: */
		"\u96fb\u5b50\u30e1\u30fc\u30eb\u4ef6\u540d:",
		
		/*64 Configure SMTP mail parameters.... */
		"\u96fb\u5b50\u30e1\u30fc\u30eb\u306e\u30d1\u30e9\u30e1\u30fc\u30bf\u3092\u7de8\u96c6...",
		
		/*65 SMTP server */
		"STMP\u30b5\u30fc\u30d0",

		/*66 \~Parameters */
		"\u96fb\u5b50\u30e1\u30fc\u30eb\u30fb\u30d1\u30e9\u30e1\u30fc\u30bf",

		/*67 Address book */
		"\u30a2\u30c9\u30ec\u30b9\u5e33",

		/*68 E-mail service */
		"\u96fb\u5b50\u30e1\u30fc\u30eb\uff65\u30b5\u30fc\u30d3\u30b9",

		/*69 \~Mail addresses */
		"\u96fb\u5b50\u30e1\u30fc\u30eb\u30fb\u30a2\u30c9\u30ec\u30b9",

		/*70 \~Specify list of email addresses */
		"\u96fb\u5b50\u30e1\u30fc\u30eb\uff65\u30a2\u30c9\u30ec\u30b9\u3092\u7de8\u96c6",

		/*71 Command  */
		"\u30b3\u30de\u30f3\u30c9",

		/*72 Arguments  */
		"\u5f15\u6570",
		
		/*73 Configure paging communication parameters... */
		"\u30dd\u30b1\u30d9\u30eb\u901a\u4fe1\u306e\u30d1\u30e9\u30e1\u30fc\u30bf\u7de8\u96c6...",
        
		/*74 Paging service... */         
		"\u30dd\u30b1\u30d9\u30eb\uff65\u30b5\u30fc\u30d3\u30b9", 

		/*75 \~Numeric\: */
		"\u6570\u5024",
		 
		/*76 The valid characters for numeric messages are the digits on a standard telephone keypad plus the "*" and "#" symbols as well as the space " ", dash "-" and comma "," for pauses. */      
		"\u5165\u529b\u53ef\u80fd\u6587\u5b57\u306f\u3001\u30d7\u30c3\u30b7\u30e5\u30db\u30f3\u306e\u30ad\u30fc\u30d1\u30c3\u30c9\u306b\u3042\u308b\u756a\u53f70-9\u3068 '*'\u304a\u3088\u3073 '#'\u3001\u3055\u3089\u306b\u30b9\u30da\u30fc\u30b9' '\u3001\u30c0\u30c3\u30b7\u30e5'-'\u305d\u3057\u3066\u30b3\u30f3\u30de','\u3067\u3059\u3002", 

		/*77 \~Paging service address\: */         
		"\u30dd\u30b1\u30d9\u30eb\uff65\u30a2\u30c9\u30ec\u30b9:", 

		/*78 Specify paging service address... */
		"\u30dd\u30b1\u30d9\u30eb\uff65\u30a2\u30c9\u30ec\u30b9\u3092\u7de8\u96c6",

		/*79 Paging communication parameters */
		"\u30dd\u30b1\u30d9\u30eb\u9001\u4fe1\u30d1\u30e9\u30e1\u30fc\u30bf",

		/*80 An alphanumeric value */
		"\u82f1\u6570\u5b57:",

		/*81 Display message */
		" \u30d6\u30ed\u30fc\u30c9\u30ad\u30e3\u30b9\u30c8\u901a\u77e5",

		/*82 All users */
		"\u3059\u3079\u3066\u306e\u30e6\u30fc\u30b6\u30fc",

		/*83 Named Users */
		"\u7279\u5b9a\u306e\u30e6\u30fc\u30b6\u30fc",

		/*84 Choose... */
		"\u9078\u629e...",

		/*85 Specify list of broadcast recipients... */
		"\u30a2\u30c9\u30ec\u30b9\uff65\u30ea\u30b9\u30c8\u3092\u7de8\u96c6",

		/*86 Preview... */
		"\u30d7\u30ec\u30d3\u30e5\u30fc...",

		/*87 include advice */
		"\u30a2\u30c9\u30d0\u30a4\u30b9\u3092\u542b\u3080",

		/*88 Local Notification */
		" \u30ed\u30fc\u30ab\u30eb\u901a\u77e5",

		/*89 Popup */
		"\u30dd\u30c3\u30d7\u30a2\u30c3\u30d7",

		/*90 Console */
		"\u30b3\u30f3\u30bd\u30fc\u30eb",
		
		/*91 Reset to Defaults */
		"\u30c7\u30d5\u30a9\u30eb\u30c8\u306b\u30ea\u30bb\u30c3\u30c8",

		/*92 Confirm reset */
		"\u30ea\u30bb\u30c3\u30c8\u3092\u78ba\u8a8d",
		
		/*93 Would you like to restore the active configuration for you account so that "{0}" is armed? */
		"\u52d5\u4f5c\u8a2d\u5b9a''{0}''\u3092\u30c7\u30d5\u30a9\u30eb\u30c8\u306b\u623b\u3057\u3066\u3082\u3044\u3044\u3067\u3059\u304b\uff1f",
			 
		/*94 Broadcast messages notification */
		"\u30d6\u30ed\u30fc\u30c9\u30ad\u30e3\u30b9\u30c8\u901a\u77e5",
			 
		/*95 Browse for users and groups to send message to: */
		"\u30d6\u30ed\u30fc\u30c9\u30ad\u30e3\u30b9\u30c8\u53d7\u4fe1\u8005",

		/*96 Type list of pc or user names separated by semi-colons. */
		"\u30e6\u30fc\u30b6\u30fc\u307e\u305f\u306f\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u540d\u3092\u5165\u529b:",
			 
		/*97 Type list of user names separated by semi-colons. */
		"\u30e6\u30fc\u30b6\u30fc\u307e\u305f\u306f\u30b0\u30eb\u30fc\u30d7\u540d\u3092\u5165\u529b:",
			 
		/*98 Edit list of pc or user names separated by semi-colons. */
		"\u30e6\u30fc\u30b6\u30fc\u307e\u305f\u306f\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u540d\u3092\u7de8\u96c6:",
			 
		/*99 Edit list of user names separated by semi-colons. */
		"\u30e6\u30fc\u30b6\u30fc\u307e\u305f\u306f\u30b0\u30eb\u30fc\u30d7\u540d\u3092\u7de8\u96c6:",
			 
		/*100 Configure the actions to be taken in response to this event. */
		"\u30a4\u30d9\u30f3\u30c8\u306b\u5bfe\u3059\u308b\u52d5\u4f5c\u3092\u8a2d\u5b9a\u3002",
		
		/*101 event */
		"\u30a4\u30d9\u30f3\u30c8",
		
		/*102 Disarm */
		"\u52d5\u4f5c\u4e0d\u53ef\u306b\u3059\u308b",
		
		/*103 Sort by priority */
		"\u512a\u5148\u9806\u4f4d\u3067\u4e26\u3079\u66ff\u3048",
		 
		/*104 Sort by name */
		"\u30a2\u30eb\u30d5\u30a1\u30d9\u30c3\u30c8\u9806\u3067\u4e26\u3079\u66ff\u3048",
	
		/*105 cancelation of an event. */
		"\u30a4\u30d9\u30f3\u30c8\u306e\u30ad\u30e3\u30f3\u30bb\u30eb",
	
		/*106 Log file */
		"\u30ed\u30b0\uff65\u30d5\u30a1\u30a4\u30eb",
		
		/*107  Properties */
		" \u30d7\u30ed\u30d1\u30c6\u30a3",
		
		/*108 Send message copy to system log */
		"\u30e1\u30c3\u30bb\u30fc\u30b8\u306e\u30b3\u30d4\u30fc\u3092\u30aa\u30da\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0\uff65\u30b7\u30b9\u30c6\u30e0\u306e\u30ed\u30b0\u306b\u9001\u4fe1",
		
		/*109  Properties */
		" \u30d7\u30ed\u30d1\u30c6\u30a3",
				
		/*110 Arm {0} */		
		"{0}\u3092\u52d5\u4f5c\u53ef\u306b\u3059\u308b",
		 
		/*111 Timeout low limit:*/
		"\u6b8b\u308a\u6642\u9593\u3057\u304d\u3044\u5024:",
		 
		/*112 Capacity low limit: */
		"\u5bb9\u91cf\u3057\u304d\u3044\u5024:",
		
		/*113 This event type is not configurable for cancelation. */
		"\u3053\u306e\u30a4\u30d9\u30f3\u30c8\u306f\u30ad\u30e3\u30f3\u30bb\u30eb\u5bfe\u8c61\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002", 
		
		/*114 {3}: {2} occurred on device \"{4}\". */
		"{3}: {2}\u306b\u30c7\u30d0\u30a4\u30b9\"{4}\"\u3067\u767a\u751f\u3002",
		
		/*115 Selected device does not have silence warnings capability. */
		"\u9078\u629e\u3055\u308c\u305f\u30c7\u30d0\u30a4\u30b9\u306b\u306f\u3001\u8b66\u5831\u97f3\u6d88\u97f3\u6a5f\u80fd\u304c\u3042\u308a\u307e\u305b\u3093\u3002",
		
		/*116 Operating system shutdown */
		"\u30aa\u30da\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0\uff65\u30b7\u30b9\u30c6\u30e0\u306e\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3",
		
		/*117 UPS Output Off*/
		"UPS\u51fa\u529bOFF",
		
		/*118 arm */
		"\u52d5\u4f5c\u53ef\u306b\u3059\u308b",
		 
		/*119 \~Cancel delay\: */
		"\u9045\u5ef6:",					 
		
		/*120 UPS Startup */
		"UPS\u51fa\u529b\u306e\u81ea\u52d5\u518d\u8d77\u52d5",
				
		/*121 The current device does not support this alert event.  */
		"\u3053\u306e\u30a4\u30d9\u30f3\u30c8\u5411\u3051\u30a2\u30c9\u30d0\u30a4\u30b9\u306f\u3042\u308a\u307e\u305b\u3093\u3002",
				
		/*122 Configuration warning:  Action\"{0}\" has been disabled but action \"{1}\" remains active.  */
		" \u52d5\u4f5c\"{0}\"\u306f\u52d5\u4f5c\u4e0d\u53ef\u306b\u3057\u307e\u3057\u305f\u304c\u3001\u52d5\u4f5c\"{1}\"\u306f\u52d5\u4f5c\u53ef\u306e\u307e\u307e\u3067\u3059\u3002 ",
		
		/*123 Note:  Action\"{0}\" has been activated but action \"{1}\" remains inactive.  */
		" \u52d5\u4f5c\"{0}\"\u306f\u52d5\u4f5c\u53ef\u306b\u3057\u307e\u3057\u305f\u304c\u3001\u52d5\u4f5c\"{1}\"\u306f\u52d5\u4f5c\u4e0d\u53ef\u306e\u307e\u307e\u3067\u3059\u3002",
		
		/*124 If this host is powered by this UPS, please arm action \"{0}\"; otherwise the UPS may cut power and the file system may be damaged. */
		"\u3053\u306eUPS\u304b\u3089\u7d66\u96fb\u3055\u308c\u3066\u3044\u308b\u5834\u5408\u306f\u3001\u52d5\u4f5c\"{0}\"\u3092\u52d5\u4f5c\u53ef\u306b\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u52d5\u4f5c\u53ef\u306b\u3057\u306a\u3044\u3068\u3001UPS\u304c\u9001\u96fb\u3092\u505c\u6b62\u3057\u3001\u304a\u4f7f\u3044\u306e\u30ef\u30fc\u30af\u30b9\u30c6\u30fc\u30b7\u30e7\u30f3\u3067\u53d7\u96fb\u304c\u906e\u65ad\u3057\u3066\u30d5\u30a1\u30a4\u30eb\uff65\u30b7\u30b9\u30c6\u30e0\u306e\u7834\u640d\u304c\u751f\u3058\u308b\u3053\u3068\u304c\u3042\u308a\u307e\u3059\u3002",
		
		/*125 Test event */
		"\u30a4\u30d9\u30f3\u30c8\u3092\u8a66\u9a13\u3059\u308b",
		
		/*126 Test cancelation of event */
		"\u30a4\u30d9\u30f3\u30c8\u306e\u30ad\u30e3\u30f3\u30bb\u30eb\u3092\u8a66\u9a13\u3059\u308b",
		
		/*127 Simulation */
		"\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3",
		
		/*128 {0} will occur in {2} seconds and would perform the following action: {1}.  */
		"{0}\u306f{2}\u79d2\u5f8c\u306b{1}\u3092\u5b9f\u884c\u3057\u307e\u3059\u3002",
			
		/*129 (You may have to enable automatic rearm in device properties for it to succeed )*/
		"(\u30c7\u30d0\u30a4\u30b9\uff65\u30d7\u30ed\u30d1\u30c6\u30a3\u306e'\u81ea\u52d5\u518d\u8d77\u52d5\u3092\u52d5\u4f5c\u53ef\u306b\u3059\u308b'\u3092\u6709\u52b9\u306b\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059)",
		
		/*130 Message Preview */
		"\u30e1\u30c3\u30bb\u30fc\u30b8\u306e\u30d7\u30ec\u30d3\u30e5\u30fc",
		
		/*131 char count: {0} */
		"\u5b57\u6570: {0}",
		
		/*132 Event, Date, Status, Text */
		"\u30a4\u30d9\u30f3\u30c8, \u65e5\u4ed8, \u30b9\u30c6\u30fc\u30bf\u30b9, \u8aac\u660e",

		/*133 Failed */
		"\u5931\u6557",

		/*134 Success */
		"\u6210\u529f",

		/*135 canceled by user */
		"\u30e6\u30fc\u30b6\u30fc\u306b\u3088\u308a\u30ad\u30e3\u30f3\u30bb\u30eb",

		/*136 canceled by event */
		"\u30a4\u30d9\u30f3\u30c8\u306b\u3088\u308a\u30ad\u30e3\u30f3\u30bb\u30eb",

		/*137 Error sending a page to {0} */
		"{0}\u3078\u306e\u30dd\u30b1\u30d9\u30eb\uff65\u30e1\u30c3\u30bb\u30fc\u30b8\u9001\u4fe1\u30a8\u30e9\u30fc",
		
		/*138 No modem list */
		"\u30e2\u30c7\u30e0\uff65\u30ea\u30b9\u30c8\u306a\u3057",
		
		/*139 Modem not found */
		"\u30e2\u30c7\u30e0\u306a\u3057",
		
		/*140 No response */
		"\u5fdc\u7b54\u306a\u3057",
		
		/*141 The server {0} rejected the connection - {1} */
		"\u30e1\u30fc\u30eb\uff65\u30b5\u30fc\u30d0\u30fc{0}\u306b\u3088\u308a\u63a5\u7d9a\u304c\u62d2\u5426\u3055\u308c\u307e\u3057\u305f - {1}",
		
		/*142 Error connecting to mail server {0} */
		"\u30e1\u30fc\u30eb\uff65\u30b5\u30fc\u30d0{0}\u3078\u306e\u63a5\u7d9a\u30a8\u30e9\u30fc",
				
		/*143 */
		"",
		
		/*144 Device host {0}, target device id {1} */
		"\u30c7\u30d0\u30a4\u30b9\u30fb\u30db\u30b9\u30c8{0}\u3001\u30c7\u30d0\u30a4\u30b9ID{1}\u5bfe\u8c61",
		
		/*145 Result= {0}, Exit= {1} */
		"\u7d50\u679c= {0}, \u7d42\u4e86= {1}",
		
		/*146  This platform does not support Broadcast Messages */
		"\u3053\u306e\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0\u3067\u306f\u30d6\u30ed\u30fc\u30c9\u30ad\u30e3\u30b9\u30c8\u306e\u30b5\u30dd\u30fc\u30c8\u4e0d\u53ef",
		
		/*147 Action description */
		"\u52d5\u4f5c\u306e\u8aac\u660e",
		
		/*148 The event {0} on {1} occurred. */
		"{1}\u3067\u30a4\u30d9\u30f3\u30c8{0}\u52d5\u4f5c",
		
		/*149 Event Information */
		"\u30a4\u30d9\u30f3\u30c8\u60c5\u5831",
				
		/*150 Source: */
		"\u30bd\u30fc\u30b9",
		
		/*151 ShutdownSequence paused by user */
		"\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3\u4e2d\u306b\u30e6\u30fc\u30b6\u306b\u3088\u308a\u4e00\u6642\u505c\u6b62",
				
		/*152 ShutdownSequence resumed by user */
		"\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3\u4e2d\u306b\u30e6\u30fc\u30b6\u306b\u3088\u308a\u518d\u958b",
		
		/*153 No e-mail address Defined */
		"\u96fb\u5b50\u30e1\u30fc\u30eb\uff65\u30a2\u30c9\u30ec\u30b9\u306e\u8a2d\u5b9a\u306a\u3057",
		
		/*154 No Pager Address Defined */
		"\u30dd\u30b1\u30d9\u30eb\uff65\u30a2\u30c9\u30ec\u30b9\u306e\u8a2d\u5b9a\u306a\u3057",
		
		/*155 No Service Provider Defined */
		"\u30b5\u30fc\u30d3\u30b9\u30d7\u30ed\u30d0\u30a4\u30c0\u306e\u8a2d\u5b9a\u306a\u3057",
		
		/*156 Contents */
		"\u5185\u5bb9",
		
		/*157 ShutdownSequence Start */
		"\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3\u306e\u30b7\u30fc\u30b1\u30f3\u30b9\u958b\u59cb",
		
		/*158 Event \"{0}\" is disarmed. Please arm  this event by right clicking on the event name in the event column */
		"\u30a4\u30d9\u30f3\u30c8\"{0}\"\u306f\u52d5\u4f5c\u4e0d\u53ef\u306b\u306a\u3063\u3066\u3044\u307e\u3059\u3002\u30a4\u30d9\u30f3\u30c8\u884c\u306e\u30bf\u30a4\u30c8\u30eb\u3092\u53f3\u30af\u30ea\u30c3\u30af\u3057\u3066\u52d5\u4f5c\u53ef\u306b\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
	
		/*159 Action \"{0}\" has been disarmed.Guilty properties: {1} */
		"\u52d5\u4f5c\"{0}\"\u306f\u52d5\u4f5c\u4e0d\u53ef\u306b\u306a\u3063\u3066\u3044\u307e\u3059\u3002 {1}",
			
		/*160 Please right click on the tile of action number {0} to arm it.  */
		" {0}\u5217\u306e\u30bf\u30a4\u30c8\u30eb\u3092\u53f3\u30af\u30ea\u30c3\u30af\u3057\u3066\u52d5\u4f5c\u53ef\u306b\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
		
		/*161 Please upgrade to {0} to arm action associated with this event  */
		"\u3053\u306e\u30a4\u30d9\u30f3\u30c8\u5bfe\u5fdc\u52d5\u4f5c\u3092\u52d5\u4f5c\u53ef\u80fd\u306b\u3059\u308b\u305f\u3081{0}\u306b\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u304f\u3060\u3055\u3044\u3002",
		
		/*162 Disarmed  - {0} */
		"\u52d5\u4f5c\u4e0d\u53ef - {0}",
		
		/*163  This event requires operating system shutdown actions to be cancellable from the event to be properly used.  */
		"\u3053\u306e\u30a4\u30d9\u30f3\u30c8\u306f\u3001''{0}''\u3067\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u306a\u3044\u3068\u3001\u5b9f\u969b\u306e\u30c7\u30d0\u30a4\u30b9\u30fb\u30a4\u30d9\u30f3\u30c8\u3067\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002",
		
		/*164 Windows Firewall is blocking the application. Do you want to add this application to the firewall exception list? */
		"Windows\u306e\u30d5\u30a1\u30a4\u30e4\u30a6\u30a9\u30fc\u30eb\u304c\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u3092\u30d6\u30ed\u30c3\u30af\u3057\u3066\u3044\u307e\u3059\u3002\u3053\u306e\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u3092\u3001\u30d5\u30a1\u30a4\u3084\u30a6\u30a9\u30fc\u30eb\u306e\u4f8b\u5916\u30ea\u30b9\u30c8\u306b\u8ffd\u52a0\u3057\u307e\u3059\u304b\uff1f",
		
		/*165 Registered port in use. Service could not start.  */
		"Acme\u767b\u9332\u3055\u308c\u305f\u30dd\u30fc\u30c8\u306f\u4f7f\u7528\u4e2d\u3067\u3059\u3002\u30b5\u30fc\u30d3\u30b9\u306f\u8d77\u52d5\u3067\u304d\u307e\u305b\u3093\u3002",
		
		/*166 Operating\ system\ will\ shutdown\ in\ ${0}\ seconds.  */
		"\u30aa\u30da\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0\uff65\u30b7\u30b9\u30c6\u30e0\u306f{0}\u79d2\u3067\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3\u3057\u307e\u3059\u3002",
		
		/*167 Guest VM (s) */
		"\u4eee\u60f3\u30b5\u30fc\u30d0",
		
		/*168 Configure guest VM (s)... */
		"\u4eee\u60f3\u30b5\u30fc\u30d0\u3092\u7de8\u96c6...",
		
		/*169 Guest VM (s) to shutdown */
		"\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3\u3059\u308b\u4eee\u60f3\u30b5\u30fc\u30d0",
		
		/*170 Guest VM (s) Parameters */
		"\u4eee\u60f3\u30b5\u30fc\u30d0\u30fb\u30d1\u30e9\u30e1\u30fc\u30bf",
		
		/*171 Shutdown\ the\ cofigured\ guest\ VM\ (s).\ */
		"\u4eee\u60f3\u30b5\u30fc\u30d0\u3092\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3\u3057\u307e\u3059\u3002",
		
		/*172 {0} is shutting down VM {1}.  */
		"{0} \u306f\u4eee\u60f3\u30b5\u30fc\u30d0 {1} \u3092\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3\u3057\u3066\u3044\u307e\u3059\u3002",
		
		/*173 There are no guest VM (s) configured. */
		"\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u308b\u4eee\u60f3\u30b5\u30fc\u30d0\u306f\u3042\u308a\u307e\u305b\u3093\u3002",
	};
	
	/**
	 * Supplies this language's array in place of the one from the superclass. The method takes no
	 * arguments, never fails and returns the same result on every call.
	 */
	@Override
	public String[] getContents()
	{
		// Hands back the static array itself, so every caller shares one instance across the whole
		// process. An element written through the returned reference changes that message for all
		// later lookups in this locale. Any caller that needs to edit the strings should work on
		// its own copy.
		return contents;
	}
}
