/*
 * Supplies a fixed table of escaped text entries by overriding getContents from
 * LxMainViewerResources, and hands back one static array that is built once when the class loads.
 * The array has no keys, so an entry is identified only by its position. The trailing "// #n name"
 * comments number the strings starting from the first non-null element, which puts entry #n at
 * array index n + 1. Many entries are patterns with numbered slots such as {0}, and the array
 * holds them as raw patterns; the class itself neither formats nor looks up any entry.
 */
package com.alvibex.dpg.i18n;

/**
 * Beyond its own contents array and the getContents override, the subclass adds no fields or
 * behaviour. Editing the text of an entry means changing its element in the array. Adding,
 * removing or reordering elements shifts the position of every string after that point.
 */
public class LxMainViewerResources_zh_CN extends LxMainViewerResources
{
	/**
	 * Index 0 holds null between the START KEEP and END KEEP markers, followed by 163 strings
	 * numbered #0 through #162, for 164 elements in all. The trailing names repeat, so they cannot
	 * act as keys: copyItem appears at #5 and #10, unusedTF at #19 to #23, deviceList at #40, #41
	 * and #43, and unableToSave at #44 and #47. Only the index tells these entries apart.
	 * Appending after #162 leaves every existing index unchanged, while inserting in the middle
	 * moves all later ones. Slot usage varies by entry: #26 uses {0} to {10}, eleven slots; #76
	 * places {1} before {0} in its text; and #100 uses {0} three times, mixed with {1} to {4} out
	 * of order.
	 */
	private static final String[] contents =
	{
		
		/* START KEEP */ null, /* END KEEP */
		"\u4FDD\u5B58\u4E8B\u4EF6\u914D\u7F6E\u3002", // #0 saveMenuStatTip
		"\u53E6\u5B58\u4E3A...", // #1 saveAsItem
		"\u9000\u51FA", // #2 exitItem
		"\u5173\u4E8E...", // #3 aboutItem
		"\u7F16\u8F91", // #4 editMenu
		"\u590D\u5236", // #5 copyItem
		"\u526A\u5207", // #6 cutItem
		"\u7C98\u8D34", // #7 pasteItem
		"\u65B0\u5EFA...", // #8 newItem
		"\u6DFB\u52A0...", // #9 addItem
		"\u590D\u5236...", // #10 copyItem
		"\u7F16\u8F91...", // #11 editItem
		"\u5220\u9664", // #12 deleteItem
		"\u914D\u7F6E", // #13 configMenu
		"\u901A\u8BAF\u7C3F...", // #14 commTabsItem
		"\u5BFB\u547C\u670D\u52A1...", // #15 pagingServicesItem
		"\u7535\u5B50\u90AE\u4EF6\u670D\u52A1...", // #16 emailServicesItem
		"\u8C03\u5236\u89E3\u8C03\u5668", // #17 availDiallersMenu
		"\u672C\u5730\u8BBE\u5907...", // #18 localDevicesItem
		"\u6982\u8FF0", // #19 unusedTF
		"\u4E8B\u4EF6\u65E5\u5FD7", // #20 unusedTF
		"\u4E8B\u4EF6\u914D\u7F6E", // #21 unusedTF
		"\u56FE\u5F62", // #22 unusedTF
		"\u4E8B\u4EF6\u52A8\u4F5C", // #23 unusedTF
		"\u7248\u6743\u6240\u6709 1997-2012 {0}\u3002\u4FDD\u7559\u6240\u6709\u6743\u5229\u3002", // #24 copyrightMessage
		"\u5173\u4E8E {0} {1}", // #25 aboutTitle
		"{0}\n\u7248\u672C\uFF1A{1}\n{2}\nhttp://{3}\n\n\u7F51\u7EDC\u7BA1\u7406\u8BB8\u53EF\u8BC1\uFF1A{4}\n\u7F51\u7EDC\u5173\u95ED\u8BB8\u53EF\u8BC1\uFF1A{5}\n\n\u64CD\u4F5C\u7CFB\u7EDF\uFF1A{6}\n\u7248\u672C\uFF1A{7}\n\nJava \u9500\u552E\u5546\uff1A{8}\n\u7248\u672C\uFF1A{9}\n\u4E3B\u9875\uFF1A{10}", // #26 aboutMessage
		"\u4FDD\u5B58\u914D\u7F6E", // #27 saveDialogTitle
		"\u7F16\u8F91\u901A\u8BAF\u7C3F", // #28 commTabsDialogTitle
		"\u901A\u8BAF\u7C3F", // #29 commTabsDialogName
		"\u914D\u7F6E\u8C03\u5236\u8C03\u89E3\u5668", // #30 availableDiallersDialogTitle
		"\u8C03\u5236\u8C03\u89E3\u5668\u914D\u7F6E", // #31 availableDiallersDialogName
		"\u7F16\u8F91\u5BFB\u547C\u670D\u52A1\u63D0\u4F9B\u5546\u5217\u8868", // #32 pagingServicesDialogTitle
		"\u5BFB\u547C\u670D\u52A1\u63D0\u4F9B\u5546", // #33 pagingServicesDialogName
		"\u7F16\u8F91\u7535\u5B50\u90AE\u4EF6\u670D\u52A1\u63D0\u4F9B\u5546\u5217\u8868", // #34 emailServicesDialogTitle
		"\u7535\u5B50\u90AE\u4EF6\u670D\u52A1\u63D0\u4F9B\u5546", // #35 emailServicesDialogName
		"\u914D\u7F6E\u672C\u5730\u8BBE\u5907", // #36 localDevicesDialogTitle
		"\u8BBE\u5907\u914D\u7F6E", // #37 localDevicesDialogName
		"\u662F\u5426\u8981\u4FDD\u5B58\u66F4\u6539\uFF1F", // #38 confirmDialogTitle
		"\u4E3B\u8BBE\u5907\u5217\u8868", // #39 masterItemsTabInfo
		"{0} \u7F51\u7EDC", // #40 deviceList
		"{0} \u4E16\u754C\u4F01\u4E1A", // #41 deviceList
		"\u4E3B\u5DE5\u4F5C\u7AD9\u5217\u8868", // #42 workstationListName
		"{0} \u5DE5\u4F5C\u7AD9\u7F51\u7EDC", // #43 deviceList
		"\u65E0\u6CD5\u4FDD\u5B58\uFF1AI/O \u9519\u8BEF\u3002\u662F\u5426\u9000\u51FA\uFF1F", // #44 unableToSave
		"\u6B63\u5728\u4FDD\u5B58\u914D\u7F6E\u6570\u636E...", // #45 savingConfigData
		"\u65E0\u6CD5\u4FDD\u5B58\uFF1AI/O \u9519\u8BEF\u3002", // #46 inputOutputExceptionTitle
		"\u65E0\u6CD5\u4FDD\u5B58\uFF1A{0}\u3002\u662F\u5426\u9000\u51FA\uFF1F", // #47 unableToSave
		"\u65E0\u6CD5\u4FDD\u5B58\uFF1A{0}\u3002", // #48 unableToSaveTitle
		"\u4E8B\u4EF6\u65E5\u5FD7", // #49 eventLog
		"\u67E5\u770B\u5668", // #50 applicationName
		"\u65E0\u6CD5\u542F\u52A8\u67E5\u770B\u5668\n", // #51 startSystemViewerError
		"'' \u4E0D\u662F\u673A\u5668\u540D\u7684\u6709\u6548\u5B57\u7B26\u3002", // #52 invalidCharsInMachineName
		"\u975E\u6CD5\u5B57\u7B26", // #53 invalidChars
		"\u6211\u7684\u8BBE\u5907\u5217\u8868", // #54 myDevicesName
		"\u6574\u4F53\u7CFB\u7EDF\u72B6\u6001", // #55 systemStatusHeader
		"\u663E\u793A\u6574\u4E2A\u6982\u8981\u6811\u7684\u72B6\u6001", // #56 systemStatusDetail
		"\u6B63\u5728\u9000\u51FA...", // #57 shutdownViewer
		"\u5347\u7EA7\u8BB8\u53EF\u8BC1...", // #58 installLicense
		"\u5347\u7EA7\u5BB9\u91CF\u8BB8\u53EF\u8BC1", // #59 tabTitle
		"\u5347\u7EA7\u8BB8\u53EF\u8BC1", // #60 titleCard
		"\u8FD9\u5C06\u4E3A\u6B64 {0} \u5B89\u88C5\u5B89\u88C5\u4E00\u4E2A\u65B0\u7684\u5BB9\u91CF\u8BB8\u53EF\u8BC1\u3002", // #61 messageCard
		"\u8BB8\u53EF\u8BC1\u6587\u4EF6", // #62 licenseFile
		"\u9605\u8BFB\u6307\u5B9A\u7684\u8BB8\u53EF\u8BC1\u6587\u4EF6\u65F6\u51FA\u73B0\u9519\u8BEF\u3002", // #63 licenseDpLicFileInputException
		"\u6307\u5B9A\u7684\u6587\u4EF6\u4E0D\u662F {0} {1} \u7684\u6709\u6548\u8BB8\u53EF\u8BC1\u3002", // #64 licenseDpLicFileInvalidVersion
		"\u590D\u5236\u8BB8\u53EF\u8BC1\u6587\u4EF6\u65F6\u51FA\u73B0\u9519\u8BEF\u3002", // #65 licenseFileCopyException
		"\u52A0\u8F7D\u8BB8\u53EF\u8BC1\u6587\u4EF6\u65F6\u51FA\u73B0\u9519\u8BEF\u3002", // #66 licenseFileLoadException  
		"\u8BB8\u53EF\u8BC1\u534F\u8BAE", // #67 licenseAgreement		
		"\u65E0\u6CD5\u9605\u8BFB\u8BB8\u53EF\u8BC1\u534F\u8BAE\u6587\u4EF6\uFF1B\u65E0\u6CD5\u7EE7\u7EED\u3002", // #68 licenseLicenseFileInputException
		"\u670D\u52A1...", // #69 manageServices
		"\u5F00\u59CB\u6216\u505C\u6B62\u670D\u52A1", // #70 serverToolTip
		"\u670D\u52A1\u63A7\u5236", // #71 serviceDialogName
		"\u672C\u5730\u670D\u52A1 {0} \u6B63\u5728\u8FD0\u884C\u3002", // #72 serviceRunning
		"\u672C\u5730\u670D\u52A1 {0} \u5F53\u524D\u672A\u8FD0\u884C\u3002", // #73 serviceNotRunning
		"\u6267\u884C\u670D\u52A1\u64CD\u4F5C\u65F6\u51FA\u73B0\u9519\u8BEF\u3002", // #74 serviceGenericExceptionMessage
		"\u4FDD\u5B58\u66F4\u6539", // #75 confirmSaveTitle
		"\u662F\u5426\u4E3A {1} \u5C06\u66F4\u6539\u4FDD\u5B58\u5230 {0}\uFF1F", // #76 confirmSaveConfigurationMessage
		"\u6B63\u5728\u52A0\u8F7D\u914D\u7F6E\u6570\u636E...", // #77 loadingConfigurationData
		"\u65E0\u6CD5\u52A0\u8F7D\u914D\u7F6E\u6570\u636E\u3002", // #78 unableToLoadConfigurationData
		"\u65E0\u6CD5\u4FDD\u5B58\u914D\u7F6E\u6570\u636E\u3002", // #79 unableToSaveConfigurationData
		"\u65E0\u6CD5\u7F16\u8F91\u914D\u7F6E\u6570\u636E\u3002", // #80 unableToEditConfigurationData
		"\u6B63\u5728\u52A0\u8F7D {0}...", // #81 configControllerLoading
		"\u6B63\u5728\u4FDD\u5B58 {0}...", // #82 configControllerSaving
		"\u7F16\u8F91 {0}", // #83 configControllerEditing
		"\u65E0\u6CD5\u52A0\u8F7D {0}\u3002", // #84 configControllerCannotLoad
		"\u65E0\u6CD5\u4FDD\u5B58 {0}\u3002", // #85 configControllerCannotSave
		"\u65E0\u6CD5\u7F16\u8F91 {0}\u3002", // #86 configControllerCannotEdit
		"\u7F51\u7EDC\u8BBE\u5907\u5217\u8868", // #87 deviceTreeRootName
		"\u6211\u7684\u4E8B\u4EF6\u52A8\u4F5C", // #88 eventDoorMyDevices
		"\u7F51\u7EDC\u4E8B\u4EF6\u52A8\u4F5C", // #89 eventDoorGIDevices
		"{0} \u67E5\u770B\u5668", // #90 consoleTitle
		"\u7F16\u8F91\u6211\u7684\u8BBE\u5907\u5217\u8868...", // #91 editMyDevices
		"\u7F16\u8F91\u6211\u7684\u8BBE\u5907\u5217\u8868", // #92 editMyDevicesTitle
		"\u7F16\u8F91\u6211\u7684\u8BBE\u5907\u5217\u8868", // #93 editMyDevicesName
		"\u7F16\u8F91\u7F51\u7EDC\u8BBE\u5907\u5217\u8868", // #94 editGIDevices
		"\u7F16\u8F91\u8981\u76D1\u63A7\u7684 {0} \u5B89\u88C5\u5217\u8868\u3002", // #95 editGIDevicesTitle
		"\u7F16\u8F91\u7F51\u7EDC\u8BBE\u5907\u5217\u8868", // #96 editGIDevicesName
		"\u672C\u5730\u5BC6\u7801...", // #97 localSIPassword
		"\u4FEE\u6539\u6B64\u5B89\u88C5\u7684\u5BC6\u7801\u3002", // #98 localSIPasswordTitle
		"\u4FEE\u6539 {0} \u5BC6\u7801", // #99 localSIPasswordName
		"\u4EE5\u4E0B {0} \u7F51\u7EDC\u5B89\u88C5\u5C06\u663E\u793A\u5728\u60A8\u7684\u67E5\u770B\u5668\u4E2D\u3002\u60A8\u53EF\u4EE5\u4ECE\u201C{2}\u201D\u9009\u9879\u5361\u7684\u201C{1}\u201D\u76D1\u63A7\u8FDC\u7A0B {0}\uFF0C\u5E76\u4ECE\u201C{4}\u201D\u9009\u9879\u5361\u7684\u201C{3}\u201D\u7F16\u8F91\u8FDC\u7A0B {0} \u5B89\u88C5\u7684\u914D\u7F6E\u8BBE\u7F6E\u3002", // #100 giDeviceMessage
		"\u7F51\u7EDC\u8BBE\u5907\u4E3B\u673A", // #101 giDeviceTitle
		"{0} \u7F51\u7EDC\u8BBE\u5907\u4E3B\u673A", // #102 newName
		"\u6DFB\u52A0", // #103 addGIDevice
		"\u4E3A {0} \u5B89\u88C5\u6307\u5B9A\u7F51\u7EDC\u540D\uFF08\u4E3B\u673A\u540D\u6216 ip \u5730\u5740\uFF09\u548C\u5BC6\u7801\u3002",  // #104 giDeviceDetail
		"\u8BB8\u53EF\u8BC1\u5B89\u88C5\u6210\u529F\u3002", // #105 licenseInstallSucceed
		"\u4E3A\u7F51\u7EDC\u8BBE\u5907\u4E3B\u673A\u6307\u5B9A\u4E86\u4E0D\u6B63\u786E\u7684\u5BC6\u7801\uFF1A", // #106 giConfigPasswordErrorSeparator
		"\u8FDE\u63A5\u5230\uFF1A ", // #107 giConnectingSeparator
		"\u4E3A\u8FDE\u63A5\u5230 {0} \u6307\u5B9A\u4E86\u4E0D\u6B63\u786E\u7684\u5BC6\u7801", // #108 incorrectPassword 
		"\u65E0\u6CD5\u8BBF\u95EE\u684C\u9762\uFF1A{0}", // #109 castError
		"\u8981\u6DFB\u52A0 {0} \u7F51\u7EDC\u5B89\u88C5\uFF0C\u60A8\u9700\u8981\u5B89\u88C5 {0} \u7F51\u7EDC\u7BA1\u7406\u8BB8\u53EF\u8BC1\u3002", // #110 giConfigCannotAdd
		"\u6307\u5B9A\u7684\u4E3B\u673A\u5DF2\u7ECF\u5728\u7F51\u7EDC\u8BBE\u5907\u5217\u8868\u4E2D\u3002", // #111 hostAlreadyInList
		"\u6307\u5B9A Web \u6D4F\u89C8\u5668...", // #112 selectWebBrowser
		"\u6307\u5B9A\u8981\u542F\u52A8\u7684 Web \u6D4F\u89C8\u5668", // #113 selectWebBrowserTitle
		"\u6307\u5B9A Web \u6D4F\u89C8\u5668", // #114 selectWebBrowserName
		"\u5F53\u7528\u6237\u9009\u62E9 \"\u542F\u52A8\u6D4F\u89C8\u5668...\"\u65F6\uFF0C\u6B64 Web \u6D4F\u89C8\u5668\u5C06\u7531 {0} \u542F\u52A8\u3002", // #115 selectWebBrowserMessage
		"Web \u6D4F\u89C8\u5668\uFF1A", // #116 selectWebBrowserField
		"\u65E0\u6CD5\u5B9A\u4F4D\u6307\u5B9A\u7684 Web \u6D4F\u89C8\u5668\u3002", // #117 webBrowserStartErrorSuffix
		"\u4F7F\u7528 Windows \u9ED8\u8BA4\u6D4F\u89C8\u5668\u3002", // #118 selectWindowsWebBrowserText
		"Web \u7279\u5B9A\u5C5E\u6027", // #119 digiWebTitle
		"\u542F\u7528\u6B64\u9009\u9879\u5141\u8BB8 {0} \u8BBF\u95EE\u4EE5\u4E0B Web \u9875\uFF0C\u4EE5\u4FBF\u53D6\u5F97\u5173\u4E8E\u6B64\u8BBE\u5907\u7684\u66F4\u591A\u4FE1\u606F\u3002", // #120 digiWebMessage
		"\u542F\u7528 Web \u5B58\u53D6", // #121 digiWebEnable
		"URL\uFF1A", // #122 digiProxyStringSelector
		"\u65E0\u6548 URL", // #123 invalidUrlTitle
		"\u8BF7\u8F93\u5165\u6709\u6548\u7684 URL\uFF08\u5982 \"192.168.1.1\" \u6216 \"http://{0}\"\uFF09\u3002", // #124 invalidUrlMessage
		"\u547D\u4EE4\u884C\u9009\u9879\uFF08\u5982\u679C\u9700\u8981\uFF09\uFF1A", // #125 optionsLabelText
		"\u542F\u52A8\u6D4F\u89C8\u5668...", // #126 webBrowserLaunchButton
		"\u6B63\u5728\u8FDE\u63A5...", // #127 progressMonitorConnectingText
		"\u5DF2\u8FDE\u63A5", // #128 connectOkFinal
		"\u65E0\u6CD5\u8FDE\u63A5 - \u65E0\u6548\u5BC6\u7801", // #129 connectProblemFinalPasswordProblem
		"\u65E0\u6CD5\u8FDE\u63A5 - \u8FDC\u7A0B\u8BBF\u95EE\u53D7\u5230\u963B\u6B62", // #130 connectProblemFinalRemoteDisabled
		"\u65E0\u6CD5\u8FDE\u63A5 - {0} \u7248\u672C\u4E0D\u5339\u914D", // #131 connectProblemFinalVersion
		"\u65E0\u6CD5\u8FDE\u63A5 - {0} \u4E3B\u673A\u65E0\u54CD\u5E94", // #132 connectProblemFinalNoConnection
		"{0} \u6709\u5173\u4E3B\u673A\u8FDE\u63A5\u72B6\u6001\uFF0C\u8BF7\u53C2\u89C1\u201C{2}\u201D\u9009\u9879\u5361\u7684 {1} \u6811\u3002", // #133 giConfigConnectionFailure
		"\u9009\u9879", // #134 options
		"\u4FEE\u6539\u5168\u5C40\u4EA7\u54C1\u8BBE\u7F6E", // #135 globalSettingsChange
		"\u901A\u77E5\u9009\u9879", // #136 softwareNotificationOptions
		"\u7981\u7528\u6240\u6709 {0} \u5F39\u51FA\u7A97\u53E3", // #137 softwareNotificationsDisablePopups
		"\u5173\u95ED\u5012\u8BA1\u65F6", // #138 softwareNotificationsCancelTimer
		"\u663E\u793A\u5012\u8BA1\u65F6\u7A97\u53E3", // #139 softwareNotificationsShowTimerWindow
		"\u542F\u7528\u201C\u6682\u505C\u201D\u6309\u626D", // #140 softwareNotificationsEnableOpmanCancelTimerPause
		"\u542F\u7528\u201C\u53D6\u6D88\u201D\u6309\u626D", // #141 softwareNotificationsEnableOpmanCancelTimerCancel
		"\u5173\u95ED\u9009\u9879", // #142 shutdownOptions
		"\u5173\u95ED\u540E\u5173\u95ED\u8BA1\u7B97\u673A\u7535\u6E90", // #143 shutdownSystem
		"\uFF08\u5982\u679C\u7531 OS \u548C\u786C\u4EF6\u652F\u6301\uFF09", // #144 shutdownCmdNote
		"\u663E\u793A\u52A8\u4F5C...", // #145 getActionsForDeviceMenu
		"\u9AD8\u7EA7 {0}", // #146 willSoonBeDisabledMessage
		"{0}", // #147 defaultMessage
		"\u7F51\u7EDC\u7BA1\u7406\u8BB8\u53EF\u8BC1\uFF1A{0}\n\u7F51\u7EDC\u5173\u95ED\u8BB8\u53EF\u8BC1\uFF1A{1}", // #148 getActionsForDevice
		"\u88AB\u7981\u7528 - \u5347\u7EA7\u5230 {0} \u4EE5\u542F\u7528\u6B64\u83DC\u5355\u9879\u76EE\u3002", // #149 runCommandTitle
		"\u8BBE\u7F6E\u8BED\u8A00...", // #150 selectLanguageMenu
		"\u8BBE\u7F6E\u67E5\u770B\u5668\u8BED\u8A00\u548C\u670D\u52A1\u8BED\u8A00\u3002", // #151 selectLanguageMenuTip
		"\u8BBE\u7F6E\u8BED\u8A00", // #152 selectLanguageTitle
		"\u8BED\u8A00\u9009\u62E9\uFF1A ", // #153 selectLanguageLanguage
		"\u5FC5\u987B\u91CD\u65B0\u542F\u52A8\u670D\u52A1\u548C\u67E5\u770B\u5668\u624D\u80FD\u4F7F\u66F4\u6539\u751F\u6548\u3002", // #154 selectLanguageServerMessage
		"\u4EE5\u65B0\u8BED\u8A00\u91CD\u65B0\u542F\u52A8", // #155 selectLanguageRestart
		"\u73B0\u5728\u662F\u5426\u91CD\u65B0\u542F\u52A8\u670D\u52A1\u548C\u67E5\u770B\u5668\uFF1F", // #156 relaunchViewer
		"\u6B63\u5728\u4EE5\u65B0\u8BED\u8A00\u91CD\u65B0\u542F\u52A8\u670D\u52A1\u548C\u67E5\u770B\u5668\u3002", // #157 relaunchViewerMessage
		"{0} \u67E5\u770B\u5668", // #158 applicationNameLabel
        "\u6267\u884C\u4EE5\u4E0B\u64CD\u4F5C\u9700\u8981\u7BA1\u7406\u5458\u7279\u6743\u3002", //#159 warnMessageForAdminPermission
        "\u865A\u62DF\u670D\u52A1\u5668...", // #160 vcManageVmSubmenuName
        "\u7F16\u8F91\u865A\u62DF\u670D\u52A1\u5668\u5217\u8868", // #161 vcManageVmName
        "\u865A\u62DF\u670D\u52A1\u5668", // #162 vcManageVmList
	};

    /* ***********************************************************************************
    Methods
    *********************************************************************************** */
    @Override
    public String[] getContents()
    {
        // Returns the static array itself rather than a copy, so every caller receives the same
        // instance, and a write into the returned array changes what all later calls see. The null
        // at index 0 is part of what is returned, so code that walks the whole array meets a null
        // before it reaches any text.
        return contents;
    }
}
