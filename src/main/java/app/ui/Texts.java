/*
 * Static UI strings: single labels and messages plus arrays of mode names, option labels and a
 * three by three table of stage names.
 */
package app.ui;

public final class Texts {
    public static String labelStart = "", labelBack = "", labelYes = "", labelNo = "";
    public static String msgNameInvalid = "", msgNameTooShort = "", msgNameTooLong = "", msgOverwriteSave = "";
    public static String nameCaption = "", footerPrefix = "", height = "", size = "";
    public static String[] modeNames = { "", "", "" };
    public static String[] optionLabels = { "", "", "" };
    public static String[][] stageNames = { { "", "", "" }, { "", "", "" }, { "", "", "" } };
}
