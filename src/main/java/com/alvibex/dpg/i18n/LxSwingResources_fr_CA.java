/*
 * Provides the Canadian French Swing UI strings by swapping in a new text table while keeping
 * everything else from LxSwingResources. Each inherited constant selects the string at its own
 * position here, for example PROPERTIES at 12 gives Propriétés. The constants, rb and getLastIndex
 * are inherited. Only getContents changes, and it returns this array.
 */
package com.alvibex.dpg.i18n;

/**
 * The _fr_CA suffix follows the base name, language and country pattern that ResourceBundle uses
 * for locale bundle names.
 */
public class LxSwingResources_fr_CA extends LxSwingResources {

    /**
     * Same 78 positions as the English table, with null at index 0; the order of entries, not
     * their labels, decides which constant reads which text. The prose uses the typographic
     * apostrophe, which has no meaning in MessageFormat syntax. The range-exceeded messages keep
     * ASCII doubled quotes around {0}, as in the English table. Accented letters are written
     * directly rather than as Unicode escapes, so the source must be compiled with its own
     * encoding. LICENSE_FILENAME names LICENSE_fr_CA.TXT.
     */
    private static final String contents[] = {
        null,
        // LICENSE_FILENAME
        "LICENSE_fr_CA.TXT",
        // EXIT
        "Quitter",
        // EXIT_SHDESC
        "Quitter l’application",
        // STATUSBAR
        "BarreÉtat",
        // STATUSBAR_SHDESC
        "Afficher/masquer la BarreÉtat",
        // TOOLBAR
        "BarreOutils",
        // TOOLBAR_SHDESC
        "Afficher/masquer la barre d’outils",
        // ABOUT
        "À propos de...",
        // ABOUT_SHDESC
        "Informations relatives à cette application",

        // PROPERTIES_DLGTITLE
        "Propriétés",
        // PROPERTIES_FOR_DLGTITLE
        "Propriétés de {0} ",
        // PROPERTIES
        "Propriétés",
        // PROPERTIES_SHDESC
        "Affichez les propriétés de l’élément sélectionné.",

        // BASE_GAUGE_CUST_METER_COLOR
        "Couleur du compteur: ",
        // BASE_GAUGE_CUST_RANGE
        "Plage",
        // BASE_GAUGE_CUST_MINIMUM
        "Minimum: ",
        // BASE_GAUGE_CUST_MAXIMUM
        "Maximum: ",
        // BASE_GAUGE_CUST_CHANGE
        "Modifier",
        // BASE_GAUGE_CUST_PICK_METER_COLOR
        "Sélectionner la couleur de l’indicateur",

        // BASE_CUSTOMIZER_INVALID_VALUE
        "Valeur non valide",
        // BASE_CUSTOMIZER_ENTER_VALUE
        "Entrez une valeur pour ce champ.",
        // BASE_CUSTOMIZER_NAME
        "Nom: ",

        // BASE_EXT_TBL_NAME_IN_USE
        "Le nom \"{0}\" est déjà utilisé. Utilisez un autre nom.",
        // BASE_EXT_TBL_PLEASE_RENAME
        "Renommer s.v.p.",
        // DELETE_CONFIRM_QRY
        "Confirmez-vous la suppression \"{0}\"?",
        // BASE_EXT_TBL_CUST_VERIFY_DELETE
        "Vérifier la suppression",

        // GAUGE_LIST_LIST_OF_GRAPHS
        "Une liste des diagrammes.",
        // GAUGE_LIST_CUST_EDIT_GRAPH
        "Modifier le diagramme",

        // RESET_TO_DEFAULTS_BTN
        "Restaurer les valeurs par défaut",
        // VERIFY_RESET_TTL
        "Vérifier la restauration",
        // VERIFY_RESET_MSG
        "Confirmez-vous la restauration des valeurs par défaut pour les paramètres du fichier journal?",
        // LOG_MGR_DATA_CUST_REFRESH
        "Actualiser",

        // TEXT_FILE_LOGGER_HEADER
        "IDÉvénement, IDType, Gravité, Date, Source, Description",
        // LOG_FILE_LBL
        "Fichier journal: ",
        // MAX_SIZE_LBL
        "Taille max.: ",
        // LOGGING_ENABLED_LBL
        "Enregistrement dans le fichier journal activé",
        // ERROR_READING_TEXT_FILE_LOG
        "Impossible de lire le fichier journal d’événements.",

        // CHOOSE_DESC_CL_DIALOG_TYPE
        "Type: ",

        // INVALID_SERIALPORT_MSG
        "Indiquez un port série valide pour votre système.",
        // SERIAL_PARAMS_8N1
        "8 bits de données, pas de parité, 1 bit d’arrêt",
        // SERIAL_PARAMS_7E1
        "7 bits de données, parité paire, 1 bit d’arrêt",
        // SERIAL_PARAMS_7O1
        "7 bits de données, parité impaire, 1 bit d’arrêt",

        // SERVICE_MSG_BOX_TITLE
        "Statut {0} ",
        // SEARCH_SELECTION_TEXT
        "Type de recherche à lancer:",
        // SEARCH_NDS
        "Services d’annuaire Novell",
        // SEARCH_BINDERY
        "Services Bindery",
        // SEARCH_TREE
        "Arborescence:",
        // SEARCH_CONTEXT
        "Contexte:",
        // SEARCH_SERVER_LIST
        "Liste de serveurs:",
        // SEARCH_REFRESH_LIST
        "Actualiser la liste",
        // SEARCH_ERROR_INVALID_TREE_CTXT
        "Saisissez une arborescence et un contexte valides.",
        // SEARCH_NO_SERVERS_FOUND
        "Serveur introuvable!",

        // HOSTNAME_LBL
        "Nom hôte ou adresse IP:",
        // INVALID_IPADDR_ERR_MSG
        "Indiquez un nom de l’hôte ou une adresse IP valide.",
        // REMOTE_ACCESS
        "Bloquez la surveillance et la configuration à distance du logiciel {0} sur l’hôte {1} [{2}].",
        // PASSWORD_LBL
        "Mot de passe:",
        // OLD_PASSWORD_LBL
        "Ancien mot de passe:",
        // NEW_PASSWORD_LBL
        "Nouveau mot de passe:",
        // CONFIRM_PASSWORD_LBL
        "Confirmer le mot de passe:",
        // VALID_PASSWORD_MSG
        "Les mots de passe valides sont soit vides (aucun), soit composés de caractères alphanumériques de 1 à 32.",
        // INVALID_PASSWORD_MSG
        "Mot de passe non valide. Saisissez un mot de passe valide.",
        // NONMATCH_PASSWORD_MSG
        "Le mot de passe n’a pas été confirmé. Assurez-vous que le mot de passe et la confirmation coïncident.",
        // SAVE_PASSWORD
        "Enregistrer le mot de passe",
        // DEVICE_ON_LBL
        "{0} sur {1}",
        // DEVICE_AT_LBL
        "{0} à {1}",
        // UNKNOWNHOST_ERROR
        "\n\nCliquez sur OK pour continuer ou sur Annuler pour réentrer.",
        // ENTER_OLD_PW_FIRST
        "Entrez l’ancien mot de passe pour activer les champs ci-dessous.",

        // LICENSE_STATE_NOTINSTALLED
        "Pas installé",
        // LICENSE_STATE_INSTALLED
        "Installé",
        // PROPERTIES_NOT_AVAILABLE
        "Les propriétés ne sont pas disponibles.",
        
        // TEXTFIELDINT_MAX_RANGE_EXCEEDED
        "La saisie pour ''{0}'' est supérieure à la valeur maximale de {1}. La saisie sera définie à la valeur maximale lorsque vous cliquez sur OK.",
        // TEXTFIELDINT_MIN_RANGE_EXCEEDED
        "La saisie pour ''{0}'' est inférieure  à la valeur minimale de {1}. La saisie sera définie à la valeur minimale lorsque vous cliquez sur OK.",
        // SPECIFY_DIR_TITLE
        "Sélectionner un répertoire",
        // TRUE
        "vrai",
        // FALSE
        "faux",

        // LICENSE_STATE_UNLIMITED
        "Installés - Clients illimités",
        // LICENSE_STATE_N_CLIENTS
        "Installés - {0} clients",

    };


    /**
     * Returns this array in place of the parent's, so lookups through getContents get French text.
     * The inherited getLastIndex still counts the parent's array, and both arrays hold 78 entries,
     * giving 77.
     */
    public String[] getContents() {
        return contents;
    }
}
