/*
 * Supplies the French (Canada) text for the main viewer as a single fixed array of strings whose
 * positions serve as message keys. The overridden getContents hands that array to whatever code in
 * the LxMainViewerResources hierarchy looks messages up by number, so the same index must name the
 * same message in every language. Entries with braces, such as {0} or {1}, are templates whose
 * arguments are filled in by the caller. The comment lines inside the array record which value
 * each number stands for.
 */
package com.alvibex.dpg.i18n;

/**
 * French (Canada) language resources for the main viewer.
 */
public class LxMainViewerResources_fr_CA extends LxMainViewerResources
{
	/**
	 * Overrides the superclass accessor so that lookups through an LxMainViewerResources reference
	 * get the French (Canada) table. The method takes no input and has no branches. Each call
	 * yields the same array object, so all callers share one table for this locale and nothing is
	 * built again per call.
	 */
	@Override
	public String[] getContents()
	{
		// Returns the static field itself, not a copy, so a caller that wrote into the returned
		// array would change the table for every later caller in the same class loader. Because
		// the field is static final, it is filled in when the class is initialised, before
		// getContents can run. This means the result is never null here, although element 0 of it
		// is.
		return contents;
	}

	private static final String[] contents =
	{
	/* 0 */	       null,
	
	// Actions
	/* 1 */	       "Enregistrer la configuration de l’événement",
	/* 2 */	       "Enregistrer sous...",
	/* 3 */	       "Quitter",
	/* 4 */	       "À propos de...",
	/* 5 */	       "Modifier",
	/* 6 */	       "Copier",
	/* 7 */	       "Couper",
	/* 8 */	       "Coller",
	/* 9 */	       "Nouveau...",
	/*10 */	       "Ajouter...",
	/*11 */	       "Copier...",
	/*12 */	       "Modifier...",
	/*13 */	       "Supprimer",
	/*14 */	       "Configurer",
	/*15 */	       "Carnet d’adresses...",
	/*16 */	       "Services de radiomessagerie...",
	/*17 */	       "Services e-mail...",
	/*18 */	       "Modem...",
	/*19 */	       "Périphérique local...",
	
	// Tabs
	
	/*20 */	       "Présentation générale",
	/*21 */	       "Journal d’événements",
	/*22 */	       "Configuration d’événement",
	/*23 */	       "Diagrammes",
	/*24 */	       "Actions d’événement",
	
	// About dialog
	
	// {0} = copyright company name
	// {1} = copyright year
	
	/*25 */	       "Copyright © {1} {0}. Tous droits réservés.",
	
	// {0} = product name
	// {1} = company name
	
	/*26 */	       "À propos de {1} de {0} ",
	
	// {0} = product name
	// {1} = product version
	// {2} = copyright text
	// {3} = company url
	// {4} = network administration licence status
	// {5} = network shutdown licence status
	// {6} = OS name
	// {7} = OS version
	// {8} = Java vendor name
	// {9} = Java version
	// {10} = Java vendor url
	
	/*27 */	       "{0}\nVersion: {1}\n{2}\nhttp://{3}\n\n"
						+ "Licence d’administration du réseau: {4}\n"
						+ "Licence d’arrêt du réseau: {5}\n\n"
						+ "Système d’exploitation: {6}\nVersion: {7}\n\n"
						+ "Fournisseur Java: {8}\nVersion: {9}\n"
						+ "Page d’accueil: {10}",
	
	/*28 */	       "Enregistrer la configuration",
	/*29 */	       "Modifier le carnet d’adresses",
	/*30 */	       "Carnet d’adresses",
	/*31 */	       "Configurer le modem",
	/*32 */	       "Configuration du modem",
	/*33 */	       "Modifier la liste des fournisseurs de services de radiomessagerie",
	/*34 */	       "Fournisseurs de services de radiomessagerie",
	/*35 */	       "Modifier la liste des fournisseurs de services e-mail",
	/*36 */	       "Fournisseurs de services e-mail",
	/*37 */	       "Configurer l’appareil local.",
	/*38 */	       "Configuration appareil",
	
	/*39 */	       "Souhaitez-vous sauvegarder les modifications?",
	/*40 */	       "Liste des périphériques maîtres",
	
	/*41 */	       "Réseau {0} ",
	/*42 */	       "Entreprises mondiales {0}",
	/*43 */	       "Liste des postes de travail maître",
	/*44 */	       "Réseau des postes de travail de {0}",

	/*45 */	       "Enregistrement impossible: Erreur d’E/S. Confirmez-vous la sortie?",
	/*46 */	       "Enregistrement des données de configuration...",
	/*47 */	       "Enregistrement impossible: Erreur d’E/S.",
	/*48 */	       "Enregistrement impossible: {0}. Confirmez-vous la sortie?",
	/*49 */	       "Enregistrement impossible: {0}.",
	/*50 */	       "Journal d’événements",
	/*51 */	       "Afficheur",
	/*52 */	       "Impossible de lancer l’afficheur\n",
	/*53 */	       "'' n’est pas un caractère valide pour le nom de machine.",
	/*54 */	       "Caractère non valide",
	/*55 */	       "Ma liste de périphériques",
	/*56 */	       "Condition globale du système",
	/*57 */	       "Affiche la condition de l’arborescence de synthèse",
	/*58 */	       "Sortie...",
	
	// Update License
	
	/*59 */	       "Mettre à niveau la licence...",
	/*60 */	       "Mettre à niveau la licence des capacités",
	/*61 */	       "Mettre à niveau la licence",
	
	/*62 */	       "Cette action installe la nouvelle licence des capacités "
						+ "pour cette installation de {0}.",
	
	/*63 */	       "Fichier de licence",
	/*64 */	       "Erreur de lecture du fichier de licence spécifié.",
	/*65 */	       "Le fichier spécifié n’est pas une "
						+ "licence valide pour {1} de {0).",
	/*66 */	       "Erreur de copie du fichier de licence.",
	/*67 */	       "Erreur de chargement du fichier de licence.",
	
	// EULA Dialog
	
	/*68 */	       "Accord de licence",
	/*69 */	       "Impossible de lire le fichier Accord de licence; impossible de poursuivre.",
	
	// Service
	
	/*70 */	       "Service...",
	/*71 */	       "Lancer ou interrompre le service",
	/*72 */	       "Contrôle du service",
	/*73 */	       "Le service local de {0} est en cours.",
	/*74 */	       "Le service local de {0} N’est PAS en cours.",
	/*75 */	       "Erreur survenue pendant l’opération du service.",
	
	/*76 */	       "Enregistrer les modifications",
	
	// {0} = tab
	// {1} = machine name
	
	/*77 */	       "Voulez-vous enregistrer les modifications "
						+ "à {0} pour {1}?",
	
	/*78 */	       "Chargement des données de configuration...",
	/*79 */	       "Impossible de charger les données de configuration.",
	/*80 */	       "Impossible d’enregistrer les données de configuration.",
	/*81 */	       "Impossible de modifier les données de configuration.",
	
	// {0} = table name
	
	/*82 */	       "Chargement de {0}...",
	/*83 */	       "Enregistrement de {0}...",
	/*84 */	       "Modifier {0}",
	/*85 */	       "Impossible de charger {0}.",
	/*86 */	       "Impossible d’enregistrer {0}.",
	/*87 */	       "Impossible de modifier {0}.",
	
	/*88 */	       "Liste de périphériques réseau",
	/*89 */	       "Mes actions d’événement",
	/*90 */	       "Actions d’événement de réseau",
	
	// Viewer Automatic Console Name (installation-name + Viewer)
	
	// {0} = installation-name
	
	/*91 */	       "{0} Afficheur",
	
	// Modifier Warning Dialog
	
	/*92 */	       "Modifier Ma liste de périphériques...",
	/*93 */	       "Modifier Ma liste de périphériques",
	/*94 */	       "Modifier Ma liste de périphériques",
	
	/*95 */	       "Modifier Liste de périphériques réseau...",
	
	// {0} = organization full-name
	
	/*96 */	       "Modifiez la liste des installations de {0} à surveiller.",
	/*97 */	       "Modifier Liste de périphériques réseau",
	/*98 */	       "Mot de passe local...",
	
	// {0} = installation name
	
	/*99 */	       "Modifiez le mot de passe de cette installation.",
	/*100*/	       "Modifier le mot de passe de {0}",
	
	// {0} = organization abbreviation
	// {1} = Network Devices administrators
	// {2} = Network Devices
	// {3} = Connections
	// {4} = Network Devices
	
	/*101*/	       "Les installations de réseau de {0} ci-dessous s’affichent dans "
						+ "votre afficheur. Vous pouvez surveiller les installations distantes "
						+ "de {0} depuis {1} sur l’onglet {2} et vous pouvez modifier "
						+ "les paramètres de la configuration des installations distantes "
						+ "de {0} depuis {3} sur l’onglet {4}.",
	
	// Add-Manager-Dialog
	
	/*102*/	       "Hôtes de périphérique réseau",
	
	// {0} = organization name
	
	/*103*/	       "Hôte de périphérique réseau {0} ",
	
	/*104*/	       "Ajouter",
	
	// {0} = organization abbreviation
	
	/*105*/	       "Indiquez le nom du réseau (soit le nom de l’hôte ou l’adresse IP), ainsi "
						+ "que le mot de passe pour l’installation de {0}.",
	
	// License Update
	
	/*106*/	       "L’installation de la licence a réussi.",
	/*107*/	       "Mot de passe incorrect spécifié pour l’hôte du périphérique réseau:",
	
	// Internet Desktop
	
	/*108*/	       "Connexion à: ",
	/*109*/	       "Mot de passe incorrect spécifié pour la connexion à {0}",
	
	// {0} = error message
	
	/*110*/	       "Impossible d’accéder au bureau: {0}",
		
	// {0} = organization abbreviation
	
	/*111*/	       "Pour ajouter des installations réseau de ? {0}, vous devez installer la "
						+ "licence d’administration de réseau de ? {0}.",
	
	/*112*/	       "L’hôte spécifié est déjà dans la liste Périphériques réseau.",
	
	// Choose Browser TITLE
	
	/*113*/	       "Indiquer le navigateur Internet...",
	
	// Choose Browser Dialog TITLE
	
	/*114*/	       "Indiquer le navigateur Internet à lancer",
	/*115*/	       "Indiquer le navigateur Internet",
	
	// {0} = organization abbreviation
	
	/*116*/	       "Ce navigateur Internet sera lancé par {0} lorsque l’utilisateur "
						+ "sélectionne \"Lancer navigateur...\".",
	
	/*117*/	       "Navigateur Internet:",
	/*118*/	       "Impossible de localiser le navigateur Internet spécifié.",
	/*119*/	       "Utilisez le navigateur Windows par défaut.",
	
	/*120*/	       "Propriétés spécifiques à Internet",
	
	// {0} = organization abbreviation
	
	/*121*/	       "Cette activation permet à {0} de fournir un accès à la page "
						+ "Internet suivante affichant de plus amples informations "
						+ "sur ce périphérique.",
	
	/*122*/	       "Activer l’accès à Internet",
	/*123*/	       "URL:",
	/*124*/	       "URL non valide",
	
	// {0} = example host address
	
	/*125*/	       "Saisissez une URL valide (par ex, \"192.168.1.1\" ou \"http://{0}\").",
	/*126*/	       "Options de ligne de commande (le cas échéant):",
	/*127*/	       "Lancer le navigateur...",
	/*128*/	       "Connexion en cours...",
	/*129*/	       "Connecté",
	/*130*/	       "Connexion impossible - Mot de passe non valide",
	/*131*/	       "Connexion impossible - Accès distant empêché",
		
	// {0} = organization abbreviation
	
	/*132*/	       "Impossible d’établir une connexion - Version de {0} sans correspondance",
	
	// {0} = organization abbreviation
	
	/*133*/	       "Impossible d’établir une connexion - Pas de réponse de l’hôte "
						+ "de {0} ",
	
	/*134*/	       "{0} Reportez-vous à l’arborescence de {1} sur l’onglet {2} pour le statut de connexion "
						+ "de l’hôte.",
		
	/*135*/	       "Options",
	/*136*/	       "Modifie les paramètres généraux du produit",
	/*137*/	       "Options de notification ",
		
	// {0} = program name
	
	/*138*/	       "Désactiver toutes les fenêtres contextuelles de {0}",
	/*139*/	       "Compte à rebours avant arrêt",
	/*140*/	       "Afficher la fenêtre du compte à rebours ",
	/*141*/	       "Activer bouton Pause",
	/*142*/	       "Activer bouton Annuler",
	/*143*/	       "Options d’arrêt",
	/*144*/	       "Mettre l’ordinateur hors tension après arrêt",
	/*145*/	       "(si pris en charge par le SE et le matériel)",
		
	/*146*/	       "Afficher actions...",
	
	/*147*/	       "{0} avancé",
	
	/*148*/	       "{0}",
	
	//SKU Text
	
	// {0} = network administration licence status
	// {1} = network shutdown licence status
	
	/*149*/	       "Licence d’administration réseau: {0}\n"
						+ "Licence d’arrêt du réseau: {1}",
	
	// {0} = SKU Type Text
	
	/*150*/	       "DÉSACTIVÉ - Mettre à jour à {0} pour activer cet élément du menu",

	// Language Dialog
	
	/*151*/	       "Définir la langue...",
	/*152*/	       "Définit la langue pour l’afficheur et le service.",
	/*153*/	       "Définir la langue",
	/*154*/	       "Sélection de la langue: ",
	/*155*/	       "Le service et l’afficheur doivent être relancés "
						+ "pour que les modifications puissent entrer en vigueur.",
	/*156*/	       "Relancer dans une nouvelle langue",
	/*157*/	       "Relancez le service et l’afficheur maintenant?",
	/*158*/	       "Relancement du service et de l’afficheur dans une nouvelle langue.",
	
	/*159*/	       "Afficheur {0} ",
	/*160*/	       "Des privilèges d’administrateur sont requis pour exécuter les tâches suivantes.",

	// Virtual servers
	/*161*/	       "Serveurs virtuels...",
	/*162*/	       "Modifier la liste des serveurs virtuels",
	/*163*/	       "Serveurs virtuels",

	
	};
}
