package com.jalretec.studio.android.views.processViews.home;

import app.ui.binding.ViewBindingHelper;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cells.ButtonListFragment;
import app.easyimage.util.AppUtils;
import app.graphics.Color2;
import app.settings2.SettingsScreen;
import app.ui.action.ActionItem;
import app.ui.presenter.Presenter;
import app.ui.status.StatusScreen;

import butterknife.BindView;
import butterknife.ButterKnife;

public class HomeProcessActivity extends ButtonListFragment {
    /** Account button */
    @BindView(com.jalretec.studio.frank.R.id.btnAccount) public ImageView btnAccount;
    @BindView(com.jalretec.studio.frank.R.id.accountLabel) public TextView accountLabel;

    /** Protocols button */
    @BindView(com.jalretec.studio.frank.R.id.btnProtocols) public ImageView btnProtocols;
    @BindView(com.jalretec.studio.frank.R.id.protocolsLabel) public TextView protocolsLabel;

    /** Welding button */
    @BindView(com.jalretec.studio.frank.R.id.btnWelding) public ImageView btnWelding;
    @BindView(com.jalretec.studio.frank.R.id.weldingLabel) public TextView weldingLabel;

    /** Barcode scanner button */
    @BindView(com.jalretec.studio.frank.R.id.barcodeLabel) public TextView barcodeLabel;

    /** Upload button */
    @BindView(com.jalretec.studio.frank.R.id.btnUpload) public ImageView btnUpload;
    @BindView(com.jalretec.studio.frank.R.id.uploadLabel) public TextView uploadLabel;

    /** Information button */
    @BindView(com.jalretec.studio.frank.R.id.informationLabel) public TextView informationLabel;

    // -- Overriden methods --

    @Override
    public SettingsScreen getScreenModel() {
        // Throws ClassCastException when screen is not a StatusScreen; updateView() and getPresenter() make
        // the same cast.
        return (StatusScreen)presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false, so parent only supplies layout params and the caller adds the
        // view.
        View view = inflater.inflate(com.jalretec.studio.frank.R.layout.process_home, parent, false);
        // Must run before updateView(), which reads these fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void updateView() {
        super.updateView();

        // The binding constructor sets every field below or throws on a missing view, so a
        // non-null btnAccount means the rest are set too.
        if (btnAccount != null) {
            // Each label shows one StatusScreen item's key. The label is grayed when that item has
            // a color, which also tints the matching button icon.
            protocolsLabel.setText(((StatusScreen) presenter).protocolsItem.label);
            tintLabel(protocolsLabel, ((StatusScreen) presenter).protocolsItem.color != null);

            uploadLabel.setText(((StatusScreen) presenter).uploadItem.label);
            tintLabel(uploadLabel, ((StatusScreen) presenter).uploadItem.color != null);

            weldingLabel.setText(((StatusScreen) presenter).weldingItem.label);
            tintLabel(weldingLabel, ((StatusScreen) presenter).weldingItem.color != null);

            // These three labels are never tinted, and btnAccount gets no status icon.
            accountLabel.setText(((StatusScreen) presenter).accountItem.label);
            barcodeLabel.setText(((StatusScreen) presenter).barcodeItem.label);
            informationLabel.setText(((StatusScreen) presenter).informationItem.label);

            btnProtocols.setImageDrawable(getStatusIcon(((StatusScreen) presenter).protocolsItem));
            btnWelding.setImageDrawable(getStatusIcon(((StatusScreen) presenter).weldingItem));
            btnUpload.setImageDrawable(getStatusIcon(((StatusScreen) presenter).uploadItem));
        }
    }

    @Override
    public Presenter getPresenter() {
        return (StatusScreen) presenter;
    }

    // -- Helper methods --

    public final void tintLabel(TextView label, boolean tint) {
        // When tint is true, the label takes the app gray, alpha included. Otherwise it gets the
        // layout's white, so a label greyed before login turns white again.
        int color;

        if (tint) {
            Color2 gray = AppUtils.grayColor();

            color = Color.argb(gray.alpha,
                    gray.red,
                    gray.green,
                    gray.blue
            );
        } else {
            color = Color.WHITE;
        }

        label.setTextColor(color);
    }

    /**
     * The icon comes from item.description. A non-null color is turned into an ARGB int and
     * applied with SRC_IN, which keeps the icon's shape but paints it in that single colour.
     */
    public final Drawable getStatusIcon(ActionItem item) {
        int iconId = ViewBindingHelper.getIconRes(item.description);

        // mutate() gives this icon its own state, so the filter does not reach other icons from
        // the same resource.
        Drawable icon = getResources().getDrawable(iconId).mutate();

        if (item.color != null) {
            int argb = ViewBindingHelper.toColor(item.color);
            icon.setColorFilter(argb, PorterDuff.Mode.SRC_IN);
        } else {
            // Resets any filter left from an earlier call, so an item without a color shows the
            // icon's own colours.
            icon.clearColorFilter();
        }

        return icon;
    }
}
