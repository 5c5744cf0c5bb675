package com.alvibex.dpg.i18n;

public class LxMessageResources_zh_CN extends LxMessageResources {

/**
 * Returns the localized strings, indexed by the resource constants.
 * @return Resources.
 */
    @Override
public String[] getContents() {
    return contents;
}

/**
 * Keep the same length and order as the base array. Slot 1 is RESOURCE_WARN_LEVEL_EXCEEDED.
 */
static private final String[] contents = {
    null
     , "{1} 检测到此安装可能没有最佳配置。\n"
                                  +"\n"
                                  +"要使您的资源使用最佳化，您应当与 {0} {2}联系，并讨论您的安装目标和部署选项。\n"
                                  +"\n"
                                  +"单击 http://{3} 支持链接，您将发现本地支持办事处的电话号码和电子邮件地址。"
};

}
