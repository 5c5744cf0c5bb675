/*
 * Supplies a table of French text for device screens: labels, settings, control and diagnostic
 * prompts, client management, data acquisition, status wording and error messages. The one class
 * extends LxDeviceResources and overrides getContents to hand back a fixed array of strings. Each
 * string is found by its position in the array, as the inline index comments show, so callers and
 * this table must agree on that numbering. There is no state beyond the static array, which is
 * built once when the class loads and is shared by every instance, and there is no required call
 * order.
 */
package com.alvibex.dpg.i18n;

/**
 * Only getContents is overridden, and it swaps in this table. Anything else the class does comes
 * from LxDeviceResources, so adding text here means extending the array, not adding methods.
 */
public class LxDeviceResources_fr_CA extends LxDeviceResources
{

	// ******************************************************************
	//
	//	Overridden Methods
	//
	// ******************************************************************


	@Override
	public String[] getContents()
	{
		// Returns the one static array itself rather than building a new one, so every call and
		// every instance get the same object. The array has 185 slots, indexed 0 through 184, and
		// slot 0 holds null. Entries are matched by index, not by text, which is why some
		// identical strings sit in separate slots: "Test de batterie" is at 16 and 36, "Inconnu"
		// at 65 and 96, and "Connecté" at 134 and 169. Inserting or removing an entry would shift
		// every later index. Placeholders such as {0} are filled from arguments. Some entries,
		// such as 82, start numbering at {1}, and \n\n inside a string splits a message into
		// paragraphs.
		return contents;
	}


	// ******************************************************************
	//
	//	Properties
	//
	// ******************************************************************


	static final private String[] contents =
	{
		/* 0*/ null,
   	 /* 1*/ "Série",
   	 /* 2*/ "Réseau",
   	 /* 3*/ "Fermeture de contact",

	 /* 4*/ "ASC de base",
	 /* 5*/ "ASC de série",

      /* 6*/ "Configuration",
	 /* 7*/ "Nom de périphérique:",
      /* 8*/ "Port série:",
      /* 9*/ "Emplacement:",
/*10*/ "Type de périphérique:",
/*11*/ "Contact:",
/*12*/ "Description:",

/*13*/ "Paramètres de l’ASC",	
/*14*/ "Alarme sonore de l’ASC",
/*15*/ "Activer l’alarme sonore de l’ASC",
/*16*/ "Test de batterie",
/*17*/ "Activer test de batterie automatique",
/*18*/ "Intervalle:",
/*19*/ "Valeurs de consigne des alarmes",
/*20*/ "Avertissement chargement maximum:",
/*21*/ "Redondance minimum du module d’alimentation:",

/*22*/ "Contrôle",
/*23*/ "Contrôle {0} ",
/*24*/ "Contrôle ASC",

/*25*/ "Échec de demande de contrôle de sortie",
/*26*/ "L’ASC doit fonctionner à l’état BATTERIE pour que la demande de contrôle de sortie sélectionnée soit valide.",
/*27*/ "AVERTISSEMENT: confirmation mise hors tension de la sortie",
/*28*/ "Avertissement: Confirmez-vous la mise hors tension de la sortie de l’ASC?",
/*29*/ "La sélection OK met la sortie de l’ASC hors tension en 2 minutes. Vous ne pouvez pas annuler cette action.",
/*30*/ "Si l’ASC alimente ce poste de travail, un arrêt manuel du SE doit être effectué immédiatement après la sélection de l’option OK.",

/*31*/ "AVERTISSEMENT: Confirmation de réinitialisation de sortie",
/*32*/ "Avertissement: Confirmez-vous la mise hors, puis sous tension de la sortie de l’ASC?",
/*33*/ "La sélection OK met la sortie de l’ASC hors tension en 2 minutes. Vous ne pouvez pas annuler cette action. Après avoir mis la sortie hors tension, l’ASC alimentera à nouveau la sortie.",

/*34*/ "Aucune fonction de contrôle n’est prise en charge par ce périphérique.",

/*35*/ "Diagnostics",
/*36*/ "Test de batterie",
/*37*/ "Tester l’ASC",
/*38*/ "Contrôle sortie",
/*39*/ "Mettre la sortie ASC hors tension",
/*40*/ "Couper alimentation à la charge critique",
/*41*/ "Mettre la sortie ASC hors/sous tension",
/*42*/ "Mettre l’alimentation de la charge critique hors/sous tension",
/*43*/ "Alarme sonore de l’ASC",
/*44*/ "Arrêter",
/*45*/ "Éteindre l’alarme sonore pour la condition courante.",

/*46*/ "Clients",
/*47*/ "Ajouter...",
/*48*/ "Modifier...",
/*49*/ "Supprimer",
/*50*/ "Tester",
/*51*/ "Ajouter cible {0}",
/*52*/ "Nom hôte ou adresse IP du client:",
/*53*/ "Chaîne de communauté SNMP:",
/*54*/ "Port interruption événement:",
/*55*/ "Modifier cible {0} ",
/*56*/ "Port de demande de statut {0} ",
/*57*/ "Test client {0}",
/*58*/ "Message test envoyé à {0} client(s).",
/*59*/ "Nom hôte ou adresse IP du client non valide: {0}",

/*60*/ "Réussi",
/*61*/ "Échoué",
/*62*/ "En cours",
/*63*/ "Défaillance du système",
/*64*/ "Inhibé",
/*65*/ "Inconnu",

/*66*/ "{0} (port de demande standard SNMP)",
/*67*/ "{0} (port de demande privée affecté par InterNIC)",
/*68*/ "Autre:",

/*69*/ "Clients arrêtés sur réseau {0} ",
/*70*/ "(Valeurs valides: {0} - {1})",
/*71*/ "Valeur port non valide",
/*72*/ "Les valeurs valides sont des nombres entiers entre {0} - {1}.",
/*73*/ "Nom de l’hôte non valide",
/*74*/ "Chaîne de communauté non valide",
/*75*/ "Veuillez entrer une chaîne de communauté valide.",
/*76*/ "Nom du périphérique non valide",
/*77*/ "Veuillez saisir un nom de périphérique valide.",

/*78*/ "Auto-redémarrage",
/*79*/ "Enable Autorestart",
/*80*/ "Delay:",

/*81*/ "UPS",

/*82*/ "{1} a déterminé que le périphérique {2} a actuellement {3} clients d’événement cible configurés.",
/*83*/ "Votre licence courante autorise {4} clients. Dans ces conditions, seuls les {4} premiers clients de la liste seront avertis d’un arrêt.",
/*84*/ "Vous pouvez soit ajouter une licence supplémentaire, soit utiliser la boîte de dialogue Propriétés du périphérique pour supprimer les clients non-essentiels.",
/*85*/ "Pour supprimer des clients, cliquez avec le bouton droit de la souris sur le périphérique, sélectionnez Propriétés, puis l’onglet Clients.",
/*86*/ "Pour mettre votre licence à niveau, contactez un représentant ou un distributeur {0}.",
/*87*/ "Si vous avez déjà acheté une licence client, vous trouverez les instructions d’installation dans le fichier LISEZMOI qui est joint.",

/*88*/ "Perte de communications - Non protégées",
/*89*/ "Charge protégée - Statut normal",
/*90*/ "Vérifier le statut de l’ASC",
/*91*/ "Charge sur batterie",
/*92*/ "Charge sur batterie - Il reste {0} minute(s)",
/*93*/ "Charge sur batterie - Niveau faible",
/*94*/ "Charge sur dérivation - Non-protégée",
/*95*/ "Sortie ASC hors tension",
/*96*/ "Inconnu",


/*97*/ "Status de l’ASC:",

/*98*/ "Activé",
/*99*/ "Désactivé",

/*100*/ "Acquisition des données",

/*101*/ "Paramètres",
/*102*/ "Cliquer pour sélectionner le paramètre disponible en surbrillance",
/*103*/ "Cliquer pour supprimer le paramètre sélectionné",
/*104*/ "Disponible",
/*105*/ "Sélectionné",

/*106*/ "Acquisition de fichier  ",
/*107*/ "Emplacement:",
/*108*/ "Intervalle:",
/*109*/ "Enregistrements:",
/*110*/ "Fichiers historiques:",

/*111*/ "Périphérique SNMPv1 ",
/*112*/ "Source de notification de base {0} ",
/*113*/ "Propriétés spécifiques au type",

/*114*/ "{0} (port d’interruption standard SNMP)",
/*115*/ "{0} (port d’interruption privé affecté par InterNIC)",
/*116*/ "Port d’écoute d’interruption:",
/*117*/ "Port d’envoi demande:",

/*118*/ "Nouveau périphérique",
/*119*/ "Activer actions",
/*120*/ "Fréquence statut:",
/*121*/ "Débit données:",

/*122*/ "Les périphériques ci-dessous s’affichent dans votre afficheur. Vous pouvez surveiller et contrôler ces périphériques depuis {1} sur l’onglet {2}.\n\nLe périphérique que vous sélectionnez comme votre {3} doit être l’ASC qui alimente cet ordinateur. Ce périphérique sera affiché dans {4} sur l’onglet {5} et vous pouvez configurer un(e) {6} automatisée(s), telle(s) que l’arrêt, pour la ou lesquelles vous souhaitez que {0} exécute des changements de statut ou de condition de votre périphérique {3}.",

/*123*/ "Périphériques connus localement",

/*124*/ "Nom",
/*125*/ "État",
/*126*/ "Source de l’événement",
/*127*/ "Type",

/*128*/ "Problème lors de l’ajout du périphérique spécifié.",
/*129*/ "Le périphérique spécifié existe déjà.",
/*130*/ "Le nombre maximal de périphériques (tel que stipulé dans la licence de l’administration de réseau) a été atteint. Vous ne pouvez pas ajouter de périphérique.",
/*131*/ "Nom de l’hôte spécifié introuvable!",
/*132*/ "Confirmez-vous la suppression du périphérique spécifié?",
/*133*/ "Problème lors de la suppression du périphérique spécifié.",

/*134*/ "Connecté",
/*135*/ "Déconnecté",
/*136*/ "Un périphérique dont l’état est \"Détection...\" ne peut être ni modifié, ni supprimé.",
/*137*/ "Ajouter périphérique",

/*138*/ "L’opération demandée supprimera votre source d’événement. Confirmez-vous la suppression de votre source d’événement?",

/*139*/ "Pourcentage de la charge:",
/*140*/ "Mettre la sortie ASC sous tension",
/*141*/ "Mettre la charge critique sous tension.",
/*142*/ "ID",

/*143*/ "Prière de remarquer que les câbles utilisés pour la fermeture du contact et l’ASC série sont différents l’un de l’autre.\n\nSi votre périphérique série actuel sur le port {0} est câblé pour un périphérique {1} et que vous avez maintenant l’intention de passer à un périphérique {2}, vous devez remplacer le câble existant par un câble spécifiquement conçu pour un périphérique {2}.\n\nVoulez-vous continuer?",
/*144*/ "L’activation des actions désigne ce périphérique comme une source d’événement.",
/*145*/ "Prière de remarquer qu’il ne peut y avoir qu’une seule source d’événement par hôte.\n\nEn cochant la case {0}, vous changez le statut {1} d’un ancien périphérique à ce périphérique.\n\nVoulez-vous continuer?",
/*146*/ "Avertissement: Le port série \"{0}\" n’est pas disponible.\n\nVérifiez s’il a été saisi correctement et qu’il n’est pas utilisé.",
/*147*/ "Avertissement: Le nom de l’hôte \"{0}\" ne peut pas être résolu.\n\nVérifiez que le nom correspond bien à la saisie dans le fichier DNS ou HOSTS!",

/*148*/ "{1} n’a pas pu satisfaire la demande de modifications des propriétés du périphérique {2}. Les valeurs précédentes des paramètres ont été restaurées.",

/*149*/ "Message de {0} sur {1}:  C’est un message de test système. En cas d’une alerte réelle, l’ordinateur receveur pourrait réagir en fonction de sa configuration.",
	
/*150*/ "Pour ajouter plusieurs périphériques, vous devez installer la licence d’administration de réseau {0}.",

/*151*/ "Échec du test. Réessayez avec une sélection de clients plus petite.",
			
/*152*/ "Échec de la commande du périphérique demandé.",
/*153*/ "Web",
/*154*/ "Quantité: {0}, Licence installée: {1}",
/*155*/ "Illimité",
/*156*/ "Erreur intervenue au lancement d’acquisition de données! Vérifiez l’onglet d’acquisition des données de propriétés pour périphérique: {0}",
/*157*/ "Hôte inconnu",
/*158*/ "Charge non-protégée - Vérifiez le statut de l’ASC.",
/*159*/ "DÉSACTIVÉ - Mettez à niveau à {0} Advanced pour activer l’acquisition de données.",

/*160*/ "Simple",
/*161*/ "Parallèle",
/*162*/ "HotMaster",
/*163*/ "HotSlave",
/*164*/ "aucun",
/*165*/ "Maître",
/*166*/ "Esclave",
/*167*/ "Normal",
/*168*/ "ECO",
/*169*/ "Connecté",
/*170*/ "Déconnecté",
/*171*/ "Fermé",
/*172*/ "Dérivation",
/*173*/ "Maintenance",
/*174*/ "Sur secteur",
/*175*/ "Sur batterie",
/*176*/ "Sur dérivation",
/*177*/ "Pas de sortie",

/*178*/ "Charge d’entretien",
/*179*/ "Chargement d’égalisation",
/*180*/ "Avance",
/*181*/ "Retard",
/*182*/ "Alimentation de dérivation hors tolérance",
/*183*/ "Dispositif USB",
/*184*/ "Port USB"
	};

}
