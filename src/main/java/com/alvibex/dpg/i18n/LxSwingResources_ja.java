package com.alvibex.dpg.i18n;

/**
 * Japanese strings for the Swing resource set; each slot must line up with the same slot in every
 * other language's table.
 */
public class LxSwingResources_ja extends LxSwingResources
{
   /**
    * Entries are matched only by their position, and the inline labels are never read. Adding,
    * removing or reordering a string shifts every later slot. The unlabelled "プロパティ" after
    * PROPERTIES_TITLE fills a slot of its own. {0}, {1} and {2} are MessageFormat arguments, and a
    * doubled '' stands for one literal quote.
    */
   private static final String[] contents =
   {
      /* LXVIEW_ICON_FILENAME */      null,
      /* LXVIEW_LICENSE_FILENAME */   "LICENSE_ja.TXT",
      /* EXIT CLASS */                "終了",
         /* QUIT_TOOLTIP */           "アプリケーションの終了",
      /* STATUS BAR CLASS*/           "ステータス･バー",
         /* TOGGLE_STATUS_BAR_TOOLTIP   */ "ステータス・バーの表示/非表示",
      /* TOOL BAR CLASS */            "ツール･バー",
         /* TOGGLE_TOOL_BAR_TOOLTIP */ "ツール･バーの表示/非表示",
      /* ABOUT CLASS */               "バージョン情報...",
         /* ABOUT_TOOLTIP */          "このアプリケーションに関する情報",
      /* PROPERTIES */                "プロパティ",
         /* PROPERTIES_TITLE */       "{0}のプロパティ",
                                      "プロパティ",
         /* PROPERTIES_TOOLTIP */     "選択項目のプロパティを見る",
   
      /* TITLE_PROP_CLASS */          "メータの色",
         /* TITLE_PROP_RANGE */       "範囲",
         /* TITLE_PROP_MIN */         "最小",
         /* TITLE_PROP_MAX */         "最大",
         /* TITLE_PROP_CHANGE */      "変更",
         /* TITLE_PROP_TEXT */        "メータの色を選択",
   
      /* GENERIC EDITING STRINGS */   "無効な値",
         /* INVALID_VALUE_TEXT */     "このフィールドに有効な値を入力してください。",
         /* NAME_TEXT */              "名称:",
         /* DUPLICATE_NAME_TEXT */    "名称 \"{0}\"は既に使用されています。別の名称を使用してください。",
         /* FIX_NAME_TEXT */          "名称を付け直してください。",
               /* DELETE_WARNING1_TEXT */ "\"{0}\"を削除してもいいですか？",
               /* DELETE_WARNING_TEXT */  "削除を確認",
      /* LOGGER SETTINGS */           "グラフ一覧",
         /* LOGGER_SETTINGS_TITLE */  "グラフの編集",
         /* LOGGER_DEFAULTS_TITLE */  "デフォルトにリセット",
         /* LOGGER_DEFAULTS_TEXT */   "リセットの確認",
         /* LOGGER_DEFAULTS_TEXT1 */     "ログ･ファイル設定をデフォルトに戻してもいいですか？",
         /* LOGGER_FIELD_UPDATE_RATE */  "更新",
         /* LOGGER_ENABLE_LOG_FILE */    "イベント, タイプ, 重要度, 日付, ソース, 内容",
         /* LOGGER_FILENAME */           "ログ･ファイル:",
         /* LOGGER_FILE_MAX */           "最大サイズ:",
         /* LOGGER_FILE_LOG */           "ログ記録可",
         /* LOGGER_FILE_DISABLED */      "イベント･ログ･ファイル読み取り不可",
         /* LOGGER_FIELD_TYPES_KW */     "種類:",
         /* SERIAL_DEFAULT_PORT */       "お使いのシステムで有効なシリアル･ポートを指定してください。",
         /* SERIAL_FORMAT_8N1 */         "データビット8、パリティなし、ｽﾄｯﾌﾟビット1",
         /* SERIAL_FORMAT_7E1 */         "データビット7、偶数パリティ、ｽﾄｯﾌﾟビット1",
         /* SERIAL_FORMAT_7O1 */         "データビット7、奇数パリティ、ｽﾄｯﾌﾟビット1",
         /* LOGGER_FILE_TITLE */         "{0}ステータス",
   
      /* DISCOVERY WIZARD CLASS */    "実行する検索タイプ:",
         /* NDS_WIZARD_TEXT */        "Novellディレクトリ･サービス",
         /* BINDERY_WIZARD_TEXT */    "バインダリ･サービス",
               /* TREE_LABEL_TEXT */      "ツリー:",
               /* CONTEXT_LABEL_TEXT */   "コンテクスト:",
               /* SERVER_LABEL_TEXT */    "サーバ･リスト:",
               /* CONTINUE_BUTTON */      "更新リスト:",
               /* INVALID_INPUT_TEXT */   "有効なツリーとコンテクストを入力してください。",
               /* NO_SERVER_ERROR_TEXT */ "サーバが見つかりません。",
         /* TCPIP_WIZARD_TEXT */      "ホストネームまたはIPアドレス:",
         /* INVALID_HOSTNAME_TEXT */  "有効なホストネームまたはマシンのIPアドレスを指定してください。",
      /* AUTHENTICATION WIZARD */     "このホスト{1} [{2}]で{0}ソフトウェアに対する遠隔監視・設定を阻止。",
               /* PASSWORD_PANEL_PASSWORD */     "パスワード:",
               /* PASSWORD_PANEL_OLD_PASSWORD */ "古いパスワード:",
               /* PASSWORD_PANEL_NEW_PASSWORD */ "新しいパスワード:",
               /* PASSWORD_PANEL_NEW_PASSWORD_CONFIRM */ "パスワードの確認:",
               /* INVALID_PASSWORD_FORMAT */ "有効なパスワードは、空白(なし)または1~32桁の英数字です。",
               /* INVALID_PASSWORD_TEXT */   "そのパスワードは無効です。有効なパスワードを入力してください。",
               /* PASSWORD_MATCH_ERROR */    "パスワードが確認されませんでした。パスワードと確認で入力したものが完全に一致しなければなりません。",
               /* SAVE_PASSWORD */           "パスワードを保存",
   
      /* EVENT_TITLE */            "{1}上の{0}",
   
      /* GENERIC INVALID VALUE */  "{1}の{0}",
         /* FIX_MESSAGE */         "\n\nOKをクリックして続行するか、キャンセルをクリックして再入力してください。",
         /* OLD_PWD_REQUIRED */     "下のフィールドを有効にするため古いパスワードを入力してください。",
   
      /* NOT INSTALLED PROPERTY */    "インストールされていません。",
      /* PRESENT PROPERTY */          "インストールされています。",
      /* NO PROPERTIES */             "プロパティはありません。",
      /* MAX ALARM REX */  "''{0}''の入力は、{1}の最大値を超えています。OKをクリックすると、入力は最大値で設定されます。",
      /* MIN ALARM REX */  "''{0}''の入力は、{1}の最小値を下回っています。OKをクリックすると、入力は最小値で設定されます。",

      /* ENERGYWISE BROWSE FOLDER */        "ディレクトリを選択",
      /* ENERGYWISE BROWSE FOLDER TRUE */          "真",
      /* ENERGYWISE BROWSE FOLDER FALSE */          "偽",

      /* UNLIMITED NODE LICENSE */           "インストール済み－無制限のクライアント",
      /* LIMITED NODE LICENSE   */           "インストール済み－{0}台のクライアント",
   };

   /**
    * Supplies the table that index lookups read from.
    */
   @Override
   public String[] getContents()
   {
      // Returns the shared static array itself, so a caller that writes into it changes the
      // strings for every user of this class.
      return contents;
   }
}
