/*
 * Builds an Android AlertDialog from an AlertModel: an optional title and message, an EditText
 * when input is asked for, and buttons laid out by count and style. All clicks go through press,
 * and the model's dismissAction runs whenever the dialog closes.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.alert.AlertStyle;
import app.alert.callback.ResultCallback;
import com.jalretec.studio.android.views.mainActivity.MainActivity;

import java.util.List;

/**
 * Shows an AlertModel as a dialog on the current activity. The typed text of an input alert is
 * written back to the model's placeholder before a button's action runs.
 */
public class AlertDialogHandler implements ResultCallback {

    @Override
    public void onResult(final AlertModel model) {
        // Relies on the static MainActivity.instance being set. Like any dialog, it must be shown
        // from the UI thread.
        Activity activity = MainActivity.instance;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A null title and an empty title are treated alike, and so are null and empty messages.
        if (model.title != null && model.title.length() > 0) {
            builder.setTitle(model.title);
        }
        if (model.message != null && model.message.length() > 0) {
            builder.setMessage(model.message);
        }

        final EditText input;
        // A field appears when an input type is set or a placeholder exists, even with
        // InputType.None; the placeholder becomes its hint.
        if (model.inputType != app.alert.InputType.None || model.placeholder != null) {
            input = new EditText(activity);
            input.setHint(model.placeholder);
            input.setInputType(toAndroidType(model.inputType));
            builder.setView(input);
        } else {
            input = null;
        }

        final List<AlertButton> buttons = model.buttons;
        // The dialog has only three button slots, so an action sheet or more than three buttons
        // become a plain list. For example, five buttons give five rows, and the tapped row's
        // index picks the button.
        if (model.style == AlertStyle.ActionSheet || buttons.size() > 3) {
            String[] labels = new String[buttons.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = buttons.get(i).label;
            }
            builder.setItems(labels, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    press(model, input, buttons.get(which));
                }
            });
        } else if (buttons.size() == 1) {
            // A single button takes the positive slot.
            builder.setPositiveButton(buttons.get(0).label, listener(model, input, buttons.get(0)));
        } else if (buttons.size() == 2) {
            // Left to right in list order, as the buttons were added.
            builder.setNegativeButton(buttons.get(0).label, listener(model, input, buttons.get(0)));
            builder.setPositiveButton(buttons.get(1).label, listener(model, input, buttons.get(1)));
        } else if (buttons.size() == 3) {
            // Three buttons map in list order to neutral, negative and positive.
            builder.setNeutralButton(buttons.get(0).label, listener(model, input, buttons.get(0)));
            builder.setNegativeButton(buttons.get(1).label, listener(model, input, buttons.get(1)));
            builder.setPositiveButton(buttons.get(2).label, listener(model, input, buttons.get(2)));
        }
        // An alert without buttons can only be left with Back or a tap outside.
        builder.setCancelable(buttons.isEmpty());
        // Android dismisses the dialog after a button or list click too, so dismissAction also
        // runs right after a button's own action, as well as on Back or a tap outside.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (model.dismissAction != null) {
                    model.dismissAction.onPressed();
                }
            }
        });
        builder.show();
    }

    /**
     * Each listener is bound to one button, so the slot index the dialog passes is ignored.
     */
    public final DialogInterface.OnClickListener listener(final AlertModel model, final EditText input, final AlertButton button) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                press(model, input, button);
            }
        };
    }

    /**
     * The typed text replaces the placeholder even when the field is empty, overwriting the value
     * that served as the hint.
     */
    public final void press(AlertModel model, EditText input, AlertButton button) {
        if (input != null) {
            model.placeholder = input.getText().toString();
        }
        button.press();
    }

    /**
     * Integer maps to signed numbers, Secure to a hidden password text field, and every other kind
     * to plain text.
     */
    public static int toAndroidType(app.alert.InputType type) {
        switch (type) {
            case Integer:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
            case Secure:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }
}
