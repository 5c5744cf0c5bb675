/*
 * Supplies the Japanese address-book strings as one fixed array, which getContents hands out in
 * place of the parent's table. The entries cover e-mail and SMTP settings, pager providers, TAP
 * and touch-tone connection setup, modem control, and delete warnings. The trailing virtual-server
 * entries are still English.
 */
package com.alvibex.dpg.i18n;

/**
 * <p>Overview: AddressBook strings in Japanese</p>
 */

public class LxAddressBookResources_ja extends LxAddressBookResources
{
  /**
   * The Chinese table has the same count and layout, entry for entry, so adding, removing or
   * moving an entry here without the same change there puts the two languages out of step.
   * Messages with {0} and {1} keep those numbered slots even where the Japanese word order puts
   * {1} before {0}.
   */
  private static final String[] contents =
    {
    null,
    "インターネット電子メール・アドレス（名前@会社名）",
    "電子メール・アドレス",
    "電子メール受信者",
    "アドレスの編集",
    "SMTP電子メール",
    "SMTPサーバ",
    "送信元アドレス",
    "警告",
    "トランスポートプロバイダ\"{0}\"を利用してアドレス帳の登録アドレス\"{1}\"に送信しています。アドレス帳の登録アドレス\"{1}\"を削除しますか？ ",
    "アドレス帳の登録アドレス\"{1}\"にはトランスポートプロバイダ\"{0}\"が必要です。削除はキャンセルされました。",
    "アドレス:",
    "アドレス帳の登録アドレス\"{0}\" は {1} リストが使用しています。 {1} リストから\"{0}\" を削除しますか？",
    " {1} リストはアドレス帳の登録アドレス\"{0}\" が必要です。削除はキャンセルされました。 ",
    "アドレス:",
    "サービスプロバイダ:",
    "新しいプロバイダ...",
    "新しいサービスプロバイダ",
    "サービスプロバイダの編集",
    "新しいアドレス",
    "サービスプロバイダ:",
    "新しいポケベル・サービスプロバイダ",
    "ポケベル･ターゲット",
    "この種のアドレスは、各種方式によって配信された英数字のポケベル･メッセージを受信できます。配信方式はプッシュホン回線、Telocator Alphanumeric Protocol (TAP、英数字プロトコル)準拠のモデムなどがあります。配信の詳細はポケベル・トランスポート･プロバイダによって指定されます。",
    "ポケベルID:",
    "ポケベルの種類:",
    "ポケベル・サービスプロバイダの編集",
    "英数字",
    "数字",
    "ポケベル受信者",
    "ポケベル･ターゲットの編集",
    "Telocator Alphanumeric Protocol (TAP、英数字プロトコル)",
    "TAP接続方式では、特定の電話番号を呼び出して英数字メッセージを送信します。",
    "電話番号:",
    "接続方式:",
    "数字プッシュホン接続",
    "数字プッシュホン接続方式では、特定の番号を呼び出して連続したトーン信号を送信します。",
    "プロバイダの電話番号（必要時のみ）",
    "シリアル･ポート",
    "オプショナルのプレフィックス",
    "外線",
    "キャッチホン機能を解除",
    "モデム･コントロール",
    "モデムを起動",
    "リセット",
    "注意",
    "ダイヤル:",
    "切断:",
    "モデムが接続され動作可",
    "アドレス帳にありません－配信不能", 
    " \"{0}\"という名称は既に電子メール･アドレスに使用されています。別の名称を使用してください。",
    " \"{0}\"という名称は既にポケベル･アドレスに使用されています。別の名称を使用してください。",
    "シリアル･ポート設定",
    "ポケベル･メッセージの長さ",
    "メッセージ切り捨て機能可",
    "次の字数制限によりメッセージを切り捨て",
    "字数",
    "数値表示のポケベル･メッセージ構成は次の通りです。",
    "<プロバイダの電話番号><コマンド>\n<ポケベルID><コマンド>\n<数値メッセージ><コマンド>",
    "プロバイダ電話番号に続くコマンド（必要時のみ）",
    "ポケベルIDに続くコマンド（必要時のみ）",
    "数値メッセージに続くコマンド（必要時のみ）",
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
   * Returns the single static array itself, not a copy, so every instance shares it.
   */
  public String[] getContents() { return contents; }

}
