/*
 * Supplies Canadian French descriptions of event types as a fixed table of strings, where an
 * event's position in the table is its type number. The class adds no logic of its own: it only
 * fills the table and hands it to its base class through the getContents override. Anything that
 * looks up a description goes through that override and then indexes the returned array. Because
 * the table is positional, any entry added, removed or reordered shifts the meaning of every entry
 * after it.
 */
package com.alvibex.dpg.i18n;

/**
 * French (Canada) resources for event type descriptions.
 *
 * @see LxEventTypeDescriptionResources
 */
public class LxEventTypeDescriptionResources_fr_CA extends LxEventTypeDescriptionResources {
   /**
    * Each index comment sits just after the entry it labels, so the entry that follows the comment
    * for n has index n+1. Slot 0 is null, so no event number maps to 0 and a lookup of 0 gets null
    * rather than text. The last entry, the one about the battery breaker returning to the closed
    * position, has no label of its own but is index 68, which makes the array 69 long. An index of
    * 69 or more, or a negative one, throws ArrayIndexOutOfBoundsException when the array is read.
    * Entries 1, 3 and 51 contain the token {1}, so whatever formats them must supply a value at
    * argument position 1. The apostrophes are the typographic ’ character rather than the ASCII
    * single quote. So if the text is passed through java.text.MessageFormat, no quoting is
    * triggered and the {1} token stays active. New entries should keep to this character for the
    * same reason.
    */
   private static final String[] contents = new String[] {
       null,
           //  0
       "Le service/daemon {1} à l’arrière-plan a été lancé.",
           //  1
       "Le logiciel {1} dispose de communications établies avec l’ASC gérée.",
           //  2
       "Le service/daemon de communication a été arrêté par l’utilisateur, le système d’exploitation ou le logiciel {1}.",
           //  3
       "Une perte de communication inattendue s’est produite avec l’ASC gérée.",
           //  4
       "L’ASC est en train d’alimenter la charge via la batterie.",
           //  5
       "L’ASC est revenue d’une condition anormale d’entrée de secteur. ",
           //  6
       "La charge a été transférée vers la dérivation et n’est pas protégée.",
           //  7
       "L’ASC a rapporté que la batterie est totalement chargée.",
           //  8
       "L’ASC a rapporté que le niveau de la batterie est faible (avec le secteur présent).  Il s’agit d’un événement de fermeture de contact uniquement.",
           //  9
       "Événement défini par l’utilisateur.  La capacité de la batterie est égale ou inférieure au niveau défini.  Cet événement n’est activé que lorsque la batterie est utilisée.",
           // 10
       "La batterie de l’ASC a atteint un niveau bas.  Il reste très peu de temps disponible sur la batterie.",
           // 11
       "Événement défini par l’utilisateur.   Le temps de batterie restant est égal ou inférieur au niveau défini.  Cet événement n’est activé que lorsque la batterie est utilisée.",
           // 12
       "La température des composants internes de l’ASC est supérieure à la plage de température normale.",
           // 13
       "L’ASC a rapporté que l’unité est en mode de sur-alimentation.  Le mode de sur-alimentation est la correction de la tension de sortie pendant des conditions d’entrées basses du secteur.",
           // 14
       "La tension d’entrée est supérieure à la plage nominale de l’ASC.",
           // 15
       "La tension de sortie est supérieure à la plage nominale de l’ASC.",
           // 16
       "La tension de sortie est inférieure à la plage nominale de l’ASC.",
           // 17
       "Le chargeur de batterie de l’ASC a échoué.",
           // 18
       "La charge de sortie a dépassé la capacité de l’ASC.",
           // 19
       "L’alimentation d’entrée de dérivation est en dehors de la plage utilisable en termes de fréquence ou de tension.",
           // 20
       "La charge est revenue dans les limites de sortie de l’ASC.",
           // 21
       "La tension d’entrée de dérivation est revenue dans une plage utilisable en termes de fréquence ou de tension.",
           // 22
       "L’ASC a initié un test de système de batterie.",
           // 23
       "L’ASC a échoué un test de batterie connectée.",
           // 24
       "L’ASC a échoué un test de diagnostic interne.",
           // 25
       "L’ASC a exécuté un test de batterie connectée et a rapporté une réussite.",
           // 26
       "L’ASC a exécuté un test interne et a rapporté une réussite.",
           // 27
       "Une commande a été donnée au système d’exploitation de procéder à un arrêt normal.",
           // 28
       "L’ASC a déterminé que la batterie doit être remplacée.",
           // 29
       "La fréquence d’entrée est en dehors de la plage nominale de l’ASC.",
           // 30
       "Uniquement en cas de génération d’événement interne.",
           // 31
       "La charge de sortie est revenue de la dérivation sur l’ASC et est maintenant protégée.",
           // 32
       "La sortie de l’ASC est revenue du mode de sur-alimentation.  Le mode de sur-alimentation est la correction de la tension de sortie pendant des conditions d’entrées basses du secteur.",
           // 33
       "L’ASC a rapporté que l’unité est en mode de sous-alimentation.  Le mode de sous-alimentation est la correction de la tension de sortie pendant des conditions d’entrée élevées du secteur.",
           // 34
       "La sortie de l’ASC est revenue du mode de sous-alimentation.  Le mode de sous-alimentation est la correction de la tension de sortie pendant des conditions d’entrée élevées du secteur.",
           // 35
       "La température des composants internes de l’ASC est revenue à la plage d’exploitation normale.",
           // 36
       "La tension d’entrée est revenue de condition élevée à la plage d’exploitation nominale de l’ASC.",
           // 37
       "La tension de sortie est revenue de la plage d’exploitation élevée à la plage d’exploitation nominale de l’ASC.",
           // 38
       "La fréquence d’entrée est revenue à la plage nominale de l’ASC.",
           // 39
       "L’ASC a initié un test de diagnostic interne.",
           // 40
       "La température ambiante à l’intérieur de l’ASC a atteint un niveau supérieur à celui qui est recommandé.",
           // 41
       "La température ambiante à l’intérieur de l’ASC est revenue au niveau d’exploitation normal.",
           // 42
       "Un module d’alimentation dans l’ASC est défaillant et doit être remplacé.",
           // 43
       "Un module de batterie dans l’ASC est défaillant et doit être remplacé.",
           // 44
       "La communication entre les composants internes de l’ASC a échoué.",
           // 45
       "La communication entre les composants internes de l’ASC a été restaurée et fonctionne correctement.",
           // 46
       "La commande principale de l’ASC a échoué et l’unité fonctionne sur commande redondante.",
           // 47
       "La valeur de charge maximale de l’ASC a été dépassée.",
           // 48
       "La charge de l’ASC est inférieure à la valeur de charge maximale.",
           // 49
       "Une perte de communication inattendue s’est produite avec le réseau.",
           // 50
       "Le logiciel {1} dispose de communications établies avec le réseau.  Elles peuvent provenir du lancement du service ou d’un rétablissement de communication après interruption.",
           // 51
       "La commande redondante de l’ASC a échoué et l’unité fonctionne sur commande principale.",
           // 52
       "L’ASC ne fonctionne pas dans une configuration de module d’alimentation redondante conformément au paramètre de redondance sélectionnable par l’utilisateur.",
           // 53
       "L’ASC fonctionne maintenant dans une configuration de module d’alimentation redondante conformément au paramètre de redondance sélectionnable par l’utilisateur.",
           // 54
       "La température du transformateur interne de l’ASC est supérieure à la plage de température normale.",
           // 55
       "La température du transformateur interne de l’ASC est revenue à la température normale.",
           // 56
       "L’interface de l’utilisateur de l’ASC (écran) a échoué.",
           // 57
       "Le test de diagnostic de la batterie ne peut pas être exécuté, soit parce qu’elle est inhibée, soit parce qu’il y a un problème avec le système.",
           // 58
       "Le test de diagnostic de l’ASC ne peut pas être exécuté, soit parce qu’elle est inhibée, soit parce qu’il y a un problème avec le système.",
           // 59
       "La tension de sortie est revenue de condition basse à la plage d’exploitation nominale de l’ASC.",
           // 60
       "L’ASC ne fonctionne pas dans une configuration de module de batterie redondante conformément au paramètre de redondance sélectionnable par l’utilisateur.",
           // 61
       "L’ASC est revenue à un état opérationnel dans une configuration de module de batterie redondante conformément au paramètre de redondance sélectionnable par l’utilisateur.",
           // 62
       "La sortie de l’ASC est hors tension, la charge n’est pas alimentée.",
           // 63
       "La sortie de l’ASC est à nouveau sous tension, la charge est alimentée.",
           // 64
       "L’arrêt de la sortie de l’ASC est en suspens, la charge ne sera pas alimentée.",
           // 65
       "Le périphérique a une ou plusieurs alarmes actives.",
           // 66
       "Le disjoncteur de la batterie est ouvert.",
           // 67
       "Le disjoncteur de la batterie est revenu en position fermée (normale).",
   };

   /**
    * The override is how the base class obtains the localized table. It always returns the same
    * static array, so every caller shares one table for the life of the class. The base class's
    * own table is not read or merged here, so this table stands alone for this locale.
    */
   @Override public String[] getContents() {
       // The field itself is returned, not a copy. Java arrays are mutable even when the field is
       // final, so a caller that writes into the result changes the descriptions seen by all later
       // callers. Callers should treat the array as read-only.
       return contents;
   }
}
