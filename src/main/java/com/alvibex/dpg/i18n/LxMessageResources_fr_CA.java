/*
 * Supplies the Canadian French texts for the message resources, in the parent's index order with
 * slot 0 null.
 */
package com.alvibex.dpg.i18n;

public class LxMessageResources_fr_CA extends LxMessageResources {

/**
 * Returns the localized strings, indexed by the resource constants.
 * @return Resources.
 */
    @Override
    public String[] getContents() {
        return contents;
    }

/**
 * Each placeholder keeps its number though the sentence moves {2} ahead of {0}; apostrophes are
 * the typographic ’ character rather than the ASCII quote.
 */
static private final String[] contents = {
    null
      , "{1} a détecté que la configuration de cette installation risque de ne pas être optimale.\n" +
                "\n" +
                "Pour optimiser l’utilisation de votre ressource, vous devez contacter {2} de {0} et présenter les objectifs de votre installation avec les options de déploiement.\n" +
                "\n" +
                "Vous trouverez le numéro de téléphone et l’adresse électronique du bureau d’assistance locale en cliquant sur le lien à l’adresse suivante: http://{3}."};

}
