/*
 * Displays a text-entry welding step with a title, an editable field, a hint line and a status
 * note, all taken from the model cast to TextInputItem. onCreateView inflates the layout, binds
 * the four views through ButterKnife and links the item's input to the edit field. updateView
 * later copies the model's current values into the views and registers the step as the input's
 * listener. updateView does nothing until onCreateView has bound the views.
 */
package com.jalretec.studio.android.views.processViews.welding.steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.process.views.welding.steps.common.base.WeldingStep;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

import app.ui.input.TextInput;
import app.device.item.DeviceItem;
import app.device.item.variant.TextInputItem;

import app.ui.binding.ViewBindingHelper;

public class WeldingBarcodeStep extends WeldingStep {
    @BindView(R.id.titleTextLabel)
    public TextView titleTextLabel;
    @BindView(R.id.editText)
    public EditText editText;

    @BindView(R.id.bottomLabel)
    public TextView bottomLabel;

    @BindView(R.id.noteLabel)
    public TextView noteLabel;

    @Override
    public DeviceItem getViewModel() {
        return (TextInputItem) model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.welding_barcode_step, container, false);
        ButterKnife.bind(this, rootView);

        // vm is null when no model has been assigned yet, and in that case the field is left
        // unlinked.
        TextInputItem vm = (TextInputItem) this.model;

        if (vm != null) {
            ViewBindingHelper.addEditText(vm.input, editText);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void updateView() {
        // The views are bound only in onCreateView, and all four are bound together, so checking
        // one of them is enough to skip an update that comes before binding.
        if (titleTextLabel == null)
            return;

        TextInput input = ((TextInputItem) model).input;

        ViewBindingHelper.bindText(input, editText);
        // Registers this step as the input's listener on every update, which replaces any listener
        // set earlier.
        input.listener = this;

        // The field is re-enabled or disabled on each update to follow the item's availability.
        editText.setEnabled(((TextInputItem) model).isAvailable());
        titleTextLabel.setText(((TextInputItem) model).label);
        bottomLabel.setText(((TextInputItem) model).hint);

        // The note label shows the item's statusView text through the same binding helper as the
        // edit field.
        ViewBindingHelper.bindText(((TextInputItem) model).statusView, noteLabel);
    }
}
