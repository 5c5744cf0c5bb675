/*
 * Supplies the Canadian French text for the main viewer by extending LxMainViewerResources and
 * overriding getContents to return one fixed array of strings. The array holds no keys, so each
 * entry can be matched to its meaning only by its position, and the trailing comments beside
 * entries are labels for readers with no effect on the code. The first slot is null. The remaining
 * entries run in sections: menus, tabs, about box, dialog titles, errors, licensing, service
 * control, device lists, browser launch, options and language selection. Constructing an instance
 * does no work of its own, because the table is a static field built once when the class is
 * initialized.
 */
package com.alvibex.dpg.i18n;

/**
 * Adds no state or behaviour beyond the table, and these French entries reach readers only through
 * the overridden getContents. The strings come back as one positional array, so their count and
 * order here must line up entry for entry with whatever order the base class and its other
 * subclasses use. Adding or dropping a single line would shift every later message by one slot, so
 * a label such as a menu item would show the text meant for its neighbour.
 */
public class LxMainViewerResources_fr_CA extends LxMainViewerResources
{
   /**
    * Many entries are patterns whose braces mark numbered arguments. Suppose the text goes through
    * java.text.MessageFormat: then "Réseau {0} " with the argument "Nord" gives "Réseau Nord ",
    * keeping the trailing space. The about text needs eleven arguments, {0} to {10}, and any index
    * left without an argument stays in the output as literal braces. In that syntax a pair of
    * single quotes yields one literal quote. The backslash-n sequences are ordinary Java newlines,
    * so the about text splits into separate lines for product, version, licences, operating system
    * and Java details. Being private static final, the reference cannot be reassigned, but the
    * array's elements can still be written, and every instance shares this one array.
    */
   static final private String[] contents = new String[]
   {
      //== Menus ================================================================
      null,
      "Enregistrer la configuration de l’événement",  //saveEventConfigMenuString
      "Enregistrer sous...",                          //saveAsMenuString
      "Quitter",                                      //exitMenuString
      "À propos de...",                               //aboutMenuString
      "Modifier",                                     //editMenuString
      "Copier",                                       //copyMenuString
      "Couper",                                       //cutMenuString
      "Coller",                                       //pasteMenuString
      "Nouveau...",                                   //newMenuString
      "Ajouter...",                                   //newGenericMenuString
      "Copier...",                                    //copyGenericMenuString
      "Modifier...",                                  //modifyGenericMenuString
      "Supprimer",                                    //deleteGenericMenuString
      "Configurer",                                   //configureMenuString,
      "Carnet d’adresses...",                         //modifyAddressBookMenuString
      "Services de radiomessagerie...",               //modifyPagerServicesMenuString
      "Services e-mail...",                           //modifyEmailServicesMenuString
      "Modem...",                                     //configureModemMenuString
      "Périphérique local...",                        //configureLocalDeviceMenuString
      
      //== Tabs =================================================================
      "Présentation générale",                        //mainTabString
      "Journal d’événements",                         //logTabString
      "Configuration d’événement",                    //configTabString
      "Diagrammes",                                   //chartsTabString
      "Actions d’événement",                          //actionsTabString
      
      //== About ================================================================
      "Copyright © 1997-2008 {0}. Tous droits réservés.",
      "À propos de {1} de {0} ",                      // aboutTitleString
      "{0}\nVersion: {1}\n{2}\nhttp://{3}\n\nLicence d’administration du réseau: {4}\nLicence d’arrêt du réseau: {5}\n\nSystème d’exploitation: {6}\nVersion: {7}\n\nFournisseur Java: {8}\nVersion: {9}\nPage d’accueil: {10}", // aboutTextString

      //== Chooser Dialog Titles ================================================
      "Enregistrer la configuration",                 // Save Generic Configuration
      "Modifier le carnet d’adresses",                  // Modify Address Book
      "Carnet d’adresses",                            // Address Book Dialog
      "Configurer le modem",                          // Modify Modem Configuration
      "Configuration du modem",                       // Modem Configuration Dialog
      "Modifier la liste des fournisseurs de services de radiomessagerie", // Modify Pager Services
      "Fournisseurs de services de radiomessagerie",  // Pager Services Dialog
      "Modifier la liste des fournisseurs de services e-mail", // Modify E-mail Services
      "Fournisseurs de services e-mail",              // Email Services Dialog
      "Configurer l’appareil local.",                 // Modify Local Device
      "Configuration appareil",                           // Local Device Dialog
      
      //== Text =================================================================
      "Souhaitez-vous sauvegarder les modifications?",   // promptToSaveConfigurationString[]
      "Liste des périphériques maîtres",                 // myDeviceListTitleString 
      "Réseau {0} ",                                     // myInternetTitleString
      "Entreprises mondiales {0}",                       // ourDeviceListTitleString
      "Liste des postes de travail maître",                 // ourDeviceListDescriptionString
      "Réseau des postes de travail de {0}",             // ourInternetTitleString
      
      //== Errors ===============================================================
      "Enregistrement impossible: Erreur d’E/S. Confirmez-vous la sortie?", // ioExceptionConfigurationString
      "Enregistrement des données de configuration...",     // saveGenericConfigurationTitleString
      "Enregistrement impossible: Erreur d’E/S.",           // unableToSaveString
      "Enregistrement impossible: {0}. Confirmez-vous la sortie?", // unableToSaveConfirmString
      "Enregistrement impossible: {0}.",                    // unableToSaveNoConfirmString

      //== Frame titles =========================================================
      "Journal d’événements",                         //logTitleString
      "Afficheur",                                    //viewerTitleString

      //== Viewer Launch ========================================================
      "Impossible de lancer l’afficheur\n",                                      // cannotLaunchViewerString
      "'' n’est pas un caractère valide pour le nom de machine.",                // invalidMachineNameCharString
      "Caractère non valide",                                                    // invalidCharacterTitleString

      //== Tree root descriptions ===============================================
      "Ma liste de périphériques",                                               // myDevicesTreeRootTitleString
      "Condition globale du système",                                            // mainTreeRootTitleString
      "Affiche la condition de l’arborescence de synthèse",                      // mainTreeRootDescriptionString

      //== Licensing strings ====================================================
      "Sortie...",                                                               // exitMenuString
      "Mettre à niveau la licence...",                                           // installCapabilitiesLicenseMenuString
      "Mettre à niveau la licence des capacités",                                // installCapabilitiesTitleString
      "Mettre à niveau la licence",                                              // installProductTitleString
      "Cette action installe la nouvelle licence des capacités pour cette installation de {0}.",
      "Fichier de licence",                                                      // licenseFileString
      "Erreur de lecture du fichier de licence spécifié.",                       // cannotReadLicenseFileString
      "Le fichier spécifié n’est pas une licence valide pour {1} de {0).",
      "Erreur de copie du fichier de licence.",                                  // cannotCopyLicenseFileString
      "Erreur de chargement du fichier de licence.",                             // cannotLoadLicenseFileString
      "Accord de licence",                                                       // licenseAgreementString
      "Impossible de lire le fichier Accord de licence; impossible de poursuivre.", // cannotReadLicenseAgreementString

      //== Service ==============================================================
      "Service...",                                                              // serviceMenuString
      "Lancer ou interrompre le service",                                        // serviceTopicString
      "Contrôle du service",                                                     // serviceStatusTitleString
      "Le service local de {0} est en cours.",                                   // localServiceisRunningString
      "Le service local de {0} N’est PAS en cours.",                             // localServiceisNotRunningString
      "Erreur survenue pendant l’opération du service.",                         // serviceOperationFailedString

      //== Modify Local Configuration ===========================================
      "Enregistrer les modifications",                                           // saveConfigurationString
      "Voulez-vous enregistrer les modifications à {0} pour {1}?",               // saveConfigurationPromptString
      "Chargement des données de configuration...",                              // loadingConfigurationDataString
      "Impossible de charger les données de configuration.",                     // cannotLoadConfigurationDataString
      "Impossible d’enregistrer les données de configuration.",                  // cannotSaveConfigurationDataString
      "Impossible de modifier les données de configuration.",                    // cannotModifyConfigurationDataString

      //== Modify Configuration =================================================
      "Chargement de {0}...",                                                    // loadingConfigurationDataString
      "Enregistrement de {0}...",                                                // savingDataString
      "Modifier {0}",                                                            // modifyingAddressBookString
      "Impossible de charger {0}.",                                              // cannotLoadConfigurationDataString
      "Impossible d’enregistrer {0}.",                                           // cannotSaveConfigurationDataString
      "Impossible de modifier {0}.",                                             // cannotModifyConfigurationDataString

      //== Tree root descriptions ===============================================
      "Liste de périphériques réseau",                                           // networkTreeRoot_Title
      "Mes actions d’événement",                                                 // myActionsString
      "Actions d’événement de réseau",                                           //otherActionsString
      "{0} Afficheur",                                                           // viewerTitleString

      //== Edit "mine" menu =====================================================
      "Modifier Ma liste de périphériques...",                                   // modifyMyDeviceListString
      "Modifier Ma liste de périphériques",                                      // modifyMyDeviceListTitleString
      "Modifier Ma liste de périphériques",                                      // myInternetDevicesTitleString
      "Modifier Liste de périphériques réseau...",                               // modifyInternetDeviceListString
      "Modifiez la liste des installations de {0} à surveiller.",                // modifyInternetDeviceListDescriptionString
      "Modifier Liste de périphériques réseau",                                  // internetDevicesTitleString
      "Mot de passe local...",                                                   // modifyLocalAccessPasswordString
      "Modifiez le mot de passe de cette installation.",                         // modifyLocalAccessPasswordDescriptionString
      "Modifier le mot de passe de {0}",                                         // modifyLocalAccessPasswordTitleString

      //== DeviceListPanel ======================================================
      "Les installations de réseau de {0} ci-dessous s’affichent dans votre afficheur. Vous pouvez surveiller les installations distantes de {0} depuis {1} sur l’onglet {2} et vous pouvez modifier les paramètres de la configuration des installations distantes de {0} depuis {3} sur l’onglet {4}.", // Top note on page
      "Hôtes de périphérique réseau",                                            // Internet devices label
      "Hôte de périphérique réseau {0} ",                                        // New internet host device pane title
      "Ajouter",                                                                 // Add button
      "Indiquez le nom du réseau (soit le nom de l’hôte ou l’adresse IP), ainsi que le mot de passe pour l’installation de {0}.",
      "L’installation de la licence a réussi.",                                  // Capabilities license installed
      "Mot de passe incorrect spécifié pour l’hôte du périphérique réseau:",     // Failed attempt to add
      "Connexion à: ",                                                           // Connecting to ...
      "Mot de passe incorrect spécifié pour la connexion à {0}",                 // Bad password
      "Impossible d’accéder au bureau: {0}",                                     // RMI access denied
      "Pour ajouter des installations réseau de ? {0}, vous devez installer la licence d’administration de réseau de ? {0}.",
                                                                                 // RMI capabilities needed
      "L’hôte spécifié est déjà dans la liste Périphériques réseau.",            // Connection already added

      //== DialogHandler ========================================================
      "Indiquer le navigateur Internet...",                                      // dialogTitleString
      "Indiquer le navigateur Internet à lancer",                                // prompt 1
      "Indiquer le navigateur Internet",                                         // prompt 2
      "Ce navigateur Internet sera lancé par {0} lorsque l’utilisateur sélectionne \"Lancer navigateur...\".", // prompt 3
      "Navigateur Internet:",                                                    // Web Browser label
      "Impossible de localiser le navigateur Internet spécifié.",                // Cannot locate browser message
      "Utilisez le navigateur Windows par défaut.",                              // Use default string

      //== Modify Internet Device Connection ====================================
      "Propriétés spécifiques à Internet",                                       // Device specific browser launch title
      "Cette activation permet à {0} de fournir un accès à la page Internet suivante affichant de plus amples informations sur ce périphérique.", // Detailed information relevant to browsing via the internet
      "Activer l’accès à Internet",                                              // Enabled label
      "URL:",                                                                    // URL label
      "URL non valide",                                                          // Bad URL title
      "Saisissez une URL valide (par ex, \"192.168.1.1\" ou \"http://{0}\").",   // Please enter a valid URL
      "Options de ligne de commande (le cas échéant):",                          // Command line options label
      "Lancer le navigateur...",                                                 // Launch Browser button

      //== Internet Device Connection Panel =====================================
      "Connexion en cours...",                                                  // Connecting title
      "Connecté",                                                               // Connected title
      "Connexion impossible - Mot de passe non valide",                         // Not connected, incorrect password
      "Connexion impossible - Accès distant empêché",                           // Not connected, remote access not allowed
      "Impossible d’établir une connexion - Version de {0} sans correspondance",// Not connected, versions don't match
      "Impossible d’établir une connexion - Pas de réponse de l’hôte de {0} ",  // Not connected, host won't answer
      "{0} Reportez-vous à l’arborescence de {1} sur l’onglet {2} pour le statut de connexion de l’hôte.", // Failed message prefix

      // Main Frame - Options
      "Options",
      "Modifie les paramètres généraux du produit",
      "Options de notification ",
      "Désactiver toutes les fenêtres contextuelles de {0}",
      "Compte à rebours avant arrêt",
      "Afficher la fenêtre du compte à rebours ",
      "Activer bouton Pause",
      "Activer bouton Annuler",
      "Options d’arrêt",
      "Mettre l’ordinateur hors tension après arrêt",
      "(si pris en charge par le SE et le matériel)",
      "Afficher actions...",
 
	   //licenseManager
      "{0} avancé",                /* "{0} Plus/Advanced" */
      "{0}",                       /* "{0} Base/Standard" */
      "Licence d’administration réseau: {0}\nLicence d’arrêt du réseau: {1}", /* "Network Administration Capability: {0}\nNetwork Shutdown Capability: {1}" */
      "DÉSACTIVÉ - Mettre à jour à {0} pour activer cet élément du menu",
      
      //== Language Selection
      "Définir la langue...",
      "Définit la langue pour l’afficheur et le service.",
      "Définir la langue",
      "Sélection de la langue: ",
      "Le service et l’afficheur doivent être relancés pour que les modifications puissent entrer en vigueur.",
      "Relancer dans une nouvelle langue",
      "Relancez le service et l’afficheur maintenant?",
      "Relancement du service et de l’afficheur dans une nouvelle langue.",
      "Afficheur {0} ",
      "Des privilèges d’administrateur sont requis pour exécuter les tâches suivantes.",
   };
   
//==============================================================================
   public LxMainViewerResources_fr_CA()
   {
      // Only runs the base constructor; there are no fields to set here, because the string table
      // lives in the static field and is the same for every instance.
      super();
   }
//==============================================================================
   @Override
   public String[] getContents()
   {
      // Returns the static array itself, not a copy, so every caller and every instance sees the
      // same object. A caller that writes into an element changes that text for all later lookups
      // in the process, so callers should treat the result as read-only. The returned reference is
      // never null, although its first element is null, so code that walks the array must allow
      // for that slot.
      return(contents);
   }
}
