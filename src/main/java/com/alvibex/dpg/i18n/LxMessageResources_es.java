/*
 * Supplies the Spanish texts for the message resources, in the parent's index order with slot 0
 * null.
 */
package com.alvibex.dpg.i18n;

public class LxMessageResources_es extends LxMessageResources {

/**
 * Returns the localized strings, indexed by the resource constants.
 * @return Resources.
 */
    @Override
public String[] getContents() {
    return contents;
}

/**
 * Placeholders are numbered, so this translation can place {2} before {0} to suit Spanish word
 * order.
 */
static private final String[] contents = {
    null
      , "{1} ha detectado que es posible que esta instalación no haya sido configurada de manera óptima.\n" +
                "\n" +
                "Para optimizar la utilización de sus recursos, debe comunicarse con {2} de {0} y discutir los objetivos de su instalación y opciones de implementación.\n" +
                "\n" +
                "Podrá encontrar el número de teléfono y dirección de correo electrónico de la oficina de apoyo local haciendo clic en el enlace de apoyo, en http://{3}. "
};

}
