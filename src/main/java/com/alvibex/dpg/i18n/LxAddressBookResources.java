/*
 * Defines the English address book strings and the int keys that index them: each constant equals
 * the position of its text in contents, and position 0 holds null for INVALID_INDEX. Locale
 * variants subclass this class and override getContents with their own arrays, so they share the
 * same constants. getLastIndex reads this class's own array, so every variant must keep exactly as
 * many entries, in the same order. The static rb field loads the bundle through
 * LxBaseResourceBundle.getBundle, keyed by this class's fully qualified name, so moving or
 * renaming the class changes that key.
 */
package com.alvibex.dpg.i18n;

public class LxAddressBookResources
   extends LxBaseResourceBundle
{

///////////////////////////////////////////////////////////////////////////
// Constants

   /**
    * An invalid entry index.
    */
   public final static int INVALID_INDEX =
      0;

   /**
    * Keys run from 1 upward with no gaps, and each equals its string's index in contents; a new
    * key takes the next free number, and its text goes at that index in every locale array.
    */
   public final static int EMAIL_ADDRESS_DESC =
      1;

   public final static int EMAIL_ADDRESS_NAME =
      2;

   public final static int EMAIL_ADDRESS_CUST_RECIPIENTS =
      3;

   public final static int EMAIL_ADDRESS_LIST_SM_CUST_EDIT =
      4;

   /**
    * Keys 5 to 7 are the SMTP provider's name and field labels; 6 and 7 end with a space after the
    * colon, and the Spanish and French texts keep that space.
    */
   public final static int SMTP_TRANSPORT_PROV_SMTP_EMAIL =
      5;

   public final static int SMTP_XPORT_PROV_CUST_SMTP_SRVR =
      6;

   public final static int SMTP_XPORT_PROV_CUST_RET_ADDR =
      7;

   /**
    * Keys 8 to 13 are deletion prompts and notices; from 9 on they carry numbered placeholders,
    * which every translation must keep intact.
    */
   public final static int ADDRESS_BOOK_WARNING_ALL_CAPS =
      8;

   /**
    * Here {0} is the transport provider and {1} the address book entry, and {1} occurs twice in
    * the English text.
    */
   public final static int ADDRESS_BOOK_DEL_ADDRESS_BOOK =
      9;

   public final static int ADDRESS_BOOK_DEL_CANCELLED =
      10;

   public final static int ADDRESS_BOOK_CUST_ADDRESSES =
      11;

   /**
    * Here {0} is the entry and {1} the list; both appear twice in the confirmation question.
    */
   public final static int ADDRESS_BOOK_ENTRY_CONFIRM_DEL =
      12;

   public final static int ADDRESS_BOOK_ENTRY_DEL_CANCEL =
      13;

   /**
    * Keys 14 to 21 label the generic address editor and the service provider choices; 14 ends in a
    * space after the colon and 16 ends in an ellipsis.
    */
   public final static int BASE_ADDRESS_CUST_ADDRESS =
      14;

   public final static int BASE_ADDRESS_CUST_SERVICE_PROV =
      15;

   public final static int BASE_ADDRESS_CUST_NEW_PROVIDER =
      16;

   public final static int BASE_ADDRESS_CUST_NEW_SVC_PROV =
      17;

   public final static int BASE_ADDRESS_CUST_EDT_SVC_PROV =
      18;

   public final static int NEW_ADDR_BOOK_ENTRY_GUI_NEW_ADDR =
      19;

   public final static int XPORT_PROV_LIST_CUST_SVC_PROVS =
      20;

   public final static int NEW_PAGE_XPORT_GUI_NEW_PROV =
      21;

   /**
    * Keys 22 to 30 describe the page target address type; 23 is one long description joined from
    * several literals, and 27 and 28 are the two pager type choices.
    */
   public final static int PAGE_TARGET_NAME =
      22;

   public final static int PAGE_TARGET_DESC =
      23;

   public final static int PAGE_TARGET_CUST_PAGER_ID =
      24;

   public final static int PAGE_TARGET_CUST_PAGER_TYPE =
      25;

   public final static int PAGE_TARGET_CUST_EDIT_PROVIDER =
      26;

   public final static int PAGE_TARGET_CUST_ALPHANUMERIC =
      27;

   public final static int PAGE_TARGET_CUST_NUMERIC =
      28;

   public final static int PAGE_TARGET_LIST_CUST_RECIPIENTS =
      29;

   public final static int PAGE_TARGET_LIST_SM_CUST_EDIT =
      30;

   /**
    * Keys 31 to 34 cover the TAP provider and 35 to 37 the numeric touch-tone provider.
    */
   public final static int TAP_XPORT_PROV_TAP =
      31;

   public final static int TAP_XPORT_PROV_TAP_PREFERRED =
      32;

   public final static int TAP_XPORT_PROV_CUST_PHONE_NUM =
      33;

   public final static int TAP_XPORT_PROV_CUST_CONN_TYPE =
      34;

   public final static int TT_XPORT_PROV_SIMPLE_CONN =
      35;

   public final static int TT_XPORT_PROV_CONN_DESC =
      36;

   public final static int TT_XPORT_PROV_CUST_PHONE_NUMBER =
      37;

   /**
    * From this key on, the array comments give only the constant name, so the index is found by
    * counting: Modem Serial Port is the 39th entry, at index 38.
    */
   public final static int MODEM_CUSTOMIZER_SERIAL_PORT =
      38;

   public final static int MODEM_CUSTOMIZER_OPT_PREFIXES =
      39;

   public final static int MODEM_CUSTOMIZER_EXT_LINE =
      40;

   public final static int MODEM_CUST_DISABLE_CALL_WAIT =
      41;

   public final static int MODEM_CUSTOMIZER_MODEM_CONT =
      42;

   public final static int MODEM_CUSTOMIZER_INIT_MODEM =
      43;

   public final static int MODEM_CUSTOMIZER_RESET =
      44;

   public final static int MODEM_CUSTOMIZER_ATTENTION =
      45;

   public final static int MODEM_CUSTOMIZER_DIAL =
      46;

   public final static int MODEM_CUSTOMIZER_HANGUP =
      47;

   public final static int MODEM_LIST_CUST_MODEM_CONN =
      48;

   /**
    * Keys 50 and 51 each take {0}, the name already in use, and key 63 follows the same pattern.
    */
   public final static int ADDRESS_BOOK_ENTRY_DOESNT_EXIST =
      49;

   public final static int ADDRESS_BOOK_EMAIL_NAME_EXISTS =
      50;

   public final static int ADDRESS_BOOK_PAGER_NAME_EXISTS =
      51;

   public final static int TAP_XPORT_PROV_CUST_COMM_SETNGS =
      52;

   /**
    * The text for this key has a space at both ends, and every locale keeps it.
    */
   public final static int TAP_XPORT_PROV_CUST_MSG_LEN_GRP =
      53;

   public final static int TAP_XPORT_PROV_CUST_ENA_MSG_TRUN =
      54;

   public final static int TAP_XPORT_PROV_CUST_TRUNC_MSG =
      55;

   public final static int TAP_XPORT_PROV_CUST_NUM_CHARS =
      56;

   public final static int TT_XPORT_PROV_CUST_PAGE_INFO_LBL =
      57;

   /**
    * The text for this key holds two newline characters, giving three lines: provider phone
    * number, pager id and numeric message, each followed by commands.
    */
   public final static int TT_XPORT_PROV_CUST_PAGE_INFO_MLL =
      58;

   public final static int TT_XPORT_PROV_CUST_PHONE_NBR_CMD =
      59;

   public final static int TT_XPORT_PROV_CUST_PAGER_ID_CMD =
      60;

   public final static int TT_XPORT_PROV_CUST_NUM_MSG_CMD =
      61;

   /**
    * Keys 62 to 70 cover the virtual server address type and its provider; the Spanish and
    * Canadian French arrays carry the English text for all nine.
    */
   public final static int ADDRESS_BOOK_VMWARE_CLASS_NAME =
      62;

   public final static int ADDRESS_BOOK_VMWARE_NAME_EXISTS =
      63;

   public final static int ADDRESS_BOOK_VMWARE_CLASS_DESC =
      64;

   public final static int VMWARE_XPORT_PROV_CUST_PASSWORD =
      65;

   public final static int VMWARE_XPORT_PROV_CUST_LOGIN_NAME =
      66;

   public final static int VMWARE_XPORT_PROV_CLASS_NAME =
      67;

   public final static int VMWARE_XPORT_PROV_CUST_HOST_ADDR =
      68;

   public final static int VMWARE_XPORT_PROV_CUST_SERVER_TYPE =
      69;

   /**
    * This is the last constant. getLastIndex derives the same value from the array: 71 entries
    * give 71 - 1 = 70.
    */
   public final static int VMWARE_XPORT_PROV_CUST_WAIT_TIME =
      70;


///////////////////////////////////////////////////////////////////////////
// Overrides

   public String[] getContents()
   {
      // Each locale subclass overrides this; this version returns the English array, whose index 0
      // is null.
      return contents;
   }

   public int getLastIndex()
   {
      // Reads this class's private array even when called on a locale subclass, because a
      // subclass's private static field of the same name does not replace it; so every locale
      // reports the English array's last index.
      return contents.length - 1;
   }

///////////////////////////////////////////////////////////////////////////
// Implementation

   /** The resource object */
   public static LxBaseResourceBundle rb =
      (LxBaseResourceBundle)LxBaseResourceBundle.getBundle(
         LxAddressBookResources.class.getName());

   /** Strings to be internationalized */
   private static final String[] contents =
   {
      // 0 INVALID_INDEX
      null,
      // 1 EMAIL_ADDRESS_DESC
      "An Internet email address (name@company).",
      // 2 EMAIL_ADDRESS_NAME
      "Email Address",
      // 3 EMAIL_ADDRESS_CUST_RECIPIENTS
      "Email Recipients:",
      // 4 EMAIL_ADDRESS_LIST_SM_CUST_EDIT
      "Edit Address",
      // 5 SMTP_TRANSPORT_PROV_SMTP_EMAIL
      "SMTP Email",
      // 6 SMTP_XPORT_PROV_CUST_SMTP_SRVR
      "SMTP Server: ",
      // 7 SMTP_XPORT_PROV_CUST_RET_ADDR
      "Return Address: ",
      // 8 ADDRESS_BOOK_WARNING_ALL_CAPS
      "WARNING",
      // 9 ADDRESS_BOOK_DEL_ADDRESS_BOOK
      "The transport provider \"{0}\" is used to send to the address book entry \"{1}\". " +
      "Do you want to delete the address book entry \"{1}\"?",
      // 10 ADDRESS_BOOK_DEL_CANCELLED
      "The transport provider \"{0}\" is needed by the address book entry \"{1}\". " +
      "Deletion cancelled.",
      // 11 ADDRESS_BOOK_CUST_ADDRESSES
      "Addresses:",
      // 12 ADDRESS_BOOK_ENTRY_CONFIRM_DEL
      "The address book entry \"{0}\" is used by the {1} list. " +
      "Do you want to delete \"{0}\" from the {1} list?",
      // 13 ADDRESS_BOOK_ENTRY_DEL_CANCEL
      "The address book entry \"{0}\" is needed by the {1} list. Deletion cancelled.",
      // 14 BASE_ADDRESS_CUST_ADDRESS
      "Address: ",
      // 15 BASE_ADDRESS_CUST_SERVICE_PROV
      "Service Provider:",
      // 16 BASE_ADDRESS_CUST_NEW_PROVIDER
      "New Provider...",
      // 17 BASE_ADDRESS_CUST_NEW_SVC_PROV
      "New Service Provider",
      // 18 BASE_ADDRESS_CUST_EDT_SVC_PROV
      "Edit Service Provider",
      // 19 NEW_ADDR_BOOK_ENTRY_GUI_NEW_ADDR
      "New Address",
      // 20 XPORT_PROV_LIST_CUST_SVC_PROVS
      "Service Providers:",
      // 21 NEW_PAGE_XPORT_GUI_NEW_PROV
      "New Paging Service Provider",
      // 22 PAGE_TARGET_NAME
      "Page Target",
      // 23 PAGE_TARGET_DESC
      "Addresses of this type can receive numeric or alphanumeric " +
      "pages, delivered through a variety of means. This may include a " +
      "touch-tone telephone, modem using Telocator Alphanumeric Protocol (TAP), " +
      "or other delivery mechanisms. Delivery details are specified by the" +
      " Paging Transport provider.",
      // 24 PAGE_TARGET_CUST_PAGER_ID
      "Pager ID: ",
      // 25 PAGE_TARGET_CUST_PAGER_TYPE
      "Pager Type: ",
      // 26 PAGE_TARGET_CUST_EDIT_PROVIDER
      "Edit Paging Service Provider",
      // 27 PAGE_TARGET_CUST_ALPHANUMERIC
      "Alphanumeric",
      // 28 PAGE_TARGET_CUST_NUMERIC
      "Numeric",
      // 29 PAGE_TARGET_LIST_CUST_RECIPIENTS
      "Pager Recipients:",
      // 30 PAGE_TARGET_LIST_SM_CUST_EDIT
      "Edit Page Target",
      // 31 TAP_XPORT_PROV_TAP
      "Telocator Alphanumeric Protocol (TAP)",
      // 32 TAP_XPORT_PROV_TAP_PREFERRED
      "The TAP connection type dials a specified telephone number and delivers an alphanumeric message.",
      // 33 TAP_XPORT_PROV_CUST_PHONE_NUM
      "Phone Number: ",
      // 34 TAP_XPORT_PROV_CUST_CONN_TYPE
      "Connection Type:",
      // 35 TT_XPORT_PROV_SIMPLE_CONN
      "Numeric Touch-Tone Connection",
      // 36 TT_XPORT_PROV_CONN_DESC
      "The numeric touch-tone connection type dials a specified telephone number " +
      "and delivers a touch-tone sequence.",
      // 37 TT_XPORT_PROV_CUST_PHONE_NUMBER
      "Provider Phone Number (if needed):",
      // MODEM_CUSTOMIZER_SERIAL_PORT
      "Modem Serial Port:",
      // MODEM_CUSTOMIZER_OPT_PREFIXES
      "Optional Prefixes",
      // MODEM_CUSTOMIZER_EXT_LINE
      "External Line:",
      // MODEM_CUST_DISABLE_CALL_WAIT
      "Disable Call Waiting:",
      // MODEM_CUSTOMIZER_MODEM_CONT
      "Modem Control",
      // MODEM_CUSTOMIZER_INIT_MODEM
      "Initialize the Modem:",
      // MODEM_CUSTOMIZER_RESET
      "Reset:",
      // MODEM_CUSTOMIZER_ATTENTION
      "Attention:",
      // MODEM_CUSTOMIZER_DIAL
      "Dial:",
      // MODEM_CUSTOMIZER_HANGUP
      "Hangup:",
      // MODEM_LIST_CUST_MODEM_CONN
      "Modem Connected and Enabled",
      // ADDRESS_BOOK_ENTRY_DOESNT_EXIST
      "Not in Address Book - unable to send",
      // ADDRESS_BOOK_EMAIL_NAME_EXISTS
      "The name \"{0}\" is already in use as an Email address. Please use another name.",
      // ADDRESS_BOOK_PAGER_NAME_EXISTS
      "The name \"{0}\" is already in use as a Pager address. Please use another name.",
      // TAP_XPORT_PROV_CUST_COMM_SETNGS
      "Serial Port Settings:",
      // TAP_XPORT_PROV_CUST_MSG_LEN_GRP
      " Page Message Length ",
      // TAP_XPORT_PROV_CUST_ENA_MSG_TRUN
      "Enable Message Truncation",
      // TAP_XPORT_PROV_CUST_TRUNC_MSG
      "Truncate message to the following length:",
      // TAP_XPORT_PROV_CUST_NUM_CHARS
      "characters",
      // TT_XPORT_PROV_CUST_PAGE_INFO_LBL
      "A numeric page message consists of the following",
      // TT_XPORT_PROV_CUST_PAGE_INFO_MLL
      "<Provider Phone Number><commands>\n<Pager Id><commands>\n<Numeric Message><commands>",
      // TT_XPORT_PROV_CUST_PHONE_NBR_CMD
      "Commands after Provider Phone Number (if needed):",
      // TT_XPORT_PROV_CUST_PAGER_ID_CMD
      "Commands after Pager Id (if needed):",
      // TT_XPORT_PROV_CUST_NUM_MSG_CMD
      "Commands after Numeric Message (if needed):",
      // ADDRESS_BOOK_VMWARE_CLASS_NAME
      "Virtual Server",
      // ADDRESS_BOOK_VMWARE_NAME_EXISTS
      "The name \"{0}\" is already in use as a Virtual Server. Please use another name.",
      // ADDRESS_BOOK_VMWARE_CLASS_DESC
      "A virtual server host whose guests are shut down.",
      // VMWARE_XPORT_PROV_CUST_PASSWORD
      "Password:",
      // VMWARE_XPORT_PROV_CUST_LOGIN_NAME
      "Login Name:",
      // VMWARE_XPORT_PROV_CLASS_NAME
      "VMware Server",
      // VMWARE_XPORT_PROV_CUST_HOST_ADDR
      "Host Address:",
      // VMWARE_XPORT_PROV_CUST_SERVER_TYPE
      "Virtual Server Type:",
      // VMWARE_XPORT_PROV_CUST_WAIT_TIME
      "Guest shutdown wait time:"
   };

}
