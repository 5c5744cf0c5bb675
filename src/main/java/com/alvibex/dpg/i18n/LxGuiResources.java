/*
 * Supplies the English user-interface strings through the standard ListResourceBundle mechanism.
 * getContents hands back one static table of key/value pairs, and the static block caches a bundle
 * for the JVM default locale in rb. Each value is either a plain label or a MessageFormat pattern
 * with numbered {n} arguments that callers fill in. Because rb is resolved only once, when the
 * class is initialized, the default locale at that moment decides which bundle it holds.
 * LxLocaleMgr.setProcessDefault changes that default, so it has to run before this class is first
 * touched if rb is to follow the configured locale.
 */
package com.alvibex.dpg.i18n;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
Localizable resources.
 */
public class LxGuiResources extends ListResourceBundle
{
    /**
     * Fully qualified class name, taken from the class object rather than written as a literal, so
     * it matches the class wherever it lives. ResourceBundle.getBundle uses it as the base name,
     * so a locale variant of this bundle has to be named this value plus a suffix such as "_fr".
     */
    public static final String CLASSNAME =
        LxGuiResources.class.getName();
    /**
     * Bundle resolved for the default locale during class initialization. Lookups through it keep
     * that locale even after a later Locale.setDefault. The field is public, static and not final,
     * so other code can also replace it.
     */
    public static ResourceBundle rb;

    /**
       Default constructor.
    */
    public LxGuiResources()
    {
        // ResourceBundle.getBundle needs this public no-argument constructor to create the class
        // reflectively when it is chosen as the bundle for a locale.
        super();
    }

    /**
     * Static initializers run in textual order, so this block runs before contents below is
     * assigned. Reading from the bundle inside this block would have getContents hand back a null
     * table. Keep this block free of lookups, or keep contents declared above it.
     */
    static
    {
        // With only a base name, getBundle searches for the default locale and falls back to this
        // base class. ResourceBundle caches the result, so later getBundle calls with the same
        // name and locale return that cached bundle.
        rb = ResourceBundle.getBundle( LxGuiResources.CLASSNAME );
    }

    /**
     * Rows pair a key with its English text. Values holding {n} go through MessageFormat, so a
     * single quote in new text must be written as two to appear once. Choice patterns pick text by
     * number: ClntDelTitl with 1 gives "Confirm Client Delete" and with 3 gives "Confirm Multiple
     * Client Delete". ClntDelMsg with 1 and "hostA" gives "delete hostA?", because the chosen
     * branch "{1}" is formatted again; with 3 it gives "delete these 3 items?". ClntSent_Msg ends
     * in "clients", "client" and "clients" for 0, 1 and 2. LclHostNotify with 0 adds nothing, and
     * with 2 and "UPS1" adds " for UPS1".
     */
    static final Object[][] contents =
    {
        // General texts
        { "Language",          "English"   },
        { "OK",                "OK"        },
        { "Apply",             "Apply"     },
        { "Close",             "Close"     },
        { "Install",           "Install"   },
        { "Cancel",            "Cancel"    },
        { "Save",              "Save"      },
        { "SaveAs",            "Save As"   },
        { "Yes",               "Yes"       },
        { "No",                "No"        },
        { "Exit",              "Exit"      },
        { "Quit",              "Quit"      },
        { "Help",              "Help"      },
        { "About",             "About"     },
        { "Add",               "Add"       },
        { "Copy",              "Copy"      },
        { "Browse",            "Browse..." },
        { "Edit",              "Edit"      },
        { "Replace",           "Replace"   },
        { "Delete",            "Delete"    },
        { "Notice",            "Notice"    },
        { "Error",             "ERROR"     },
        { "Test",              "Test"      },
        { "Accept",            "Accept"    },
        { "Licenses",          "Upgrade License..."  },

        { "Up_Lic",             "Upgrade License"         },
        { "LicAgr",             "License Agreement"       },
        { "licAgrNm",           "LICENSE.TXT"               },
        { "hours",              "hours"                   },
        { "minutes",            "minutes"                 },
        { "seconds",            "seconds"                 },
        { "FactDefs",        "Factory Defaults" },
        { "RUSure",             "Are You Sure?"                 },
        { "KB_Abrv", "KB" },

        { "Setup",              "Setup"           },
        { "Install",            "Install"         },
        { "Uninstall",          "Uninstall"       },
        { "Copyright",
          "Copyright (c) 1997-2005,07,12 Acme Industries. All rights reserved." },
        { "AboutTitl",          "About {0} {1}"   },
        { "AboutMsg",       "{0}" + "\n" +
                          "Version: {1}" + "\n" +
                          "{2}" + "\n" +
                          "License: {3}" + "\n" +
                          " " + "\n" +
                          "Operating System: {4}" + "\n" +
                          "Version: {5}" + "\n" +
                          " " + "\n" +
                          "Java Vendor: {6}" + "\n" +
                          "Version: {7}" + "\n" +
                          "Home: {8}"
                                                },
        { "InvLicFile",
          "The specified file is not a valid license for {0} {1}"                     },
        { "CfgEditTitl",       "Configuration Editor - {0}"  },
        { "ConfigEditor",       "Configuration Editor" },
        { "InstallComplete",    "Installation is complete.  To customize this installation, please use the Configuration Editor." },

        // Configuration editor
        { "Clients", "Clients" },
        { "Ups", "UPS"  },
        { "Shutdown", "Shutdown" },
        { "Events", "Events" },
        { "Network", "Network" },
        { "PrtTraps", "Port For Communicating Events (Traps): " },
        { "PrtGets", "Port For Communicating Status (Gets): " },
        { "CommStr", "SNMP Community String: " },
        { "InvPrt", "Invalid port value" },
        { "InvStr", "Invalid community string" },
        { "InvSndPrt", "Valid values are integers between 1025-65535" },
        { "InvSndPrtMsg", "To Receive and send alarms with either a Acme UPS or MultiLink " +
          "installation, the Traps port must be set to either 162 or 3029 and" +
          " the Gets port must be set to either 161 or 3027." },
        { "InvComStr", "Please enter a valid community string" },

        // {0} is the product name
        { "PrtChgWarn",
          "NOTICE: {0} uses port numbers 3029 and 3027 to communicate on your network."+
          "  For most installations, the ports 3029 and 3027 are optimal and should be selected.  "+
          "Use of an SNMP Interface Card may require the use of ports 162 and 161."+
          "  Call Technical Support for more information." },

        { "Actions", "Actions" },
        { "Logging", "Logging" },

        { "UnsavedMsg",
          "The configuration has changed.\n\n"+
          "Do you want to save the changes?" },

        { "ClntNamIpLbl", "Client Hostname or IP Address:" },
        { "SdClientsLbl", "Target Event Clients:" },

        { "LicInstLbl", "This will install a new Capabilities License for this MultiLink Installation" },
        { "licLbl", "License File" },

        // Client delete dialog
        { "ClntDelTitl",  "Confirm {0,choice,1#|1<Multiple }Client Delete"},
        { "ClntDelMsg", "Are you sure you want to delete {0,choice,1#{1}|1<these {0} items}?" },

        // UPS settings
        { "LclHostnameLbl", "Local hostname:"},
        { "UpsPollRtLbl", "UPS polling rate:" },
        { "UpsPollRt", "UPS polling rate" },
        { "UpsSerialPort", "UPS serial port:" },
        { "LclHostNotify", "Enable local host notification{0,choice,0#|0< for {1}}" },
        { "SysConNotify", "Enable System Console notification{0,choice,0#|0< for {1}}" },
        { "ExecScript", "Execute script" },
        { "EnaShutdown", "Enable shutdown" },
        { "AfterObEvnt", "after an on-battery event" },
        { "AfterLbEvnt", "after a low-battery event" },
        { "AfterWbEvnt", "after a weak-battery event" },
        { "AfterRnEvnt", "after a return-to-normal event" },
        { "ObScriptDly", "on-battery script delay" },
        { "LbScriptDly", "low-battery script delay"},
        { "WbScriptDly", "weak-battery script delay" },
        { "RnScriptDly", "return-to-normal script delay" },
        { "ObShutdownDly", "on-battery shutdown delay" },
        { "LbShutdownDly", "low-battery shutdown delay" },
        // Logging settings
        {"Enabl_Log", "Enable logging"},
        {"File_Lbl", "File:"},
        {"Filnam_Lbl", "Filename:"},
        {"Filspec_Lbl", "File specification:"},
        {"MaxSiz_Lbl", "Maximum size:"},
        {"MaxSiz", "maximum size"},

        // Message box texts
        { "BadFilspec_Msg","Invalid file specification."},
        { "BadMaxSiz_Msg", "The Maximum Size must be an integer value between "+
          "{0} and {1} KB."},
        { "BadSerPort_Msg", "You must specify a valid serial port to which the UPS is connected."},
        { "TypRang_Msg", "The recommended range for {0} is between "+
          "{1} and {2} {3}. Do you still want to use {4} {3}?"},
        { "BadValue_Msg", "The {0} must be an integer value between "+
          "{1} and {2} {3}."},
        { "BadClnt_Msg","Invalid client hostname or IP address: {0}"},
        { "ClntSent_Msg","Test message sent to {0} client{0,choice,0#s|1#|1<s}."},
        { "CfgSavErr", "Error saving configuration information."},

        // UPS status viewer
        { "UpsVwrTitl", "UPS Status Viewer - {0}" },
        { "UpsVwr", "UPS Status Viewer" },
        { "UpsStatusLbl", "UPS Status" },
        { "LastUpdateLbl", "Last Update" },
        { "Update", "Update" },
        { "Updtng", "Updating..." },
        { "Configuration", "Configuration..." },
        { "VwrConfigTitl", "Status Viewer Configuration" },
        { "UpsNameOrIpLbl", "UPS Hostname or IP Address:" },
        { "UpsVwrListLbl", "Viewer List" },
        { "UpsDelTitl",  "Confirm {0,choice,1#|1<Multiple }UPS Delete"},

        // UPS status code labels
        { "StatusNormal", "Normal" },
        { "StatusOnBatt", "On Battery !" },
        { "StatusLowBatt", "Warning Low Battery!" },
        { "StatusOnBypass", "Output On Bypass!" },
        { "StatusBuckMode", "Output in Buck Mode" },
        { "StatusBoostMode", "Output in Boost Mode" },
        { "UnknownStatus", "Check UPS" },

        { "Depleted",  "UPS Battery is Depleted!" },

        { "StatusWeakBatt", "Utility Normal - Battery is Weak!" },
        { "StatusSendErr", "Communication Send Error" },
        { "StatusTimeout", "Communication Timeout" },
        { "StatusNoSuchFeat", "UPS Configuration Error" },

        { "StatusDestUnknown", "UPS Destination Unknown" },

        { "AlertVwrTitl","Last UPS Status Alert received:"},
        { "LicTxtNF","Unable to read the License Agreement File; cannot proceed"},

        // Client license messages
        { "ClntLicXcdTitl",  "Licensed client targets"},
        { "ClntLicErrMsg1","{1} has determined that you currently have {2} target event clients configured."},
        { "ClntLicErrMsg2","Your current license allows {3} clients. In this condition, only the first "+
          "{3} clients in the list will receive shutdown notifications."},
        { "ClntLicErrMsg3","You may either add additional license capability or use the Configuration "+
          "Editor to delete nonessential clients."},
        { "ClntLicDelMsg","To delete clients, right-click on the device, select Properties, and then "+
          "select the Clients tab."},
        { "ClntLicUpgMsg","To upgrade your license, contact your {0} representative or distributor."},
        { "ClntLicInsMsg","If you have already purchased a client license, see the README with it "+
          "for installation instructions."},
        { "ClientInvalid","The client you entered, {0}, is invalid. Please enter a valid machine address."},
        { "Success", "Success" },
        { "ClntSucInsMsg", "Multi-client version: {0} clients"},
        { "InsLicTtl", "Installing License" },
        { "InsLicMsg", "Installing License, Please Wait..." },
        { "SvcCtrlErr", "Error performing the service operation" },
        { "SerPortUseMouse","The specified serial port is currently being used by a pointing device (mouse). "+
          "Please select another port."}
    }; // end contents

    /**
       Return the contents of this ResourceBundle.

       @return Array of Objects - Name of property followed by its value.
    */
    @Override
    public Object [][] getContents()
    {
        // Returns the shared static array itself rather than a copy, so writing into it alters the
        // source data for every instance of this class. ListResourceBundle builds its key lookup
        // from it, reading index 0 of each row as the String key and index 1 as its value.
        return contents;
    }
}
