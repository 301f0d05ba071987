/*
 * An image button that switches between a to-be-continued state and a finished state after the
 * user confirms in a dialog. A click opens an alert whose message describes the state it would
 * switch to. On OK, the state flips, the listener receives the new value and the image is redrawn.
 * setToBeContinued changes the state and the image without telling the listener.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

public class PublishSwitchButton extends ImageView implements View.OnClickListener {
    boolean toBeContinued = false;
    private Context context;

    OnSwitchListener switchListener;

    public PublishSwitchButton(Context context)
    {
        super(context);
        this.init(context);
    }

    public PublishSwitchButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context);
    }

    public PublishSwitchButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        // The view's own context is kept for the dialog builder, while the message string comes
        // from the application context.
        this.context = context;
        updateImage(toBeContinued);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // For example, with toBeContinued false the message is the to-be-continued text, and
        // confirming sets it to true and shows the to-be-continued drawable.
        new AlertDialog.Builder(context)
                .setMessage(App.getContext().getString(toBeContinued ? R.string.publish_detail_finish_text : R.string.publish_detail_to_be_continued_text))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, confirming does nothing, and the state and image
                        // stay as they were.
                        if (switchListener != null) {
                            toBeContinued = !toBeContinued;
                            switchListener.onSwitch(toBeContinued);
                            updateImage(toBeContinued);
                        }
                    }
                })
                .create()
                .show();
    }

    private void updateImage(boolean toBeContinued) {
        // The image always follows the given state: true picks the to-be-continued drawable, and
        // false picks the finish drawable.
        setImageResource(toBeContinued ? R.drawable.ic_slide_button_to_be_continued : R.drawable.ic_slide_button_finish);
    }

    public void setToBeContinued(boolean toBeContinued) {
        this.toBeContinued = toBeContinued;
        updateImage(toBeContinued);
    }

    public static interface OnSwitchListener {
        public void onSwitch(boolean toBeContinued);
    }

    public void setOnSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }
}
