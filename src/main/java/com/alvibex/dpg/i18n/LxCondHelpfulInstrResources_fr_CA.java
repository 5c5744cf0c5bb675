/*
 * Holds French (Canada) help text for UPS conditions, one paragraph per slot of a string array
 * that getContents hands out as this locale's entries. Messages are picked by their position, so
 * slot 0 stays null as an unused index, and reordering, inserting or dropping an entry would shift
 * every later message onto the wrong number. Several paragraphs carry numbered brace tokens {0} to
 * {3}. This class never fills them in, so they reach the caller unchanged, and any edit to the
 * French wording has to keep each token exactly as written.
 */
package com.alvibex.dpg.i18n;

/**
 * The _fr_CA suffix follows the Java resource-bundle naming pattern for the French (Canada)
 * locale, so a lookup under the base name LxCondHelpfulInstrResources can select this class when
 * that locale is requested. The class declares only getContents, so every other behaviour comes
 * from LxCondHelpfulInstrResources.
 */
public class LxCondHelpfulInstrResources_fr_CA extends LxCondHelpfulInstrResources {
    /**
     * The array is private and static, so one instance serves every object of this class and code
     * outside reaches it only through getContents. The //N markers give each entry's index: 65
     * slots, 0 through 64, with slot 0 null so that index 0 yields no text. Some paragraphs repeat
     * word for word at different indexes (18 and 20, 33 and 35, 30 and 63). They remain separate
     * slots so every index keeps its position, and changing one does not change its twin. Token
     * use varies by slot: {1} appears in slots such as 2, 5, 8, 41, 52 and 58, while 9, 10 and 13
     * end with a blank line and a contact sentence using {2} and {0}. Slot 64 uses {0} and {3}.
     * Apostrophes are written with the typographic ’ character throughout, not the ASCII quote.
     */
    private static final String[] contents = {
        null, //0
    	"L’ASC a été conçue pour détecter les problèmes potentiels.  Un module d’alimentation connecté à l’ASC a échoué et l’ASC a mis le module hors ligne.  Cet incident risque d’affecter le fonctionnement de l’ASC puisque la capacité/redondance peut avoir été perdue.  Le module d’alimentation doit être remplacé.", //1
	    "Une commande a été donnée au système d’exploitation de procéder à un arrêt via le gestionnaire d’événements {1}.  Cette situation se produit généralement lorsque l’ASC est sur batterie et qu’un arrêt normal sans surveillance du système d’exploitation doit avoir lieu pour éviter la corruption des données pendant une perte totale de l’alimentation.", //2
    	"L’ASC a détecté une coupure de courant ou une pertubation momentanée et l’alimentation de votre ordinateur est désormais assurée par la batterie.  Si vous anticipez un problème prolongé avec l’alimentation, il est recommandé d’enregistrer votre travail et de quitter.", //3
    	"Enregistrez votre travail et fermez la session, votre système va bientôt s’arrêter.  Le niveau de la batterie de l’ASC est bas. Le temps restant de la batterie est minime.", //4
    	"Le niveau de batterie restant est inférieur au niveau défini par l’utilisateur.  En fonction du niveau, vous devez prendre les mesures qui s’imposent telles que l’enregistrement de votre travail et la sortie.  La notification du niveau disponible de la batterie est configurable par l’utilisateur et peut être modifiée via l’onglet Configuration d’événement dans {1}.", //5
    	"Le temps d’exécution de batterie restant est inférieur au niveau défini par l’utilisateur.  En fonction du niveau, vous devez prendre les mesures qui s’imposent telles que l’enregistrement de votre travail et la sortie.  La notification du temps restant de la batterie est configurable par l’utilisateur et peut être modifiée via l’onglet Configuration d’événement dans {1}.", //6
    	"Le secteur alimente l’ASC qui fonctionne en mode normal.  Vous pouvez continuer de travailler.", //7
    	"Le logiciel {1} a établi une communication avec l’ASC et est maintenant en statut de surveillance.  Cette situation provient du lancement du service ou d’un rétablissement de communication après interruption.", //8
    	"Assurez-vous que {1} est configuré correctement et que la connexion physique entre l’ordinateur (ou le serveur) et l’ASC est correctement installée.\n\nPour toute assistance, appelez {2} de {0}.", //9
    	"Les composants internes de l’ASC communiquement normalement.  Aucune autre action n’est requise pour l’instant.\n\nPour toute assistance, appelez {2} de {0}.", //10
    	"Les composants internes de l’ASC ne communiquement pas normalement.  Vous devez trouver la cause dans l’ASC.", //11
    	"La batterie de l’ASC est totalement chargée.  Vous disposez maintenant du temps d’exécution maximum de la batterie qui sera disponible en cas de coupures de courant futures.", //12
    	"L’ASC rapporte un niveau faible de la batterie, ce qui indique que le temps d’exécution restant de la batterie est minime ou que la batterie est défectueuse.  Si cette condition persiste, vous devez remplacer la batterie de l’ASC.\n\nPour toute assistance, appelez {2} de {0}.", //13
    	"L’ASC est sur dérivation et ne pourra pas alimenter votre charge en cas de panne de courant.  Lorsque l’ASC fait l’expérience d’une panne interne, la charge passe à la dérivation par mesure de protection.  L’ASC peut avoir été mise manuellement sur dérivation par l’utilisateur.  Toutefois si la dérivation n’a pas été initiée par l’utilisateur, vous devez enquêter sur la condition de l’ASC.", //14
    	"L’ASC n’est plus sur dérivation et est revenue à un mode de fonctionnement normal.", //15
    	"La tension du secteur ou la fréquence ne sont pas appropriées à la charge sur le circuit de dérivation.  Ne passez pas à la dérivation tant que l’alimentation du secteur n’est pas revenue à la normale.", //16
    	"La tension du secteur et la fréquence sont désormais appropriées à la charge sur le circuit de dérivation.  Vous pouvez passer à la dérivation, si besoin.", //17
    	"Votre ASC rectifiera le problème; toutefois, si cette condition persiste, le secteur peut être le problème.", //18
    	"La fréquence du secteur est maintenant dans une plage normale et peut être utilisée par l’ASC.", //19
    	"Votre ASC rectifiera le problème; toutefois, si cette condition persiste, le secteur peut être le problème.", //20
    	"La tension du secteur est désormais dans une plage normale et l’ASC est correctement alimentée.", //21
    	"Pour économiser la batterie, votre ASC rectifie une condition de surtension en se servant du circuit de sous-alimentation.  Si la surtension persiste et que l’ASC continue de fonctionner en mode de sous-alimentation, le secteur peut être le problème.", //22
    	"La tension du secteur est dans une plage normale et l’ASC ne fonctionne plus en mode de sous-tension.", //23
    	"Pour économiser la batterie, votre ASC rectifie une condition de sous-tension en se servant du circuit de suralimentation.  Si la sous-tension persiste et que l’ASC continue de fonctionner en mode de suralimentation et que vous n’avez pas de coupures de courant intermittentes, le problème peut provenir de baisses de tension prolongées.  L’ASC peut fonctionner constamment dans cet état.", //24
    	"La tension du secteur est dans une plage normale et l’ASC ne fonctionne plus en mode de sur-alimentation.", //25
    	"La taille de la charge sur l’ASC est supérieure à la valeur nominale de l’ASC.  En cas de panne de courant, l’ASC ne sera pas en mesure d’alimenter la charge.  Passez en revue l’équipement qui aurait été récemment branché dans l’ASC et débranchez les éléments non critiques.  Vous pouvez également avoir besoin d’une ASC de plus grande capacité pour satisfaire les demandes actuelles.", //26
    	"La taille de la charge alimentée par l’ASC est maintenant dans une plage acceptable pour l’ASC.  Si vous avez adopté des mesures pour rectifier la situation, elles ont réussi.  Si vous recevez fréquemment cette notification avec un avertissement de surcharge de sortie, vous devez vous assurer que l’ASC n’alimente que l’équipement autorisé et qu’aucun appareil non autorisé n’a été connecté à l’ASC.", //27
    	"La tension de sortie est inférieure à la plage nominale de l’ASC.  Cette condition doit être examinée sérieusement.", //28
    	"La tension de sortie est supérieure à la plage nominale de l’ASC.  Cette condition est sérieuse et doit être examinée.", //29
    	"La tension de sortie est revenue à une plage d’exploitation nominale de l’ASC et fournit la tension qui supportera adéquatement la charge.", //30
    	"Si la température de l’air à l’intérieur de l’ASC est supérieure au niveau maximum, cette alarme se produit.  Assurez-vous que l’ASC dispose d’une ventilation adéquate et que les conditions environnementales de l’ASC n’ont pas changé.  Vérifiez qu’il n’y a pas d’obstructions aux ouvertures de ventilation de l’ASC et que l’unité bénéficie de suffisamment d’espace autour.", //31
    	"La température de l’air interne de l’ASC est revenue à la plage normale.", //32
    	"Si cette condition persiste, l’ASC s’arrêtera sans aucun avertissement.  Enregistrez votre travail et quittez maintenant.  Vérifiez qu’il n’y a pas d’obstructions aux ouvertures de ventilation de l’ASC et que la température ambiante n’est pas supérieure à la valeur maximale stipulée dans le manuel de votre unité.  Certains modèles d’ASC disposent de filtres d’air qui peuvent être obstrués.  Assurez-vous également que l’ASC n’est pas surchargée.", //33
    	"Les composants internes de l’ASC sont revenus à une température d’exploitation normale.", //34
    	"Si cette condition persiste, l’ASC s’arrêtera sans aucun avertissement.  Enregistrez votre travail et quittez maintenant.  Vérifiez qu’il n’y a pas d’obstructions aux ouvertures de ventilation de l’ASC et que la température ambiante n’est pas supérieure à la valeur maximale stipulée dans le manuel de votre unité.  Certains modèles d’ASC disposent de filtres d’air qui peuvent être obstrués.  Assurez-vous également que l’ASC n’est pas surchargée.", //35
    	"Le composant de transformateur de l’ASC est revenu à la température d’exploitation normale.", //36
    	"L’ASC n’est plus en mode redondant.  Le mode redondant signifie que l’ASC a un ou plusieurs modules d’alimentation installés en sus de ce qui est nécessaire pour le fonctionnement de la charge courante.  Cette condition a pu se produire suite à l’ajout d’une charge qui est supérieure aux niveaux anticipés ou suite à la suppression d’un module d’alimentation du système.  Pour utiliser le mode redondant, passez en revue les conditions de charge et remplacez ou ajoutez des modules d’alimentation.", //37
    	"Les modules d’alimentation redondants permettent à l’ASC de continuer en cas de défaillance d’un ou de plusieurs modules.", //38
    	"Cette alarme signale que la charge de l’ASC a dépassé un niveau défini par l’utilisateur.  Ce niveau peut être défini pour plusieurs raisons, l’une étant de garantir qu’une charge non autorisée additionnelle n’a pas été ajoutée à l’ASC, ce qui peut réduire le temps d’exécution disponible de la batterie.  Toutefois, cette alarme n’indique pas forcément une condition de surcharge.", //39
    	"Le niveau de charge de l’ASC est revenu en dessous du niveau défini par l’utilisateur.", //40
    	"L’ASC a lancé un test de batterie. Certains modèles de l’ASC lancent périodiquement un test de batterie automatique. Le test de la batterie peut également être lancé manuellement par le logiciel {1}.", //41
    	"L’ASC a terminé un test de batterie et n’a détecté aucun problème.  Aucune étape supplémentaire n’est requise pour l’instant.  La batterie doit être testée périodiquement pour garantir qu’elle est en bonne condition.", //42
    	"L’ASC a terminé un test de batterie et a détecté un problème.  Il est possible que la batterie de l’ASC ait échouée et dans ce cas, elle doit être remplacée dans les plus brefs délais.  Si la batterie a récemment été déchargée, vous pouvez la recharger pendant 12 heures et réexécuter le test afin de vérifier les résultats.", //43
    	"L’ASC effectue un test automatique des composants électroniques.  Vous obtiendrez les résultats dans quelques instants.", //44
    	"L’ASC a terminé un test des composants électroniques et n’a détecté aucun problème.  Aucune étape supplémentaire n’est requise pour l’instant.", //45
    	"Le test de diagnostic de l’ASC a détecté un problème.  Demandez, le plus tôt possible, à un technicien qualifié d’inspecter l’ASC.", //46
    	"Le test de diagnostic de la batterie ne peut pas être exécuté si l’ASC fonctionne sur batterie ou en présence d’un problème du système inconnu.  Vérifiez l’état de l’ASC et relancez le test.", //47
    	"L’ASC a été conçue pour détecter les problèmes potentiels.  L’ASC a déterminé que la batterie doit être remplacée dès que possible.", //48
    	"L’ASC a été conçue pour détecter les problèmes potentiels.  Le module de commande redondante de l’ASC a échoué. L’ASC est totalement fonctionnelle; toutefois, la redondance du système a été compromise.  Nous vous recommandons de remplacer le module pour restaurer la redondance des commandes.", //49
    	"L’ASC a été conçue pour détecter les problèmes potentiels.  Le module de commande principale de l’ASC a échoué. L’ASC est totalement fonctionnelle; toutefois, la redondance du système a été compromise.  Nous vous recommandons de remplacer le module pour restaurer la redondance des commandes.", //50
    	"L’ASC a été conçue pour détecter les problèmes potentiels.  Une batterie connectée à l’ASC a échoué et l’ASC a mis le module hors ligne.  Cette condition peut empêcher l’ASC de fonctionner correctement.  Le module de batterie doit être remplacé.", //51
    	"L’ASC a été conçue pour détecter les problèmes potentiels.  Le panneau avant de l’ASC ne fonctionne pas correctement; toutefois, l’ASC continue de protéger votre équipement.  Vous pouvez toujours surveiller le statut du système avec le logiciel {1}.  Nous recommandons de remplacer l’écran.", //52
        "L’ASC a été conçue pour détecter les problèmes potentiels.  Le circuit de charge de la batterie de l’ASC ne fonctionne pas. Vous devez remplacer ou réparer l’ASC immédiatement.", //53
    	"Le test automatique de diagnostic ne peut pas être exécuté. La raison du problème provenant du système est inconnue.  Vérifiez l’état de l’ASC et relancez le test.", //54
    	"Le logiciel chargé de surveiller l’ASC et de protéger votre ordinateur est lancé.  Il s’agit de la partie arrière-plan du logiciel qui est généralement invisible.", //55
    	"La sortie de l’ASC est hors tension.  La charge n’est plus alimentée.  Lorsque ce message s’affiche, cela signifie que l’ordinateur est alimenté par une source autre que l’ASC, sinon cet événement ne se serait pas produit.", //56
    	"La sortie de l’ASC est sous tension. La charge est alimentée. Lorsque ce message s’affiche, cela signifie qu’une commande a été envoyée à l’ordinateur pour activer la sortie, sinon cet événement ne se serait pas produit.", //57
    	"Le processus à l’arrière-plan de {1} a été interrompu.  La surveillance de l’ASC est désactivée et {1} n’est plus en mesure d’assurer la protection de l’ordinateur.", //58
    	"L’ASC a reçu la commande d’arrêter sa sortie.  La charge ne sera plus alimentée.", //59
    	"Il y a au moins une alarme ou un avertissement actif dans le système.", //60
    	"Le disjoncteur de la batterie est ouvert et l’ASC ne pourra pas alimenter votre charge en cas de panne de courant.", //61
        "Le disjoncteur de la batterie est fermé. Cette position est normale et permet à la batterie d’alimenter la charge en cas de panne du secteur.", //62
        "La tension de sortie est revenue à une plage d’exploitation nominale de l’ASC et fournit la tension qui supportera adéquatement la charge.", //63
    	"Contactez votre représentant local de {0} ou envoyez un e-mail à {3} pour obtenir de plus amples informations."  //64
	};

	/**
	 * Returns the static 65-entry array above, which gives this bundle its French (Canada) text.
	 * The array is passed back as is and never rebuilt, so a caller can count on index N reaching
	 * the paragraph marked //N above.
	 */
	public String[] getContents() {
		return contents;
	}

}
