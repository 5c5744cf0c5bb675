package com.alvibex.dpg.i18n;

/**
 * Chinese (simplified) language resources for event reactions.
 */


public class LxEventReactMgrResources_zh_CN extends LxEventReactMgrResources
{
  /**
   * Entries are identified only by their position in this array, so inserting, deleting or
   * reordering one moves every later entry to a new index; a new string has to go in at the same
   * index as its counterpart in every other language's array. Index 0 is deliberately null and
   * holds no text, so any code reading it must handle a null value.
   */
  static final private String[] contents =
  {
	null,
	"\u65E5\u671F",
	"\u65F6\u95F4",/** @description - Label for time - hh:mm:ss */	
	"\u65E5\u671F\u548C\u65F6\u95F4", /** @description - Label for date and time - day + hh:mm:ss */	
	"\u4E8B\u4EF6\u7C7B\u578B", /** @description - Label for event type. */
    "\u4E8B\u4EF6\u6765\u6E90", /** @description - Label for event source. */
    "\u4E8B\u4EF6\u63CF\u8FF0", /** @description - Label for event description. */
    "\u5C5E\u6027\uFF1A", /** @description - Label for current event selection. */
    "\u542F\u7528", /** @description - Label for enable box. */
    "\u521D\u59CB\u5EF6\u8FDF\uFF1A ", /** @description - Label for initial delay box. */
    "\u91CD\u590D\u8BA1\u6570\uFF1A ", /** @description - Label for repeat count box. */
    "\u91CD\u590D\u65F6\u95F4\u95F4\u9694\uFF1A ", /** @description - Label for repeat interval box. */
    "\u52A8\u4F5C\u96C6", /** @description - Label for actions list. */
    "\u7EC4", /** @description - Label for actions group. */
    "\u9759\u97F3\u8B66\u62A5", /** @description - Silence. */
    "UPS \u7684\u58F0\u97F3\u8B66\u62A5\u9759\u97F3\u3002", /** @description - Silence descr. */
    "{3}\uFF1A\u4E8E {2} \u5728\u8BBE\u5907 \"{4}\" \u53D1\u751F\u3002{5}", 
    "\u5173\u95ED", /** @description - ShutDown. */
    "\u5173\u95ED\u64CD\u4F5C\u7CFB\u7EDF\u3002", /** @description - ShutDown descr. */
    "{0} \u4F1A\u5728\u5012\u6570\u8BA1\u65F6\u5668\u505C\u6B62\u65F6\u5173\u95ED\u64CD\u4F5C\u7CFB\u7EDF\u3002", 
    "{0} \u6B63\u5728\u5173\u95ED\u6B64\u7CFB\u7EDF\u3002", /** @description - Shutdown Msg 2 */
    "{0} {1} \u5012\u8BA1\u65F6",/** @description - Shutdown countdown title */
    "\u9A8C\u8BC1\u53D6\u6D88",/** @description - Shutdown Verify cancel */
    "\u662F\u5426\u786E\u5B9A\u8981\u53D6\u6D88\u6B64 {0}\uff1F", /** @description - Shutdown verify question */
    "\u6682\u505C", /** @description - Label for hibernate. */
    "{0} \u88AB\u6682\u505C\u3002", 
    "\u91CD\u65B0\u5F00\u59CB", /** @description - Label for stayAwake. */
    "\u5012\u6570\u8BA1\u65F6\u5668",/** @description - Label for count down timer */
    "\uFF08\u4EE5\u79D2\u8BA1\uFF09", /** @description - Label for seconds */
    "\u901A\u77E5",/** @description - Notify */
    "\u5728\u4E3B\u673A\u663E\u793A\u5C4F\u548C\u7F51\u7EDC\u5E7F\u64AD\u4E2D\u7684\u5F39\u51FA\u5F0F\u5BF9\u8BDD\u6846\u4E0A\u663E\u793A\u4E00\u4E2A\u6807\u6709\u65F6\u95F4\u7684\u4FE1\u606F\u3002", /** @description - Notify */
    "{0} \u901A\u77E5",/** @description - Notify Title */
    "\u65E5\u5FD7",/** @description - Log */
    "\u5C06\u4FE1\u606F\u53D1\u9001\u5230\u65E5\u5FD7\u6587\u4EF6\u3002",/** @description - Log */
    "{3}\uFF1A\u4E8E {2} \u5728\u8BBE\u5907 \"{4}\" \u53D1\u751F\u3002",
    "\u547D\u4EE4", /** @description - Label for command. */
    "\u5728\u8FD0\u884C\u4E2D\u7684\u4E3B\u673A\u4E0A\u6267\u884C\u547D\u4EE4\u3002", /** @description - Command */
    "\u7535\u5B50\u90AE\u4EF6", /** @description - Email. */
    "\u53D1\u9001\u7535\u5B50\u90AE\u4EF6\u4FE1\u606F\u3002",  /** @description - Email. */
    "\u5BFB\u547C", /** @description - Label for beep. */
    "\u53D1\u9001\u5B57\u6BCD\u6570\u5B57\u6216\u6570\u5B57\u5BFB\u547C\u3002",/** @description - Label for beep. */
    "\u4E25\u91CD\u7EA7\u522B",
    "\u63A5\u6536\u7684\u65F6\u95F4",
    "\u8B66\u62A5\u4FE1\u606F",
    "\u5EFA\u8BAE", /** @description - Label for tip. */
    "\u7F16\u8F91...",/** @description - Label for edit button */
    "\u9ED8\u8BA4", /** @description - Label for default button */
    "\u52A8\u4F5C\u7C7B\u578B\uFF1A ",/** @description - Label for current action selection. */
    "\u5728 {2} \u6765\u81EA {6} \u7684\u4FE1\u606F\uFF1A\n\u5728 {4} \u7684\u8BBE\u5907\u662F {3}\u3002",
    " \u4FE1\u606F ",/** @description - Label for info. */
    " \u6536\u4EF6\u4EBA ",/** @description - Label for recips. */
    "\u8BBE\u5907" ,/** @description - Label for Oper Device. */
    "\u64CD\u4F5C\u8BBE\u5907",
    "\u7535\u5B50\u90AE\u4EF6\u4E3B\u9898\uFF1A ",/** @description - Label for msg content. */
    "\u7F16\u8F91\u7535\u5B50\u90AE\u4EF6\u53C2\u6570...",/** @description - Label for host + account. */
    "SMTP \u670D\u52A1\u5668",/** @description - Label for host. */
    "\u7535\u5B50\u90AE\u4EF6\u53C2\u6570",/** @description - Msg box title */
    "\u901A\u8BAF\u7C3F",/** @description - Directory tab caption 'Address' */
    "\u7535\u5B50\u90AE\u4EF6\u670D\u52A1", /** @description - Service provider */
    "\u7535\u5B50\u90AE\u4EF6\u5730\u5740\uFF1A", /** @description - email addresses */
    "\u7F16\u8F91\u7535\u5B50\u90AE\u4EF6\u5730\u5740",/** @description - EMail addresses box title */
    "\u547D\u4EE4\uFF1A ", /** @description - Label for command. */
    "\u53C2\u6570\uFF1A ", /** @description - Label for parameters. */
    "\u7F16\u8F91\u5BFB\u547C\u53C2\u6570...",/** @description - Label for paging email parameters. */
    "\u5BFB\u547C\u670D\u52A1", /** @description - Paging service title. */
    "\u6570\u5B57\uFF1A ", /** @description - Label for phone digits. */
    "\u6709\u6548\u9879\u76EE\u662F\u6309\u952E\u5F0F\u7535\u8BDD\u952E\u76D8\u4E0A\u7684\u53F7\u7801 0-9\u3001\u2018*\u2019\u3001\u2018#\u2019\uFF0C\u4EE5\u53CA\u7A7A\u683C\u2018 \u2019\u3001\u7834\u6298\u53F7\u2018-\u2019\u548C\u9017\u70B9\u2018,\u2019\u3002", /** @description - Tip for phone digits. */
    "\u5BFB\u547C\u673A\u5730\u5740\uFF1A", /** @description - Label for pager addresses. */
    "\u7F16\u8F91\u5BFB\u547C\u673A\u5730\u5740", /** @description - Message box caption for pager addresses. */
	"\u5BFB\u547C\u53C2\u6570", /** @description - Paging message box title. */
	"\u5B57\u6BCD\u6570\u5B57\uFF1A ", /** @description - Label for alphanumeric page message. */
  	" \u5E7F\u64AD\u901A\u77E5 ",
  	"\u6240\u6709\u7528\u6237",
    "\u7279\u5B9A\u7528\u6237", /** @description - Send To Paging Email and Broadcast. */
    "\u9009\u62E9...",   /** @description - Label for select for SendTo Paging Email and Broadcast. */
    "\u7F16\u8F91\u5730\u5740\u5217\u8868",  /** @description - Label for Select for SendTo list. */
  	"\u9884\u89C8...",
  	"\u5305\u62EC\u5EFA\u8BAE", /** @description - Label for Tip checkbox */
	" \u672C\u5730\u901A\u77E5 ",/** @description - Local Notify header */
	"\u5F39\u51FA\u5F0F",/** @description - Send To PopUp */
	"\u63A7\u5236\u53F0",/** @description - Send To Console */
	"\u91CD\u65B0\u8BBE\u7F6E\u4E3A\u9ED8\u8BA4\u503C", /** @description - Label for Regain default menu item text */
	"\u9A8C\u8BC1\u91CD\u65B0\u8BBE\u7F6E", /** @description - Label for regain confirmation box caption text */
    "\u662F\u5426\u786E\u5B9A\u8981\u5C06 ''{0}'' \u52A8\u4F5C\u91CD\u65B0\u8BBE\u7F6E\u4E3A\u9ED8\u8BA4\u503C\uFF1F",/** @description - Label for regain default confirmation box text */
	"\u5E7F\u64AD\u901A\u77E5",
	"\u5E7F\u64AD\u6536\u4EF6\u4EBA",
    "\u8F93\u5165\u7528\u6237\u6216\u8BA1\u7B97\u540D\uFF1A",
    "\u8F93\u5165\u7528\u6237\u6216\u7EC4\u540D\uFF1A",
    "\u7F16\u8F91\u7528\u6237\u6216\u8BA1\u7B97\u673A\u540D\uFF1A",
    "\u7F16\u8F91\u7528\u6237\u6216\u7EC4\u540D\uFF1A",
    "\u914D\u7F6E\u54CD\u5E94\u4E8B\u4EF6\u7684\u52A8\u4F5C\u3002",
    "\u4E8B\u4EF6",/** @description - Label for event menu */
    "\u7981\u7528",/** @description - Label for event menu */
    "\u6309\u4F18\u5148\u7EA7\u6392\u5E8F",/** @description - Label for menu item */
    "\u6309\u5B57\u6BCD\u987A\u5E8F\u6392\u5E8F",/** @description - Label for menu item*/
    "\u53D6\u6D88\u4E8B\u4EF6\uFF1A ",/** @description - Label for alt modifier key description */
    "\u65E5\u5FD7\u6587\u4EF6\uFF1A",/** @description - Label for log file path caption*/
    " \u5C5E\u6027 ",/** @description - Label for event properties group */
    "\u5C06\u91CD\u590D\u4FE1\u606F\u53D1\u9001\u5230\u64CD\u4F5C\u7CFB\u7EDF\u65E5\u5FD7" , /** @description, Label for log file checkbox */
    " \u5C5E\u6027 ",/** @description - Label for group event Actions properties*/
    "\u542F\u7528 {0} \u52A8\u4F5C", /** @description - Label for Event Action enable checkbox */
    "\u5269\u4F59\u65F6\u95F4\u9600\u503C\uFF1A ",/** @description - Label for event action runtime Threshold */
    "\u5BB9\u91CF\u9600\u503C\uFF1A ",/** @description - Label for event action capacity Threshold */
    "\u6B64\u4E8B\u4EF6\u6CA1\u6709\u53D6\u6D88\u4E8B\u4EF6",/** @description - Label for MI cancel */
    "{3}\uFF1A\u4E8E {2} \u5728\u8BBE\u5907 \"{4}\" \u53D1\u751F\u3002",
    "\u9009\u62E9\u7684\u8BBE\u5907\u4E0A\u4E0D\u80FD\u4F7F\u7528\u9759\u97F3\u8B66\u62A5\u8BBE\u5907\u529F\u80FD\u3002",/** @description - Label for unsupported device attribute in Silence event action pane */
    "\u64CD\u4F5C\u7CFB\u7EDF\u5173\u95ED", /** @description - Label for shutdown message title */
    "UPS \u8F93\u51FA\u5173\u95ED", /** @description - Label for Delay group */
    "\u542F\u7528",/** @description - Enable button caption text*/ 
    "\u5EF6\u8FDF\uFF1A ", /** @description - Label for Delay*/ 
    "\u81EA\u52A8\u91CD\u65B0\u542F\u52A8 UPS \u8F93\u51FA",/** @description - Label for UPS output shutdown and auto restart checkbox */ 
    "\u5E2E\u52A9\u5EFA\u8BAE\u4E0D\u53EF\u7528\u3002",/** @description - Label for tip */
    "\u60A8\u5DF2\u7ECF\u7981\u7528\u4E86 \"{0}\" \u52A8\u4F5C\uFF0C\u4F46\u4ECD\u7136\u542F\u7528 \"{1}\" \u52A8\u4F5C\u3002 ", 
    "\u60A8\u5DF2\u7ECF\u542F\u7528\u4E86 \"{0}\" \u52A8\u4F5C\uFF0C\u4F46\u4ECD\u7136\u7981\u7528 \"{1}\" \u52A8\u4F5C\u3002 ", 
    "\u5982\u679C\u7531\u6B64 UPS \u4F9B\u7535\uFF0C\u60A8\u5E94\u5F53\u542F\u7528 \"{0}\" \u52A8\u4F5C\uFF0C\u5426\u5219 UPS \u53EF\u80FD\u4F1A\u5173\u95ED\u5176\u7535\u6E90\uFF0C\u5E76\u5BFC\u81F4\u5DE5\u4F5C\u7AD9\u7535\u6E90\u4E2D\u65AD\uFF0C\u4ECE\u800C\u53EF\u80FD\u9020\u6210\u6587\u4EF6\u7CFB\u7EDF\u635F\u574F\u3002",
    "\u6D4B\u8BD5\u4E8B\u4EF6", /** @description - Label for test events button */
    "\u6D4B\u8BD5\u53D6\u6D88\u4E8B\u4EF6",/** @description - Label for test cancel button */
    "\u6A21\u62DF",/** @description - Label for test events button */
    "{0} \u4F1A\u5728 {2} \u79D2\u5185\u6267\u884C {1}\u3002",/** @description - Label for ReRun tool tip */
    "\uFF08\u9700\u8981\u542F\u7528\u201C\u542F\u7528\u81EA\u52A8\u91CD\u65B0\u542F\u52A8\u201D\u8BBE\u5907\u5C5E\u6027\uFF09",/** @description - Label for Reboot tool tip */
    "\u4FE1\u606F\u9884\u89C8",/** @description - Label for Message box title */
    "\u5B57\u7B26\u8BA1\u6570\uFF1A{0}",
    "\u4E8B\u4EF6ID\u3001\u65E5\u671F\u3001\u72B6\u6001\u3001\u63CF\u8FF0",
    "\u5931\u8D25",
    "\u6210\u529F",
    "\u88AB\u7528\u6237\u53D6\u6D88",
    "\u88AB\u4E8B\u4EF6\u53D6\u6D88",
    "\u53D1\u9001\u5BFB\u547C\u4FE1\u606F\u5230 {0} \u65F6\u51FA\u73B0\u9519\u8BEF",/** @description - Label for Beep error message */
    "\u65E0\u8C03\u5236\u89E3\u8C03\u5668\u5217\u8868",/** @description - Label for Email error message */
    "\u65E0\u53EF\u7528\u7684\u8C03\u5236\u89E3\u8C03\u5668",/** @description - Label for Email error message */
    "\u65E0\u786E\u8BA4",/** @description - Label for Email error message */
    "\u8FDE\u63A5\u88AB\u90AE\u4EF6\u670D\u52A1\u5668 {0} \u62D2\u7EDD - {1}",/** @description - Label for Email error message */
    "\u8FDE\u63A5\u5230\u90AE\u4EF6\u670D\u52A1\u5668 {0} \u65F6\u51FA\u73B0\u9519\u8BEF",/** @description - Label for Email error message */
    "\u4E0E\u90AE\u4EF6\u670D\u52A1\u5668 {0} \u901A\u4FE1\u65F6\u51FA\u73B0\u9519\u8BEF - {1}",/** @description - Label for Email error message */
    "\u7528\u4E8E\u8BBE\u5907\u4E3B\u673A {0}\uFF0C\u8BBE\u5907 ID {1}",/** @description - Label for additional info for EventActionFailed msg */
    "\u7ED3\u679C = {0}\uFF0C\u9000\u51FA = {1}",/** @description - Label for additional info for EventActionFailed msg4a */
    "\u6B64\u5E73\u53F0\u4E0D\u652F\u6301\u5E7F\u64AD",/** @description - Label for broadcast not supported tool tip */
    "\u52A8\u4F5C\u63CF\u8FF0",
    "{1} \u4E0A\u7684\u4E8B\u4EF6 {0} \u52A8\u4F5C",
    "\u4E8B\u4EF6\u4FE1\u606F",
    "\u6765\u6E90",/** @description - Label for cancel system event source */
    "\u5173\u95ED\u671F\u95F4\u7528\u6237\u542F\u52A8\u7684\u6682\u505C",
    "\u5173\u95ED\u671F\u95F4\u7528\u6237\u542F\u52A8\u7684\u91CD\u65B0\u5F00\u59CB",
    "\u6CA1\u6709\u914D\u7F6E\u7535\u5B50\u90AE\u4EF6\u5730\u5740",
    "\u6CA1\u6709\u914D\u7F6E\u5BFB\u547C\u5730\u5740",
    "\u6CA1\u6709\u914D\u7F6E\u670D\u52A1\u63D0\u4F9B\u5546",
    "\u63CF\u8FF0",/** @description - Label for column header for resiop table shutdown event error popup */
    "\u542F\u59CB\u4E86\u5173\u95ED\u987A\u5E8F",/** @description - Label for to-and-from column header for resiop table shutdown event error popup */
    "\"{0}\" \u4E8B\u4EF6\u88AB\u7981\u7528\u3002\u4F7F\u7528\u9F20\u6807\u53F3\u952E\u5355\u51FB\u4E8B\u4EF6\u5217\u6807\u9898\u4EE5\u542F\u7528\u3002",
    "\"{0}\" \u52A8\u4F5C\u88AB\u7981\u7528\u3002{1}\u3002",
    "\u4F7F\u7528\u9F20\u6807\u53F3\u952E\u5355\u51FB {0} \u680F\u6807\u9898\u4EE5\u542F\u7528\u3002",
    "\u5347\u7EA7\u5230 {0} \u4EE5\u542F\u7528\u6B64\u4E8B\u4EF6\u52A8\u4F5C\u3002",
    "\u7981\u7528 - {0}\u3002",
    "\u5982\u679C\u6B64\u4E8B\u4EF6\u5E26\u6709 ''{0}''\uFF0C\u5FC5\u987B\u5C06\u5176\u53D6\u6D88\uFF0C\u4EE5\u4FBF\u4F7F\u5176\u6210\u4E3A\u771F\u5B9E\u8BBE\u5907\u4E8B\u4EF6\u3002",
    "Windows \u9632\u706B\u5899\u5F53\u524D\u6B63\u5728\u963B\u6B62\u8FD0\u884C\u60A8\u7684\u5E94\u7528\u7A0B\u5E8F\u3002\u60A8\u60F3\u8981\u5C06\u6B64\u5E94\u7528\u7A0B\u5E8F\u6DFB\u52A0\u5230\u9632\u706B\u5899\u7684\u4F8B\u5916\u5217\u8868\u4E2D\u5417\uFF1F", /** @description - Firewall enable caption top */
    "Alvibex \u5DF2\u6CE8\u518C\u7684\u7AEF\u53E3\u6B63\u5FD9\u3002\u670D\u52A1\u65E0\u6CD5\u542F\u52A8\u3002", /** @description - Port used by another service */
    "\u64CD\u4F5C\u7CFB\u7EDF\u5C06\u5728 {0} \u79D2\u540E\u5173\u95ED\u3002",/** @description - on-scr msg for 2nd & subs. */
    // 157 VMWARE_ACTION_CLASS_DISPLAY_NAME (English text until translated)
    "Virtual Server",
    // 158 VMWARE_ACTION_EDIT_SERVERS (English text until translated)
    "Edit Virtual Servers...",
    // 159 VMWARE_ACTION_SHUTDOWN_TITLE (English text until translated)
    "Virtual Server Shutdown",
    // 160 VMWARE_ACTION_SERVER_PARAMS (English text until translated)
    "Virtual Server Parameters",
    // 161 VMWARE_ACTION_CLASS_DISPLAY_DESC (English text until translated)
    "Shuts down a virtual server.",
    // 162 VMWARE_ACTION_SHUTTING_DOWN (English text until translated)
    "{0} is shutting down the virtual server {1}.",
    // 163 NO_VMWARE_CONFIGURED (English text until translated)
    "No virtual server configured."
  };
  /** 
   * Overriding the base class method for getting the NLS message local specific values. 
   */
  @Override
  public String[] getContents() {
    // This returns the class's single static array instead of a copy, so every caller gets the
    // same instance. That replaces the base class's table with these simplified Chinese strings.
    return contents;
  }
}
