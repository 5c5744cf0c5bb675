/*
 * Supplies the Canadian French text for the address book keys by overriding getContents, and
 * inherits the constants, rb and getLastIndex from LxAddressBookResources. Entries are matched to
 * keys by position, so this array must keep the base array's length and order, with null at index
 * 0 and the guest shutdown wait time label last. Placeholders appear in the same order as in
 * English, for example {0} before {1} in the ADDRESS_BOOK_DEL_CANCELLED text. Apostrophes are
 * written as a Unicode escape for the right single quotation mark, as in the label for key 4.
 */
package com.alvibex.dpg.i18n;

/**
 * Address book resource strings - Canadian French version
 */
public class LxAddressBookResources_fr_CA
      extends LxAddressBookResources
{

///////////////////////////////////////////////////////////////////////////
// Overrides

   public String[] getContents()
   {
      // Returns this class's own array; the inherited getLastIndex still measures the English one,
      // so adding or dropping an entry here would shift every later key onto the wrong text.
      return contents;
   }

///////////////////////////////////////////////////////////////////////////
// Implementation

   /** Value string content */
   private static final String[] contents =
   {
      // 0 INVALID_INDEX
      null,
      // 1 EMAIL_ADDRESS_DESC
      "Une adresse email (nom@société).",
      // 2 EMAIL_ADDRESS_NAME
      "Adresse email",
      // 3 EMAIL_ADDRESS_CUST_RECIPIENTS
      "Destinataires email:",
      // 4 EMAIL_ADDRESS_LIST_SM_CUST_EDIT
      "Modifier l\u2019adresse",
      // 5 SMTP_TRANSPORT_PROV_SMTP_EMAIL
      "Email SMTP",
      // 6 SMTP_XPORT_PROV_CUST_SMTP_SRVR
      "Serveur SMTP: ",
      // 7 SMTP_XPORT_PROV_CUST_RET_ADDR
      "Adresse expéditeur: ",
      // 8 ADDRESS_BOOK_WARNING_ALL_CAPS
      "AVERTISSEMENT",
      // 9 ADDRESS_BOOK_DEL_ADDRESS_BOOK
      "Le fournisseur de transport \"{0}\" est utilisé pour envoyer à l\u2019entrée du carnet d\u2019adresses \"{1}\". " +
      "Voulez-vous supprimer l\u2019entrée du carnet d\u2019adresses \"{1}\"?",
      // 10 ADDRESS_BOOK_DEL_CANCELLED
      "Le fournisseur de transport \"{0}\" est indispensable à l\u2019entrée du carnet d\u2019adresses \"{1}\". " +
      "Suppression annulée.",
      // 11 ADDRESS_BOOK_CUST_ADDRESSES
      "Adresses:",
      // 12 ADDRESS_BOOK_ENTRY_CONFIRM_DEL
      "L\u2019entrée du carnet d\u2019adresses \"{0}\" est utilisée par la liste {1}. Voulez-vous supprimer " +
      "\"{0}\" de la liste {1}?",
      // 13 ADDRESS_BOOK_ENTRY_DEL_CANCEL
      "L\u2019entrée du carnet d\u2019adresses \"{0}\" est indispensable à la liste {1}. Suppression annulée.",
      // 14 BASE_ADDRESS_CUST_ADDRESS
      "Adresse: ",
      // 15 BASE_ADDRESS_CUST_SERVICE_PROV
      "Fournisseur de services:",
      // 16 BASE_ADDRESS_CUST_NEW_PROVIDER
      "Nouveau fournisseur...",
      // 17 BASE_ADDRESS_CUST_NEW_SVC_PROV
      "Nouveau fournisseur de services",
      // 18 BASE_ADDRESS_CUST_EDT_SVC_PROV
      "Modifier fournisseur de services",
      // 19 NEW_ADDR_BOOK_ENTRY_GUI_NEW_ADDR
      "Nouvelle adresse",
      // 20 XPORT_PROV_LIST_CUST_SVC_PROVS
      "Fournisseurs de services:",
      // 21 NEW_PAGE_XPORT_GUI_NEW_PROV
      "Nouveau fournisseur de services de radiomessagerie",
      // 22 PAGE_TARGET_NAME
      "Cible de radiomessagerie",
      // 23 PAGE_TARGET_DESC
      "Les adresses de ce type peuvent recevoir des radiomessages numériques ou " +
      "alphanumériques livrés par toute sorte de moyens. Elles peuvent inclure " +
      "un téléphone à clavier, un modem se servant de Telelocator Alphanumeric " +
      "Protocol (TAP) ou tout autre mécanisme de livraison. Les détails de livraison " +
      "sont indiqués par le Fournisseur de transport de radiomessagerie.",
      // 24 PAGE_TARGET_CUST_PAGER_ID
      "ID radiomessageur: ",
      // 25 PAGE_TARGET_CUST_PAGER_TYPE
      "Type radiomessageur: ",
      // 26 PAGE_TARGET_CUST_EDIT_PROVIDER
      "Modifier fournisseur de services de radiomessagerie",
      // 27 PAGE_TARGET_CUST_ALPHANUMERIC
      "Alphanumérique",
      // 28 PAGE_TARGET_CUST_NUMERIC
      "Numérique",
      // 29 PAGE_TARGET_LIST_CUST_RECIPIENTS
      "Destinataires radiomessageur:",
      // 30 PAGE_TARGET_LIST_SM_CUST_EDIT
      "Modifier cible de radiomessagerie",
      // 31 TAP_XPORT_PROV_TAP
      "Telocator Alphanumeric Protocol (TAP)",
      // 32 TAP_XPORT_PROV_TAP_PREFERRED
      "Le type de connexion TAP compose un numéro de téléphone " +
      "spécifié et livre un message alphanumérique.",
      // 33 TAP_XPORT_PROV_CUST_PHONE_NUM
      "Numéro de téléphone: ",
      // 34 TAP_XPORT_PROV_CUST_CONN_TYPE
      "Type de connexion:",
      // 35 TT_XPORT_PROV_SIMPLE_CONN
      "Connexion numérique à clavier",
      // 36 TT_XPORT_PROV_CONN_DESC
      "Le type de connexion numérique à clavier compose un numéro de " +
      "téléphone spécifié et livre une séquence au clavier.",
      // 37 TT_XPORT_PROV_CUST_PHONE_NUMBER
      "No tél. du fournisseur (le cas échéant):",
      // MODEM_CUSTOMIZER_SERIAL_PORT
      "Port série modem:",
      // MODEM_CUSTOMIZER_OPT_PREFIXES
      "Préfixes optionnels",
      // MODEM_CUSTOMIZER_EXT_LINE
      "Ligne externe:",
      // MODEM_CUST_DISABLE_CALL_WAIT
      "Désactiver appel en attente:",
      // MODEM_CUSTOMIZER_MODEM_CONT
      "Contrôle modem",
      // MODEM_CUSTOMIZER_INIT_MODEM
      "Initialiser le modem:",
      // MODEM_CUSTOMIZER_RESET
      "Réinitialiser:",
      // MODEM_CUSTOMIZER_ATTENTION
      "Attention:",
      // MODEM_CUSTOMIZER_DIAL
      "Composer:",
      // MODEM_CUSTOMIZER_HANGUP
      "Raccrocher:",
      // MODEM_LIST_CUST_MODEM_CONN
      "Modem connecté et activé",
      // ADDRESS_BOOK_ENTRY_DOESNT_EXIST
      "Ne figure pas dans le carnet d\u2019adresses - Envoi impossible",
      // ADDRESS_BOOK_EMAIL_NAME_EXISTS
      "Le nom \"{0}\" est déjà utilisé par une adresse email. Veuillez utiliser un autre nom.",
      // ADDRESS_BOOK_PAGER_NAME_EXISTS
      "Le nom \"{0}\" est déjà utilisé par une adresse du radiomessageur. Veuillez utiliser un autre nom.",
      // TAP_XPORT_PROV_CUST_COMM_SETNGS
      "Paramètres du port série:",
      // TAP_XPORT_PROV_CUST_MSG_LEN_GRP
      " Longueur radiomessage ",
      // TAP_XPORT_PROV_CUST_ENA_MSG_TRUN
      "Activer la troncature de message",
      // TAP_XPORT_PROV_CUST_TRUNC_MSG
      "Tronquer un message à la longueur suivante:",
      // TAP_XPORT_PROV_CUST_NUM_CHARS
      "caractères",
      // TT_XPORT_PROV_CUST_PAGE_INFO_LBL
      "Un radiomessage numérique se compose des éléments suivants",
      // TT_XPORT_PROV_CUST_PAGE_INFO_MLL
      "<Numéro tél. du fournisseur><commandes>\n<Id radiomessageur><commandes>\n<Message numérique><commandes>",
      // TT_XPORT_PROV_CUST_PHONE_NBR_CMD
      "Commandes après numéro tél. du fournisseur (le cas échéant):",
      // TT_XPORT_PROV_CUST_PAGER_ID_CMD
      "Commandes après ID radiomessageur (le cas échéant):",
      // TT_XPORT_PROV_CUST_NUM_MSG_CMD
      "Commandes après message numérique (le cas échéant):",
      // ADDRESS_BOOK_VMWARE_CLASS_NAME (English text until translated)
      "Virtual Server",
      // ADDRESS_BOOK_VMWARE_NAME_EXISTS (English text until translated)
      "The name \"{0}\" is already in use as a Virtual Server. Please use another name.",
      // ADDRESS_BOOK_VMWARE_CLASS_DESC (English text until translated)
      "A virtual server host whose guests are shut down.",
      // VMWARE_XPORT_PROV_CUST_PASSWORD (English text until translated)
      "Password:",
      // VMWARE_XPORT_PROV_CUST_LOGIN_NAME (English text until translated)
      "Login Name:",
      // VMWARE_XPORT_PROV_CLASS_NAME (English text until translated)
      "VMware Server",
      // VMWARE_XPORT_PROV_CUST_HOST_ADDR (English text until translated)
      "Host Address:",
      // VMWARE_XPORT_PROV_CUST_SERVER_TYPE (English text until translated)
      "Virtual Server Type:",
      // VMWARE_XPORT_PROV_CUST_WAIT_TIME (English text until translated)
      "Guest shutdown wait time:"
   };

}
