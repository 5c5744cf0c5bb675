/*
 * Supplies Spanish text for the event and action manager's screens and messages as one positional
 * string table. Meaning comes from the index, not a key. The subclass keeps a single static array
 * and hands it back from getContents. Index 0 holds null and real entries run from 1 to 156,
 * matching the French-Canadian table slot for slot, so the same index picks the same message in
 * either language.
 */
package com.alvibex.dpg.i18n;

public class LxEventReactMgrResources_es extends LxEventReactMgrResources
{
    private static final String[] contents = {
    /* 00 */ null,
    /* 1 */  "Fecha",
    /* 2 */  "Hora",
    /* 3 */  "Fecha y hora",
    /* 4 */  "Tipo de evento",
    /* 5 */  "Fuente del evento",
    /* 6 */  "Descripción del evento",
    /* 7 */  "Propiedades:",
    /* 8 */  "Activar",
    /* 9 */  "Retraso inicial: ",
    /* 10 */ "Repetir conteo: ",
    /* 11 */ "Repetir intervalo: ",
    /* 12 */ "Colección de acciones",
    /* 13 */ "Grupo",

    /* 14 */ "Silenciar alarma",
    /* 15 */ "Silenciar la alarma audible de una UPS.",
    /* 16 */ "{3}: Ocurrió el {2} en el dispositivo \"{4}\". {5}",

    /* 17 */ "Apagado",
    /* 18 */ "Apaga el sistema operativo",
    /* 19 */ "{0} apagará el sistema operativo al vencer el temporizador de la cuenta regresiva.",
    /* 20 */ "{0} está apagando este sistema ahora.",
    /* 21 */ "{0} Cuenta regresiva a {1}",
    /* 22 */ "Verificar cancelación",
    /* 23 */ "¿Está seguro que quiere cancelar este {0}?",
    /* 24 */ "Pausa",
    /* 25 */ "{0} está pausado.",
    /* 26 */ "Comenzar de nuevo",
    /* 27 */ "Temporizador de cuenta regresiva",
    /* 28 */ "(en segundos)",

    /* 29 */ "Notificar",
    /* 30 */ "Muestra un mensaje con la marca de la hora en una casilla de diálogo en la pantalla del anfitrión y en una difusión a través de la red.",
    /* 31 */ "Notificación de {0}",

    /* 32 */ "Registro",
    /* 33 */ "Envía un mensaje al (a los) archivo(s) de registro.",
    /* 34 */ "{3}: Ocurrió el {2} en el dispositivo \"{4}\".",

    /* 35 */ "Comando",
    /* 36 */ "Ejecuta un comando en el anfitrión que está ejecutando el software.",

    /* 37 */ "Correo electrónico",
    /* 38 */ "Envía mensajes de correo electrónico",

    /* 39 */ "Buscar",
    /* 40 */ "Envía mensajes alfanuméricos o numéricos",

    /* 41 */ "Severidad",
    /* 42 */ "Hora de recibo",
    /* 43 */ "Mensaje de alerta",
    /* 44 */ "Recomendación",

    /* 45 */ "Editar...",
    /* 46 */ "Valor pre-determinado",

    /* 47 */ "Tipo de acción: ",

    /* 48 */ "Mensaje de {6} el {2}:\nel dispositivo en {4} is {3}.",
    /* 49 */ " Mensaje ",
    /* 50 */ " Receptores ",

    /* 51 */ "Dispositivo",
    /* 52 */ "Manipular un dispositivo",
    
    /* 53 */ "Asunto del correo electrónico: ",

    /* 54 */ "Editar parámetros de correo electrónico...",
    /* 55 */ "Servidor SMTP",
    /* 56 */ "Parámetros de correo electrónico",
    /* 57 */ "Libro de direcciones",
    /* 58 */ "Servicios de correo electrónico",
    /* 59 */ "Direcciones de correo electrónico:",
    /* 60 */ "Editar dirección de correo electrónico",

    /* 61 */ "Comando: ",
    /* 62 */ "Argumentos: ",

    /* 63 */ "Editar parámetros de buscapersonas...",
    /* 64 */ "Servicios de buscapersonas",
    /* 65 */ "Numérico: ",
    /* 66 */ "Las entradas válidas son números 0-9, '*', y '#' en un teléfono de tonos más espacio ' ', guión '-', y coma ','.",
    /* 67 */ "Direcciones de buscapersonas:",
    /* 68 */ "Editar direcciones de buscapersonas",
    /* 69 */ "Parámetros de buscapersonas",
    /* 70 */ "Alfanumérico: ",

    /* 71 */ " Aviso de difusión ",
    /* 72 */ "Todos los usuarios",
    /* 73 */ "Usuarios específicos",
    /* 74 */ "Seleccionar...",
    /* 75 */ "Editar lista de direcciones",

    /* 76 */ "Presentación anticipada...",
    /* 77 */ "Incluir recomendación",

    /* 78 */ " Notificación local ",
    /* 79 */ "Mensaje instantáneo",
    /* 80 */ "Consola",

    /* 81 */ "Restablecer valores pre-determinados",
    /* 82 */ "Verificar restablecimiento",
    /* 83 */ "¿Está seguro de que desea restablecer la configuración de la acción ''{0}''  a los valores pre-determinados?",
    /* 84 */ "Aviso de difusión",
    /* 85 */ "Receptor de difusión",
    /* 86 */ "Ingresar nombre del usuario o de la computadora:",
    /* 87 */ "Ingresar nombre del usuario o del grupo:",
    /* 88 */ "Editar nombre del usuario o de la computadora:",
    /* 89 */ "Editar nombre del usuario o del grupo:",
    /* 90 */ "Configura acciones en respuesta a eventos.",
    /* 91 */ "Evento",

    /* 92 */ "Desactivar",
    /* 93 */ "Ordenar por prioridad",
    /* 94 */ "Ordenar alfabéticamente",
    /* 95 */ "Cancelando evento: ",
    /* 96 */ "Archivo de registro:",

    /* 97 */ " Propiedades ",
    /* 98 */ "Enviar mensaje duplicado al registro del sistema operativo",

    /* 99 */ " Propiedades ",
    /* 100 */"Activar acción {0}",
    /* 101 */"Umbral de tiempo restante: ",
    /* 102 */"Umbral de capacidad: ",

    /* 103 */"Este evento no tiene un evento de cancelación",
    /* 104 */"{3}: Ocurrió en el {2} del dispositivo \"{4}\".",
    /* 105 */"La función de silenciar alarma del dispositivo no está disponible para el dispositivo seleccionado.",

    /* 106 */"Apagado del sistema operativo",
    /* 107 */"Salida de la UPS apagada",  
    /* 108 */"Activar",  
    /* 109 */"Retraso: ",  
    /* 110 */"Auto-reiniciar salida de la UPS",  
    /* 111 */"No está disponible una recomendación útil.",  
    /* 112 */"Usted ha desactivado la acción \"{0}\" , pero la acción \"{1}\" aún está activada. ",  
    /* 113 */"Usted ha activado la acción \"{0}\" , pero la acción \"{1}\" aún está desactivada. ",  
    /* 114 */"Si usted recibe corriente de esta UPS, debe activar la acción \"{0}\" , o de lo contrario la UPS apagará la corriente y ocasionará una interrupción de la entrada de corriente a su estación de trabajo cuyo resultado podría ser la corrupción del sistemas de archivos.",  
    /* 115 */"Evento de prueba",  
    /* 116 */"Evento de cancelación de prueba",  
    /* 117 */"Simulado",  
    /* 118 */"{0} realizará {1} en {2} segundos.",
    /* 119 */"(Requiere la Propiedad de 'Activar reinicio automático' del dispositivo para ser activado)",  
    /* 120 */"Presentación anticipada del mensaje",  
    /* 121 */"Conteo de caracteres: {0}",  
    /* 122 */"No. de identificación, fecha, estado y descripción del evento",
    /* 123 */"FALLA",
    /* 124 */"ÉXITO",
    /* 125 */"Cancelado por el usuario",
    /* 126 */"Cancelado por evento",
    /* 127 */"Error en el envío de mensaje de buscapersonas a {0}",
    /* 128 */"No hay lista de módem",
    /* 129 */"No hay módem disponible",
    /* 130 */"No hay confirmación",
    /* 131 */"Conexión rechazada por el servidor de correo {0} - {1}",
    /* 132 */"Error en conexión con el servidor de correo {0}",
    /* 133 */"Error en la comunicación con el servidor de correo {0} - {1}",
    /* 134 */"para el dispositivo anfitrión {0}, No. de identificación de dispositivo {1}",
    /* 135 */"resultado = {0}, salida = {1}",
    /* 136 */"Difusión no compatible en esta plataforma",
    /* 137 */"Descripción de la acción",
    /* 138 */"Evento {0} Acciones en {1}",
    /* 139 */"Información del evento",
    /* 140 */"Fuente",
    /* 141 */"Pausa iniciada por el usuario durante el apagado",  
    /* 142 */"Reinicio activado por el usuario durante el apagado",  
    /* 143 */"No se configuró dirección de correo electrónico",
    /* 144 */"No se configuró dirección de buscapersonas",
    /* 145 */"No se configuró el proveedor de servicio", 
    /* 146 */"Descripción",  
    /* 147 */"secuencia de apagado iniciada", 
    /* 148 */"El evento \"{0}\" está DESACTIVADO.  Para activar, hacer clic en el botón derecho del ratón sobre el título de la fila del evento.", 
    /* 149 */"La acción \"{0}\" está DESACTIVADA.  {1}.",
    /* 150 */"Para activar, hacer clic en el botón derecho del ratón derecho sobre el título de la columna {0}",
    /* 151 */"Actualizar a {0} para activar esta acción de evento",
    /* 152 */"DESACTIVADO - {0}.",
    /* 153 */"Este evento debe cancelarse con ''{0}'' para que esté disponible para un evento real del dispositivo.",
    /* 154 */"El firewall de Windows actualmente bloquea su aplicación. \u00BFDesea añadir la aplicación a la lista de excepciones del firewall?",
    /* 155 */"Los puertos registrados de Alvibex están ocupados.  No puede comenzar el servicio.",
    /* 156 */"El sistema operativo se cerrará en {0} segundos."
    };
    /**
     * In java.text.MessageFormat a pair of ASCII quotes '' prints one quote. So where entries 83
     * and 153 are formatted by that class, ''{0}'' shows the argument between single quotes.
     * Leading and trailing spaces, as in entries 49, 50, 71, 97 and 99, are part of the text.
     * Labels ending in ": " keep their trailing space so a value can follow directly.
     */
    @Override
    public String[] getContents()
    {
        // Returns the static field itself rather than building a new array. Every call and every
        // instance therefore receive the same 157-element array, null slot included.
        return contents;
    }
}
