// Stand-in for the KProgressHUD library (com.kaopiz.kprogresshud), which no registry serves.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal progress dialog: a spinner with a label and a details line under it.
 */
public class KProgressHUD {

    /**
     * Only the indeterminate spinner exists here; the library also offers pie, annular and bar
     * progress styles, which this stub cannot draw.
     */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private String label;
    private String detailsLabel;
    private boolean cancellable;
    private int animationSpeed = 1;
    private float dimAmount = 0f;
    private Dialog dialog;

    public KProgressHUD(Context context) {
        this.context = context;
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    public KProgressHUD setDetailsLabel(String detailsLabel) {
        this.detailsLabel = detailsLabel;
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /**
     * Kept for the caller; the platform spinner turns at its own pace.
     */
    public KProgressHUD setAnimationSpeed(int scale) {
        this.animationSpeed = scale;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (20 * density);

            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.argb(204, 0, 0, 0));
            background.setCornerRadius(10 * density);
            box.setBackground(background);

            ProgressBar spinner = new ProgressBar(context);
            spinner.setIndeterminate(style == Style.SPIN_INDETERMINATE);
            box.addView(spinner);
            if (label != null) {
                box.addView(text(label, 16));
            }
            if (detailsLabel != null) {
                box.addView(text(detailsLabel, 13));
            }
            dialog.setContentView(box);
            dialog.setCancelable(cancellable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(dimAmount);
            }
        }
        dialog.show();
        return this;
    }

    /**
     * May be called from any thread; the dialog hands the work to its own thread.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.WHITE);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, (int) (8 * context.getResources().getDisplayMetrics().density), 0, 0);
        return view;
    }
}
