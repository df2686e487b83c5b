/*
 * Shows an icon and a title from a BoundItem and, while the item's enabled flag is true, a tinted
 * loading image spinning around its center. updateView sets the icon, or a transparent
 * placeholder, then either starts a new rotation or hides the loading image and stops its
 * animation. Nothing is drawn before onCreateView has bound the views.
 */
package com.jalretec.studio.android.views.processViews.welding.steps;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.process.views.welding.steps.common.base.WeldingStep;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

import app.device.item.DeviceItem;
import app.device.item.variant.BoundItem;

import app.ui.binding.ViewBindingHelper;

public class WeldingSimpleImageStep extends WeldingStep {
    @BindView(R.id.mainImage)
    public ImageView mainImage;

    @BindView(R.id.loadingImage)
    public ImageView loadingImage;

    @BindView(R.id.imageLabel)
    public TextView imageLabel;

    @Override
    public DeviceItem getViewModel() {
        return (BoundItem) model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.welding_simpleimage_step, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void updateView() {

        // All three views are bound together, so this single check covers loadingImage and
        // imageLabel as well.
        if (mainImage != null) {
            if (((BoundItem) model).label != null) {
                mainImage.setImageResource(ViewBindingHelper.getIconRes(((BoundItem) model).label));
            } else {
                // A transparent resource clears an icon left from an earlier update when the label
                // is null.
                mainImage.setImageResource(android.R.color.transparent);
            }

            imageLabel.setText(((BoundItem) model).title);

            if (((BoundItem) model).enabled) {
                // MULTIPLY mixes the tint with the drawable's own pixels, and the filter is
                // applied again on each enabled update.
                loadingImage.getDrawable().setColorFilter(0xFFEA5906, PorterDuff.Mode.MULTIPLY);// Tint the loading indicator
                loadingImage.setVisibility(View.VISIBLE);

                // A new set is built on every enabled update, and startAnimation replaces any
                // animation already running on the view.
                AnimationSet set = new AnimationSet(true);
                set.setInterpolator(new DecelerateInterpolator());
                set.setFillAfter(true);
                set.setFillEnabled(true);
                // Pivots at half the view's own width and height, so the image turns one full
                // circle around its center.
                final RotateAnimation animRotate = new RotateAnimation(0.0f, 360.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

                // Each turn takes 1500 ms and is repeated 1500 times after the first, which gives
                // 1501 × 1.5 s ≈ 2251 s, or about 37.5 minutes, of spinning.
                animRotate.setDuration(1500);
                animRotate.setRepeatCount(1500);
                animRotate.setFillAfter(true);
                set.addAnimation(animRotate);
                loadingImage.startAnimation(set);
            } else {
                // INVISIBLE keeps the image's layout space, and clearAnimation stops a spin
                // started by an earlier enabled update.
                loadingImage.setVisibility(View.INVISIBLE);
                loadingImage.clearAnimation();
            }
        }
    }
}
