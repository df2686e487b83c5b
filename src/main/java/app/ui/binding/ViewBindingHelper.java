/*
 * Static helpers that copy the app's screen models onto Android views. The bind methods are meant
 * to be called again whenever the model changes: each one resets text, colours, visibility and
 * listeners, and it only touches colours when a style is set. Icon and button backgrounds are
 * resolved by name through getIconRes, which uses the shared static context, so nothing here works
 * before that context is set. addEditText is the way back from view to model, and it pairs with
 * bindText, which avoids overwriting text the user is typing.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.graphics.Color2;
import app.ui.action.ActionItem;
import app.ui.input.InputType;
import app.ui.input.TextInput;
import app.ui.model.TextModel;

/**
 * Copies the screen models (texts, icons, buttons) onto Android views. Icons are drawables looked
 * up by name; context is set by MainActivity.onCreate.
 */
public class ViewBindingHelper {
    /**
     * Shared across all calls; getIconRes and refreshFile read it directly and would throw
     * NullPointerException while it is null.
     */
    public static Context context;

    /**
     * Drawable id for a resource name; 0 for a null or unknown name.
     */
    public static int getIconRes(String name) {
        // The early return keeps getIdentifier from ever seeing a null or empty name.
        if (name == null || name.isEmpty()) {
            return 0;
        }
        // Android's getIdentifier returns 0 when there is no drawable of that name in this
        // package, which callers treat as "no icon".
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int toColor(Color2 color) {
        // The components are passed to Color.argb in alpha, red, green, blue order to make one
        // packed int.
        return Color.argb(color.alpha, color.red, color.green, color.blue);
    }

    public static int dpToPx(int dp, Context context) {
        // The density is pixels per dp. For example, 16 dp at density 2.75 gives 44.0, and
        // Math.round makes that 44.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the drawable named by the model's text; a model without text clears the image.
     */
    public static void setIcon(ImageView view, TextModel icon) {
        // A null model and a model without an icon name both give id 0.
        int id = icon != null ? getIconRes(icon.text) : 0;
        if (id != 0) {
            view.setImageResource(id);
        } else {
            view.setImageDrawable(null);
        }
        // A null model leaves the view VISIBLE with its image cleared; only a non-null model whose
        // visible flag is false hides it.
        view.setVisibility(icon == null || icon.visible ? View.VISIBLE : View.GONE);
    }

    public static void bindText(TextInput input, TextView view) {
        if (input == null) {
            view.setVisibility(View.GONE);
            return;
        }
        // A field the user types in keeps its text and cursor while it already stands for the model's text.
        if (!(view instanceof EditText) || !view.getText().toString().trim().equals(input.text)) {
            // Only the view's text is trimmed, so for example a field holding "abc " matches a
            // model text of "abc" and is left alone.
            view.setText(input.text);
            if (view instanceof EditText) {
                ((EditText) view).setSelection(view.length());
            }
        }
        // The hint is always overwritten, even with null.
        view.setHint(input.hint);
        // Colours are only applied when set, so an unset style keeps the view's current colour
        // from an earlier bind.
        if (input.textStyle != null && input.textStyle.isSet()) {
            view.setTextColor(toColor(input.textStyle));
        }
        if (input.hintStyle != null && input.hintStyle.isSet()) {
            view.setHintTextColor(toColor(input.hintStyle));
        }
        // Because GONE is used here, a hidden field takes up no space.
        view.setVisibility(input.visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the field editable for the input: its keyboard follows the input type and every edit
     * is committed with TextInput.setText. A second call on the same field replaces the first.
     */
    public static void addEditText(final TextInput input, EditText editText) {
        Object old = editText.getTag();
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        // For any other input type the field keeps whatever input type it already had.
        if (input.type == InputType.NumericInteger) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (input.type == InputType.NumericFloat) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (input.type == InputType.AlphanumericEmail) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only real changes are committed, so when bindText writes the model's own text
                // back into the field, input.setText is not called a second time.
                if (!s.toString().equals(input.text)) {
                    input.setText(s.toString());
                }
            }
        };
        // The watcher is stored before it is registered, so the next call can find it and remove
        // it.
        editText.setTag(watcher);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Label (or the drawable named by description as background), colour, state and click of an
     * action item; a null item hides the button.
     */
    public static void bindButton(final ActionItem item, Button button) {
        if (item == null) {
            button.setVisibility(View.GONE);
            return;
        }
        // The description is read as a drawable name; with no match the button keeps its current
        // background.
        int background = getIconRes(item.description);
        if (background != 0) {
            button.setBackgroundResource(background);
        }
        button.setText(item.label);
        // As in bindText, an unset colour leaves the button's earlier text colour in place.
        if (item.color != null && item.color.isSet()) {
            button.setTextColor(toColor(item.color));
        }
        // The item's enabled flag is set to grey a button out (StepNavigator), so it means disabled.
        button.setEnabled(!item.enabled);
        button.setVisibility(item.visible ? View.VISIBLE : View.GONE);
        // Each bind installs a new listener and replaces the previous one; a tap reaches the item
        // that was bound last.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.notifyListener();
            }
        });
    }

    /**
     * Hides the soft keyboard shown for the view, if any.
     */
    public static void hideKeyboard(Context context, View view) {
        if (view != null) {
            // Uses the context passed in, not the static field.
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A view without a window token gives a null token; the flags value of 0 requests no
            // special hide behaviour.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Width in pixels of the image file, read from its header; 0 when it cannot be decoded.
     */
    public static float measureWidth(java.io.File file) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // Only the header is read, so no bitmap is built and the file's pixel data is never loaded
        // into memory.
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // When decoding fails, Android sets outWidth to -1, and Math.max turns that into 0.
        return Math.max(options.outWidth, 0);
    }

    /**
     * Asks the media scanner to index the file, so it shows up for other apps and over USB.
     */
    public static void refreshFile(java.io.File file) {
        // Null MIME types let the scanner work out the type itself; a null callback means the
        // result is not reported back.
        android.media.MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
