/*
 * Supplies Canadian French text for the event and action manager as a positional string table
 * aligned with the Spanish one. It has the same 157 slots, null at index 0, and the same
 * placeholder numbers in each entry. getContents returns that single static array, so the index of
 * a string, not any key, identifies which message it is.
 */
package com.alvibex.dpg.i18n;

public class LxEventReactMgrResources_fr_CA extends LxEventReactMgrResources
{
    private static final String[] contents = {
    /* 00 */ null,
    /* 1 */  "Date",
    /* 2 */  "Heure",
    /* 3 */  "Date et heure",
    /* 4 */  "Type d\u2019\u00e9v\u00e9nement",
    /* 5 */  "Source de l\u2019\u00e9v\u00e9nement",
    /* 6 */  "Description \u00e9v\u00e9nement",
    /* 7 */  "Propri\u00e9t\u00e9s:",
    /* 8 */  "Activer",
    /* 9 */  "D\u00e9lai intial: ",
    /* 10 */ "R\u00e9p\u00e9ter le comptage: ",
    /* 11 */ "R\u00e9p\u00e9ter intervalle: ",
    /* 12 */ "Un ensemble d\u2019actions",
    /* 13 */ "Groupe",

    /* 14 */ "Arr\u00eater l\u2019alarme",
    /* 15 */ "Arr\u00eater l\u2019alarme sonore d\u2019une ASC.",
    /* 16 */ "{3}: S\u2019est produit le {2} au p\u00e9riph\u00e9rique \"{4}\". {5}",

    /* 17 */ "Arr\u00eat",
    /* 18 */ "Arr\u00eate le syst\u00e8me d\u2019exploitation.",
    /* 19 */ "{0} met le syst\u00e8me d\u2019exploitation \u00e0 l\u2019arr\u00eat lorsque le compte \u00e0 rebours touche \u00e0 sa fin.",
    /* 20 */ "{0} est en train d\u2019arr\u00eater le syst\u00e8me.",
    /* 21 */ "Compte \u00e0 rebours de {0} \u00e0 {1}",
    /* 22 */ "V\u00e9rifier l\u2019annulation",
    /* 23 */ "Confirmez-vous l\u2019annulation de ce {0}?",
    /* 24 */ "Pause",
    /* 25 */ "{0} est en suspens.",
    /* 26 */ "Reprendre",
    /* 27 */ "Minuterie \u00e0 rebours",
    /* 28 */ "(en secondes)",

    /* 29 */ "Notifier",
    /* 30 */ "Affiche un message horodat\u00e9 sur une bo\u00eete de dialogue contextuelle sur l\u2019\u00e9cran de l\u2019h\u00f4te sur le r\u00e9seau.",
    /* 31 */ "{0} Notification",

    /* 32 */ "Acqu\u00e9rir",
    /* 33 */ "Envoie un message aux fichiers journal.",
    /* 34 */ "{3}: S\u2019est produit sur {2} au p\u00e9riph\u00e9rique \"{4}\".",

    /* 35 */ "Commande",
    /* 36 */ "Ex\u00e9cute une commande sur l\u2019h\u00f4te en cours.",

    /* 37 */ "E-mail",
    /* 38 */ "Envoie des messages \u00e9lectroniques.",

    /* 39 */ "Envoyer radiomessage",
    /* 40 */ "Envoie des radiomessages alphanum\u00e9riques ou num\u00e9riques.",

    /* 41 */ "Gravit\u00e9",
    /* 42 */ "Heure r\u00e9ception",
    /* 43 */ "Message d\u2019alerte",
    /* 44 */ "Conseil",

    /* 45 */ "Modifier...",
    /* 46 */ "Par d\u00e9faut",

    /* 47 */ "Type action: ",

    /* 48 */ "Message de {6} le {2}:\nle p\u00e9riph\u00e9rique \u00e0 {4} est {3}.",
    /* 49 */ " Message ",
    /* 50 */ " Destinataires ",

    /* 51 */ "P\u00e9riph\u00e9rique",
    /* 52 */ "Manipuler un p\u00e9riph\u00e9rique",
    
    /* 53 */ "Objet e-mail: ",

    /* 54 */ "Modifier param\u00e8tres e-mail...",
    /* 55 */ "Serveur SMTP",
    /* 56 */ "Param\u00e8tres e-mail",
    /* 57 */ "Carnet d\u2019adresses",
    /* 58 */ "Services e-mail",
    /* 59 */ "Adresses e-mail:",
    /* 60 */ "Modifier adresse e-mail",

    /* 61 */ "Commande: ",
    /* 62 */ "Arguments: ",

    /* 63 */ "Modifier les param\u00e8tres de radiomessagerie...",
    /* 64 */ "Services de radiomessagerie",
    /* 65 */ "Num\u00e9rique: ",
    /* 66 */ "Les entr\u00e9es valides vont de 0 \u00e0 9, '*', et '#' sur un t\u00e9l\u00e9phone \u00e0 clavier, plus espace ' ', tiret '-' et virgule ','.",
    /* 67 */ "Adresses radiomessageur:",
    /* 68 */ "Modifier adresse radiomessageur",
    /* 69 */ "Param\u00e8tres de radiomessagerie",
    /* 70 */ "Alphanum\u00e9rique: ",

    /* 71 */ " Notification par diffusion ",
    /* 72 */ "Tous les utilisateurs",
    /* 73 */ "Utilisateurs sp\u00e9cifiques",
    /* 74 */ "S\u00e9lectionner...",
    /* 75 */ "Modifier la liste d\u2019adresses",
    /* 76 */ "Aper\u00e7u...",
    /* 77 */ "Inclure un conseil",
    /* 78 */ " Notification locale: ",
    /* 79 */ "Instantan\u00e9",
    /* 80 */ "Console",

    /* 81 */ "Restaurer valeurs par d\u00e9faut",
    /* 82 */ "V\u00e9rifier restauration",
    /* 83 */ "Confirmez-vous la restauration des valeurs par d\u00e9faut pour les param\u00e8tres d\u2019action de ''{0}''?",
    /* 84 */ "Notification par diffusion",
    /* 85 */ "Destinataire pour diffusion",
    /* 86 */ "Entrer le nom d\u2019utilisateur ou de l\u2019ordinateur:",
    /* 87 */ "Entrer le nom d\u2019utilisateur ou du groupe:",
    /* 88 */ "Modifier le nom d\u2019utilisateur ou de l\u2019ordinateur:",
    /* 89 */ "Modifier le nom d\u2019utilisateur ou du groupe:",
    /* 90 */ "Configure les actions en r\u00e9ponse aux \u00e9v\u00e9nements.",
    /* 91 */ "\u00c9v\u00e9nement",

    /* 92 */ "D\u00e9sactiver",
    /* 93 */ "Trier par priorit\u00e9",
    /* 94 */ "Trier alphab\u00e9tiquement",
    /* 95 */ "\u00c9v\u00e9nement d\u2019annulation: ",
    /* 96 */ "Fichier journal:",

    /* 97 */ " Propri\u00e9t\u00e9s ",
    /* 98 */ "Envoyer un message double au journal du syst\u00e8me d\u2019exploitation",

    /* 99 */ " Propri\u00e9t\u00e9s ",
    /* 100 */ "Activer l\u2019action {0}",
    /* 101 */ "Seuil du temps restant: ",
    /* 102 */ "Seuil de capacit\u00e9: ",

    /* 103 */ "Cet \u00e9v\u00e9nement n\u2019a pas d\u2019\u00e9v\u00e9nement d\u2019annulation.",
    /* 104 */ "{3}: S\u2019est produit le {2} au p\u00e9riph\u00e9rique \"{4}\".",
    /* 105 */ "La fonction Arr\u00eater l\u2019alarme n\u2019est pas disponible pour le p\u00e9riph\u00e9rique s\u00e9lectionn\u00e9.",

    /* 106 */ "Arr\u00eat du syst\u00e8me d\u2019exploitation",
    /* 107 */ "Sortie ASC hors tension",  
    /* 108 */ "Activer",  
    /* 109 */ "D\u00e9lai: ",  
    /* 110 */ "Autor\u00e9initialisation sortie ASC",  
    /* 111 */ "Aucun conseil n\u2019est disponible.",  
    /* 112 */ "Vous avez d\u00e9sactiv\u00e9 l\u2019action de \"{0}\", mais celle de \"{1}\" est toujours active. ",  
    /* 113 */ "Vous avez activ\u00e9 l\u2019action de \"{0}\", mais celle de \"{1}\" est toujours d\u00e9sactiv\u00e9e. ",  
    /* 114 */ "Si vous \u00eates aliment\u00e9 par cette ASC, vous devez activer l\u2019action \"{0}\", sinon l\u2019ASC risque de s\u2019arr\u00eater et de ne plus alimenter votre poste, ce qui entra\u00eenerait la corruption du syst\u00e8me de fichiers.",  
    /* 115 */ "Tester \u00e9v\u00e9nement",  
    /* 116 */ "Tester annulation \u00e9v\u00e9nement",  
    /* 117 */ "Simul\u00e9",  
    /* 118 */ "{0} effectuera {1} en {2} secondes.",
    /* 119 */ "(Requiert que la propri\u00e9t\u00e9 du p\u00e9riph\u00e9rique Activer auto-red\u00e9marrage soit activ\u00e9e)",  
    /* 120 */ "Aper\u00e7u du message",  
    /* 121 */ "Total caract\u00e8res: {0}",  
    /* 122 */ "ID\u00c9v\u00e9nement, Date, Statut, Description",
    /* 123 */ "\u00c9CHEC",
    /* 124 */ "R\u00c9USSITE",
    /* 125 */ "Annul\u00e9 par l\u2019utilisateur",
    /* 126 */ "Annul\u00e9 par l\u2019\u00e9v\u00e9nement",
    /* 127 */ "Erreur d\u2019envoi de radiomessage \u00e0 {0}",
    /* 128 */ "Pas de liste de modems",
    /* 129 */ "Pas de modem disponible",
    /* 130 */ "Pas d\u2019accus\u00e9 de r\u00e9ception",
    /* 131 */ "Connexion refus\u00e9e par le serveur de courrier {0} - {1}",
    /* 132 */ "Erreur lors de la connexion au serveur de courrier {0}",
    /* 133 */ "Erreur de communication avec serveur de courrier {0} - {1}",
    /* 134 */ "pour H\u00f4teP\u00e9riph\u00e9rique {0}, IDP\u00e9riph\u00e9rique {1}",
    /* 135 */ "r\u00e9sultat = {0}, sortie = {1}",
    /* 136 */ "La diffusion n\u2019est pas prise en charge sur cette plate-forme.",
    /* 137 */ "Description de l\u2019action",
    /* 138 */ "Actions de l\u2019\u00e9v\u00e9nement {0} sur {1}",
    /* 139 */ "Informations sur l\u2019\u00e9v\u00e9nement",
    /* 140 */ "Source",
    /* 141 */ "Pause initi\u00e9e par l\u2019utilisateur pendant l\u2019arr\u00eat",  
    /* 142 */ "Reprise initi\u00e9e par l\u2019utilisateur pendant l\u2019arr\u00eat",  
    /* 143 */ "Aucune adresse e-mail n\u2019a \u00e9t\u00e9 configur\u00e9e.",
    /* 144 */ "Aucune adresse de radiomessage n\u2019a \u00e9t\u00e9 configur\u00e9e.",
    /* 145 */ "Aucun fournisseur de services n\u2019a \u00e9t\u00e9 configur\u00e9.", 
    /* 146 */ "Description",  
    /* 147 */ "s\u00e9quence d\u2019arr\u00eat initi\u00e9e", 
    /* 148 */ "L\u2019\u00e9v\u00e9nement \"{0}\" a \u00e9t\u00e9 D\u00c9SACTIV\u00c9. Cliquez avec le bouton droit de la souris sur le titre de la rang\u00e9e \u00c9v\u00e9nement \u00e0 activer.", 
    /* 149 */ "L\u2019action \"{0}\" a \u00e9t\u00e9 D\u00c9SACTIV\u00c9E. {1}.",
    /* 150 */ "Cliquez avec le bouton droit de la souris sur le titre de la colonne {0} \u00e0 activer.",
    /* 151 */ "Mettre \u00e0 niveau \u00e0 {0} pour activer cette action d\u2019\u00e9v\u00e9nement",
    /* 152 */ "D\u00c9SACTIV\u00c9 - {0}.",
    /* 153 */ "Cet \u00e9v\u00e9nement doit \u00eatre annul\u00e9 avec ''{0}'' pour qu\u2019il soit disponible pour un \u00e9v\u00e9nement d\u2019appareil r\u00e9el.",
    /* 154 */ "Le pare-feu Windows bloque votre application. Voulez-vous ajouter l\u2019application \u00e0 la liste des exceptions du pare-feu?",
    /* 155 */ "Les ports Alvibex enregistr\u00e9s sont occup\u00e9s. Impossible de lancer le service.",
    /* 156 */ "Le syst\u00e8me d\u2019exploitation s\u2019arr\u00eatera dans\u00a0{0} secondes."
    };
    /**
     * The array runs from index 0 to 156, the same count as the Spanish table. Several indices
     * carry identical text: 8 and 108 both read Activer, and 97 and 99 both read Propriétés padded
     * with spaces. Each entry must be found and edited by its index rather than by searching for
     * the word, because changing one leaves the other as it was.
     */
    @Override
    public String[] getContents()
    {
        // Hands back the static field itself, so every call and every instance share one array,
        // including the null in slot 0.
        return contents;
    }
}
