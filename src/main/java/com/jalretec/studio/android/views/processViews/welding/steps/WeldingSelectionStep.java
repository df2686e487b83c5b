/*
 * Presents the options of a SelectItem as 60 dp buttons arranged in a CircleLayout, tints the
 * selected option, and forwards clicks to the model. updateView rebuilds every button on each
 * call, and it gives each button the option's serial as its view id. onClick maps the clicked id
 * back to an option and passes it to select. All buttons are disabled once the protocol has
 * started.
 */
package com.jalretec.studio.android.views.processViews.welding.steps;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ui.process.views.welding.steps.common.base.WeldingStep;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

import app.device.item.DeviceItem;
import app.device.item.variant.SelectItem;
import app.fitting.model.NamedItem;

import io.github.francoiscampbell.circlelayout.CircleLayout;

import app.ui.binding.ViewBindingHelper;

public class WeldingSelectionStep extends WeldingStep implements View.OnClickListener {
    @BindView(R.id.circleLayout)
    public CircleLayout circleLayout;

    @BindView(R.id.titleTextView)
    public TextView titleTextView;

    @Override
    public DeviceItem getViewModel() {
        return (SelectItem) model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.welding_selection_step, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void updateView() {

        // titleTextView and circleLayout are bound together, so one null check covers both.
        if (titleTextView == null)
            return;

        titleTextView.setText(((SelectItem) model).label);

        // Removing the old buttons first keeps repeated updates from stacking duplicate buttons.
        circleLayout.removeAllViews();

        for (NamedItem namedItem : ((SelectItem)model).options) {
            Button button = new Button(getContext());
            button.setText(namedItem.title);

            // The option's iconName is turned into a drawable resource, which serves as the button
            // background.
            button.setBackgroundResource(ViewBindingHelper.getIconRes(namedItem.iconName));

            // The serial becomes the view id, and onClick relies on it to find the option again.
            // If two options share a serial, the first one in the list wins.
            button.setId(namedItem.serial);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The WRAP_CONTENT values are overwritten here with 60 dp converted to pixels for the
            // current context.
            lp.width = ViewBindingHelper.dpToPx(60, getContext());
            lp.height = ViewBindingHelper.dpToPx(60, getContext());
            button.setLayoutParams(lp);
            button.setOnClickListener(this);

            // Reads selected.serial, so the model must have a selected option whenever this loop
            // runs.
            if (namedItem.serial == ((SelectItem)model).selected.serial) {
                button.getBackground().setColorFilter(0xFFEA5906, PorterDuff.Mode.MULTIPLY);// Highlight the selected option
            } else {
                button.getBackground().clearColorFilter();
            }

            // Checked per button on every rebuild, so the choice is locked once the protocol has
            // started.
            button.setEnabled(!((SelectItem) model).protocol.isStarted());

            circleLayout.addView(button);
        }
    }

    @Override
    public void onClick(View view) {
        // The view id is the option serial that was assigned in updateView.
        int selectedId = view.getId();

        // stays null when no option carries the clicked id
        NamedItem found = null;
        // Linear search in list order; the loop stops at the first option whose serial matches.
        for (NamedItem namedItem : ((SelectItem)model).options) {
            if (namedItem.serial == selectedId) {
                found = namedItem;
                break;
            }

        }

        ((SelectItem)model).select(found);
    }
}
