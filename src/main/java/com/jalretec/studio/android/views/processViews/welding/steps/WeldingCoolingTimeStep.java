/*
 * Displays the cooling-time step: an icon and a title from the CoolingTimeItem model, a device
 * error message, and a note when the welding device log is absent. onCreateView only inflates and
 * binds the views. updateView fills everything, and each of its blocks first checks its own view
 * for null, so calls made before binding change nothing. Error text is built from the protocol's
 * deviceErrorCode through localized string templates.
 */
package com.jalretec.studio.android.views.processViews.welding.steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.easyimage.util.AppUtils;
import app.ui.process.views.welding.steps.common.base.WeldingStep;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

import app.device.response.status.DeviceErrorCode;
import app.device.item.DeviceItem;
import app.checklist.pipe.CoolingTimeItem;

import app.ui.binding.ViewBindingHelper;

public class WeldingCoolingTimeStep extends WeldingStep {
    @BindView(R.id.mainImage)
    public ImageView mainImage;
    @BindView(R.id.imageLabel)
    public TextView imageLabel;
    @BindView(R.id.deviceProtocolMissingTextView)
    public TextView deviceProtocolMissingTextView;
    @BindView(R.id.weldingErrorTextView)
    public TextView weldingErrorTextView;

    @Override
    public DeviceItem getViewModel() {
        return (CoolingTimeItem) model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.welding_coolingtime_step, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void updateView() {
        // mainImage and imageLabel are bound together, so this single check also covers
        // imageLabel.
        if (mainImage != null) {
            // Without a label there is no icon name, so a transparent color resource replaces any
            // image left from an earlier update.
            if (((CoolingTimeItem) model).label != null) {
                mainImage.setImageResource(ViewBindingHelper.getIconRes(((CoolingTimeItem) model).label));
            } else {
                mainImage.setImageResource(android.R.color.transparent);
            }

            imageLabel.setText(((CoolingTimeItem) model).title);
        }

        if (weldingErrorTextView != null) {
            // Starts empty, so the view is cleared when the protocol reports no device error.
            String errorMessage = "";

            CoolingTimeItem item = (CoolingTimeItem) model;
            if (item.protocol.hasDeviceError()) {
                try {
                    // The code is held as a string. If parseInt throws on non-numeric text, or if
                    // fromCode throws, the catch block below shows the raw string in the message
                    // instead of the resolved code's name.
                    DeviceErrorCode errorCode = DeviceErrorCode.fromCode(Integer.parseInt(item.protocol.deviceErrorCode));
                    errorMessage = AppUtils.getLocalizedString("welding_device_error", new String[]{errorCode.toString()});
                } catch (Exception e) {
                    // fall back to the raw code when it cannot be resolved
                    errorMessage = AppUtils.getLocalizedString("welding_device_error", new String[]{item.protocol.deviceErrorCode});
                }
            }

            weldingErrorTextView.setText(errorMessage);

        }

        if (deviceProtocolMissingTextView != null) {
            String protocolMessage = "";

            CoolingTimeItem item = (CoolingTimeItem) model;
            // When the device log is present the note stays empty. Otherwise the localized
            // missing-log text is shown, and it takes no arguments.
            if (item.protocol.hasWeldingDeviceLog())
                protocolMessage = "";
            else
                protocolMessage = AppUtils.getLocalizedString("welding_device_log_is_missing", new String[0]);

            deviceProtocolMissingTextView.setText(protocolMessage);
        }
    }
}
