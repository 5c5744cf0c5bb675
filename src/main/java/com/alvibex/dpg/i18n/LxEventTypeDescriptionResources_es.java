/*
 * Supplies Spanish text for the same event-type codes as the English description bundle it
 * extends, position for position. It declares its own private contents array, which sits alongside
 * the parent's private array rather than replacing it, and overrides only getContents to return
 * the Spanish array. The index constants, rb and getLastIndex come from the parent unchanged.
 * Lookups through getContents therefore see Spanish text, while the upper bound from getLastIndex
 * still reflects the English array, which is why both arrays must hold the same number of entries.
 */
package com.alvibex.dpg.i18n;

/**
 * Extends the English bundle rather than the base bundle, so every index constant is inherited and
 * callers use the same codes whichever language is chosen. The _es suffix follows the
 * locale-suffix naming used when resource bundles are looked up by base name. Only getContents is
 * overridden, so apart from the text itself, behaviour is the parent's.
 */
public class LxEventTypeDescriptionResources_es extends LxEventTypeDescriptionResources {
    /**
     * Must keep the parent's layout exactly: 69 entries, null at position 0 for INVALID_INDEX, and
     * each code's sentence at that code's position. For instance, the low-battery text sits at 11
     * to match E_LOW_BATTERY_DESC. The {1} placeholders appear in the same entries as in English
     * (1, 2, 3 and 51), so the same substitution fills either language. Double quotes inside the
     * text are escaped with a backslash because they sit inside Java string literals. Being
     * private, this array is invisible to the parent and leaves the English array untouched.
     */
    static private final String[] contents = {
		/* 0 */ null,
		/* 1 */ "El servicio de {1} en el fondo/\"daemon\" ha comenzado.",
		/* 2 */ "El software {1} ha establecido comunicaciones con la UPS administrada.",
		/* 3 */ "El servicio/\"daemon\" de comunicación fue detenido por un usuario, el sistema operativo o el software {1}.",
		/* 4 */ "Pérdida de comunicación inesperada con la UPS administrada.",
		/* 5 */ "La UPS está descargando la batería para enviar corriente a la carga.",
		/* 6 */ "La UPS ha regresado de una condición anormal de entrada de electricidad.",
		/* 7 */ "La carga se ha transferido a puente y no está protegida.",
		/* 8 */ "La UPS ha reportado que la batería está totalmente cargada.",
		/* 9 */ "La UPS ha reportado que la batería está en condición débil (con el servicio eléctrico presente).  Este es solamente un evento de cierre de contacto.",
		/* 10 */ "Evento definido por el usuario.  La capacidad de la batería es igual al nivel definido o está por debajo de éste.  Este evento se activa solamente cuando la unidad está operando con batería.",
		/* 11 */ "La UPS ha alcanzado el nivel de batería bajo.  El tiempo disponible para permanecer funcionando con batería es muy corto.",
		/* 12 */ "Evento definido por el usuario.  El tiempo de batería restante ha llegado al nivel definido o está por debajo de éste.  Este evento se activa solamente cuando la unidad está funcionando con batería.",
		/* 13 */ "La temperatura de los componentes internos de la UPS está por encima del nivel normal.",
		/* 14 */ "La UPS ha reportado que está en modalidad de impulso.  La modalidad de impulso es la corrección del voltaje de salida en condiciones de baja entrada de flujo eléctrico.",
		/* 15 */ "El voltaje de entrada es más alto que el nivel nominal de la UPS.",
		/* 16 */ "El voltaje de salida es más alto que el nivel nominal de la UPS.",
		/* 17 */ "El voltaje de salida es más bajo que el nivel nominal de la UPS.",
		/* 18 */ "El cargador de batería de la UPS ha fallado.",
		/* 19 */ "La carga de salida ha excedido la capacidad de la UPS.",
		/* 20 */ "La corriente de entrada del puente está fuera del nivel utilizable en términos de frecuencia o voltaje.",
		/* 21 */ "La carga ha regresado a un nivel de salida dentro de los límites de la UPS.",
		/* 22 */ "El voltaje de entrada del bypass ha regresado a un nivel utilizable en términos de frecuencia o voltaje.",
		/* 23 */ "La UPS ha iniciado una prueba del sistema de la batería.",
		/* 24 */ "La UPS ha fallado una prueba de la batería conectada.",
		/* 25 */ "La UPS ha fallado una prueba interna de diagnóstico.",
		/* 26 */ "La UPS ha realizado una prueba de la batería conectada y ha reportado que el resultado de la prueba es satisfactorio.",
		/* 27 */ "La UPS ha realizado una prueba interna y ha reportado que el resultado de la prueba es satisfactorio.",
		/* 28 */ "El sistema operativo ha recibido instrucciones de comenzar un apagado controlado.",
		/* 29 */ "La UPS ha determinado que la batería debe ser reemplazada.",
		/* 30 */ "La frecuencia de entrada está fuera del nivel nominal de la UPS.",
		/* 31 */ "Solamente para la generación de un evento interno.",
		/* 32 */ "La carga de salida ha regresado del puente a la UPS, y ahora está protegida.",
		/* 33 */ "La salida de la UPS ha regresado de la modalidad de impulso.  La modalidad de impulso es la corrección del voltaje de salida en condiciones de baja entrada de flujo eléctrico.",
		/* 34 */ "La UPS ha reportado que está en modalidad de resistencia.  La modalidad de resistencia es la corrección del voltaje de salida en condiciones de alta entrada de flujo eléctrico.",
		/* 35 */ "La salida de la UPS ha regresado de la modalidad de resistencia.  La modalidad de resistencia es la corrección del voltaje de salida en condiciones de alto flujo eléctrico.",
		/* 36 */ "La temperatura de los componentes internos de la UPS ha regresado a un nivel normal de operación.",
		/* 37 */ "El voltaje de entrada ha regresado de un nivel alto al nivel nominal de operación de la UPS.",
		/* 38 */ "El voltaje de salida ha regresado de un nivel alto al nivel nominal de operación de la UPS.",
		/* 39 */ "La frecuencia de entrada ha regresado al nivel nominal de la UPS.",
		/* 40 */ "La UPS ha iniciado una prueba interna de diagnóstico.",
		/* 41 */ "La temperatura ambiente en el interior de la UPS ha alcanzado un nivel más alto del recomendado.",
		/* 42 */ "La temperatura ambiente en el interior de la UPS ha regresado al nivel normal de operación.",
		/* 43 */ "Un módulo de corriente de la UPS está en estado de falla y debe ser reemplazado.",
		/* 44 */ "Un módulo de la batería de la UPS está en estado de falla y debe ser reemplazado.",
		/* 45 */ "La comunicación entre los componentes internos de la UPS ha fallado.",
		/* 46 */ "La comunicación entre los componentes internos de la UPS ha sido restaurada y está funcionando adecuadamente.",
		/* 47 */ "El control principal de la UPS ha fallado y la unidad está funcionando con el control redundante.",
		/* 48 */ "El valor máximo de carga de la UPS se ha excedido.",
		/* 49 */ "La carga de la UPS ha descendido por debajo del valor máximo de carga.",
		/* 50 */ "Pérdida inesperada de comunicación a través de la red.",
		/* 51 */ "El software {1} ha establecido comunicación a través de la red.  Esto podría ser desde el comienzo del servicio, o un restablecimiento de la comunicación después de una interrupción.",
		/* 52 */ "El control redundante de la UPS ha fallado y la unidad está operando con el control principal.",
		/* 53 */ "La UPS no está operando con una configuración del módulo de corriente redundante, basada en el parámetro de redundancia a seleccionar por el usuario.",
		/* 54 */ "La UPS está operando ahora con una configuración del módulo de corriente redundante, basada en el parámetro de redundancia a seleccionar por el usuario.",
		/* 55 */ "La temperatura del transformador interno de la UPS está operando por encima del nivel normal de temperatura.",
		/* 56 */ "La temperatura del transformador interno de la UPS ha regresado al nivel normal de funcionamiento.",
		/* 57 */ "El interfaz del usuario de la UPS (visualización) ha fallado.",
		/* 58 */ "La prueba de diagnóstico de la batería no puede realizarse, ya sea debido a que ha sido inhabilitada o a un problema en el sistema.",
		/* 59 */ "La prueba de diagnóstico de la UPS no puede realizarse, ya sea debido a que ha sido inhabilitada o a un problema en el sistema.",
		/* 60 */ "El voltaje de salida ha regresado de un nivel bajo al nivel nominal de operación de la UPS.",
		/* 61 */ "La UPS no está operando con una configuración de módulo de batería redundante, basada en el parámetro de redundancia a seleccionar por el usuario.",
		/* 62 */ "La UPS ha regresado a operar con una configuración de módulo de batería redundante, basada en el parámetro de redundancia a seleccionar por el usuario.",
		/* 63 */ "La salida de la UPS está apagada, la carga no está recibiendo corriente",
		/* 64 */ "Se ha encendido la salida de la UPS, ahora la carga está recibiendo corriente",
		/* 65 */ "El apagado de la salida de la UPS está pendiente, la carga no recibirá corriente.",
		/* 66 */ "El dispositivo tiene una o más alarmas activas.",
		/* 67 */ "El cortacircuitos de la batería está abierto.",
		/* 68 */ "El cortacircuitos de la batería ha regresado a su posición cerrada (normal).",
    };

    /**
     * Overrides the parent's getContents so lookups through this instance read the Spanish array.
     * It returns that shared static array itself, not a copy, so callers must not write into it.
     * getLastIndex is not overridden here and still measures the English array, giving 68 for both
     * because the two arrays have the same length. A translation that gained or lost an entry
     * would break that match, leaving the bound one off from the Spanish text.
     */
    public String[] getContents() { return contents; }
}
