/*
 * Supplies the Spanish text for the address book keys by overriding getContents, and inherits the
 * constants, rb and getLastIndex from LxAddressBookResources. The array is read by position, so it
 * must match the base array entry for entry: index 0 stays null and the guest shutdown wait time
 * label sits at the last index, because the inherited getLastIndex counts the base array, not this
 * one. Placeholders keep their numbers but may move: the ADDRESS_BOOK_DEL_CANCELLED text names {1}
 * before {0}. Labels keep the base text's trailing space after the colon, as for keys 6, 7, 14,
 * 24, 25 and 33.
 */
package com.alvibex.dpg.i18n;

/**
 * Address book resource strings - Spanish version
 */
public class LxAddressBookResources_es
      extends LxAddressBookResources
{

///////////////////////////////////////////////////////////////////////////
// Overrides

   public String[] getContents()
   {
      // Returns the Spanish array, so translated text reaches callers only through this override,
      // since the base methods still read the English field; key 8, for example, reads ADVERTENCIA
      // here instead of WARNING.
      return contents;
   }

///////////////////////////////////////////////////////////////////////////
// Implementation

   /** Value string content */
   private static final String[] contents =
   {
      // 0 INVALID_INDEX
      null,
      // 1 EMAIL_ADDRESS_DESC
      "Dirección de correo electrónico de Internet (nombre@compañía).",
      // 2 EMAIL_ADDRESS_NAME
      "Dirección de correo electrónico",
      // 3 EMAIL_ADDRESS_CUST_RECIPIENTS
      "Receptores de correo electrónico:",
      // 4 EMAIL_ADDRESS_LIST_SM_CUST_EDIT
      "Editar la dirección",
      // 5 SMTP_TRANSPORT_PROV_SMTP_EMAIL
      "Correo electrónico por Protocolo de Transferencia de Correo Simple (SMTP)",
      // 6 SMTP_XPORT_PROV_CUST_SMTP_SRVR
      "Servidor de Protocolo de Transferencia de Correo Simple (SMTP): ",
      // 7 SMTP_XPORT_PROV_CUST_RET_ADDR
      "Dirección del remitente: ",
      // 8 ADDRESS_BOOK_WARNING_ALL_CAPS
      "ADVERTENCIA",
      // 9 ADDRESS_BOOK_DEL_ADDRESS_BOOK
      "El proveedor de transferencia \"{0}\" se usa para enviar a la dirección \"{1}\" que aparece en " +
      "el libro de direcciones.  ¿Desea borrar la dirección \"{1}\" del libro?",
      // 10 ADDRESS_BOOK_DEL_CANCELLED
      "La dirección \"{1}\" del libro de direcciones necesita el proveedor de transferencia \"{0}\".  Eliminación cancelada.",
      // 11 ADDRESS_BOOK_CUST_ADDRESSES
      "Direcciones:",
      // 12 ADDRESS_BOOK_ENTRY_CONFIRM_DEL
      "La lista {1} usa la dirección \"{0}\" del libro de direcciones.  " +
      "¿Desea borrar \"{0}\" de la lista {1}?",
      // 13 ADDRESS_BOOK_ENTRY_DEL_CANCEL
      "La lista {1} necesita la dirección \"{0}\" del libro de direcciones.  Eliminación cancelada.",
      // 14 BASE_ADDRESS_CUST_ADDRESS
      "Dirección: ",
      // 15 BASE_ADDRESS_CUST_SERVICE_PROV
      "Proveedor de servicio:",
      // 16 BASE_ADDRESS_CUST_NEW_PROVIDER
      "Nuevo proveedor...",
      // 17 BASE_ADDRESS_CUST_NEW_SVC_PROV
      "Nuevo proveedor de servicio",
      // 18 BASE_ADDRESS_CUST_EDT_SVC_PROV
      "Editar proveedor de servicio  ",
      // 19 NEW_ADDR_BOOK_ENTRY_GUI_NEW_ADDR
      "Nueva dirección",
      // 20 XPORT_PROV_LIST_CUST_SVC_PROVS
      "Proveedores de servicio:",
      // 21 NEW_PAGE_XPORT_GUI_NEW_PROV
      "Nuevo proveedor de servicio de buscapersonas",
      // 22 PAGE_TARGET_NAME
      "Objetivo de mensaje",
      // 23 PAGE_TARGET_DESC
      "Las direcciones de este tipo pueden recibir mensajes numéricos o " +
      "alfanuméricos, enviados a través de diversos medios.  Esto puede " +
      "incluir un teléfono de tonos, módem que use el Protocolo de Telelocalizador " +
      "Alfanumérico, u otros mecanismos de envío.  El proveedor de Transferencia de " +
      "Mensajes especifica los detalles de envío.",
      // 24 PAGE_TARGET_CUST_PAGER_ID
      "No. de identificación de buscapersonas: ",
      // 25 PAGE_TARGET_CUST_PAGER_TYPE
      "Tipo de buscapersonas: ",
      // 26 PAGE_TARGET_CUST_EDIT_PROVIDER
      "Editar proveedor de servicio de buscapersonas",
      // 27 PAGE_TARGET_CUST_ALPHANUMERIC
      "Alfanumérico",
      // 28 PAGE_TARGET_CUST_NUMERIC
      "Numérico",
      // 29 PAGE_TARGET_LIST_CUST_RECIPIENTS
      "Receptores de mensajes:",
      // 30 PAGE_TARGET_LIST_SM_CUST_EDIT
      "Editar objetivo de buscapersonas",
      // 31 TAP_XPORT_PROV_TAP
      "Protocolo de Telelocalizador Alfanumérico (TAP)",
      // 32 TAP_XPORT_PROV_TAP_PREFERRED
      "El tipo de conexión TAP marca un número de teléfono especificado y envía un mensaje alfanumérico.",
      // 33 TAP_XPORT_PROV_CUST_PHONE_NUM
      "Número de teléfono: ",
      // 34 TAP_XPORT_PROV_CUST_CONN_TYPE
      "Tipo de conexión:",
      // 35 TT_XPORT_PROV_SIMPLE_CONN
      "Conexión de llamada por tonos numéricos",
      // 36 TT_XPORT_PROV_CONN_DESC
      "El tipo de conexión de llamada por tonos numéricos marca un número de teléfono " +
      "especificado y envía una secuencia de tonos.",
      // 37 TT_XPORT_PROV_CUST_PHONE_NUMBER
      "Número de teléfono del proveedor (si se necesita):",
      // MODEM_CUSTOMIZER_SERIAL_PORT
      "Puerto serial del módem:",
      // MODEM_CUSTOMIZER_OPT_PREFIXES
      "Prefijos opcionales",
      // MODEM_CUSTOMIZER_EXT_LINE
      "Línea externa:",
      // MODEM_CUST_DISABLE_CALL_WAIT
      "Desactivar llamada en espera:",
      // MODEM_CUSTOMIZER_MODEM_CONT
      "Control del módem",
      // MODEM_CUSTOMIZER_INIT_MODEM
      "Inicializar el módem:",
      // MODEM_CUSTOMIZER_RESET
      "Reajustar:",
      // MODEM_CUSTOMIZER_ATTENTION
      "Atención:",
      // MODEM_CUSTOMIZER_DIAL
      "Marcar:",
      // MODEM_CUSTOMIZER_HANGUP
      "Colgar:",
      // MODEM_LIST_CUST_MODEM_CONN
      "Módem conectado y habilitado",
      // ADDRESS_BOOK_ENTRY_DOESNT_EXIST
      "No está en el libro de direcciones - no es posible enviar",
      // ADDRESS_BOOK_EMAIL_NAME_EXISTS
      "El nombre \"{0}\" ya está en uso como dirección de correo electrónico.  " +
      "Favor usar otro nombre.",
      // ADDRESS_BOOK_PAGER_NAME_EXISTS
      "El nombre \"{0}\" ya está en uso como dirección de buscapersonas.  " +
      "Favor usar otro nombre.",
      // TAP_XPORT_PROV_CUST_COMM_SETNGS
      "Configuración del puerto serial:",
      // TAP_XPORT_PROV_CUST_MSG_LEN_GRP
      " Longitud del mensaje de buscapersonas ",
      // TAP_XPORT_PROV_CUST_ENA_MSG_TRUN
      "Activar truncamiento de mensaje",
      // TAP_XPORT_PROV_CUST_TRUNC_MSG
      "Truncar mensaje a la siguiente longitud:",
      // TAP_XPORT_PROV_CUST_NUM_CHARS
      "caracteres",
      // TT_XPORT_PROV_CUST_PAGE_INFO_LBL
      "Un mensaje numérico de buscapersonas consiste en lo siguiente",
      // TT_XPORT_PROV_CUST_PAGE_INFO_MLL
      "<Número telefónico del proveedor><comandos>\n" +
      "<No. de identificación de buscapersonas><comandos>\n" +
      "<Mensaje numérico><comandos>",
      // TT_XPORT_PROV_CUST_PHONE_NBR_CMD
      "Comandos siguientes al número de teléfono del proveedor (si se necesitan):",
      // TT_XPORT_PROV_CUST_PAGER_ID_CMD
      "Comandos siguientes al No. de identificación del buscapersonas (si se necesitan):",
      // TT_XPORT_PROV_CUST_NUM_MSG_CMD
      "Comandos siguientes a un mensaje numérico (si se necesitan):",
      // ADDRESS_BOOK_VMWARE_CLASS_NAME (English text until translated)
      "Virtual Server",
      // ADDRESS_BOOK_VMWARE_NAME_EXISTS (English text until translated)
      "The name \"{0}\" is already in use as a Virtual Server. Please use another name.",
      // ADDRESS_BOOK_VMWARE_CLASS_DESC (English text until translated)
      "A virtual server host whose guests are shut down.",
      // VMWARE_XPORT_PROV_CUST_PASSWORD (English text until translated)
      "Password:",
      // VMWARE_XPORT_PROV_CUST_LOGIN_NAME (English text until translated)
      "Login Name:",
      // VMWARE_XPORT_PROV_CLASS_NAME (English text until translated)
      "VMware Server",
      // VMWARE_XPORT_PROV_CUST_HOST_ADDR (English text until translated)
      "Host Address:",
      // VMWARE_XPORT_PROV_CUST_SERVER_TYPE (English text until translated)
      "Virtual Server Type:",
      // VMWARE_XPORT_PROV_CUST_WAIT_TIME (English text until translated)
      "Guest shutdown wait time:"
   };

}
