/*
 * Holds integer view IDs as public static fields in a class that cannot be instantiated.
 */
package li.etc.skywidget;

/**
 * id
 */
public final class R$id {
    public static int FILL = 2131361797;
    public static int ImageView = 2131361799;
    public static int STROKE = 2131361807;
    public static int TextView = 2131361811;
    /**
     * left, top, right and bottom share names with TriangleView's orientation constants, but
     * TriangleView switches on its own codes 0 to 3, not on these IDs.
     */
    public static int bottom = 2131362387;
    public static int expand_collapse = 2131363020;
    public static int expandable_text = 2131363023;
    public static int left = 2131364076;
    public static int popup_menu_container = 2131364629;
    public static int popup_menu_container_layout = 2131364630;
    public static int popup_menu_triangle_view = 2131364631;
    public static int popup_menu_view_group = 2131364632;
    public static int right = 2131364940;
    public static int top = 2131365570;

    private R$id() {
    }
}
