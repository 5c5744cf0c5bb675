package com.alvibex.dpg.i18n;

/**
 * The _zh_CN suffix follows the Java locale naming for Chinese as used in China. This class only
 * supplies the table and adds no lookup logic of its own.
 */
public class LxInstallResources_zh_CN extends LxInstallResources
{
   private static final String[] contents =
   {
   	/*0000*/     null,
			/*0001*/     "\u5b89\u88c5", //"Install",
			/*0002*/     "\u5378\u8f7d", //"Uninstall",
			/*0003*/     "\u8b66\u544a", //"Warning",
			/*0004*/     "\u9519\u8bef", //"Error",
			/*0005*/     "\u4fe1\u606f", //"Information",
			/*0006*/     "\u8bbe\u7f6e\u9519\u8bef", //"Setup Error",
			/*0007*/     "README_zh_CN.TXT",
			/*0008*/     "{0} {1} {2}",
			/*0009*/     "\u67e5\u770b ReadMe...", // "View ReadMe...",
			/*0010*/     "\u63a5\u53d7", // "Accept",
			/*0011*/     "\u6d4f\u89c8...", // "Browse...",
			/*0012*/     "< \u4e0a\u4e00\u6b65", // "< Back",
			/*0013*/     "\u4e0b\u4e00\u6b65 >", // "Next >",

			/*0014*/     "\u8bfb\u53d6\u8bb8\u53ef\u8bc1\u6587\u4ef6\u65f6\u51fa\u73b0\u9519\u8bef", // "Error Reading JRE License File",

			/*0015*/     "\u6b64\u5b89\u88c5\u5305\u62ec {1} \u7684 Java Runtime Environment (JRE) \u7248\u672c {0}\u3002\u6b64 JRE \u53ef\u80fd\u9700\u8981\u64cd\u4f5c\u7cfb\u7edf\u8865\u4e01\u624d\u80fd\u6b63\u5e38\u8fd0\u884c\u3002\u6709\u5173\u66f4\u591a\u4fe1\u606f\uff0c\u8bf7\u53c2\u9605 {2}\u3002", //"This installation package includes version {0} of the Java Runtime Environment (JRE) for {1}. This JRE may require operating system patches for proper operation. Please refer to {2} for more information."

			/*0016*/     "{1} \u7684 Java Runtime Environment (JRE) \u7248\u672c {0}", // "Java Runtime Environment (JRE) Version {0} for {1} "
			/*0017*/     "\u6b64\u4e3a Windows \u5ba2\u6237\u673a\u7684\u8bb8\u53ef\u8bc1\u534f\u8bae\u3002", // "This is the License Agreement for the Windows PCs."
			/*0018*/     "\u8bfb\u53d6 JRE \u8bb8\u53ef\u8bc1\u6587\u4ef6\u65f6\u51fa\u73b0\u9519\u8bef\u3002", // "There was a problem reading the JRE License file"
			/*0019*/     "\u4f7f\u7528\u6807\u51c6\u4ea7\u54c1\u9ed8\u8ba4\u503c\u3002", // "Using Default Product Values."
			/*0020*/     "\u5728\u4ee5\u4e0b\u4f4d\u7f6e\u4f7f\u7528\u7279\u5b9a\u5730\u70b9\u7684\u914d\u7f6e\u6587\u4ef6\uff1a", // "Using Site-Specific configuration file at:"
			/*0021*/     "\u8ba1\u7b97\u673a {0} \u4e0a\u7684\u4e32\u884c\u7aef\u53e3", // "COM Port on machine {0}"
			/*0022*/     "\u5230 SNMP UPS \u7684\u7f51\u7edc\u6216\u5728\u53e6\u4e00\u53f0\u8ba1\u7b97\u673a\u4e0a\u7684 {0}\u3002", // "Network to SNMP UPS or {0} on another computer."

			/*0023*/     "\u4e32\u884c\u901a\u4fe1", // "Serial Communication"
			/*0024*/     "\u63a5\u70b9\u95ed\u5408\u901a\u4fe1", //"Contact Closure Communication"
			/*0025*/     "\u5b89\u88c5\u76ee\u5f55\uff1a", // "Installation directory:"
			/*0026*/     "\u8f93\u5165 UPS \u76d1\u89c6\u5668\u4e32\u884c\u7aef\u53e3\uff1a", // "Enter the serial port to which the UPS Monitor is connected:"
			/*0027*/     "\u8f93\u5165 UPS \u76d1\u89c6\u5668\u4e32\u884c\u7aef\u53e3\uff08\u4e3b\u677f/\u7aef\u53e3\uff09\uff1a", // "Enter the serial port (board/port label) to which the UPS Monitor is connected:"
			/*0028*/     "\u6211\u4eec\u9700\u8981\u77e5\u9053\u5173\u4e8e\u6e90\u8bbe\u5907\u7684\u66f4\u591a\u4fe1\u606f\u3002", // "We now require more information about the source device."
			/*0029*/     "\u6765\u6e90\u7c7b\u578b", // ""Source Type:""
			/*0030*/     "SNMP \u6e90\uff08\u4f7f\u7528 SNMP \u7aef\u53e3 161/162 \u7684\u7f51\u7edc UPS\uff09", // "SNMP Source (Network UPS using SNMP port 161/162)",
			/*0031*/     "{0} \u6e90\uff08\u4f7f\u7528 IP \u7aef\u53e3 3027/3029 \u7684\u5b89\u88c5\u6709 {0} \u8f6f\u4ef6\u7684\u8ba1\u7b97\u673a\uff09", // ""{0} Source (Machine with {0} software installed on IP port 3027/3029)"
			/*0032*/     "\u81ea\u5b9a\u4e49", // "Custom:"
			/*0033*/     "\u8bbe\u7f6e...", // "Set..."
			/*0034*/     "\u8bf7\u8f93\u5165\u7528\u6765\u4fdd\u62a4\u6b64\u8ba1\u7b97\u673a\u4e0a\u7684 {0} \u8f6f\u4ef6\u7684\u5bc6\u7801\u3002\u6b64\u5bc6\u7801\u5141\u8bb8\u5176\u4ed6\u4eba\u76d1\u89c6\u548c\u63a7\u5236\u672c\u5730 UPS\uff0c\u4ee5\u53ca\u4f7f\u7528\u53e6\u4e00\u4e2a\u8ba1\u7b97\u673a\u4e0a\u7684 {0} \u66f4\u6539\u672c\u5730\u914d\u7f6e\u8bbe\u7f6e\u3002\u8fd9\u79cd\u8bbf\u95ee\u4e5f\u53ef\u80fd\u5b8c\u5168\u7981\u7528\u3002", // "Please provide a password to protect the {0} software on this machine. The password allows others to monitor and control the local UPS, as well as change local configuration settings using {0} on another computer. Access may also be completely disabled."
			/*0035*/     "\u6ce8\uff1a\u5fc5\u987b\u542f\u7528\u8fdc\u7a0b\u8bbf\u95ee\u624d\u80fd\u4ece Nevell \u5ba2\u6237\u673a\u6210\u529f\u8fd0\u884c {0} {1}\u3002", // "Note: Remote access must be enabled for {0} {1} to successfully run from the Novell Client."
			/*0036*/     "\u542f\u7528\u4e86\u8fd9\u9879\u5b89\u88c5\u7684\u8fdc\u7a0b\u7ba1\u7406\uff0c\u4f46\u5bc6\u7801\u5b57\u6bb5\u4e3a\u7a7a\u3002\u5728\u8fd9\u79cd\u72b6\u6001\u4e0b\uff0c\u4ea7\u54c1\u53ef\u4ee5\u5728\u4e0d\u9700\u8981\u5bc6\u7801\u7684\u60c5\u51b5\u4e0b\u8fdb\u884c\u8fdc\u7a0b\u914d\u7f6e\u3002\u662f\u5426\u6b63\u786e\uff1f", // "Remote management for this installation has been enabled, but the password field is empty. In this state, the product will allow remote configuration attempts without authentication.  Is this OK?"
			/*0037*/     "\u5b89\u88c5\u6458\u8981\uff1a\n", // "Installation Summary:\n"
			/*0038*/     "\u6b63\u5728\u8ba1\u7b97\u673a {0} \u4e0a\u5b89\u88c5\u8f6f\u4ef6\n", // "Installing software on computer {0}\n"
			/*0039*/     "\u6b63\u5728\u8ba1\u7b97\u673a {0} \u4e0a\u5347\u7ea7\u8f6f\u4ef6\n", // "Upgrading software on computer {0}\n"
			/*0040*/     "\u5b89\u88c5\u76ee\u5f55\uff1a\n    {0}\n", // "Installation directory:\n    {0}\n"
			/*0041*/     "\u5730\u70b9\u914d\u7f6e\u6587\u4ef6\u76ee\u5f55\uff1a\n    {0}\n", // "Site configuration file directory:\n    {0}\n"
			/*0042*/     "\u4e32\u884c UPS \u4f4d\u7f6e\uff1a\n    {0}\n", // "Serial UPS Location:\n    {0}\n"
			/*0043*/     "\u63a5\u70b9\u95ed\u5408 UPS \u4f4d\u4e8e\uff1a\n    {0}\n", // "Contact Closure UPS Located at:\n    {0}\n"
			/*0044*/     "SNMPv1 \u8bbe\u5907\uff1a\n    {0}\n", // "SNMPv1 Device:\n    {0}\n"
			/*0045*/     "{1} \u8bbe\u5907\uff1a\n    {0}\n", // "{1} Device:\n    {0}\n"
			/*0046*/     "\u8fdc\u7a0b\u914d\u7f6e\u5df2\u542f\u7528\uff1a\n    {0}\n", // "Remote configuration enabled:\n    {0}\n"
			/*0047*/     "\u67e5\u770b ReadMe", // "View ReadMe"
			/*0048*/     "\u786e\u8ba4\u4e32\u884c\u7aef\u53e3", // "Verify Serial Port"
			/*0049*/     "\u6b63\u5728\u8fdb\u884c\u5b89\u88c5...", // "Installing..."
			/*0050*/     "\u542f\u52a8\u67e5\u770b\u5668", // "Launch Viewer"
			/*0051*/     "\u786e\u8ba4\u5378\u8f7d", // "Uninstall Confirmation"
			/*0052*/     "\u6b63\u5728\u5378\u8f7d...", // "Uninstalling..."
			/*0053*/     "\u521b\u5efa\u76ee\u5f55", // "Create Directory"
			/*0054*/     "\u914d\u7f6e\u9519\u8bef", // "Configuration Error"
			/*0055*/     "{0} UPS \u7cfb\u7edf\u7535\u6e90\u76d1\u63a7\u548c\u5173\u95ed\u3002", // "{0} UPS System Monitoring and Shutdown"
			/*0056*/     "\u6b22\u8fce\u4f7f\u7528 {0}\n{1} {2}\nUPS \u76d1\u63a7\u548c\u5173\u95ed\n\u8f6f\u4ef6\u5b89\u88c5", // "Welcome to {0}\n{1} {2}\nUPS Monitoring and Shutdown\nSoftware Installation"
			/*0057*/     "\u9009\u62e9\u7528\u4e8e\u6b64\u5b89\u88c5\u7684\u9ed8\u8ba4\u5b89\u88c5\u548c\u8fd0\u884c\u914d\u7f6e\u8bbe\u7f6e\u3002", // "Choose the default installation and operation configuration settings for this installation."
			/*0058*/     "\u60a8\u53ef\u4ee5\u5c06\u73b0\u6709\u7684 {0} \u5e94\u7528\u7a0b\u5e8f\u5347\u7ea7\u5230\u4ee5\u4e0b\u6240\u793a\u7684\u5b89\u88c5\u76ee\u5f55\uff0c\u6216\u4e3a\u5e94\u7528\u7a0b\u5e8f\u6307\u5b9a\u4e00\u4e2a\u4e0d\u540c\u7684\u5b89\u88c5\u76ee\u5f55\u3002", // "You can upgrade an existing {0} application to the installation directory as indicated below, or assign a different installation directory for the application."
			/*0059*/     "\u8b66\u544a\uff1a\u6b64\u5b89\u88c5\u5c06\u66ff\u6362\u60a8\u73b0\u6709\u7684 {0} \u7248\u672c\u3002\u5982\u679c\u5b89\u88c5\u5230\u4e0d\u540c\u7684\u76ee\u5f55\uff0c\u73b0\u6709 cfg \u548c\u7528\u6237\u5b50\u76ee\u5f55\u7684\u6587\u4ef6\u5c06\u88ab\u590d\u5236\u5230\u65b0\u4f4d\u7f6e\u3002", // "WARNING: This installation will replace your existing {0} installation.  If installing to a different directory, the existing cfg and user subdirectories will be copied to the new location."
			/*0060*/     "\u8bf7\u9009\u62e9\u8981\u5b89\u88c5\u5e94\u7528\u7a0b\u5e8f\u7684\u670d\u52a1\u5668\u3002", // "Please choose the server(s) on which the application will be installed."
			/*0061*/     "{0} \u4e0d\u5b58\u5728\u3002\n\u662f\u5426\u8981\u521b\u5efa {1}\uff1f", // "{0} does not exist.\nDo you want to create {1}?"
			/*0062*/     "\u6307\u5b9a\u5e94\u7528\u7a0b\u5e8f\u7684\u5b89\u88c5\u76ee\u5f55\u3002", // "Specified the installation directory for the application."
			/*0063*/     "\u5728\u8ba1\u7b97\u673a ''{1}'' \u76ee\u5f55 ''{2}''\u4e0a\u68c0\u6d4b\u5230\u73b0\u6709\u7684 {0} \u5e94\u7528\u7a0b\u5e8f\u3002", // "Detected an existing {0} application on machine ''{1}'', in directory ''{2}''."
			/*0064*/     "\u5f53\u524d\u5b89\u88c5\u7684\u5e94\u7528\u7a0b\u5e8f\u7684\u5b89\u88c5\u548c\u8fd0\u884c\u8bbe\u7f6e\u5c06\u7528\u4f5c\u6b64\u5b89\u88c5\u7684\u914d\u7f6e\u8bbe\u7f6e\u3002", //"The installation and operation settings of the currently installed application will be used as the configuration settings for this installation."
			/*0065*/     "{0} UPS \u5fc5\u987b\u8fde\u63a5\u5230\u8ba1\u7b97\u673a {1} \u4e0a\u7684\u4e32\u884c\u7aef\u53e3\u624d\u80fd\u76d1\u63a7\u8f6f\u4ef6\u7684\u6b63\u5e38\u8fd0\u884c\u3002", // "The {0} UPS must be connected to a serial port on machine {1} for proper operation of the monitoring software."
			/*0066*/     "\u4e32\u884c\u7aef\u53e3 ''{0}'' \u4e0a\u672a\u6536\u5230\u54cd\u5e94\uff01", // "No response on serial port ''{0}''!"
			/*0067*/     "\u4e32\u884c\u7aef\u53e3 ''{0}'' \u4e0a\u6536\u5230\u56de\u663e\u54cd\u5e94\uff01", // "Echo response on serial port ''{0}''!"
			/*0068*/     "\u53d7\u652f\u6301\u7684\u4e32\u884c\u8bbe\u5907\u5728\u4e32\u884c\u7aef\u53e3 ''{0}'' \u54cd\u5e94\uff01", // "Supported serial device responded on serial port ''{0}''!"
			/*0069*/     "\u5177\u6709\u672a\u652f\u6301\u534f\u8bae\u7684\u8bbe\u5907\u8fde\u63a5\u5230\u4e32\u884c\u7aef\u53e3 ''{0}''\uff01", // "Device with unsupported protocol connected on serial port ''{0}''!"
			/*0070*/     "\u672a\u77e5\u8bbe\u5907\u8fde\u63a5\u5230\u4e32\u884c\u7aef\u53e3 ''{0}''\uff01", // "Unknown device connected on serial port ''{0}''!"
			/*0071*/     "\u8c03\u5236\u89e3\u8c03\u5668\u8fde\u63a5\u5230\u4e32\u884c\u7aef\u53e3 ''{0}''\uff01", // "Modulated modem connected on serial port ''{0}''!"
			/*0072*/     "\u4e32\u884c\u7aef\u53e3 ''{0}'' \u4e0a\u6536\u5230\u672a\u77e5\u54cd\u5e94\uff01", // "Unknown response on serial port ''{0}''!"
			/*0073*/     "\n\n\u662f\u5426\u786e\u5b9a\u8981\u7ee7\u7eed\u8fdb\u884c\uff1f", // "\n\nAre you sure you want to continue?"
			/*0074*/     "\u8fde\u63a5\u7684 UPS \u5c06\u4f7f\u7528\uff1a", // "Connected UPS will use:"
			/*0075*/     "\u6211\u4eec\u9700\u8981\u77e5\u9053\u4e3a\u8ba1\u7b97\u673a {0} \u4f9b\u7535\u7684 UPS \u88ab\u76d1\u63a7\u7684\u65b9\u6cd5\u3002\u6709\u4e24\u79cd\u65b9\u6cd5\u8fde\u63a5\u60a8\u8981\u76d1\u63a7\u72b6\u6001\u7684 UPS\u3002", // "We need to know how the UPS that provides power to your computer {0} will be monitored.  There are two ways that you can connect to the UPS in order to monitor its status."
			/*0076*/     "UPS \u8fde\u63a5\u662f\u5426\u901a\u8fc7\uff1a", // "Is the UPS connected via:"
			/*0077*/     "\u6b63\u5728\u5b89\u88c5\u8f6f\u4ef6\u3002\n\u6b64\u8fc7\u7a0b\u53ef\u80fd\u9700\u8981\u51e0\u5206\u949f\u7684\u65f6\u95f4\u3002", // "Installing software.\nThis process may take a few minutes."
			/*0078*/     "\u4ea7\u54c1\u5df2\u5b89\u88c5\u6210\u529f\u3002", // "Product is installed successfully."
			/*0079*/     "\u662f\u5426\u8981\u542f\u52a8 {0} {1}\uff1f", // "Do you want to start {0} {1}?"
			/*0080*/     "\n\u73b0\u5728\u5c06\u4ece\u8ba1\u7b97\u673a ''{0}'' \u5378\u8f7d\u8f6f\u4ef6\u3002\n\n\u5b89\u88c5\u76ee\u5f55\uff1a{1}\n", //"\nThe software will now be uninstalled from computer ''{0}''.\n\nInstall directory: {1}\n"
			/*0081*/     "\u662f\u5426\u786e\u5b9a\u8981\u5378\u8f7d\u8f6f\u4ef6\uff1f", // "Are you sure you uninstall the software?"
			/*0082*/     "\u6b63\u5728\u5220\u9664\u8f6f\u4ef6\u3002\n\u6b64\u8fc7\u7a0b\u53ef\u80fd\u9700\u8981\u51e0\u5206\u949f\u7684\u65f6\u95f4\u3002", // "Removing installed software.\nThis process might take a few minutes."
			/*0083*/     "\u8f6f\u4ef6\u5df2\u6210\u529f\u5220\u9664\u3002", // "Product successfully removed."
			/*0084*/     "\u8f6f\u4ef6\u672a\u6b63\u786e\u5220\u9664\u3002\n\u8bf7\u4e0e\u7cfb\u7edf\u7ba1\u7406\u5458\u8054\u7cfb\u3002", // "Product was not removed properly.\nPlease contact your system administrator."
			/*0085*/     "\u662f\u5426\u786e\u5b9a\u8981\u9000\u51fa\uff1f", // "Are you sure to abort?"
			/*0086*/     "\n\n\u60a8\u73b0\u6709\u7684\u5b89\u88c5\u6ca1\u6709\u5c06 UPS \u8fde\u63a5\u5230\u8ba1\u7b97\u673a ''{0}''\u3002\u5bf9\u4e8e\u6b64\u60c5\u51b5\uff0c\u60a8\u5e94\u9009\u62e9\u4e00\u4e2a\u7f51\u7edc UPS\uff0c\u7136\u540e\u5728\u4e0b\u4e00\u4e2a\u5c4f\u5e55\u9009\u62e9\u6b63\u786e\u7684\u6765\u6e90\u7c7b\u578b\u3002", // "\n\nYour existing installation does not have the UPS connected to computer ''{0}''. For this situation, you should select a network UPS and then select the correct source type on the following screen."
			/*0087*/     "\u8981\u83b7\u5f97\u5e2e\u52a9\uff0c\u8bf7\u8054\u7cfb {0} \u6280\u672f\u652f\u6301\u3002", // "To get help, contact {0} Technical Support."
			/*0088*/     "\u6709\u5173\u8fd0\u884c {2} \u7684\u8f6f\u4ef6\u8981\u6c42\u7684\u66f4\u591a\u4fe1\u606f\uff0c\u8bf7\u53c2\u8003 {0} \u7f51\u7ad9 ({1})\u3002", // "For more information concerning the software requirements for running {2}, refer to the {0} Web site ({1})."
			/*0089*/     "\u53d1\u751f\u4e86\u610f\u5916\u9519\u8bef\u3002", // "An unexpected error has occurred."
			/*0090*/     "\u65e0\u6cd5\u5220\u9664\u5728 ''{0}'' \u7684\u6240\u6709\u73b0\u6709\u914d\u7f6e\u6587\u4ef6\u3002", // "Unable to delete all existing configuration files in ''{0}''."
			/*0091*/     "\u65e0\u6cd5\u590d\u5236\u4ece ''{0}'' \u5230 ''{1}'' \u7684\u6240\u6709\u6587\u4ef6\u3002 ", // "Unable to copy all files from ''{0}'' to ''{1}''."
			/*0092*/     "\u4e0d\u652f\u6301\u4ece\u60a8\u5f53\u524d\u62e5\u6709\u7684\u7248\u672c\u5347\u7ea7\u3002\u8bf7\u5c06\u73b0\u6709\u7248\u672c\u5378\u8f7d\u540e\u518d\u5b89\u88c5\u8fd9\u4e2a\u7248\u672c\u3002", //"Upgrading from your current version is not supported. Please uninstall the current version and then install this version."
			/*0093*/     "{0} \u5b89\u88c5\u5df2\u68c0\u6d4b\u5230\u4e0a\u4e00\u6b21\u8c03\u7528\u7684 {1} \u7a0b\u5e8f\u53ef\u80fd\u4ecd\u5728\u8fd0\u884c\u4e2d\u3002\u8fd9\u4e9b\u7a0b\u5e8f\u90fd\u5fc5\u987b\u505c\u6b62\u540e\u8f6f\u4ef6\u624d\u80fd\u6210\u529f\u5347\u7ea7\u3002{0} {1} \u7684\u6240\u6709\u5b9e\u4f8b\u662f\u5426\u90fd\u88ab\u505c\u6b62\uff1f\n", // "The {0} setup has detected that instances of the {1} software may still be running.  All instances of this software must be stopped prior to successfully upgrading.  Do all instances of {0} {1} need to be stopped?\n"
			/*0094*/     "{0} \u5378\u8f7d\u5df2\u68c0\u6d4b\u5230\u4e0a\u4e00\u6b21\u8c03\u7528\u7684 {1} \u7a0b\u5e8f\u53ef\u80fd\u4ecd\u5728\u8fd0\u884c\u4e2d\u3002\u8fd9\u4e9b\u7a0b\u5e8f\u90fd\u5fc5\u987b\u505c\u6b62\u540e\u8f6f\u4ef6\u624d\u80fd\u6210\u529f\u5347\u7ea7\u3002{0} {1} \u7684\u6240\u6709\u5b9e\u4f8b\u662f\u5426\u90fd\u88ab\u505c\u6b62\uff1f\n", // "The {0} uninstall has detected that instances of the {1} software may still be running.  All instances of this software must be stopped prior to successfully upgrading.  Do all instances of {0} {1} need to be stopped?\n"
			/*0095*/     "\u6307\u5b9a\u7684\u4e32\u884c\u7aef\u53e3\u5f53\u524d\u6b63\u5728\u88ab\u4e00\u4e2a\u5b9a\u4f4d\u8bbe\u5907\uff08\u9f20\u6807\uff09\u4f7f\u7528\u3002\u8bf7\u9009\u62e9\u53e6\u4e00\u4e2a\u7aef\u53e3\u3002", // "The specified serial port is currently being used by a pointing device (mouse).  Please choose another port."
			/*0096*/     "\u4e32\u884c\u7aef\u53e3 ''{0}'' \u672a\u627e\u5230\u6216\u6b63\u5728\u4f7f\u7528\uff01", // "Serial port ''{0}'' not found or in use!"
			/*0097*/     "\u8d77\u59cb\u9519\u8bef\u3002", // "Starting Error."
			/*0098*/     "\u5c4f\u5e55 ''{0}'' {1} {2}", // "Screen ''{0}'' {1} {2}"
			/*0099*/     "\u8bfb\u53d6\u6587\u4ef6 {0} \u51fa\u73b0\u9519\u8bef\u3002", // "Error reading file {0}."
			/*0100*/     "\u65e0\u6cd5\u5b9a\u4f4d\u6587\u4ef6 {0}\u3002", // "Could not locate file {0}."
			/*0101*/     "\u4e32\u884c\u7aef\u53e3 ''{0}'' \u6536\u5230\u672a\u77e5\u9519\u8bef\u3002", // "Unknown error received on serial port ''{0}''."
			/*0102*/     "\u5fc5\u987b\u6307\u5b9a\u4e00\u4e2a\u4e32\u884c\u7aef\u53e3\u3002", // "A serial port must be defined."
			/*0103*/     "\u6211\u4eec\u65e0\u6cd5\u4e0e\u8fde\u63a5\u5230\u4e32\u884c\u7aef\u53e3 ''{0}'' \u7684 UPS \u901a\u4fe1\u3002", // "We were unable to communicate to the UPS connected to serial port ''{0}''."
			/*0104*/     "\u4e32\u884c\u7aef\u53e3 ''{0}'' \u6b63\u5728\u4f7f\u7528\u3002", // "Serial port ''{0}'' is in use."
			/*0105*/     "\u4e32\u884c\u7aef\u53e3 ''{0}'' \u65e0\u6cd5\u914d\u7f6e\u3002", // "Serial port ''{0}'' could not be configured."
			/*0106*/     "\u672a\u627e\u5230\u4e32\u884c\u7aef\u53e3 ''{0}''\u3002", // "Unable to find serial port ''{0}''."
			/*0107*/     "\u9884\u5148\u5b89\u88c5\u64cd\u4f5c\u5931\u8d25\u3002", // "The preinstall operation failed."
			/*0108*/     "{0} \u6587\u4ef6\u4e2d\u6ca1\u6709\u2018\u8def\u5f84\u2019\u9879\u76ee\u3002\u65e0\u6cd5\u7ee7\u7eed\u3002", // "There is no 'path' entry in the {0} file.  Cannot continue."
			/*0109*/     "\u9884\u5148\u5378\u8f7d\u64cd\u4f5c\u5931\u8d25\u3002", //"The preuninstall operation failed."
			/*0110*/     "\u65e0\u6cd5\u5b89\u88c5\u7ec4\uff1a{0}\u3002", // "Cannot install component: {0}."
			/*0111*/     "\u8f7d\u5165\u5e73\u53f0\u5b89\u88c5\u7ec4 {0} \u65f6\u51fa\u73b0\u9519\u8bef\u3002", // "Problem loading platform installation component ({0})."
			/*0112*/     "\u9519\u8bef -- \u6b64\u4ea7\u54c1\u4e0d\u652f\u6301 {0}\u3002", //"Error -- unsupported OS: {0}."
			/*0113*/     "\u8f7d\u5165\u5e73\u53f0\u540e\u5b89\u88c5\u7ec4 {0} \u65f6\u51fa\u73b0\u9519\u8bef\u3002", // "Problem loading platform post-installation component ({0})."
			/*0114*/     "\u8f7d\u5165\u5e73\u53f0\u5b89\u88c5\u7ec4 {0} \u65f6\u51fa\u73b0\u9519\u8bef\u3002", // "Problem loading platform installation component ({0})."
			/*0115*/     "\u65e0\u6cd5\u540e\u5b89\u88c5\u7ec4 {0}\u3002", // "Cannot post-install component {0}."
			/*0116*/     "\u65e0\u6cd5\u4ece ''{0}'' \u83b7\u5f97\u7cfb\u7edf\u7c7b\u578b\u3002", // "Could not retrieve system type from ''{0}''."
			/*0117*/     "\u8bfb\u53d6\u914d\u7f6e\u6587\u4ef6\u65f6\u51fa\u73b0\u9519\u8bef\u3002", // "There was an error reading the configuration file."
			/*0118*/     "\u65e0\u6cd5\u4f7f\u7528\u6240\u9009\u7684\u5730\u70b9\u914d\u7f6e\u6587\u4ef6\u3002\u8bf7\u6307\u5b9a\u914d\u7f6e\u6587\u4ef6\u7684\u53e6\u4e00\u5730\u70b9\uff0c\u6216\u4f7f\u7528\u6807\u51c6\u4ea7\u54c1\u9ed8\u8ba4\u503c\u3002", // "Unable to use the specified Site Configuration File.  Please specify another location for the configuration file or use the default product values."
			/*0119*/     "\u6b64\u4ea7\u54c1\u5206\u914d\u662f\u7528\u4e8e ''{0}'' \u7cfb\u7edf\uff0c\u4e0d\u4f1a\u5b89\u88c5\u5230\u60a8\u7684 ''{1}'' \u7cfb\u7edf\u3002", // "This product distribution is for ''{0}'' systems and will not be installed on your ''{1}'' system."
			/*0120*/     "\u6b64\u4ea7\u54c1\u5206\u914d\u662f\u7528\u4e8e ''{0} {1}'' \u7cfb\u7edf\uff0c\u4e0d\u4f1a\u5b89\u88c5\u5230\u60a8\u7684 ''{2} {3}'' \u7cfb\u7edf\u3002", // "This product distribution is for ''{0} {1}'' systems and will not be installed on your ''{2} {3}'' system."
			/*0121*/     "\u6b64\u4ea7\u54c1\u5206\u914d\u9700\u8981\u7684 ''{0}'' \u64cd\u4f5c\u7cfb\u7edf\u7684\u7248\u672c\u6bd4\u5b89\u88c5\u5728\u7cfb\u7edf\u4e0a\u7684\u7248\u672c ''{1}'' \u66f4\u65b0\u3002", // "The version of the ''{0}'' operating system required by this distribution is more recent than the version ''{1}'' installed on your system."
			/*0122*/     "\u6b64\u5206\u914d\u4e0d\u652f\u6301\u4e3a\u6b64\u5e73\u53f0\u8fdb\u884c\u7684\u670d\u52a1\u5668\u5b89\u88c5\u3002", // "This distribution does not support server installation for this platform."
			/*0123*/     "\u68c0\u9a8c Java \u7248\u672c\u65f6\u5185\u90e8\u51fa\u9519\u3002", // "Internal error checking the Java version."
			/*0124*/     "\u6b64\u4ea7\u54c1\u5206\u914d\u9700\u8981\u7684 ''{0}'' \u7684 Java Virtual Machine (JVM) \u7248\u672c\u6bd4\u5b89\u88c5\u5230 ''{2}'' \u7cfb\u7edf\u4e0a\u7684\u7248\u672c ''{1}'' \u66f4\u65b0\u3002", // "The version of the ''{0}'' Java Virtual Machine (JVM) required by this distribution is more recent than the version ''{1}'' installed on your ''{2}'' system."
			/*0125*/     "\u65e0\u6cd5\u8bbf\u95ee\u684c\u9762\uff1a{0}", // "Unable to access desktop: {0}."
			/*0126*/     "\u68c0\u67e5\u5b89\u88c5\u6743\u9650\u7684\u4f8b\u5916\u60c5\u51b5\uff1a ", // "Exception during installation privilege check:"
			/*0127*/     "\u8981{0}\u6b64\u4ea7\u54c1\uff0c\u7528\u6237\u5fc5\u987b\u662f\u7ba1\u7406\u7ec4\u6210\u5458\u3002", // "To {0} this product, user must be an Administrator member."
			/*0128*/     "\u8981{0}\u6b64\u4ea7\u54c1\uff0c\u7528\u6237\u5fc5\u987b ''su'' \u5230\u6839\uff0c\u6216\u4ee5\u6839\u767b\u5f55\u3002", // "To {0} this product, user must 'su' to root or login as root."
			/*0129*/     "\u65e0\u6cd5\u7f16\u5199\u542f\u52a8\u811a\u672c\uff1a{0}", // "Cannot write the launch script: {0}"
			/*0130*/     "\u65e0\u6cd5\u5728\u67e5\u770b\u5668\u542f\u52a8\u811a\u672c\u4e0a\u8bbe\u7f6e\u6267\u884c\u6743\u9650\uff1a{0}", // "Unable to set executable permission on Viewer launch script: {0}"
			/*0131*/     "\u65e0\u6cd5\u6253\u5f00\u6ce8\u518c\u8868\u952e\u503c {0}", // "Unable to open registry key {0}"
			/*0132*/     "\u65e0\u6cd5\u6253\u5f00 Windows \u7cfb\u7edf\u6ce8\u518c\u8868", // "Unable to open Windows system registry"
			/*0133*/     "\u65e0\u6cd5\u6253\u5f00 Windows \u5f53\u524d\u7528\u6237\u6ce8\u518c\u8868", // "Unable to open Windows current user registry"
			/*0134*/     "\u65e0\u6548\u7684\u547d\u4ee4\u884c\u53c2\u6570\u3002\n\n{0}", // "Invalid command line arguments.\n\n{0}"
			/*0135*/     "\u65e0\u6cd5\u5b89\u88c5 JVM\u3002\u6709\u5173\u66f4\u591a\u4fe1\u606f\uff0c\u8bf7\u53c2\u9605\u5b89\u88c5\u65e5\u5fd7\u6587\u4ef6\u3002", // "Cannot install JVM.  For more information, refer to the install log file."
			/*0136*/     "\u65e0\u6cd5\u5728\u6587\u4ef6 ''{0}'' \u4e0a\u8bbe\u7f6e\u6267\u884c\u6743\u9650\u3002", // "Unable to set execution privileges on file ''{0}''."
			/*0137*/     "\u65e0\u6cd5\u5c06\u6587\u4ef6 ''{0}'' \u5b89\u88c5\u5230 ''{1}''\uff1b\u64cd\u4f5c = {2}", // "Unable to install file ''{0}'' into ''{1}''; operation = {2}."
			/*0138*/     "\u65e0\u6cd5\u5220\u9664\u6587\u4ef6 ''{0}''\u3002", // "Unable to delete file ''{0}''."
			/*0139*/     "\u60a8\u5df2\u7ecf\u6307\u5b9a\u4e86\u65e0\u6548\u7684\u5b89\u88c5\u76ee\u5f55\u3002\u5982\u679c\u8fd9\u662f\u5347\u7ea7\uff0c\u8bf7\u6307\u5b9a\u73b0\u6709\u7684 {1} \u76ee\u5f55\u6216\u5f53\u524d\u4e0d\u5b58\u5728\u7684\u76ee\u5f55\u3002\u5982\u679c\u8fd9\u662f\u65b0\u7684\u5b89\u88c5\uff0c\u8bf7\u6307\u5b9a\u5f53\u524d\u4e0d\u5b58\u5728\u7684\u76ee\u5f55\u3002\u4f8b\u5982\uff0c{0}\u3002", // "You have specified an invalid installation directory.  If this is an upgrade, specify an existing {1} directory or a directory that does not currently exist.  If this is a new installation, specify a directory that does not currently exist.  For example, {0}."
			/*0140*/     "\u65e0\u6cd5\u521b\u5efa\u76ee\u5f55 {0}\u3002", // "Unable to create directory {0}."
			/*0141*/     "''{0}'' \u4e0d\u5b58\u5728\u3002", // "''{0}'' does not exist."
			/*0142*/     "\u6e90\u76ee\u5f55 ''{0}'' \u4e0d\u5b58\u5728\u3002", // "Source directory ''{0}'' does not exist."
			/*0143*/     "\u5b89\u88c5\u6e90\u6587\u4ef6 ''{0}'' \u4e0d\u5b58\u5728\u3002", // "Install source file ''{0}'' does not exist."
			/*0144*/     "\u6587\u4ef6 ''{0}'' \u4e0d\u5b58\u5728\u3002", // "File ''{0}'' does not exist."
			/*0145*/     "\u672a\u5728 ''{0}'' \u627e\u5230\u5730\u70b9\u914d\u7f6e\u6587\u4ef6\u3002", // "Site configuration file not found at ''{0}''."
			/*0146*/     "\u65e0\u6cd5\u521b\u5efa\u65e5\u5fd7\u6587\u4ef6 ''{0}''\u3002", // "Unable to create log file ''{0}''."
			/*0147*/     "\u65e0\u6cd5\u6dfb\u52a0 {0} \u670d\u52a1\u3002", // "Unable to add {0} service."
			/*0148*/     "\u65e0\u6cd5\u542f\u52a8 {0} \u670d\u52a1\u3002", // "Unable to start {0} service."
			/*0149*/     "\u65e0\u6cd5\u505c\u6b62 {0} \u670d\u52a1\u3002", // "Unable to stop {0} service."
			/*0150*/     "\u65e0\u6cd5\u5220\u9664 {0} \u670d\u52a1\u3002", // "Unable to delete {0} service."
			/*0151*/     "\u65e0\u6cd5\u8bbf\u95ee\u4ea7\u54c1\u5c5e\u6027\u6587\u4ef6\u3002", // "Unable to access product properties file."
			/*0152*/     "\u65e0\u6cd5\u5199\u5165 {0}\u3002", // "Unable to write to {0}."
			/*0153*/     "\u65e0\u6cd5\u5c06\u914d\u7f6e\u5199\u5165 {0}\u3002", // "Unable to write config to {0}."
			/*0154*/     "\u672c\u4ea7\u54c1\u7684\u5b89\u88c5\u9700\u8981\u5b89\u88c5\u548c\u914d\u7f6e Novell NetWare Client\uff0c\u4ee5\u53ca\u5230\u76ee\u6807 NetWare \u670d\u52a1\u5668\u7684\u6709\u6548\u7528\u6237\u8fde\u63a5\u3002\u8bf7\u9a8c\u8bc1 Novell NetWare Client \u8bbe\u7f6e\u3002", // "This product requires the Novell NetWare Client to be installed, configured, and authenticated to the target NetWare server(s).  Please verify the Novell NetWare Client settings."
			/*0155*/     "\u6b64\u4ea7\u54c1\u5206\u914d\u9700\u8981\u5c06 Java.nlm \u52a0\u8f7d\u5230\u76ee\u6807\u670d\u52a1\u5668 ''{0}''\u3002{1}", // "This product distribution requires that Java.nlm be loaded on the target server ''{0}''. {1}"
			/*0156*/     "\u65e0\u6cd5\u5199\u5165\u542f\u52a8\u547d\u4ee4\uff1a{0}", // "Cannot write the start command: {0}"
			/*0157*/     "\u8bf7\u9a8c\u8bc1 Novell NetWare Client \u7684\u8bbe\u7f6e\u3002", // "Please verify Novell NetWare Client settings."
			/*0158*/     "\u65e0\u6cd5\u4ece\u670d\u52a1\u5668 ''{0}'' \u83b7\u5f97\u7cfb\u7edf\u548c Java \u4fe1\u606f\u3002", // "Unable to obtain system or Java information from server ''{0}''.  "
			/*0159*/     "\u6b64\u4ea7\u54c1\u5206\u914d\u9700\u8981\u7684 ''{0}'' \u64cd\u4f5c\u7cfb\u7edf\u7248\u672c\u6bd4\u5b89\u88c5\u5728\u670d\u52a1\u5668 ''{2}'' \u7684\u7248\u672c ''{1}'' \u66f4\u65b0\u3002", // "The version of the ''{0}'' operating system required by this distribution is more recent than the version ''{1}'' installed on server ''{2}''."
			/*0160*/     "\u6b64\u4ea7\u54c1\u5206\u914d\u9700\u8981\u7684 ''{0}'' Java Virtual Machine (JVM) \u7248\u672c\u6bd4\u5b89\u88c5\u5728\u670d\u52a1\u5668 ''{2}'' \u7684\u7248\u672c ''{1}'' \u66f4\u65b0\u3002{3}", // "The version of the ''{0}'' Java Virtual Machine (JVM) required by this distribution is more recent than the version ''{1}'' installed on server ''{2}''. {3}"
			/*0161*/     "\u65e0\u6cd5\u5c06 UDP \u7aef\u53e3\u6d4b\u8bd5\u5b88\u62a4\u8fdb\u7a0b\u590d\u5236\u5230\u670d\u52a1\u5668\u3002", // "Unable to copy UDPTest daemon to the server."
			/*0162*/     "\u5df2\u7ecf\u68c0\u6d4b\u73b0\u6709\u7684 {0} \u5e94\u7528\u7a0b\u5e8f\uff0c\u5e76\u4e14\u5728\u52a0\u8f7d\u5176\u914d\u7f6e\u6587\u4ef6\u65f6\u53d1\u751f\u9519\u8bef\u3002\n\n\u60a8\u53ef\u4ee5\u4f7f\u7528\u9ed8\u8ba4\u5b89\u88c5\u8bbe\u7f6e\u7ee7\u7eed\u8fdb\u884c\uff0c\u6216\u9009\u62e9\u201c\u53d6\u6d88\u201d\u4ee5\u653e\u5f03\u6b64\u5b89\u88c5\u3002", // "The existing {0} application has been detected, but an error occurred while loading its configuration file.\n\nYou can continue with the default installation settings or choose Cancel to abort this installation."
			/*0163*/     "\u65e0\u6cd5\u66ff\u6362\u6253\u5f00\u7684\u6587\u4ef6\u3002\u786e\u4fdd {0} \u67e5\u770b\u5668\u548c\u670d\u52a1 ({1}) \u7a0b\u5e8f\u672a\u5728\u8fd0\u884c\uff0c\u7136\u540e\u91cd\u8bd5\u3002", // "Unable to replace the open file.  Ensure that the {0} viewer and service ({1}) programs are not running, then retry."
			/*0164*/     "\u6253\u5f00\u5230 NetWare \u670d\u52a1\u5668 ''{0}'' \u7684\u8fde\u63a5\u65f6\u51fa\u73b0\u9519\u8bef\u3002", // "Error establishing a connection to NetWare server ''{0}''."
			/*0165*/     "\u8bf7\u9009\u62e9\u8fde\u63a5\u5230\u4e32\u884c\u7aef\u53e3 ''{0}'' \u7684 UPS \u7f06\u7ebf\u7c7b\u578b\u3002", // "Please select type of UPS cable connected to Serial Port ''{0}''."
			// 0166 (English text until translated)
			"USB port on computer {0}",
			// 0167 (English text until translated)
			"UPS monitored on:\n    {0}\n",
			// 0168 (English text until translated)
			"No response received from the USB Port.",
			// 0169 (English text until translated)
			"Please select Back to change connection method in the previous screen or,\nselect Next to continue with the current selection.",
			// 0170 (English text until translated)
			"A {0} UPS must be connected to the USB port on computer ''{1}'' in order for the monitoring software to operate properly.",
			// 0171 (English text until translated)
			"Product ID: {0}\nSerial Number: {1}\n"
   };

   
   /**
    * Returns the complete message table for this locale. Its length is always 172, and index 0 is
    * always null.
    */
   public String[] getContents()
   {
   	// This hands back the one static array itself, not a copy, so every call returns the same
   	// object. A caller that writes into an element changes that message for every later caller
   	// that reads this table through the same loaded class.
   	return(contents);
   }
}
