/*
 * Supplies Spanish help texts for UPS conditions. They live in one fixed array of strings, each
 * telling the user what a condition means and what to do about it, and getContents hands that
 * array out whole. The array is positional: each slot is marked by a comment naming the condition
 * it answers, starting with a null slot for the no-condition case, so any lookup must use the same
 * order. Several texts carry numbered placeholders from {0} to {3}, which the caller fills in,
 * since this class does no formatting itself.
 */
package com.alvibex.dpg.i18n;

/**
 * Overrides only getContents from LxCondHelpfulInstrResources, so every other behavior, including
 * how a condition is turned into an index, comes from the parent.
 */
public class LxCondHelpfulInstrResources_es extends LxCondHelpfulInstrResources {

    /**
     * Shared by every instance because it is static, and final fixes only the reference, not the
     * slots. Each string is found by its position, so a new condition needs its text at the
     * matching index: one missing or extra entry shifts every later text onto the wrong condition.
     * Slot zero is null, so a lookup for the no-condition case gets null rather than text. Some
     * wording repeats, such as the normal output text in two slots and the two over-temperature
     * texts, because each slot is read on its own. Each entry's adjacent literals joined with +
     * compile to one constant string, and the double spaces after sentences are part of the text.
     */
    private final static String contents[] =  {
                null,// LX_COND_NONE
                /*LX_COND_CRITICAL_HARDWARE*/ 
                "La UPS ha sido diseñada para detectar posibles problemas.  " +
                "Uno de los módulos de corriente conectado a la UPS ha fallado " +
                "y la UPS ha sacado el módulo fuera de línea.  Esto podría " +
                "impedir que la unidad funcione adecuadamente, ya que la " +
                "capacidad/redundancia se puede haber perdido.  El módulo de " +
                "corriente debe ser reemplazado.",
                
                /*LX_COND_HOST_SHUTDOWN*/ 
                "El sistema operativo ha recibido instrucciones de apagarse " +
                "por el administrador de eventos {1}.  Típicamente esto ocurre " +
                "cuando la UPS está funcionando con batería, y debe realizarse " +
                "un apagado metódico del sistema operativo sin vigilancia " +
                "para evitar la corrupción de datos durante una pérdida de " +
                "corriente.",
                
                /*LX_COND_UTIL_PWR_LOST*/ 
                "La UPS ha detectado una falla de electricidad o disturbio " +
                "temporal y está enviando corriente a través de la batería " +
                "a la computadora.  Si se anticipa un problema de electricidad " +
                "prolongado, debe guardar su trabajo y desconectarse en " +
                "este momento.", 
                
                /*LX_COND_ON_BATT_AND_LOW*/ 
                "Guardar su trabajo y desconectarse en este momento, ya " +
                "que pronto comenzará el apagado del sistema.  Se está " +
                "agotando la capacidad de la batería de la UPS y queda " +
                "un tiempo mínimo de batería de reserva.",
                
                /*LX_COND_BATT_CHG_LEFT_LOW*/
                "La capacidad de la batería ha llegado a un nivel inferior " +
                "al nivel definido por el usuario.  Dependiendo de cual " +
                "sea ese nivel, usted debe tomar una acción apropiada, " +
                "como guardar su trabajo y desconectarse.  La notificación " +
                "del nivel de capacidad de la batería es configurable por " +
                "el usuario y puede modificarse en la pestaña de " +
                "configuración de eventos en {1}.",
                
                /*LX_COND_BATT_TIME_LEFT_LOW*/
                "El tiempo restante de la batería ha llegado a un nivel " +
                "inferior al nivel definido por el usuario.  Dependiendo " +
                "del valor de este nivel, usted debe tomar una acción " +
                "apropiada, como guardar su trabajo y desconectarse.  " +
                "La notificación de tiempo restante de la batería es " +
                "configurable por el usuario y puede modificarse en la " +
                "pestaña de configuración de eventos en {1}.",
                
                /*LX_COND_UTIL_PWR_RESTORED*/ 
                "La UPS está recibiendo energía eléctrica adecuada " +
                "y está en la modalidad normal de operación.",
                
                /*LX_COND_OPERATION_RESUMED*/ 
                "El software {1} ha establecido comunicación con la " +
                "UPS y está ahora en estado de control.  " +
                "Esto puede ser desde el comienzo del servicio, o " +
                "el restablecimiento de la comunicación siguiente a " +
                "una interrupción.",
                
                /*LX_COND_NO_COMMUNICATION*/ 
                "Favor verificar que {1} esté correctamente " +
                "configurado y que la conexión física entre la computadora " +
                "(o servidor) y la UPS esté adecuadamente instalada.\n\n" +
                "Si necesita más ayuda, llamar a {0} {2}.",
                
                /*LX_COND_COMMUNICATIONS_OK*/ 
                "Los componentes internos de la UPS se están comunicando " +
                "normalmente en este momento.  No se requiere ninguna " +
                "acción adicional ahora.\n\n" +
                "Si necesita más ayuda, llamar a {0} {2}.",

                
                /*LX_COND_COMMUNICATIONS_BAD*/ 
                "Los componentes internos de la UPS no se están " +
                "comunicando adecuadamente.  Hay un problema dentro " +
                "de la UPS que debe ser investigado.",
                
                /*LX_COND_BATTERY_CHARGING*/
                "La batería de la UPS está totalmente cargada.  " +
                "Usted tiene en este momento el tiempo máximo de operación de " +
                "la batería disponible para cualquier falla eléctrica futura.",
                
                /*LX_COND_BATTERY_IS_BEING_DISCHARGED*/
                "La UPS está reportando una condición de batería débil, lo " +
                "cual indica que actualmente queda poca capacidad en la " +
                "batería o que posiblemente exista una batería en mal estado.  " +
                "Si esta condición persiste, es posible que deba reemplazar la " +
                "batería de la UPS.\n\n" +
                "Si necesita más ayuda, llamar a {0} {2}.",
                
                /*LX_COND_UPS_BYPASS_INITIATED*/
                "La UPS está en modalidad de puente y no podrá enviar " +
                "corriente a la carga en caso de una falla eléctrica.  Cuando " +
                "una UPS experimenta una falla interna, la carga pasa a funcionar " +
                "con puente como medida de protección.  La UPS puede haber sido " +
                "manualmente puesta a funcionar con puente por el usuario.  " +
                "Si ha ocurrido una condición de inicio de puente no solicitada " +
                "por el usuario, debe investigar la condición de la UPS.",
                
                /*LX_COND_UPS_BYPASS_TERMINATED*/
                "La UPS ya no está funcionando con puente y ha regresado a " +
                "la modalidad normal de funcionamiento.",
                
                /*LX_COND_CANNOT_BYPASS*/
                "El voltaje o la frecuencia del flujo eléctrico no es adecuado " +
                "para soportar la carga del circuito del puente.  No solicitar " +
                "el paso a puente hasta que el flujo eléctrico regrese a niveles " +
                "normales.",
                
                /*LX_COND_CAN_NOW_BYPASS*/
                "El voltaje y la frecuencia del flujo eléctrico son adecuados " +
                "en este momento para soportar la carga del cicuito del puente.  " +
                "Puede ahora pasar a funcionar con corriente del puente si lo " +
                "requiere.",
                
                /*LX_COND_LINE_FREQUENCY_BAD*/
                "Su UPS corregirá este problema; sin embargo, si persiste esta " +
                "condición, esto podría indicar un problema con el flujo eléctrico.",
                
                /*LX_COND_LINE_FREQUENCY_GOOD*/
                "La frecuencia del flujo eléctrico se encuentra en un nivel normal " +
                "y puede ser utilizada por la UPS.",
                
                /*LX_COND_LINE_VOLTAGE_BAD*/ 
                "Su UPS corregirá este problema; sin embargo, si esta condición " +
                "persiste, esto podría indicar un problema con el flujo eléctrico.",
                
                /*LX_COND_LINE_VOLTAGE_GOOD*/ 
                "El voltaje del flujo eléctrico se encuentra en un nivel normal " +
                "y está enviando corriente adecuada a la UPS.",
                
                /*LX_COND_HIGH_VOLTAGE_BAD*/ 
                "Para conservar energía de la batería, la UPS corrige una condición " +
                "de voltaje excesivo usando el circuito de resistencia.  Si " +
                "esta condición de voltaje excesivo persiste y la UPS opera " +
                "continuamente en modalidad de resistencia, esto podría indicar " +
                "un problema con el flujo eléctrico.",
                
                /*LX_COND_HIGH_VOLTAGE_GOOD*/ 
                "El voltaje del flujo eléctrico se encuentra en un nivel normal " +
                "y la UPS ya no está operando con el circuito de resistencia.",
                
                /*LX_COND_LOW_VOLTAGE_BAD*/ 
                "Para conservar energía de la batería, la UPS corrige una condición " +
                "de voltaje bajo usando el circuito de impulso.  Si esta condición " +
                "de voltaje bajo persiste y la UPS opera continuamente en modalidad " +
                "de impulso, y si usted no experimenta fallas de electricidad " +
                "intermitentes, podría estar ocurriendo un apagón parcial " +
                "prolongado.  Es aceptable que la UPS opere constantemente " +
                "en este estado.",
                
                /*LX_COND_LOW_VOLTAGE_GOOD*/ 
                "El voltaje del flujo eléctrico se encuentra en un nivel normal " +
                "y la UPS ya no está operando con el circuito de impulso.",
                
                /*LX_COND_OUTPUT_OVERLOAD*/ 
                "La magnitud de la carga de la UPS es mayor que la clasificación " +
                "de la unidad.  Si la UPS experimenta una falla eléctrica, no " +
                "podrá continuar enviando corriente a la carga.  Revisar los " +
                "equipos que hayan sido conectados recientemente a la UPS y " +
                "retirar las unidades que no sean críticas.  Es posible que necesite " +
                "una UPS de mayor capacidad para manejar sus necesidades actuales.",
                
                /*LX_COND_OUTPUT_NOT_OVER_LOADED*/ 
                "La magnitud de la carga que recibe corriente de la UPS se encuentra " +
                "ahora dentro de los límites aceptables de la UPS.  Si ha tomado " +
                "alguna acción para corregir una condición de sobrecarga, lo ha " +
                "hecho de manera satisfactoria.  Si está recibiendo esta notificación " +
                "con frecuencia, junto con una advertencia de sobrecarga de salida, " +
                "debe verificar que la UPS esté enviando corriente solamente al " +
                "equipo deseado, y que no se haya conectado a la UPS un dispositivo " +
                "no autorizado.",
                
                /*LX_COND_OUTPUT_SAGGING*/ 
                "El voltaje de salida está por debajo del nivel nominal de la UPS.  " +
                "Esta condición debe ser investigada.",
                
                /*LX_COND_OUPUT_SWELLING*/ 
                "El voltaje de salida está por encima del nivel nominal de la UPS.  " +
                "Esta condición debe ser investigada.",
                
                /*LX_COND_NORMAL_OUTPUT*/ 
                "El voltaje de salida ha regresado al nivel nominal de operación " +
                "de la UPS y está suministrando un voltaje que soportará " +
                "adecuadamente la carga.",
                
                /*LX_COND_UPS_TOO_HOT*/ 
                "Si la temperatura del aire dentro de la UPS sube por encima del " +
                "nivel máximo, ocurrirá esta alarma.  Asegurarse que la UPS " +
                "tenga una ventilación adecuada y que las condiciones ambientales " +
                "del lugar donde esté ubicada la UPS no hayan cambiado adversamente.  " +
                "Verificar que las aberturas de ventilación de la UPS no estén " +
                "bloqueadas y que haya espacio libre suficiente alrededor de " +
                "la unidad.",
                
                /*LX_COND_UPS_TEMP_NORMAL*/
                "La temperatura interna del aire de la UPS ha regresado al " +
                "nivel normal.",
                
        /*LX_COND_UPS_OVER_TEMP*/ 
                "Si persiste esta condición, la UPS se apagará sin más advertencias.  " +
                "Guardar su trabajo y desconectarse ahora.  Verificar que " +
                "las aperturas de ventilación de la UPS no estén bloqueadas " +
                "y que la temperatura fuera de la UPS no exceda el valor " +
                "máximo que se indica en el manual para su unidad.  Algunos " +
                "modelos de UPS tienen filtros de aire que pueden estar " +
                "obstruídos.  Asegurarse también de que la UPS no esté " +
                "sobrecargada.",
                
        /*LX_COND_UPS_ELECTRONICS_TEMP_NORMAL*/
                "Los componentes internos de la UPS han regresado a una temperatura " +
                "normal de operación.",
                
        /*LX_COND_UPS_ELECTRONICS_OVER_TEMP*/ 
                "Si persiste esta condición, la UPS se apagará sin más advertencias.  " +
                "Guardar su trabajo y desconectarse ahora.  Verificar que " +
                "las aperturas de ventilación de la UPS no estén bloqueadas " +
                "y que la temperatura fuera de la UPS no exceda el valor " +
                "máximo que se indica en el manual para su unidad.  Algunos " +
                "modelos de UPS tienen filtros de aire que pueden estar " +
                "obstruídos.  Asegurarse también de que la UPS no esté " +
                "sobrecargada.",
                
        /*LX_COND_+5VDC_TRANSFORMER_TEMP_NORMAL*/
                "El componente del transformador de la UPS ha regresado " +
                "a una temperatura normal de operación.",
                
        /*LX_COND_NO_LONGER_REDUNDANT*/ 
                "La UPS ya no se encuentra en modalidad redundante.  " +
                "Modalidad redundante es cuando la UPS tiene uno o " +
                "más módulos de corriente instalados, adicionales a los " +
                "necesarios para operar la carga actual.  Esta condición " +
                "puede haber ocurrido por haber añadido carga por encima " +
                "de los niveles apropiados, o debido a que un módulo " +
                "de corriente ha sido retirado del sistema.  " +
                "Para operar en modalidad redundante, revisar los requisitos " +
                "de carga y reemplazar los módulos de corriente, o " +
                "añadir módulos de corriente.",
                
        /*LX_COND_USING_MODULE_REDUNDANCY*/
                "Los módulos de corriente redundantes permiten que la " +
                "UPS continúe operando cuando uno o más módulos han fallado.",
                
        /*LX_COND_OUTPUT_OVERLOAD_HIGH*/ 
                "Esta alarma es para anunciar cuando la carga de la UPS ha " +
                "excedido un nivel definido por el usuario.  Este nivel puede " +
                "fijarse por muchas razones, una de las cuales es asegurarse " +
                "que no se añada a la UPS una carga adicional no autorizada, " +
                "lo cual puede disminuir el tiempo restante de la batería.  " +
                "Esta alarma puede no indicar necesariamente una condición de " +
                "sobrecarga.",
                
        /*LX_COND_OUTPUT_LOAD_LOW*/
                "El nivel de carga de la UPS ha regresado a un valor por debajo " +
                "del nivel definido por el usuario.",
                
          /*LX_COND_START_BATTERY_TEST*/
                "La UPS está comenzando una prueba de la batería.  " +
                "Algunos modelos de UPS inician automáticamente " +
                "una prueba de la batería sobre una base periódica.  " +
                "La prueba de la batería puede también iniciarse " +
                "manualmente por el software {1}.",
                
        /*LX_COND_BATTERY_TEST_PASSED*/
                "La UPS ha concluido una prueba de batería y no ha encontrado " +
                "ningún problema.  No se requieren acciones adicionales en " +
                "este momento.  La prueba de la batería debe ejecutarse de " +
                "manera periódica para asegurar que la batería esté en buenas " +
                "condiciones.",
                
        /*LX_COND_BATTERY_TEST_FAILED*/
                "La UPS ha concluido una prueba de batería y ha encontrado " +
                "un problema.  Es posible que la batería de la UPS esté " +
                "fallando, en cuyo caso debe ser reemplazada lo antes " +
                "posible.  Si la batería ha sido descargada recientemente, " +
                "tal vez debería dejarla recargar durante 12 horas e " +
                "intentar la prueba de nuevo para verificar los resultados.",
                
        /*LX_COND_START_DIAGNOSTIC_TEST*/
                "La UPS está realizando una auto-prueba de sus partes electrónicas.  " +
                "Se emitirá el resultado en unos momentos.",
                
        /*LX_COND_DIAGNOSTIC_TEST_PASSED*/
                "La UPS ha concluido una prueba de sus partes electrónicas " +
                "y no ha encontrado ningún problema.  No se requiere acción " +
                "alguna en este momento.",
                
        /*LX_COND_DIAGNOSTIC_TEST_FAILED*/
                "La prueba de diagnóstico de la UPS ha encontrado un problema.  " +
                "Debe realizarse una inspección de la UPS por parte de una " +
                "persona calificada lo antes posible.",
                
        /*LX_COND_DIAGNOSTIC_TEST_CANCELLED*/
                "La prueba de diagnóstico de la batería no puede realizarse " +
                "si la UPS se encuentra actualmente funcionando con corriente " +
                "de la batería, o si hay algún otro problema desconocido con " +
                "el sistema.  Verificar el estado de la UPS e intentar la " +
                "prueba nuevamente.",
                
        /*LX_COND_BATTERY_GOING_BAD*/
                "La UPS ha sido diseñada para detectar posibles problemas.  " +
                "La UPS ha detectado una batería en mal estado y debe " +
                "ser reemplazada lo antes posible.",
                
        /*LX_COND_REDUNDANT_CONTROL_FAILED*/
                "La UPS ha sido diseñada para detectar posibles problemas.  " +
                "El módulo de control redundante de la UPS ha fallado.  " +
                "La UPS se encuentra en condición totalmente funcional; " +
                "sin embargo, la redundancia del sistema se encuentra " +
                "comprometida.  Recomendamos reemplazar el módulo para " +
                "restablecer la redundancia de los controles.",
                
        /*LX_COND_MAIN_CONTROL_FAILED*/
                "La UPS ha sido diseñada para detectar posibles problemas.  " +
                "El módulo de control principal de la UPS ha fallado.  " +
                "La UPS se encuentra en condición totalmente funcional; " +
                "sin embargo la redundancia del sistema se encuentra " +
                "comprometida.  Recomendamos reemplazar el módulo para " +
                "restablecer la redundancia de los controles.",
                
        /*LX_COND_MOD_BATT_FAILED*/
                "La UPS ha sido diseñada para detectar posibles problemas.  " +
                "Ha fallado una batería conectada a la UPS, y ésta ha " +
                "sacado el módulo fuera de línea. " +
                "Esto puede impedir que la unidad funcione adecuadamente.  " +
                "Debe reemplazarse el módulo de la batería.",
                
        /*LX_COND_DISPLAY_PANEL_FAILED*/
                "La UPS ha sido diseñada para detectar posibles problemas.  " +
                "El panel frontal de la UPS no está funcionando " +
                "adecuadamente; sin embargo, la UPS continúa protegiendo " +
                "su equipo.  Usted puede continuar controlando el estado " +
                "del sistema con el software {1}.  " +
                "Recomendamos reemplazar la pantalla.",
        
        /*LX_COND_CHARGER_FAILED*/
                "La UPS ha sido diseñada para detectar posibles problemas.  " +
                "El circuito de carga de la batería de la UPS no está " +
                "funcionando y la UPS debe ser reemplazada, o debe " +
                "realizársele servicio de inmediato.",
        
        /*LX_COND_CANCELLED_SELF_TEST*/
                "La prueba de auto-diagnóstico no puede realizarse.  " +
                "Esto puede deberse a algún problema desconocido del sistema.  " +
                "Verificar el estado de la UPS e intentar la prueba nuevamente.",
        
        /*LX_COND_BACKGROUND_SYSTEM_STARTED*/
                "Se ha iniciado el software que controla y protege constantemente " +
                "su computadora. Esta es la porción de trasfondo del software " +
                "y normalmente no es visible.",
                
        /*LX_COND_UPS_OUTPUT_OFF*/
                "Se ha apagado la salida de la UPS.  La carga no está recibiendo " +
                "corriente.  Para recibir este mensaje la computadora debe " +
                "estar recibiendo corriente de una fuente diferente a la " +
                "UPS; de lo contrario este evento nunca ocurrirá.",
                
        /*LX_COND_UPS_OUTPUT_ON*/
                "La salida de la UPS ha sido activada.  Hay corriente de carga.  " +
                "Para recibir este mensaje, esta computadora debe " +
                "haber recibido un mensaje de activar la salida; de lo contrario, " +
                "este evento nunca ocurrirá.",
                
        /*LX_COND_BACKGROUND_SYSTEM_EXITING*/
                "El proceso de trasfondo {1} ha sido detenido.  " +
                "El control de la UPS está desactivado y {1} no puede " +
                "continuar protegiendo su computadora.",
                
        /*LX_COND_UPS_COMMANDED_TO_SWITCH_OFF*/
                "La UPS ha recibido un comando de apagar su salida.  " +
                "Esto detendrá el envío de corriente a la carga.",
                
        /*LX_COND_ANY_ALARMS_OR_WARNINGS*/
                "Hay al menos una alarma o advertencia activa en el sistema.",
                
        /*LX_COND_BATTERY_CIRCUIT_BREAKER_OPEN*/
                "El cortacircuitos de la batería está abierto y la UPS " +
                "no podrá enviar corriente a la carga en caso de una " +
                "falla eléctrica.",
                
        /*LX_COND_BATTERY_CIRCUIT_BREAKER_CLOSED*/
                "El cortacircuitos de la batería está cerrado.  Esta es " +
                "la posición normal de operación, que permite a la batería " +
                "enviar corriente a la carga en caso de pérdida de " +
                "electricidad.",
                
        /*LX_COND_NORMAL_OUTPUT*/ 
                "El voltaje de salida ha regresado al nivel nominal de operación " +
                "de la UPS y está suministrando un voltaje que soportará " +
                "adecuadamente la carga.",
                
        /*LX_COND_FOR_MORE_INFORMATION*/ 
                "Comunicarse con el representante local {0} o enviar " +
                "un correo electrónico a {3} para más información."          	
    };
    
    /**
     * Returns the private array itself, not a copy, so each call yields the same object, and a
     * caller that writes into a slot changes that text for every later lookup in the process.
     */
    @Override
    public String[] getContents() { return contents; }
}
