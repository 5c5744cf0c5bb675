/*
 * Supplies the Spanish text for each numbered event type by holding one static array in which a
 * message's position is its event number, and by handing that array out through getContents. Slot
 * 0 is null and slots 1 through 68 hold text, so the array has 69 elements and index 0 never
 * yields a message. The class keeps no state beyond this table and adds no required call order of
 * its own. Whatever lookup LxEventTypeResources performs runs on the array returned here.
 */
package com.alvibex.dpg.i18n;

/**
 * Extends LxEventTypeResources and overrides only getContents, so all other behaviour comes from
 * the superclass. The class name carries the language suffix es, alongside the _fr_CA, _ja and
 * _zh_CN classes that override the same method with tables of the same length.
 */
public class LxEventTypeResources_es extends LxEventTypeResources {

    private static final String[] contents = 
	{
        	null,	//0
                "Se ha iniciado el software de control de la UPS",	//LX_IDS_UPS_START	1
                "Se ha establecido comunicaci\u00f3n con la UPS",	//LX_IDS_UPS_COMM_START	2
                "Se ha detenido el software de control de la UPS",	//LX_IDS_UPS_STOP	3
                "P\u00e9rdida de comunicaci\u00f3n de la UPS",	//LX_IDS_UPS_COMM_LOST	4
                "La UPS est\u00e1 funcionando con la bater\u00eda",	//LX_IDS_BATTERY_OPERATION_STARTED	5
                "La salida de la UPS ha regresado de la operaci\u00f3n con bater\u00eda",	//LX_IDS_OUTPUT_BATT_OPERATION_ENDED	6
                "La salida de la UPS est\u00e1 funcionando en modalidad de puente",	//LX_IDS_OUTPUT_ON_BYPASS	7
                "La bater\u00eda est\u00e1 totalmente cargada",	//LX_IDS_BATT_FULLY_CHARGED	8
                "Condici\u00f3n de bater\u00eda d\u00e9bil",	//LX_IDS_BATT_LOW_VOLTAGE	9
                "Capacidad de la bater\u00eda de {0}% o menos",	//LX_IDS_BATT_CAPACITY_LOW	10
                "Bater\u00eda baja",	//LX_IDS_BATT_LOW_CHARGE	11
                "Tiempo restante de la bater\u00eda {0} minutos o menos (mientras funciona con bater\u00eda)", //LX_IDS_BATT_TIME_REMAINING_LOW	12
                "Condici\u00f3n de temperatura excesiva en la UPS", //LX_IDS_OVERTEMP_CONDITION	13
                "Salida de la UPS en modalidad de impulso", //LX_IDS_OVERCHARGE	14
                "Voltaje de entrada alto",	//LX_IDS_HIGH_INPUT_VOLTAGE	15
                "Voltaje de salida alto",	//LX_IDS_HIGH_OUTPUT_VOLTAGE	16
                "Voltaje de salida bajo",	//LX_IDS_LOW_OUTPUT_VOLTAGE	17
                "El cargador de bater\u00eda ha fallado",	//LX_IDS_BATT_CHARGER_FAILED	18
                "Sobrecarga de salida",	//LX_IDS_OVERLOAD_CONDITION	19
                "Corriente del puente fuera de tolerancia",	//LX_IDS_BYPASS_MELTDOWN	20
                "Sobrecarga de salida eliminada",	//LX_IDS_OVERLOAD_CLEARED	21
                "La corriente del puente ha regresado a un nivel normal",	//LX_IDS_BYPASS_NORMAL	22
                "Comienza la prueba de la bater\u00eda",	//LX_IDS_BATT_TEST_STARTED	23
                "Ha fallado la prueba de la bater\u00eda",	//LX_IDS_BATT_TEST_FAILED	24
                "Ha fallado la prueba de diagn\u00f3stico de la UPS",	//LX_IDS_DIAG_TEST_FAILED	25
                "La prueba de la bater\u00eda ha sido satisfactoria",	//LX_IDS_BATT_TEST_PASSED	26
                "La prueba de diagn\u00f3stico de la UPS ha sido satisfactoria",	//LX_IDS_DIAG_TEST_PASSED	27
                "Comienza el apagado del sistema",	//LX_IDS_SHUTDOWN_INITIATED	28
                "Reemplazar la bater\u00eda",	//LX_IDS_REPLACE_BATT	29
                "La frecuencia de entrada est\u00e1 fuera de nivel",	//LX_IDS_BAD_INPUT_FREQ	30
                "Evento programado",	//LX_IDS_SCHED_EVENT	31
                "La salida de la UPS ha regresado de la modalidad de puente",	//LX_IDS_OUTPUT_OFF_BYPASS	32
                "La salida de la UPS ha regresado de la modalidad de impulso",	//LX_IDS_OUTPUT_OFF_OVERCHARGE	33
                "Salida de la UPS en modalidad de resistencia",	//LX_IDS_OUTPUT_ON_BOOST	34
                "La salida de la UPS ha regresado de la modalidad de resistencia",	//LX_IDS_OUTPUT_OFF_BOOST	35
                "La temperatura de la UPS ha regresado al nivel normal",	//LX_IDS_AMBIENT_TEMP_RETURN	36
                "El voltaje de entrada ha regresado de un nivel alto al normal",	//LX_IDS_INPUT_VOLTAGE_RETURN	37
                "El voltaje de salida ha regresado de un nivel alto al normal",	//LX_IDS_OUTPUT_VOLTAGE_RETURN	38
                "La frecuencia de entrada ha regresado al nivel normal",	//LX_IDS_FREQUENCY_RETURN	39
                "Comienza prueba de diagn\u00f3stico de la UPS",	//LX_IDS_BEGIN_DIAG_TEST	40
                "Temperatura ambiente excesiva ",	//LX_IDS_AMBIENT_TEMP_EVENT	41
                "La UPS ha regresado de una temperatura ambiente excesiva",	//LX_IDS_AMBIENT_TEMP_NORMAL	42
                "El m\u00f3dulo de corriente ha fallado",	//LX_IDS_PWR_MODULE_FAIL	43
                "El m\u00f3dulo de la bater\u00eda ha fallado",	//LX_IDS_BATT_MODULE_FAIL	44
                "P\u00e9rdida de comunicaci\u00f3n interna de la UPS",	//LX_IDS_LOST_INTERNAL_COMM	45
                "Restaurada la comunicaci\u00f3n interna de la UPS",	//LX_IDS_RESTORE_INTERNAL_COMM	46
                "Fall\u00f3 el control principal",	//LX_IDS_FAILED_MAIN_CONTROL	47
                "Se ha excedido la carga m\u00e1xima",	//LX_IDS_LOAD_FAULT_OVER_MAX	48
                "La carga m\u00e1xima ha regresado al nivel normal",	//LX_IDS_LOAD_FAULT_NORMAL	49
                "P\u00e9rdida de comunicaci\u00f3n con la red",	//LX_IDS_NETWORK_COMMUNICATION_FAIL	50
                "Establecida comunicaci\u00f3n con la red",	//LX_IDS_NETWORK_COMMUNICATION_ESTABLISHED	51
                "El control redundante ha fallado",	//LX_IDS_FAILED_REDUNDANT_CONTROL	52
                "La corriente de la UPS no es redundante",	//LX_IDS_NON_REDUNDANT_POWER	53
                "La UPS ha regresado a corriente redundante",	//LX_IDS_RETURNED_TO_REDUNDANT_POWER	54
                "Condici\u00f3n de temperatura excesiva del transformador",	//LX_IDS_XFMR_OVERTEMP	55
                "La temperatura del transformador ha regresado a un nivel normal",	//LX_IDS_XFMR_TEMP_NORMAL	56
                "El interfaz del usuario de la UPS ha fallado",	//LX_IDS_FAILED_USER_INTERFACE	57
                "No puede realizarse la prueba de la bater\u00eda",	//LX_IDS_CANNOT_PERFORM_BATT_TEST	58
                "No puede realizarse la prueba de diagn\u00f3stico de la UPS",	//LX_IDS_CANNOT_PERFORM_DIAG_TEST	59
                "El voltaje de salida ha regresado de un nivel bajo a normal",	//LX_IDS_OUTPUT_VOLTAGE_RETURN_FROM_BATTERY_OP	60
                "Bater\u00eda de la UPS no redundante",	//LX_IDS_NON_REDUNDANT_BATTERY	61
                "La UPS ha regresado a bater\u00eda redundante",	//LX_IDS_RETURNED_TO_REDUNDANT_BATTERY	62
                "Salida de la UPS apagada",	//LX_IDS_SHUTDOWN_MODE	63
                "Salida de la UPS encendida",	//LX_IDS_ONLINE_MODE	64
                "Apagado de la salida de la UPS pendiente",	//LX_IDS_SHUTDOWN_PENDING	65
                "Alarma de resumen",	//LX_IDS_COMBINED_ALARM_CONDITION	66
                "Cortacircuitos de la bater\u00eda abierto",	//LX_IDS_BATT_DISC_OPENED	67
                "Cortacircuitos de la bater\u00eda cerrado",	//LX_IDS_BATT_DISC_CLOSED	68
	};

    /**
     * Marks this as overriding the superclass method, so the compiler rejects the class if the
     * signature stops matching one in LxEventTypeResources or its supertypes, instead of silently
     * adding an unrelated method.
     */
    @Override
    public String[] getContents() {
        // Returns the static array itself, not a copy, so every caller and every instance shares
        // the same 69 elements. Because final fixes only the reference, a caller that writes into
        // an element changes the Spanish text for all later lookups. Index it with an event number
        // from 1 to 68: 0 gives null, and 69 or any negative index throws
        // ArrayIndexOutOfBoundsException.
        return contents;  
    	

    }
}
