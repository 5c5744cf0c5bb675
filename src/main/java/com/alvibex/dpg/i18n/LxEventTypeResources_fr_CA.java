/*
 * Supplies the Canadian French text for each numbered event type by keeping a static array whose
 * positions are the event numbers and returning it from getContents. Index 0 holds null and
 * indices 1 to 68 hold messages, giving 69 slots. No per-instance state exists, so any number of
 * instances behave identically. Lookups happen in code that consumes the returned array, which
 * reads element n for event n.
 */
package com.alvibex.dpg.i18n;

/**
 * A subclass of LxEventTypeResources that changes only the table. The suffix fr_CA pairs a
 * language with a country, unlike the language-only es and ja suffixes among its siblings.
 */
public class LxEventTypeResources_fr_CA extends LxEventTypeResources {

    private static final String[] contents = 
	{
        	null,	//0
                "Logiciel de surveillance de l\u2019ASC lanc\u00e9",	//LX_IDS_UPS_START	1
                "Communication avec l\u2019ASC \u00e9tablie",	//LX_IDS_UPS_COMM_START	2
                "Logiciel de surveillance de l\u2019ASC arr\u00eat\u00e9",	//LX_IDS_UPS_STOP	3
                "Perte de communication avec l\u2019ASC",	//LX_IDS_UPS_COMM_LOST	4
                "ASC fonctionnant sur batterie",	//LX_IDS_BATTERY_OPERATION_STARTED	5
                "Sortie de l\u2019ASC ne fonctionnant plus sur batterie",	//LX_IDS_OUTPUT_BATT_OPERATION_ENDED	6
                "Sortie de l\u2019ASC fonctionnant sur d\u00e9rivation",	//LX_IDS_OUTPUT_ON_BYPASS	7
                "Batterie totalement charg\u00e9e",	//LX_IDS_BATT_FULLY_CHARGED	8
                "Niveau bas de batterie",	//LX_IDS_BATT_LOW_VOLTAGE	9
                "Capacit\u00e9 de batterie de {0}% ou moins",	//LX_IDS_BATT_CAPACITY_LOW	10
                "Niveau bas de la batterie ",	//LX_IDS_BATT_LOW_CHARGE	11
                "Il reste {0} minute(s) ou moins de batterie (si fonctionnement est sur batterie)",	//LX_IDS_BATT_TIME_REMAINING_LOW	12
                "Condition de surchauffe de l\u2019ASC",	//LX_IDS_OVERTEMP_CONDITION	13
                "Sortie ASC en mode de sur-alimentation",	//LX_IDS_OVERCHARGE	14
                "Tension d\u2019entr\u00e9e \u00e9lev\u00e9e",	//LX_IDS_HIGH_INPUT_VOLTAGE	15
                "Tension de sortie \u00e9lev\u00e9e",	//LX_IDS_HIGH_OUTPUT_VOLTAGE	16
                "Tension de sortie basse",	//LX_IDS_LOW_OUTPUT_VOLTAGE	17
                "\u00c9chec du chargeur de batterie ",	//LX_IDS_BATT_CHARGER_FAILED	18
                "Surcharge de sortie",	//LX_IDS_OVERLOAD_CONDITION	19
                "Alimentation de d\u00e9rivation hors tol\u00e9rance",	//LX_IDS_BYPASS_MELTDOWN	20
                "Surcharge de sortie supprim\u00e9e",	//LX_IDS_OVERLOAD_CLEARED	21
                "Alimentation de d\u00e9rivation revenue \u00e0 la normale",	//LX_IDS_BYPASS_NORMAL	22
                "Test de batterie initi\u00e9",	//LX_IDS_BATT_TEST_STARTED	23
                "\u00c9chec de test de batterie",	//LX_IDS_BATT_TEST_FAILED	24
                "\u00c9chec du test de diagnostic de l\u2019ASC",	//LX_IDS_DIAG_TEST_FAILED	25
                "Test de batterie OK",	//LX_IDS_BATT_TEST_PASSED	26
                "Test de diagnostic de l\u2019ASC OK",	//LX_IDS_DIAG_TEST_PASSED	27
                "D\u00e9but de l\u2019arr\u00eat du syst\u00e8me",	//LX_IDS_SHUTDOWN_INITIATED	28
                "Remplacer la batterie",	//LX_IDS_REPLACE_BATT	29
                "La fr\u00e9quence d\u2019entr\u00e9e est hors plage",	//LX_IDS_BAD_INPUT_FREQ	30
                "\u00c9v\u00e9nement programm\u00e9",	//LX_IDS_SCHED_EVENT	31
                "Sortie ASC revenue de d\u00e9rivation",	//LX_IDS_OUTPUT_OFF_BYPASS	32
                "Sortie ASC revenue du mode de sur-alimentation",	//LX_IDS_OUTPUT_OFF_OVERCHARGE	33
                "Sortie ASC en mode de sous-alimentation",	//LX_IDS_OUTPUT_ON_BOOST	34
                "Sortie ASC revenue du mode de sous-alimentation",	//LX_IDS_OUTPUT_OFF_BOOST	35
                "La temp\u00e9rature de l\u2019ASC est revenue \u00e0 une plage normale",	//LX_IDS_AMBIENT_TEMP_RETURN	36
                "Tension d\u2019entr\u00e9e revenue d\u2019une plage \u00e9lev\u00e9e \u00e0 la plage normale",	//LX_IDS_INPUT_VOLTAGE_RETURN	37
                "Tension de sortie revenue d\u2019une plage \u00e9lev\u00e9e \u00e0 la plage normale",	//LX_IDS_OUTPUT_VOLTAGE_RETURN	38
                "Fr\u00e9quence d\u2019entr\u00e9e revenue \u00e0 la plage normale",	//LX_IDS_FREQUENCY_RETURN	39
                "Test de diagnostic de l\u2019ASC initi\u00e9",	//LX_IDS_BEGIN_DIAG_TEST	40
                "Surchauffe ambiante",	//LX_IDS_AMBIENT_TEMP_EVENT	41
                "ASC revenue d\u2019une surchauffe ambiante",	//LX_IDS_AMBIENT_TEMP_NORMAL	42
                "\u00c9chec du module d\u2019alimentation",	//LX_IDS_PWR_MODULE_FAIL	43
                "\u00c9chec du module de batterie",	//LX_IDS_BATT_MODULE_FAIL	44
                "Perte de communication interne avec l\u2019ASC",	//LX_IDS_LOST_INTERNAL_COMM	45
                "Communication interne avec l\u2019ASC restaur\u00e9e",	//LX_IDS_RESTORE_INTERNAL_COMM	46
                "\u00c9chec de commande principale",	//LX_IDS_FAILED_MAIN_CONTROL	47
                "Charge maximale d\u00e9pass\u00e9e",	//LX_IDS_LOAD_FAULT_OVER_MAX	48
                "Charge maximale revenue \u00e0 la normale",	//LX_IDS_LOAD_FAULT_NORMAL	49
                "Perte de communication avec le r\u00e9seau",	//LX_IDS_NETWORK_COMMUNICATION_FAIL	50
                "Communication avec le r\u00e9seau \u00e9tablie",	//LX_IDS_NETWORK_COMMUNICATION_ESTABLISHED	51
                "\u00c9chec de la commande redondante",	//LX_IDS_FAILED_REDUNDANT_CONTROL	52
                "Alimentation de l\u2019ASC non redondante",	//LX_IDS_NON_REDUNDANT_POWER	53
                "ASC revenue \u00e0 l\u2019alimentation redondante",	//LX_IDS_RETURNED_TO_REDUNDANT_POWER	54
                "Condition de surchauffe du transformateur",	//LX_IDS_XFMR_OVERTEMP	55
                "La temp\u00e9rature du transformateur est revenue \u00e0 une plage normale",	//LX_IDS_XFMR_TEMP_NORMAL	56
                "\u00c9chec de l\u2019interface utilisateur de l\u2019ASC",	//LX_IDS_FAILED_USER_INTERFACE	57
                "Impossible d\u2019ex\u00e9cuter le test de batterie",	//LX_IDS_CANNOT_PERFORM_BATT_TEST	58
                "Impossible d\u2019ex\u00e9cuter le test de diagnostic de l\u2019ASC",	//LX_IDS_CANNOT_PERFORM_DIAG_TEST	59
                "Tension de sortie revenue d\u2019une plage basse \u00e0 la plage normale",	//LX_IDS_OUTPUT_VOLTAGE_RETURN_FROM_BATTERY_OP	60
                "Batterie de l\u2019ASC non redondante",	//LX_IDS_NON_REDUNDANT_BATTERY	61
                "ASC revenue \u00e0 la batterie redondante",	//LX_IDS_RETURNED_TO_REDUNDANT_BATTERY	62
                "Sortie ASC hors tension",	//LX_IDS_SHUTDOWN_MODE	63
                "Sortie ASC sous tension",	//LX_IDS_ONLINE_MODE	64
                "Arr\u00eat sortie ASC en suspens",	//LX_IDS_SHUTDOWN_PENDING	65
                "Alarme de synth\u00e8se",	//LX_IDS_COMBINED_ALARM_CONDITION	66
                "Disjoncteur de batterie ouvert",	//LX_IDS_BATT_DISC_OPENED	67
                "Disjoncteur de batterie ferm\u00e9",	//LX_IDS_BATT_DISC_CLOSED	68
	};

    /**
     * Overrides getContents from the superclass; the annotation turns a signature mismatch into a
     * compile error, so the table cannot quietly stop being used through this method.
     */
    @Override
    public String[] getContents() {
        // Hands back the shared static array directly. Every caller therefore sees the same
        // object, and a write to any element alters the French text seen by all later callers. A
        // valid index runs from 1 to 68; index 0 returns null, and anything outside 0 to 68 throws
        // ArrayIndexOutOfBoundsException.
        return contents;  
    	

    }
}
