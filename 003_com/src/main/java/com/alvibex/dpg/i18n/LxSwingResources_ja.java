package com.alvibex.dpg.i18n;

/**
 * This is where the Japanese strings that are used throughout the application
 * are defined.
 * 
 * 
 */
public class LxSwingResources_ja extends LxSwingResources {

	/**
	 * Each entry is reached by its position in this array, and the trailing comment names its
	 * slot, so adding or dropping one line shifts every later string onto the wrong key. Slot 0
	 * stays null and slot 1 holds the license file name. This file writes the Japanese text as
	 * literal characters, so it must be compiled with a source encoding that matches how it is
	 * saved.
	 */
	private static final String[] contents = {
		// LOCALE
		null,
		
		// LICENSE FILENAME -- Here we specify which language-specific LICENSE file is used
		"LICENSE_ja.TXT",
		
		//UI ELEMENTS
		 "終了",  //MENU_EXIT
		 "アプリケーションの終了",  //MENU_EXIT_LABEL
		 "ステータス･バー",  //MENU_STATUS_BAR
		 "ステータス・バーの表示/非表示",  //MENU_STATUS_BAR_LABEL
		 "ツール･バー",  //MENU_TOOL_BAR
		 "ツール･バーの表示/非表示",  //MENU_TOOL_BAR_LABEL
		 "バージョン情報...",  //MENU_ABOUT
		 "このアプリケーションに関する情報",  //MENU_ABOUT_LABEL
		 "プロパティ",  //MENU_PROPERTIES
		 "{0}のプロパティ",  //MENU_PROPERTIES_TITLE
		 "プロパティ",  //MENU_PROPERTIES_LABEL
		 "選択項目のプロパティを見る", //MENU_PROPERTIES_LABEL_LABEL
		 "メータの色", //METER_COLORS
		 "範囲", 	//RANGE
		 "最小", 	//MIN
		 "最大", 	//MAX
		 "変更",	//CHANGE
		 "メータの色を選択", 		//CHOOSE_COLOR
		 "無効な値", 				//INVALID_VALUE
		 "このフィールドに有効な値を入力してください。",//ENTER_VALID_VALUE
		 "名称:",			//NAME
		 "名称 \"{0}\"は既に使用されています。別の名称を使用してください。", //NAME_EXISTS
		 "名称を付け直してください。",        //REENTER_NAME
		 "\"{0}\"を削除してもいいですか？", //VALIDATE_DELETE_MESSAGE
		 "削除を確認", 			//VALIDATE_DELETE_TITLE
		 "グラフ一覧",             //GRAPH_LIST
		 "グラフの編集",			//GRAPH_EDITOR
		 "デフォルトにリセット",		//RESET_TO_DEFAULTS
		 "リセットの確認",		//CONFIRM_RESET TITLE
		 "ログ･ファイル設定をデフォルトに戻してもいいですか？",  //VALIDATE_RESET MESSAGE
		 "更新",                   //REFRESH
		 "イベントID、タイプID、重要度、日付、ソース、内容",     //EVENT_COLUMN_HEADERS
		 "ログ･ファイル:",        //EVENT_LOG_FILENAME
		 "最大サイズ:",            //EVENT_LOG_SIZE
		 "ログ記録可",            //EVENT_LOG_ENABLED
		 "イベント･ログ･ファイル読み取り不可",    //EVENT_LOG_UNREADABLE
		 "種類:",						//PORT_TYPE
		 "お使いのシステムで有効なシリアル･ポートを指定してください。", //SELECT_CORRECT_PORT
		 "データビット8、パリティなし、ｽﾄｯﾌﾟビット1",             //DATA8_NOP_STP1
		 "データビット7、偶数パリティ、ｽﾄｯﾌﾟビット1",             //DATA7_EVEN_STP1
		 "データビット7、奇数パリティ、ｽﾄｯﾌﾟビット1",             //DATA7_ODD_STP1
		 "{0}ステータス",             //INDICATOR TITLE
		 "実行する検索タイプ:",				//SEARCH_TYPE_LABEL
		 "Novellディレクトリ･サービス",     //SEARCH_TYPE_NOVELL
		 "バインダリ･サービス",			//SEARCH_TYPE_BINDARY
		 "ツリー:",						//TREE_LABEL
		 "コンテクスト:",					//CONTEXT_LABEL
		 "サーバ･リスト:",					//SERVER_LIST_LABEL
		 "更新リスト:",					//REFRESH_LIST_LABEL
		 "有効なツリーとコンテクストを入力してください。",    //INVALIED_SEARCH_SELECTION
		 "サーバが見つかりません。", 		//NO_SERVERS_FOUND
		 "ホストネームまたはIPアドレス:",	//HOST_NAME_IP_LABEL
		 "有効なホストネームまたはマシンのIPアドレスを指定してください。",    //INVALIED_HOST_NAME
		 "このホスト{1} [{2}]で{0}ソフトウェアに対する遠隔監視・設定を阻止。", //QUERY_BLOCK_MESSAGE
		 "パスワード:",              //PASSWORD_LABEL
		 "古いパスワード:",            //OLD_PASSWORD_LABEL
		 "新しいパスワード:",            //NEW_PASSWORD_LABEL
		 "パスワードの確認:",              //CONFIRM_PASSWORD_LABEL
		 "有効なパスワードは、空白(なし)または1~32桁の英数字です。", //INVALID_PASSWORD
		 "そのパスワードは無効です。有効なパスワードを入力してください。",  //INVALIED_OLD_PASSWORD
		 "パスワードが確認されませんでした。パスワードと確認で入力したものが完全に一致しなければなりません。", //CONFIRM_PASSWORD_FAIL
		 "パスワードを保存",                //SAVE_PASSWORD
		 "{1}上の{0}",                //CLIENT_DEVICE_DESCRIPTOR
		 "{1}の{0}",                //UPS_DESCRIPTOR
		 "\n\nOKをクリックして続行するか、キャンセルをクリックして再入力してください。",   //ENTRY_RETRY_MESSAGE
		 "下のフィールドを有効にするため古いパスワードを入力してください。", //ENTER_OLD_PASSWORD
		 "インストールされていません。",           //PANEL_NOT_INSTALLED
		 "インストールされています。",           //PANEL_INSTALLED
		 "プロパティはありません。",            //NO_PROPERTIES_MESSAGE
		 "''{0}''の入力は、{1}の最大値を超えています。OKをクリックすると、入力は最大値で設定されます。",     //MAX_EXCEEDED_MESSAGE
		 "''{0}''の入力は、{1}の最小値を下回っています。OKをクリックすると、入力は最小値で設定されます。", //MIN_EXCEEDED_MESSAGE
		 "ディレクトリを選択",                               //DIALOG_TYPE
		 "真",        //TRUE
		 "偽",        //FALSE
		 "インストール済み－無制限のクライアント",  //CLIENT_PSI_UNLIMITED
		 "インストール済み－{0}台のクライアント"  //CLIENT_PSI_LIMITED
		 };

	/**
	 * Returns the shared static array itself, not a copy, so writing into it changes these strings
	 * for every user of this class.
	 */
	@Override
	public String[] getContents() {
		return contents;
	}

}
