package com.alvibex.dpg.i18n;

/**
 * Overview: AddressBook strings in Chinese
 */
 
public class LxAddressBookResources_zh_CN extends LxAddressBookResources
{
  /**
   * Lookups use array position, not keys. Inserting, removing or reordering an entry shifts every
   * later string onto the wrong index. Slot 0 stays null, so index 0 never yields text.
   */
  private static final String[] contents =
    {
    null,
    "互联网电子邮件地址 (name@company)。",
    "电子邮件地址", 
    "电子邮件收件人：",
    "编辑地址", 
    "SMTP 电子邮件", 
    "SMTP 服务器： ", 
    "回复地址： ", 
    "警告", 
    "传输提供程序 \"{0}\" 用于发送到通讯簿项目 \"{1}\"。是否要删除通讯簿项目？",
    "通讯簿项目 \"{1}\" 需要传输提供程序 \"{0}\"。删除被取消。",
    "地址：",
    "通讯簿项目 \"{0}\" 被 {1} 列表使用。是否要想从 {1} 列表中删除 \"{0}\"？",
    "{1} 列表需要通讯簿项目 \"{0}\"。删除被取消。",
    "地址： ",
    "服务提供商：",
    "新提供商...",
    "新的服务提供商",
    "编辑服务提供商",
    "新地址",
    "服务提供商：",
    "新的寻呼服务提供商",
    "寻呼目标",
    "此类型的地址可以接收通过各种方式传送的数字或字母数字寻呼。这可能包括按键式电话、使用远程定位器数字字母协议的调制解调器，或其他传送机制。传送细节由寻呼传送提供商指定。",
    "寻呼机 ID： ",
    "寻呼机类型： ",
    "编辑寻呼服务提供商",
    "字母数字", 
    "数字",
    "寻呼机收件人：",
    "编辑寻呼目标",
    "远程定位器数字字母协议 (TAP)",
    "TAP 连接类型拨打指定的电话号码，并传送一个字母数字信息。",
    "电话号码： ",
    "连接类型：", 
    "数字按键连接",
    "数字按键连接类型拨打指定的电话号码并传送按键顺序。", 
    "提供商电话号码（如果需要）：",
    "调制解调器串行端口：",
    "可选前缀",
    "外部线路：",
    "禁用呼叫等待：", 
    "调制解调器控制",
    "初始化调制解调器：",
    "重新设置：",
    "注意：",
    "拨打：",
    "挂断：",
    "调制解调器已连接并启用",
    "不在通讯簿中 - 无法发送",
    "名称 \"{0}\" 已经作为电子邮件地址使用。请使用其他名称。",
    "名称 \"{0}\" 已经作为寻呼机地址使用。请使用其他名称。",
    "串行端口设置：", 
    " 寻呼信息长度 ", 
    "启用信息分割",
    "将信息分割为以下长度：",
    "字符",
    "数字寻呼信息由以下部分组成",
    "<提供商电话号码><命令>\n<寻呼机 Id><命令>\n<数字信息><命令>",
    "提供商电话号码后的\ue34b令（如果需要）：",
    "寻呼机 Id 后的\ue34b令（如果需要）：",
    "数字信息后的\ue34b令（如果需要）：",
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

  /**
   * Hands back the shared static array directly. No copy is made.
   */
  public String[] getContents() { return contents; }

}
