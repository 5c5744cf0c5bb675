/*
 * Canadian French version of the same positional table; getContents returns the array directly,
 * and index 0 is left null.
 */
package com.alvibex.dpg.i18n;

public class LxBasicGuiResources_fr_CA extends LxBasicGuiResources
{
    /**
     * The trailing comma after the last entry is legal in Java and adds no extra element, so the
     * table holds 30 slots.
     */
    private static final String [] contents = 
    {
        null,
        "Anglais",
        "OK",
        "Appliquer",
        "Fermer",
        "Annuler",
        "Oui",
        "Non",
        "Aide",
        "Erreur",
        "Nouveau",
        "Ouvrir",
        "Enregistrer",
        "Couper",
        "Copier",
        "Coller",
        "Parcourir",
        "Supprimer...",
        "Installer",
        "Réussite",
        "Début",
        "Arrêt",
        "Ajouter...",
        "Modifier...",
        "Supprimer",
        "Restaurer valeurs par défaut",
        "Valider",
        "Avertissement",
        "Avis",
        "Statut",
    };

    public String[] getContents(){ return contents; }
}
