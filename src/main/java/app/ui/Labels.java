/*
 * Holds all user-facing text as static fields for the whole client, plus a count and a login type.
 * loadStrings fills them through StringTable2.populate.
 */
package app.ui;

public class Labels {
   public static int count;
   public static int loginType;
   /**
    * Starts with one blank tip, so reading the first tip works before loading.
    */
   public static String[] tips = new String[] {""};
   /**
    * Plain labels start as empty strings, so drawing them before loading shows nothing instead of
    * failing on null.
    */
   public static String backLabel = "", baseUrl = "", blank = "", callbackKind = "", cancel = "", closeLabelLong = "";
   public static String closeLabelShort = "", commandCancel = "", commandMenu = "", commandOk = "", commandSelect = "", confirmLabel = "";
   public static String confirmPrefix = "", connecting = "", disableLabel = "", editLabel = "", editNotice = "", emailLabel = "";
   public static String emptyLabel = "", enableLabel = "", enterLogin = "", enterPassword = "", exitLabel = "", finishedLabel = "";
   public static String fullLabel = "", helpLabel = "", helpText = "", idle = "", invalidEmail = "", invalidPhone = "";
   public static String labelOf = "", leftKeyHint = "", loginLabel = "", loginTooShort = "", m = "", mainMenuLabel = "";
   public static String menuLabel = "", offsetX = "", ok = "", passwordLabel = "", phoneLabel = "", prefix = "";
   public static String primaryLabel = "", registerLabel = "", registeringText = "", registeringTitle = "", rememberLabel = "", resumePrompt = "";
   public static String rightKeyHint = "", saveLabel = "", secondaryLabel = "", settingSaved = "", suffix = "", tertiaryLabel = "";
   public static String titleLabel = "", versionHint = "", websiteLabel = "";
   public static String msgOne = "", msgTwo = "", msgThree = "", billion = "", million = "", timedMessageText = "";
   public static String listTitle = "";
   /**
    * Numbered entries start as null until the string table fills them, unlike the labels above.
    */
   public static String entry1, entry2, entry3, entry4, entry5, entry6, entry7, entry8, entry9, entry10, entry11, entry12;
   public static String entry13, entry14, entry15, entry16, entry17, entry18, entry19, entry20, entry21, entry22, entry23, entry24;
   public static String entry25, entry26, entry27, entry28, entry29, entry30, entry31, entry32, entry33, entry34, entry35, entry36;
   public static String entry37, entry38, entry39, entry40, entry41, entry42, entry43, entry44, entry45, entry46, entry47, entry48;
   public static String entry49, entry50, entry51, entry52, entry53, entry54, entry55, entry56, entry57, entry58, entry59, entry60;
   public static String entry61, entry62, entry63, entry64, entry65, entry66, entry67, entry68, entry69, entry70, entry71, entry72;
   public static String entry73, entry74, entry75, entry76, entry77, entry78, entry79, entry80, entry81, entry82, entry83, entry84;
   public static String entry85, entry86, entry87, entry88, entry89, entry90, entry91, entry92, entry93, entry94, entry95, entry96;
   public static String entry97, entry98, entry100, entry101, entry102, entry103, entry104, entry105, entry106, entry107, entry108, entry109;
   public static String entry110, entry111, entry112, entry113, entry114, entry115, entry116, entry117, entry118, entry119, entry120, entry121;
   public static String entry122, entry123, entry124, entry125, entry126, entry127, entry128, entry129, entry130, entry140, entry141, entry142;
   public static String entry146, entry147, entry148, entry149, entry150, entry151, entry152, entry153, entry154, entry155, entry156, entry157;
   public static String entry158, entry159, entry160, entry161, entry162, entry163, entry164, entry165, entry166, entry167, entry168, entry169;
   public static String entry170, entry171, entry172, entry173, entry174, entry175, entry176, entry177, entry178, entry179, entry180, entry181;
   public static String entry182, entry183, entry184, entry185, entry186, entry187, entry188, entry189, entry190, entry191, entry192, entry193;
   public static String entry194, entry195, entry196, entry197, entry205, entry206, entry207, entry208, entry209, entry210, entry211, entry212;
   public static String entry213, entry214, entry215, entry216, entry217, entry218, entry219, entry220, entry221, entry222, entry223, entry224;
   public static String entry225, entry226, entry227, entry228, entry229, entry230, entry231, entry232, entry233, entry234, entry235, entry236;
   public static String entry237, extraEntry1, extraEntry2, extraEntry3, extraEntry4, extraEntry5, extraEntry6, extraEntry7, extraEntry8, extraEntry9, extraEntry10, extraEntry11;
   public static String extraEntry12, extraEntry13, extraEntry14, entry246, entry247, entry248, entry249, entry251, entry252, entry253, entry254, entry255;
   public static String entry256, entry257, entry258, entry259, entry260, entry261, entry262, entry263, entry264, entry265, entry266, entry267;
   public static String entry268, entry269, entry270, entry271, entry272, entry273, entry274, entry275, entry276, entry277, entry278, entry279;
   public static String entry280, entry281, entry282, entry283, entry284, entry285, entry286, entry287, entry288, entry289, entry290, entry291;
   public static String entry292, entry293, entry294, entry295, entry296, entry297, entry298, entry299, entry300, entry301, entry302, entry303;
   public static String entry304, entry305, entry306, entry307, entry308, entry309, entry310, entry311, entry312, entry313, entry314, entry315;
   public static String entry316, entry317, entry318, entry319, entry320, entry321, entry322, entry323, entry324, entry325, entry326, entry327;
   public static String entry328, entry329, entry330, entry331, extraEntry15, entry332, entry333, entry334, entry335, entry336, entry337, entry338;
   public static String entry339, entry340, entry341, entry342, entry343, entry344, entry345, entry346, entry347, entry349, entry350, entry351;
   public static String entry352, entry353, entry354, entry355, entry356, entry357, entry358, entry359, entry360, entry361, entry362;
   /**
    * Array entries also start as null and are set as a whole by the table.
    */
   public static String[] entry99, entry132, entry131, entry133, entry138, entry139, entry143, entry144, entry145, entry198, entry199, entry200;
   public static String[] entry201, entry202, entry203, entry204, entry238, entry239, entry240, entry241, entry242, entry243, entry244, entry245;
   public static String[] entry250;
   /**
    * Two-level arrays of text, null until loaded.
    */
   public static String[][] entry134, entry135, entry136, entry137, entry348;

   /**
    * Fills every field through StringTable2.populate.
    */
   public static void loadStrings(int table) {
      StringTable2.populate();
   }
}
