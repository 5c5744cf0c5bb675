/*
 * Supplies the Canadian French text for the main viewer as one flat, ordered string array,
 * covering menus, tooltips, the about box, configuration-saving prompts, licence, service,
 * browser, shutdown and language dialogs. The class holds no logic beyond handing that array out
 * through getContents, so each string is identified only by its position, not by a key. The
 * trailing comments beside many entries name the constant that position is meant to match.
 * Placeholders such as {0} and {1} are filled in by whatever code formats the looked-up string.
 */
package com.alvibex.dpg.i18n;

/**
 * The _fr_CA suffix on the class name follows the Java language_COUNTRY naming convention for
 * locale-specific variants of LxMainViewerResources. Because it is a subclass, any behaviour other
 * than getContents comes from that base class. Other translations of the same resources have to
 * keep the same number and order of entries for positional lookups to line up.
 */
public class LxMainViewerResources_fr_CA extends LxMainViewerResources {
   private static final String contents[] = {
      null,

      //Menu common to all views
      "Enregistrer la configuration de l\u2019\u00e9v\u00e9nement",            //VIEW_MENU_SAVE_EVENT_CONFIG,
      "Enregistrer sous...",           //VIEW_MENU_SAVE_EVENT_CONFIG_AS,
      "Quitter",      //VIEW_MENU_EXIT,
      "\u00c0 propos de...",           //VIEW_MENU_ABOUT,

      //Edit menu common to all views
      "Modifier",                      //VIEW_MENU_EDIT,
      "Copier",                        //VIEW_MENU_EDIT_COPY,
      "Couper",                        //VIEW_MENU_EDIT_CUT,
      "Coller",                        //VIEW_MENU_EDIT_PASTE,
      "Nouveau...",                    //VIEW_MENU_EDIT_BLANK,
      "Ajouter...",                    //VIEW_MENU_EDIT_ADD,
      "Copier...",                     //VIEW_MENU_EDIT_CLONE,
      "Modifier...",                   //VIEW_MENU_EDIT_EDIT,
      "Supprimer",                     //VIEW_MENU_EDIT_DELETE,

      //File menu, Configure submenu common to all views
      "Configurer",                    //VIEW_MENU_SETUP,
      "Carnet d\u2019adresses...",         //VIEW_MENU_SETUP_ADDRESS_BOOK,
      "Services de radiomessagerie...",     //VIEW_MENU_SETUP_PAGER,
      "Services e-mail...",          //VIEW_MENU_SETUP_EMAIL,
      "Modem...",             //VIEW_MENU_SETUP_MODEM_INFO,
      "P\u00e9riph\u00e9rique local...",          //VIEW_MENU_SETUP_DESKTOP_INFO,

      //Tool bar buttons and tips common to all views
      "Pr\u00e9sentation g\u00e9n\u00e9rale",           //TOOLTIP_OVERVIEW_TREE,
      "Journal d\u2019\u00e9v\u00e9nements",            //TOOLTIP_EVENT_LOG,
      "Configuration d\u2019\u00e9v\u00e9nement",       //TOOLTIP_EVENT_CONFIGURATION,
      "Diagrammes",            //TOOLTIP_TREND,
      "Actions d\u2019\u00e9v\u00e9nement",             //TOOLTIP_ACTIONS,

      //LxMainViewer common
      "Copyright \u00a9 1997-2012 {0}. Tous droits r\u00e9serv\u00e9s.",            //LXMAINVIEWER_ABOUT_COPYRIGHT,
      "\u00c0 propos de {1} de {0} ",       //LXMAINVIEWER_ABOUT_TITLE_FORMAT, {1}=Viewer,Host
      "{0}\nVersion: {1}\n{2}\nhttp://{3}\n\nLicence d\u2019administration du r\u00e9seau: {4}\nLicence d\u2019arr\u00eat du r\u00e9seau: {5}\n\nSyst\u00e8me d\u2019exploitation: {6}\nVersion: {7}\n\nFournisseur Java: {8}\nVersion: {9}\nPage d\u2019accueil: {10}",

      //Saving configuration
      "Enregistrer la configuration",
      "Modifier le carnet d\u2019adresses",
      "Carnet d\u2019adresses",
      "Configurer le modem",
      "Configuration du modem",
      "Modifier la liste des fournisseurs de services de radiomessagerie",
      "Fournisseurs de services de radiomessagerie",            //MODIFY_PAGER_SERVICES_TITLE,
      "Modifier la liste des fournisseurs de services e-mail",   //MODIFY_EMAIL_SERVICES,
      "Fournisseurs de services e-mail",
      "Configurer l\u2019appareil local.",  //MODIFY_DESKTOP_INFO,
      "Configuration appareil",
      "Souhaitez-vous sauvegarder les modifications?",   //SAVE_CHANGED_INFO,


//--------------------------------------------
//      LxMainViewerFrame Resources
//--------------------------------------------

      //Tree labels
      "Liste des p\u00e9riph\u00e9riques ma\u00eetres",          //MY_DEVICE_LIST_META_DEVICE,
      "R\u00e9seau {0} ",           //MY_DEVICE_LIST_NETWORK,
      "Entreprises mondiales {0}",          //MY_DEVICE_LIST_ENTERPRISE,
      "Liste des postes de travail ma\u00eetre",        //MY_DEVICE_LIST_MASTER,
      "R\u00e9seau des postes de travail de {0}",
      "Enregistrement impossible: Erreur d\u2019E/S. Confirmez-vous la sortie?",
      "Enregistrement des donn\u00e9es de configuration...",
      "Enregistrement impossible: Erreur d\u2019E/S.",  //UNABLE_TO_SAVE_DATA_IO_TEXT,
      "Enregistrement impossible: {0}. Confirmez-vous la sortie?",             //UNABLE_TO_SAVE_DATA_PROPERTY,
      "Enregistrement impossible: {0}.",         //UNABLE_TO_SAVE_DATA_PROPERTY_TEXT,
      "Journal d\u2019\u00e9v\u00e9nements",         //LOG_VIEWER_TITLE,
      "Afficheur",
      "Impossible de lancer l\u2019afficheur\n", //COULD_NOT_START_VIEWER,
      "'' n\u2019est pas un caract\u00e8re valide pour le nom de machine.",
      "Caract\u00e8re non valide",
//--------------------------------------------
//      LxMainViewerFrame Resources
//--------------------------------------------

      "Ma liste de p\u00e9riph\u00e9riques",
      "Condition globale du syst\u00e8me",
      "Affiche la condition de l\u2019arborescence de synth\u00e8se",
      "Sortie...",
      "Mettre \u00e0 niveau la licence...",
      "Mettre \u00e0 niveau la licence des capacit\u00e9s", //INSTALL_CAPABILITY_TITLE,
      "Mettre \u00e0 niveau la licence", //INSTALL_CAPABILITY_LABEL,
      "Cette action installe la nouvelle licence des capacit\u00e9s pour cette installation de {0}.", //INSTALL_CAPABILITY_MSG1,
      "Fichier de licence", //SELECT_LICENSE_FILE,
      "Erreur de lecture du fichier de licence sp\u00e9cifi\u00e9.", //ERROR_READING_LICENSE,
      "Le fichier sp\u00e9cifi\u00e9 n\u2019est pas une licence valide pour {1} de {0}.", //LICENSE_REJECTED,
      "Erreur de copie du fichier de licence.",          //ERROR_COPYING_LICENSE_FILE,
      "Erreur de chargement du fichier de licence.", //ERROR_LOADING_LICENSE_FILE,
      "Accord de licence", //LICENSE_AGREEMENT,
      "Impossible de lire le fichier Accord de licence; impossible de poursuivre.", //UNABLE_TO_OPEN_LICENSE_FILE,
      "Service...",     //MENU_STOP_START_SERVICE,
      "Lancer ou interrompre le service",
      "Contr\u00f4le du service",    //SERVICE_CONTROL_TITLE,
      "Le service local de {0} est en cours.",    //SERVICE_RUNNING,
      "Le service local de {0} N\u2019est PAS en cours.",        //SERVICE_STOPPED,
      "Erreur survenue pendant l\u2019op\u00e9ration du service.",       //SERVICE_ERROR,
      "Enregistrer les modifications",            //SAVE_CONFIGURATION_CHANGES,
      "Voulez-vous enregistrer les modifications \u00e0 {0} pour {1}?",   //MODIFIED_CONFIG,
      "Chargement des donn\u00e9es de configuration...",       //STATUS_LOADING,
      "Impossible de charger les donn\u00e9es de configuration.",    //STATUS_NO_LOAD,
      "Impossible d\u2019enregistrer les donn\u00e9es de configuration.",       //STATUS_NO_SAVE,
      "Impossible de modifier les donn\u00e9es de configuration.",     //STATUS_NO_EDIT,
      "Chargement de {0}...",      //STATUS_LOADING_FORMAT,
      "Enregistrement de {0}...",    //STATUS_SAVING_FORMAT,
      "Modifier {0}",         //STATUS_EDITING_FORMAT,
      "Impossible de charger {0}.",       //STATUS_NO_LOAD_FORMAT,
      "Impossible d\u2019enregistrer {0}.",     //STATUS_NO_SAVE_FORMAT,
      "Impossible de modifier {0}.",      //STATUS_NO_EDIT_FORMAT,
      "Liste de p\u00e9riph\u00e9riques r\u00e9seau",
      "Mes actions d\u2019\u00e9v\u00e9nement",
      "Actions d\u2019\u00e9v\u00e9nement de r\u00e9seau",

      "{0} Afficheur",           //VIEWER_TITLE_FORMAT,
      "Modifier Ma liste de p\u00e9riph\u00e9riques...", //MODIFY_MY_DEVICE_LIST,
      "Modifier Ma liste de p\u00e9riph\u00e9riques", //MODIFY_MY_DEVICE_LIST_TITLE,
      "Modifier Ma liste de p\u00e9riph\u00e9riques", //MODIFY_MY_DEVICE_LIST_TEXT,
      "Modifier Liste de p\u00e9riph\u00e9riques r\u00e9seau...",     //MODIFY_DEVICE_LIST,
      "Modifiez la liste des installations de {0} \u00e0 surveiller.",

      "Modifier Liste de p\u00e9riph\u00e9riques r\u00e9seau",
      "Mot de passe local...", //MODIFY_PASSWORD,
      "Modifiez le mot de passe de cette installation.",         //MODIFY_PASSWORD_TIP,
      "Modifier le mot de passe de {0}",

      "Les installations de r\u00e9seau de {0} ci-dessous s\u2019affichent dans votre afficheur. Vous pouvez surveiller les installations distantes de {0} depuis {1} sur l\u2019onglet {2} et vous pouvez modifier les param\u00e8tres de la configuration des installations distantes de {0} depuis {3} sur l\u2019onglet {4}.",

//--------------------------------------------
//      LxMainViewerFrame Resources
//--------------------------------------------

  "H\u00f4tes de p\u00e9riph\u00e9rique r\u00e9seau",   //NETWORK_DEVICE_HOSTS,
  "H\u00f4te de p\u00e9riph\u00e9rique r\u00e9seau {0} ",      //NETWORK_DEVICE_HOST,
  "Ajouter", //ADD_NETWORK_DEVICE_HOST,
  "Indiquez le nom du r\u00e9seau (soit le nom de l\u2019h\u00f4te ou l\u2019adresse IP), ainsi que le mot de passe pour l\u2019installation de {0}.",    //NETWORK_DEVICE_MSG,

//--------------------------------------------
//      LxMainViewerFrameMenus Resources
//--------------------------------------------

      "L\u2019installation de la licence a r\u00e9ussi.",
      "Mot de passe incorrect sp\u00e9cifi\u00e9 pour l\u2019h\u00f4te du p\u00e9riph\u00e9rique r\u00e9seau:",
      "Connexion \u00e0: ", //CONNECTING_TO_FORMAT, {0}
      "Mot de passe incorrect sp\u00e9cifi\u00e9 pour la connexion \u00e0 {0}",
      "Impossible d\u2019acc\u00e9der au bureau: {0}",
      "Pour ajouter des installations r\u00e9seau de ? {0}, vous devez installer la licence d\u2019administration de r\u00e9seau de ? {0}.",
      "L\u2019h\u00f4te sp\u00e9cifi\u00e9 est d\u00e9j\u00e0 dans la liste P\u00e9riph\u00e9riques r\u00e9seau.",

      "Indiquer le navigateur Internet...", //DISPLAY_WEB_BROWSER,
      "Indiquer le navigateur Internet \u00e0 lancer", //BROWSER_SETTINGS_TITLE,
      "Indiquer le navigateur Internet", //BROWSER_SETTINGS_TEXT,
      "Ce navigateur Internet sera lanc\u00e9 par {0} lorsque l\u2019utilisateur s\u00e9lectionne \"Lancer navigateur...\".", //BROWSER_SETTINGS_MSG,
      "Navigateur Internet:", //BROWSER,
      "Impossible de localiser le navigateur Internet sp\u00e9cifi\u00e9.", //LOCATION_ERROR_INFO_TEXT,
      "Utilisez le navigateur Windows par d\u00e9faut.", //DEFAULT_BROWSER_FROM_WINDOWS_TEXT,
      "Propri\u00e9t\u00e9s sp\u00e9cifiques \u00e0 Internet", //UNIT_INTERNET_PROPERTIES_TITLE,
      "Cette activation permet \u00e0 {0} de fournir un acc\u00e8s \u00e0 la page Internet suivante affichant de plus amples informations sur ce p\u00e9riph\u00e9rique.", //UNIT_INTERNET_PROPERTIES_MSG,
      "Activer l\u2019acc\u00e8s \u00e0 Internet", //ENABLE_UNIT_INTERNET_ACCESS,
      "URL:", //URL,
      "URL non valide", //UNIT_INTERNET_PROPERTIES_ERROR_TITLE
      "Saisissez une URL valide (par ex, \"192.168.1.1\" ou \"http://{0}\").", //UNIT_INTERNET_PROPERTIES_ERROR_MSG
      "Options de ligne de commande (le cas \u00e9ch\u00e9ant):",
      "Lancer le navigateur...", //LAUNCH_BROWSER,
      "Connexion en cours...", //STATUS_CONNECTING,
      "Connect\u00e9", //STATUS_CONNECTED,
      "Connexion impossible - Mot de passe non valide", //STATUS_NO_CONNECT_PASSWORD
      "Connexion impossible - Acc\u00e8s distant emp\u00each\u00e9", //STATUS_NO_CONNECT_ACCESS_DENIED,
      "Impossible d\u2019\u00e9tablir une connexion - Version de {0} sans correspondance", // STATUS_NO_CONNECT_VERSION_MISMATCH
      "Impossible d\u2019\u00e9tablir une connexion - Pas de r\u00e9ponse de l\u2019h\u00f4te de {0} ", //STATUS_NO_CONNECT_NO_HOST_RESPONSE
      "{0} Reportez-vous \u00e0 l\u2019arborescence de {1} sur l\u2019onglet {2} pour le statut de connexion de l\u2019h\u00f4te.", //NETWORK_CONNECTION_FAILED

      "Options",                //OPTIONS,
      "Modifie les param\u00e8tres g\u00e9n\u00e9raux du produit",      //CHANGE_PROPERTIES,
      "Options de notification ",      //NETWORK_CONNECTIONS,
      "D\u00e9sactiver toutes les fen\u00eatres contextuelles de {0}",       //DISABLE_DLX_POPUP_MESSAGE,
      "Compte \u00e0 rebours avant arr\u00eat",       //SHUTDOWN_COUNTDOWN_TITLE,
      "Afficher la fen\u00eatre du compte \u00e0 rebours ", //SHOW_COUNTDOWN_DIALOG,
      "Activer bouton Pause",       //ENABLE_PAUSE_BUTTON,
      "Activer bouton Annuler",  //ENABLE_CANCEL_BUTTON,
      "Options d\u2019arr\u00eat",              //SHUTDOWN_OPTIONS
      "Mettre l\u2019ordinateur hors tension apr\u00e8s arr\u00eat", //POWER_OFF_SYSTEM
      "(si pris en charge par le SE et le mat\u00e9riel)",

      "Afficher actions...",               //VIEW_MENU_ACTIONS,
      "{0} avanc\u00e9",                     //MODE_TITLE,
      "{0}",                             //MODE_ADVANCED,
      "Licence d\u2019administration r\u00e9seau: {0}\nLicence d\u2019arr\u00eat du r\u00e9seau: {1}",     //NETWORK_INFO_FORMAT,
      "D\u00c9SACTIV\u00c9 - Mettre \u00e0 jour \u00e0 {0} pour activer cet \u00e9l\u00e9ment du menu",       //NO_CAPABILITY_FORMAT,

      "D\u00e9finir la langue...",               //SET_LANGUAGE_TITLE,
      "D\u00e9finit la langue pour l\u2019afficheur et le service.",       //SET_LANGUAGE_DESC,
      "D\u00e9finir la langue",               //SET_LANGUAGE_TEXT,
      "S\u00e9lection de la langue: ",               //SET_LANGUAGE_PROMPT,
      "Le service et l\u2019afficheur doivent \u00eatre relanc\u00e9s pour que les modifications puissent entrer en vigueur.",    //SET_LANGUAGE_MESSAGE
      "Relancer dans une nouvelle langue",              //SET_LANGUAGE_RESTART_TEXT
      "Relancez le service et l\u2019afficheur maintenant?",   //SET_LANGUAGE_RESTART_PROMPT
      "Relancement du service et de l\u2019afficheur dans une nouvelle langue.", //SET_LANGUAGE_RESTART_STATUS

      "Afficheur {0} ",                      //VIEWER_WINDOW_TITLE_FORMAT,
      "Des privil\u00e8ges d\u2019administrateur sont requis pour ex\u00e9cuter les t\u00e2ches suivantes.",          //VISTA_ADMIN_PROMPT

      "Serveurs virtuels...",   //VIEW_MENU_SETUP_VIRTUAL_SERVER
      "Modifier la liste des serveurs virtuels", //MODIFY_VIRTUAL_SERVERS,
      "Serveurs virtuels",

  };

   /**
    * Returns the one static array itself rather than a copy, so every caller and every instance
    * share the same object. Any write into the returned array would therefore change the text seen
    * by all later lookups. A position past the end of the array throws
    * ArrayIndexOutOfBoundsException when indexed, and reading index 0 yields null rather than a
    * string.
    */
   @Override
   public String[] getContents() { return contents; }

}
