/*
 * Holds two integer IDs, align_default and align_text, as public static fields of a class that
 * cannot be instantiated.
 */
package li.etc.skywidget.button;

/**
 * id
 */
public final class R$id {
    public static int align_default = 2131362014;
    public static int align_text = 2131362015;

    private R$id() {
    }
}
