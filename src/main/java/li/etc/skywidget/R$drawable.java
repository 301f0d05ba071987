/*
 * Holds the integer IDs of five drawable resources as public static fields; the private
 * constructor keeps the class from being instantiated.
 */
package li.etc.skywidget;

public final class R$drawable {
    public static int bg_popup_menu = 2131231143;
    public static int divider_popup_menu = 2131231247;
    public static int ic_empty_loading_01 = 2131231491;
    public static int ic_empty_loading_02 = 2131231492;
    public static int ic_empty_loading_03 = 2131231493;

    private R$drawable() {
    }
}
