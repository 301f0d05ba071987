/*
 * Mutable holder for the settings of one alert dialog: title, message, button texts and listeners,
 * list items, an optional input field and line limits. Callers set the fields they need and leave
 * the rest at Java defaults.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

public final class AlertDialogParams {
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public List items;
    public Integer icon;
    public DialogInterface.OnClickListener itemListener;
    public EditText inputView;
    public boolean cancelOnTouchOutside;
    public int minLines;
    public int maxLines;
    public boolean multiChoice;
    public int inputType;
    public int checkedItem;
    /**
     * This is the only field given a non-default start value, so a dialog stays cancelable unless
     * a caller clears it.
     */
    public boolean cancelable = true;
}
