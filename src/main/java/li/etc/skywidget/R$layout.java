/*
 * Holds the integer IDs of two layout resources as public static fields.
 */
package li.etc.skywidget;

/**
 * layout
 */
public final class R$layout {
    public static int sky_popup_menu_item = 2131559886;
    public static int sky_popup_menu_layout = 2131559887;

    private R$layout() {
    }
}
