package com.alvibex.dpg.i18n;

/**
 * Feature class resource bundle.
 */
public class LxFeatureResources_es extends LxFeatureResources{

/**
 * Internal data storage.
 */
private static final java.lang.String[] contents = {
		null, // key 0
        "Caracter\u00edstica desconocida",      // Unknown feature
        "Corriente de entrada",     // Input Current Summary
        "Voltaje de entrada alto",      // Input Voltage High
        "Frecuencia de entrada regres\u00f3 al nivel normal",      // Input Frequency Normal
        "Frecuencia de entrada fuera de rango",         // Input Frequency Range Alarm
        "Voltaje de entrada m\u00ednimo fase C",     // Input Voltage Phase C Low
        "Voltaje m\u00e1ximo de entrada fase C",       // Input Voltage Phase C High
        "Voltaje m\u00ednimo de entrada fase B",     // Input Voltage Phase B Low
        "Voltaje m\u00e1ximo de entrada fase B",      // Input Voltage Phase B High
        "Corriente de entrada no balanceada",                   // Input current unbalance alarm
        "Estado del engranaje del interruptor (rectificador) de entrada",    // Input breaker (Rectifier) status
        "Frecuencia de entrada",     // Input Frequency
        "Corriente de entrada fase C ",     // Input Current Phase C
        "El voltaje de entrada ha regresado al nivel normal", // Input Voltage Normal
        "Corriente de entrada fase B",     // Input Current Phase B
        "Voltaje de entrada",     // Input Voltage
        "Voltaje m\u00e1ximo de entrada",      // Input Voltage High
        "Voltaje de entrada fase C",     // Input Voltage Phase C
        "Voltaje de entrada fase B",     // Input Voltage Phase B
        "Voltaje de entrada",     // Input Voltage
        "Voltaje de entrada fase CA",     // Input Voltage Phase CA
        "Voltaje de entrada fase BC",     // Input Voltage Phase BC
        "La salida de la UPS ha regresado de la operaci\u00f3n con bater\u00eda",    // Output from battery operation - Normal or  Alarm Cleared
        "Voltaje m\u00ednimo de entrada",                     //  Input voltage low
        "Falla del flujo el\u00e9ctrico",    // Low or No Power Condition
        "Falla de bajo voltaje de corriente directa 1",                 // DC Bus Voltage Low - Alarm Set
        "Corriente del puente fuera de tolerancia",    // Bypass Current Range
        "La corriente del puente ha regresado a nivel normal",                 // Bypass Power Range - Alarm Cleared
        "Falla de alto voltaje del puente",                 // Bypass voltage high
        "Puente no disponible",                 // Bypass not available
        "Frecuencia del puente",                 // Bypass frequency
        "Permanentemente en puente",                 // Permanent Bypass
        "Transferencia a puente inhabilitada",                 // UPS Inhibited from on Bypass
        "Falta puente en una o m\u00e1s fases",                 // Bypass out-of-phase
        "La UPS est\u00e1 operando con puente de mantenimiento",        // UPS on Maintenance Bypass - Equipment is powered and UPS is being bypassed
        "Corriente del puente fase C",                 // Bypass Current Phase C
        "N\u00famero de m\u00f3dulos de bater\u00eda con falla",        // 	Bad battery module count
        "Advertencia de bajo voltaje del puente",                 // Bypass voltage low
        "Advertencia de alto voltaje del puente",                 // Bypass voltage high
        "Corriente del puente fase B",                 // Bypass Current Phase B
        "Corriente del puente",                 // Bypass Current
        "Falla de bajo voltaje del puente",                 // Bypass Voltage Low
        "Voltaje del puente",                 // Bypass Voltage
        "Voltaje del puente fase BC",                 // Bypass Voltage Phase BC
        "Voltaje del puente fase CA",                 // Bypass Voltage Phase CA
        "Voltaje del puente",                 // Bypass Voltage
        "Voltaje del puente fase B",                 // Bypass Voltage Phase B
        "Voltaje del puente fase C",                 // Bypass Voltage Phase C
        "Estado del engranaje del interruptor del puente",
        "Estado de corriente del puente",                 // Bypass current status
        "Falla del m\u00f3dulo de la bater\u00eda",                 // Bad Battery module
        "Voltaje flotante de la bater\u00eda",                 // Battery float
        "Temperatura excesiva de la bater\u00eda",                 // Battery Temperature Excessive
        "La bater\u00eda est\u00e1 enviando corriente a la carga",                 // Battery discharging
        "Prueba de la bater\u00eda en proceso",                 // 	Battery test in progress
        "Advertencia de alto voltaje de la bater\u00eda",                 // Battery High Voltage Warning
        "Reemplazar la bater\u00eda",                 // Battery Replace
        "Falla del cargador de la bater\u00eda",                 // Battery Charger Failed
        "Falla de voltaje alto de la bater\u00eda",                 // Battery Charger High Voltage Failure
        "Tiempo restante de la bater\u00eda",                 // Battery time remaining
        "Capacidad de la bater\u00eda xx% o menos alarma despejada",                 // Battery capacity xx% or less - Alarm Cleared
        "Tiempo para la pr\u00f3xima prueba autom\u00e1tica de la bater\u00eda",                 // Battery NextAutomatic Test
        "Intervalo de prueba autom\u00e1tica de la bater\u00eda",                 // Battery Recurrent Automatic Test Interval
        "Capacidad de la bater\u00eda",                 // Battery Capacity
        "Configuraci\u00f3n de advertencia de bater\u00eda baja",                 // Battery Low Set warning
        "Condici\u00f3n de bater\u00eda d\u00e9bil",                 // BAttery weak Alarm Set
        "Bater\u00eda baja",                 // Battery low
        "La UPS est\u00e1 operando con la bater\u00eda",                 // UPS on battery
        "Capacidad de la bater\u00eda es xx% o menos",                 // Battery capacity xx % or less
        "Temperatura de la bater\u00eda",                 // Battery Temperature
        "Comando de prueba de la bater\u00eda",                 // Battery test command
        "Advertencia de temperatura de la bater\u00eda",                 // Battery temperature warning
        "Voltaje de la bater\u00eda",                 // Battery Voltage
        "No pas\u00f3 la prueba de la bater\u00eda",                 // Battery Test Failed
        "Estado de la bater\u00eda",                 // Battery Status
        "Fin de descarga del voltaje de la bater\u00eda",                 // Battery end-of-discharge voltage
        "No puede realizarse la prueba de la bater\u00eda",                 // Battery test not performed
        "Prueba de la bater\u00eda satisfactoria",                 // Battery test passed
        "Corriente de la bater\u00eda",                 // Battery Current
        "La UPS ha regresado a la modalidad redundante - bater\u00eda",                 // Battery redundant on
        "Estado de la prueba actual/\u00faltima prueba de la bater\u00eda del dispositivo",                 // Battery Diag Test Current/Last Test Status
        "Prueba autom\u00e1tica de la bater\u00eda",                 // Battery Automatic Test
        "Bater\u00eda totalmente cargada",                 // Battery fully charged
        "Frecuencia de salida del invertidor no sincronizada con el bypass",                 // Inverter Output Frequency out of sync with Bypass
        "Fusible del invertidor fundido",                 // Inverter blown Fuse
        "Estado del engranaje del interruptor de la bater\u00eda",                 // Battery breaker Status
        "Temperatura del invertidor",                 // Inverter Temperature
        "Factor de cresta de corriente de salida",                 // Output Current Crest Factor
        "Factor de cresta de corriente de salida fase B",                 // Output Current Crest Factor Phase B
        "Arm\u00f3nico total de corriente de salida fase C",                 // Output Current Total Harmonic Distortion Phase C
        "Arm\u00f3nico total de corriente de salida fase B",                 // Output Current Total Harmonic Distortion Phase B
        "Voltaje m\u00ednimo de salida fase B",                 // Output Low Voltage Phase B
        "Factor K de la corriente de salida",                 // Output Current K Factor
        "Voltaje m\u00e1ximo de salida fase B",                 // Output High Voltage Phase B
        "Factor K de la corriente de salida fase B",                 // Output Current K Factor Phase B
        "Factor K de la corriente de salida fase C",                 // Output Current K Factor Phase C
        "Factor de cresta de la corriente de salida fase C",                 // Output Current Crest Factor Phase C
        "Voltaje de salida fase C",                 // Output Voltage Phase C
        "Sobrecarga de salida",                 // Output overload
        "La salida de la UPS ha regresado de la operaci\u00f3n con puente",                 // Output Normal status from Bypass operation - Alarm cleared
        "Salida cambiada a puente",                 // Output Transferred to Bypass - Alarm condition
        "Estado del engranaje del interruptor de salida",                 // Output breaker status
        "Frecuencia de salida",                 // Output Frequency
        "Corriente de salida fase C",                 // Output Current Phase C
        "La salida de la UPS ha regresado de la modalidad de resistencia",                 // Output Normal from Resistive Load - Alarm Cleared
        "Corriente de salida",                 // Output current
        "Salida de la UPS en modalidad de impulso",                 // Output on Inrush Load - Alarm condition
        "Voltaje de salida fase B",                 // Ouput Voltage Phase B
        "Voltaje de salida",                 // Ouput Voltage
        "Voltaje de salida fase CA",                 // Ouput Voltage Phase CA
        "Voltaje de salida fase BC",                 // Ouput Voltage Phase BC
        "Voltaje de salida",                 // Ouput Voltage,
        "Fuente de salida",                 // Output Source
        "Corriente de salida fase B",                 // Output Current Phase B
        "El voltaje de salida ha regresado al nivel normal",                 // Output voltage normal
        "Arm\u00f3nico total del voltaje de salida fase B",                 // Output Voltage Total Harmonic Distortion Phase B
        "Voltaje m\u00e1ximo de salida",                 // Output Voltage Maximum
        "Voltaje m\u00ednimo de salida",                 // Output voltage minimum
        "Frecuencia de salida regresa al nivel normal",                 // Output Frequency Normal
        "Frecuencia de salida fuera del rango",                 // Output Frequency range
        "Bajo voltaje de salida",                 // Output voltage low
        "Salida de la UPS en modalidad de resistencia",                 // Output on Resistive Load - Alarm Condition
        "Carga m\u00e1xima excedida",                 // Maximum Load Exceeded
        "Arm\u00f3nico total de la corriente de salida",                 // Overall harmonic distortion
        "El voltaje de salida ha regresado al nivel normal",                 // Output voltage normal
        "Alto voltaje de salida",                 // Output voltage high
        "Sobrecarga de salida eliminada",                 // Output Overload cleared
        "Voltaje m\u00e1ximo de salida fase C",                 // Output High Voltage Phase C
        "La salida de la UPS ha regresado de la modalidad de impulso",                 // Output Normal from Surge Load - Alarm Cleared
        "Arm\u00f3nico total del voltaje de salida fase C",                 // Output Voltage Total Harmonic Distortion Phase C
        "La carga m\u00e1xima ha regresado al nivel normal",                 // Maximum load - Alarm Cleared
        "Falla de bajo voltaje de salida",                 // Output Voltage Low - Alarm Set
        "Advertencia de alto voltaje de salida",                 // Output Voltage High - Warning
        "Falla de alto voltaje de salida",                 // Output Voltage High - Alarm Set
        "Advertencia de bajo voltaje de salida",                 // Output Voltage Low - Warning
        "Arm\u00f3nico total del voltaje de salida",                 // Output Voltage Total Harmonic distortion
        "Voltaje m\u00ednimo de salida fase C",                 // Output Low Voltage Phase C
        "Condici\u00f3n de temperatura excesiva de la UPS",                 // UPS Temperature Exessive Alarm Set
        "La temperatura de la UPS ha regresado a un nivel normal",                 // UPS Temperature Normal - Alarm Cleared
        "Carga de salida aparente",                 // Output Load Apparent
        "Porcentaje de carga de salida",                 // Output Load in %
        "Carga de salida aparente fase B",                 // Output Load Apparent Phase B
        "Porcentaje de carga de salida fase C",                 // Output Load in % phase C
        "Porcentaje de carga de salida fase B",                 // Output Load in % phase B
        "Carga real de salida fase C",                 // Output Load Real Phase C
        "Carga real de salida fase B",                 // Output Load Real Phase B
        "Carga real de salida",                 // Output Load Real
        "Carga de salida aparente fase C",                 // Output Load Apparent Phase C
        "El l\u00edmite de corriente del rectificador ha sido excedido",                 // Rectifier on current limited
        "Temperatura excesiva del rectificador",                 // Rectifier Overtemperature Alarm
        "Fusible de entrada del rectificador fundido",                 // Rectifier Input fuse blown Alarm
        "Voltaje de salida del rectificador menor que el nominal",                 // Rectifier on low output voltage
        "Ha comenzado la prueba de la bater\u00eda",                 // Battery Test initiated
        "Localidad",                 // PDU Location
        "Falla MMU #5",                 //  PDU MMUFail5
        "Estado de la prueba actual/\u00faltima prueba del dispositivo",                 // PDU Diag Test Current/Last Test Status
        "N\u00famero de m\u00f3dulos del dispositivo",                 // PDU Device Count
        "Falla del ventilador del dispositivo",                 // PDU Fan failure
        "Prueba de diagn\u00f3stico del dispositivo satisfactoria",                 // PDU Diag Test Passed
        "P\u00e9rdida de flujo de aire adecuado",                 // PDU Air flow not adequate
        "Versi\u00f3n de marca del dispositivo",                 // Version of PDU Brand
        "N\u00famero serial del dispositivo",                 // PDU Serial Number
        "Fecha de fabricaci\u00f3n del dispositivo",                 // PDU Manufacture Date
        "Ha fallado la prueba de diagn\u00f3stico del dispositivo",                 // PDU Diag Test Failed
        "Estado del puente del dispositivo",                 // PDU Bypass Status
        "Nombre del modelo del dispositivo",                 // PDU Model Name
        "Fusible del condensador de corriente directa fundido",                 // Direct Current Capacitor fuse blown
        "Ha ocurrido transferencia de emergencia al puente",                 // Emergency Transfer to Bypass
        "Transferencia suspendida - demasiadas transferencias al puente",                 // Transfer inhibited- too many transfers to bypass
        "Falla del ventilador",                 // UPS Fan Out
        "Falla de corriente de control",                 // UPS Control Power Off
        "Invertir corriente",                 // UPS Reverse Power
        "Falla de conexi\u00f3n a tierra de la corriente directa",                 // UPS Positive DC Earth Fault
        "Falla MMU #1",                 //  UPS MMUFail1
        "Alarma #2 del cliente ",                 //  UPS CLientAlarm2
        "Falla MMU #4",                 //  UPS MMUFail4
        "P\u00e9rdida de comunicaci\u00f3n interna de la UPS",                 // UPS Inter Communication Failure
        "Comunicaci\u00f3n interna de la UPS restablecida",                 // UPS Inter Communication Restored
        "Falla MMU #2",                 // UPS MMUFail2
        "No se puede realizar prueba de diagn\u00f3stico del dispositivo",                 // UPS Diag Test Not Performed
        "Comienza prueba de diagn\u00f3stico del dispositivo",                 // UPS Diag Test Started
        "Falla MMU #3",                 // UPS MMUFail3
        "Interruptor de est\u00e1tica desactivado",                 // UPS Static Bypass disabled
        "Cargar nuevamente la salida de la UPS",                 // UPS Rectifier and Booster disabled
        "Falla MMU #8",                 // UPS MMUFail8
        "Falla de tarjeta de opci\u00f3n #5",                 // UPS Option Card Failure 5
        "Falla de tarjeta de opci\u00f3n #6",                 // UPS Option Card Failure 6
        "Falla de tarjeta de opci\u00f3n #7",                 // UPS Option Card Failure 7
        "Falla de tarjeta de opci\u00f3n #8",                 // UPS Option Card Failure 8
        "Control de corriente de salida apagado",                                 // UPS Output off
        "Caracter\u00edsticas compatibles",     // Feature support
        "Falla de tarjeta de opci\u00f3n #3",                 // UPS Option Card Failure 3
        "Jerarqu\u00eda de la caracter\u00edstica del dispositivo",                 // PDU Feature Hierarchy
        "Falla de la tarjeta de opci\u00f3n #2",                 // UPS Option Card Failure 2
        "Objeto de implementaci\u00f3n gr\u00e1fica del interfaz del usuario del dispositivo",     // PDU GUI Icon Object
        "Presentar nombre (I18N)",     // Display Name (I18N)
        "Estado de comunicaci\u00f3n del dispositivo",     // UPS Comm Status
        "P\u00e9rdida de comunicaci\u00f3n de la UPS",                 // UPS Comm Loss
        "Establecida la comunicaci\u00f3n con la UPS",                                 // Coms Established With UPS
        "Propiedades del dispositivo",                                 // Device Properties
        "Propiedades espec\u00edficas del dispositivo",                                 // Specific Device Properties
        "Estado",     // Status
        "Silenciar la alarma audible que est\u00e1 sonando",     // mute audible alarm
        "Alarma #5 del cliente",                                 // UPS CLientAlarm5
        "Falla MMU #7",                                 // UPS MMUFail7
        "Carga de salida (Vatios)",                 // UPS Output.Watts
        "Carga de salida (VA)",                 // UPS Output.Va
        "Porcentaje de carga de salida",                 // UPS Output.Percent Load
        "Apag\u00f3n parcial",                                 // UPS Partial shutdown
        "Alarma #1 del cliente",                                 // UPS CLientAlarm1
        "Error de rotaci\u00f3n de fase en la entrada o puente",                                 // UPS Phase rotation error at input or bypass
        "Falla de tarjeta de opci\u00f3n #4",                                 // UPS Option Card Failure 4
        "Alarma #4 del cliente",                                 // UPS CLientAlarm4
        "Falla MMU #6",                                 // UPS MMUFail6
        "Alarma #6 del cliente",                                 // UPS CLientAlarm6
        "Alarma #7 del cliente",                                 // UPS CLientAlarm7
        "Alarma #8 del cliente",                                 // UPS CLientAlarm8
        "Advertencia de bajo voltaje de corriente directa 1",                 // Direct Current Voltage Low 1 Warning
        "Bater\u00eda de la UPS no redundante",                 // Battery Redundant Off
        "Falla de alto voltaje de corriente directa 2",                 // Direct Current 2 Voltage High Alarm
        "Falla del m\u00f3dulo de corriente",                 // Power Module Failure
        "Falla de tarjeta de opci\u00f3n #1",                 // UPS Option Card Failure 1
        "Alarma #3 del cliente",                                 // UPS CLientAlarm3
        "M\u00f3dulos de bater\u00eda redundantes",
        "Voltaje nominal de la bater\u00eda",
        "Voltaje nominal del puente",
        "Interruptor del EPO activado",
        "Voltaje nominal de entrada",
        "Revisar filtro de aire del dispositivo",
        "Conteo transitorio",
        "Lista de interfaces",
        "Conteo de apag\u00f3n parcial",
        "Frecuencia nominal de salida",
        "M\u00f3dulos de corriente redundantes",
        "Estado de la salida de la UPS",
        "Descripci\u00f3n",
        "Contacto",
        "Nombre del dispositivo",
        "Punto de ajuste de la alarma de carga m\u00e1xima",
        "Conteo de apag\u00f3n  ",
        "Capacidad nominal de la bater\u00eda",
        "Temperatura ambiente",
        "Frecuencia nominal del puente",
        "Temperatura 1",                                 // UPS Temp1 Sensor Value
        "Temperatura 2",                                 // UPS Temp2
        "Temperatura del transformador",                                 // UPS Temp Xfmr Sensor Value
        "Voltaje nominal (interno) #1 del bus de corriente directa  ",
        "Carga nominal",
        "Comando de prueba de diagn\u00f3stico del dispositivo",
        "Frecuencia nominal de entrada",
        "Estado de alarma audible",
        "Grupo de informaci\u00f3n del equipo",
        "M\u00f3dulos redundantes de corriente m\u00ednima",
        "M\u00f3dulos redundantes de bater\u00eda m\u00ednima",
        "Corriente nominal de entrada",
        "Factor de corriente nominal",
        "Capacidad del sistema",
        "Voltaje nominal (interno) #2 del bus de corriente directa",
        "La UPS ha regresado de un estado de temperatura ambiente excesiva",
        "Servicios proporcionados por el dispositivo",
        "La UPS ha regresado a modalidad redundante - corriente",
        "Falla del control principal",
        "Convertidor de corriente directa a corriente directa encendido",
        "Advertencia de alto voltaje de corriente directa 1",                 // Direct Current Voltage High 1
        "Falla del interfaz del usuario de la UPS",
        "Advertencia de temperatura excesiva",
        "Correcci\u00f3n del factor de corriente (PFC) encendida",
        "Condici\u00f3n de temperatura excesiva",
        "La temperatura ha regresado a un nivel normal",
        "Condici\u00f3n de temperatura excesiva del transformador",
        "Voltaje nominal de salida",
        "La temperatura del transformador ha regresado a un nivel normal",
        "Corriente de la UPS no redundante",
        "L\u00edmite de flujo interno encendido",
        "Advertencia de alto voltaje de corriente directa 2",                 // Direct Current Voltage High 2 Warning
        "Bits de estado",
        "Grupo de alarmas",
        "Otro grupo",
        "Grupo de rectificadores",
        "Falla del m\u00f3dulo de control redundante",
        "Grupo de invertidores",
        "Temperatura ambiente excesiva",
        "Grupo de bater\u00eda",
        "Grupo de puente",
        "Grupo de salida",
        "Grupo de entrada",
        "Lista de servicios del dispositivo",
        "Apagado pendiente",
        "Sobrecarga de la UPS",
        "Advertencia de bajo voltaje de corriente directa 1",                 // Direct Current Voltage Low 1 Warning
        "Temperatura del factor de correcci\u00f3n de corriente (PFC)",                                 // PFC Sensor Temp Value
        "Falla de bajo voltaje de corriente directa 1",                 // Direct Current Voltage Low 1 Failure
        "Advertencia de alto voltaje de corriente directa 2",                 // Direct Current Voltage High 2 Warning
        "Falla de alto voltaje de corriente directa 1",                 // Direct Current Voltage High 1 Failure
        "Advertencia de alto foltaje de corriente directa 1",                 // Direct Current Voltage High 1 Warning
        "Falla de forma de onda de salida",
        "Bits del estado de instancia del sistema",
        "Falla de bajo voltaje de corriente directa 2",                 // Direct Current Voltage Low 2 Failure
        "Advertencia de bajo voltaje de corriente directa 2",                 // Direct Current Voltage Low 2 Warning
        "Falla de alto voltaje de corriente directa 2",                 // Direct Current Voltage High 2 Failure
        "Advertencia de temperatura del invertidor",
        "Advertencia de temperatura ambiente",
        "Comienza el apagado del sistema",
        "Tiempo restante de la bater\u00eda - m\u00e1s de xxx minutos",                 // Battery time remaining -more than xxx
        "Tiempo restante de la bater\u00eda - xxx minutos o menos",                 // Battery time remaining xxx min or less
        "Dispositivos controlados en un anfitri\u00f3n particular",                                 // NMI Agent Instance
        "Lista de dispositivos",
        "Lista de dispositivos del sistema",
        "Establecida comunicaci\u00f3n con la red",
        "P\u00e9rdida de comunicaci\u00f3n con la red",                                 // NMC Coms Loss
        "Estado de comunicaciones de la red",                                 // NMC Coms Status
        "Instancia del sistema",
        "Evento programado",                                 // Scheduled event
        "Nombre de instancia del sistema",                                 // Instance Name
        "Software de control del dispositivo detenido",
        "Se inicia el software de control del dispositivo",
        "Frecuencia del invertidor",
        "Demora en el reinicio autom\u00e1tico",
        "Dispositivo funcionando",
        "Temperatura actual",
        "Unidad de temperatura (C, F, K, etc)",
        "No hay fallas",
        "La temperatura ha regresado a un nivel normal",
        "Condici\u00f3n de baja temperatura",
        "Sobrecarga del ventilador principal",
        "Se ha detectado humo",
        "Anulaci\u00f3n manual",
        "Ventilador de reserva encendido",
        "P\u00e9rdida de corriente de emergencia",
        "Unidad de reserva encendida",
        "Ciclo econ\u00f3mico",
        "N\u00famero de l\u00edneas de entrada",
        "N\u00famero de l\u00edneas de salida",
        "N\u00famero de l\u00edneas del puente",
        "Interruptor del puente manual cerrado",
        "Espera redundante",
        "Tiempo",
        "Valor de falla de temperatura",                                 // Over temperature fail value
        "Nombre de contacto de servicio",
        "Contacto de servicio (tel\u00e9fono, direcci\u00f3n, otro)",
        "Entrada doble",
        "Conteo de la bater\u00eda",
        "Conteo del m\u00f3dulo de la bater\u00eda",
        "Conteo del m\u00f3dulo de corriente",
        "Conversi\u00f3n de frecuencia",
        "Conversi\u00f3n de voltaje",
        "M\u00f3dulo de control redundante presente",
        "Dispositivo tipo fuera de l\u00ednea",
        "Dispositivo de tipo interactivo",
        "Horas vatios de la bater\u00eda",
        "Horas amperios de la bater\u00eda",
        "Descargas de la bater\u00eda",                                 // Battery discharges
        "Tiempo de descarga de la bater\u00eda",                                 // Battery discharge time
        "Restablecer estad\u00edsticas de la bater\u00eda",                 // Reset Battery Stats
        "Entrada dividida",
        "Salida dividida",
        "Puente dividido",
        "Cortacircuitos de la bater\u00eda abierto",
        "Voltaje excesivo de la bater\u00eda",
        "Bajo voltaje de la bater\u00eda",
        "Modalidad de refuerzo de la vida de la bater\u00eda",
        "Modalidad de reinicio autom\u00e1tico",
        "N\u00famero de m\u00f3dulos de corriente que han fallado",
        "\u00c1ngulo de fase del puente",
        "\u00c1ngulo de fase de entrada",
        "\u00c1ngulo de fase de salida",
        "Falla de alto voltaje de corriente directa 1",
        "Falla de bajo voltaje de corriente directa 2",
        "Advertencia de bajo voltaje de corriente directa 2",
        "La salida de la UPS est\u00e1 apagada",
        "La bater\u00eda no est\u00e1 totalmente cargada",                                 // Battery is not fully recharged
        "Comando de apagado de salida a\u00fan pendiente",
        "Cargador de la bater\u00eda encendido",
        "Cargador de la bater\u00eda encendido",
        "Porcentaje de reinicio autom\u00e1tico",
        "N\u00famero de m\u00f3dulos de bater\u00eda activos",                                 // Active Battery Module Count
        "N\u00famero de m\u00f3dulos de corriente activos",                                 // Active Power Module Count
        "N\u00famero de m\u00f3dulos de control activos",                                 // Active Control Module Count
        "Conteo de m\u00f3dulos de control",
        "Fabricante",
        "Versi\u00f3n de marca del agente",
        "Tiempo funcionando con bater\u00eda",                                 // Battery Run Time
        "Control de corriente de salida encendido",                                 // UPS Output On
        "Control de la corriente de salida diferida apagado",
        "Control de la corriente de salida diferida encendido",
        "La salida de la UPS est\u00e1 encendida",                                 // UPS Output On Status
        "Duraci\u00f3n del ciclo de la bater\u00eda",                                 // Battery Cycle Length
        "Alarma de resumen",
        "Cortacircuitos de la bater\u00eda cerrado",                                 // Battery breaker closed
        "Modalidad del m\u00f3dulo del dispositivo",                                 // PDU Module Mode
        "Conteo del m\u00f3dulo del dispositivo",                                 // PDU Module Count
        "Conteo redundante del dispositivo",                                 // PDU Redundant Count
        "N\u00famero de m\u00f3dulo",                                 // Module #
        "Modalidad de bus de carga sincronizada",                                 // Synchronize load bus on
        "Modalidad de econom\u00eda-",                                 // Economy Mode Status
        "Factor de corriente de entrada",
        "Conducci\u00f3n/Retraso de corriente de entrada ",
        "Corriente de salida reactiva L1",
        "Factor de corriente de salida L1",
        "Conducci\u00f3n/Retraso de corriente de salida L1",
        "Factor de corriente de entrada L1",
        "Conducci\u00f3n/Retraso de corriente de entrada L1",
        "Corriente de salida reactiva L2",
        "Factor de corriente de salida L2",
        "Conducci\u00f3n/Retraso de corriente de salida L2",
        "Factor de corriente de entrada L2",
        "Conducci\u00f3n/Retraso de corriente de entrada L2",
        "Corriente de salida reactiva L3",
        "Factor de corriente de salida L3",
        "Conducci\u00f3n/Retraso de corriente de salida L3",
        "Factor de corriente de entrada L3",
        "Conducci\u00f3n/Retraso de corriente de entrada L3",
        "Falla en inicio del rectificador",
        "Falla del rectificador",
        "L\u00edmite de corriente del rectificador",
        "Temperatura excesiva del rectificador",
        "Temperatura excesiva del inductor del rectificador",
        "Falla de comunicaci\u00f3n del rectificador",
        "Apagado por bajo voltaje de corriente directa del invertidor",
        "Falla del invertidor",
        "L\u00edmite de corriente del invertidor",
        "Temperatura excesiva del invertidor",
        "Temperatura excesiva del inductor del invertidor",
        "Falla de comunicaci\u00f3n del invertidor",
        "Sobrecarga de compensaci\u00f3n de corriente directa del invertidor",
        "Falla de contacto del invertidor",
        "Modalidad de carga de la bater\u00eda",
        "Falla de la bater\u00eda",
        "Falla de contacto de la bater\u00eda",
        "Temperatura excesiva del convertidor de la bater\u00eda",
        "Corriente excesiva del convertidor de la bater\u00eda",
        "Falla del convertidor de la bater\u00eda",
        "Temperatura excesiva del balance del bus de corriente directa",
        "Falla del balance del bus de corriente directa",
        "Corriente excesiva del balance del bus de corriente directa",
        "Puente CB abierto",                                 // Bypass Breaker Open
        "Transferencia a puente por sobrecarga",
        "Falla en la operaci\u00f3n",
        "Fusible de salida fundido",                                 // Output fuse blown
        "Modalidad de junta de carga en la UPS",                                 // Join Load In UPS Mode
        "Generador desconectado",
        "Cortacircuitos rotativo",
        "Neutro principal perdido",
        "Fuente de carga paralela",
        "Advertencia de bater\u00eda baja paralela",
        "Falla de distribuci\u00f3n de carga",
        "Falla del sistema paralelo",
        "Error de conexi\u00f3n paralela",
        "Falla de comunicaci\u00f3n paralela",
        "Sobrecarga del sistema paralelo",
        "Transferencia paralela al interruptor del puente est\u00e1tico",
        "Corriente de salida del sistema L1",
        "Corriente aparente de salida del sistema L1",
        "Corriente reactiva de salida del sistema L1",
        "Corriente de salida del sistema L2",
        "Corriente aparente de salida del sistema L2",
        "Corriente reactiva de salida del sistema L2",
        "Corriente de salida del sistema L3",
        "Corriente aparente de salida del sistema L3",
        "Corriente reactiva de salida del sistema L3",
        "Grupo de sistema paralelo",
        "Valor predeterminado de advertencia de bater\u00eda baja"
};

/**
 * Returns the content of feature resource bundle. Overrides the super
 * implementation with bundle content.
 *
 * @return content of feature resource bundle.
 */
@Override
public java.lang.String[] getContents() {
	// Hands back the static table itself, not a copy, so every caller shares one array for the
	// life of the class. Callers must treat it as read-only: writing into any slot changes the
	// text every later lookup sees.
	return contents;
}
}
