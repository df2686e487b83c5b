/*
 * Fragment that fills the screen with an image decoded from the presenter's PhotoBase bytes and
 * binds its one button to the presenter's takePhotoItem. onCreateView inflates the layout and
 * binds mainImage and button. updateView, which needs a PhotoBase presenter, then fills them in,
 * and onDestroyView removes the bitmap from the image view.
 */
package com.jalretec.studio.android.interfaceImplementations.fullScreenViews;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.settings.photo.PhotoBase;
import app.client.android.ui.fragments.base.BaseFragment;
import app.ui.binding.ViewBindingHelper;
import app.ui.presenter.Presenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.frank.R;

/**
 * Shows the PhotoBase presenter's image at full screen, with one button bound to takePhotoItem.
 */
public class FullScreenImageWithButtonActivity extends BaseFragment {

    @BindView(R.id.mainImage)
    public ImageView mainImage;
    @BindView(R.id.button)
    public Button button;

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle savedInstanceState) {

        View view = pInflater.inflate(R.layout.modal_full_screen_image_with_button_activity, pContainer, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void updateView() {
        byte[] data = ((PhotoBase) presenter).data;
        // decodeByteArray returns null for bytes it cannot decode, which leaves the image empty; a
        // null data array throws before that.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The display size is read through MainActivity.instance, so MainActivity's onCreate must
        // already have run.
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Both minimums are the full display size in pixels, so the image view is at least as
        // large as the screen.
        this.mainImage.setMinimumHeight(displayMetrics.heightPixels);
        this.mainImage.setMinimumWidth(displayMetrics.widthPixels);
        this.mainImage.setImageBitmap(bitmap);

        ViewBindingHelper.bindButton(((PhotoBase)presenter).takePhotoItem, button);
    }

    @Override
    public Presenter getPresenter() {
        return (PhotoBase) presenter;
    }

    @Override
    public void setTitle(String pTitle) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bitmap reference held by the image view once the view is torn down.
        mainImage.setImageBitmap(null);
    }
}
