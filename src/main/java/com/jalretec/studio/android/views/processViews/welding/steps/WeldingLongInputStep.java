/*
 * Displays one edit field linked to the input of a TextValueItem model. onCreateView binds the
 * field and connects it to the input, and updateView copies the input's current text back into the
 * field once the field is bound.
 */
package com.jalretec.studio.android.views.processViews.welding.steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.ui.process.views.welding.steps.common.base.WeldingStep;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

import app.device.item.DeviceItem;
import app.device.item.variant.TextValueItem;

import app.ui.binding.ViewBindingHelper;

public class WeldingLongInputStep extends WeldingStep {
    @BindView(R.id.longEditText)
    public EditText editText;

    @Override
    public DeviceItem getViewModel() {
        return (TextValueItem) model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.welding_longinput_step, container, false);
        ButterKnife.bind(this, rootView);
        // Requires model to be set before the view is created, because its input is read here with
        // no null check.
        ViewBindingHelper.addEditText(((TextValueItem) model).input, editText);
        return rootView;
    }

    @Override
    public void updateView() {
        // editText stays null until onCreateView binds it, so updates that come earlier are
        // skipped.
        if (editText == null)
            return;

        ViewBindingHelper.bindText(((TextValueItem) model).input, editText);

    }
}
