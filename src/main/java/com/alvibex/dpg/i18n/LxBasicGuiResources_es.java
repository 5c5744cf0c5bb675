/*
 * Spanish string table for the basic GUI resources: a plain array with no keys, so each entry's
 * position ties it to a meaning, beginning with a null slot.
 */
package com.alvibex.dpg.i18n;

public class LxBasicGuiResources_es extends LxBasicGuiResources
{
    private static final String [] contents = 
    {
        null,
        "Inglés",
        "Aceptar",
        "Aplicar",
        "Cerrar",
        "Cancelar",
        "Sí",
        "No",
        "Ayuda",
        "Error",
        "Nuevo",
        "Abrir",
        "Guardar",
        "Cortar",
        "Copiar",
        "Pegar",
        "Consultar...",
        "Borrar...",
        "Instalar",
        "Éxito",
        "Comenzar",
        "Parar",
        "Añadir...",
        "Editar...",
        "Borrar",
        "Restablecer valores predeterminados",
        "Aceptar",
        "Advertencia",
        "Aviso",
        "Estado",
    };

    /**
     * Hands out the static array itself, not a copy.
     */
    public String[] getContents(){ return contents; }
}
