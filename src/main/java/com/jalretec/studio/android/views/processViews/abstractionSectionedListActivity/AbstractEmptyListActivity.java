/*
 * Fragment that stands in for an empty sectioned list and fills its label and image from a
 * DeviceHeader. onCreateView inflates the layout and has ButterKnife bind both views. updateView()
 * then copies the header's values into them. The owning list fragment sets presenter to the header
 * before calling updateView().
 */
package com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.presenter.Presenter;
import app.ui.screen.device.DeviceHeader;
import app.client.android.ui.fragments.base.BaseFragment;
import app.ui.binding.ViewBindingHelper;

import com.jalretec.studio.frank.R;

public class AbstractEmptyListActivity extends BaseFragment {
    @BindView(R.id.label) public TextView label;
    @BindView(R.id.image) public ImageView image;


    @Override
    public void showError(String error) {
    }

    @Override
    public Presenter getPresenter() {
       // The presenter must be a DeviceHeader, or this cast throws ClassCastException.
       return (DeviceHeader)  presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.abstract_empty_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void updateView() {
        // image stays null until onCreateView has bound the views, so an early call does nothing.
        // AbstractSectionedListActivity makes such a call right after queueing this fragment.
        if(image!=null){
            // The header's icon goes to the image and its message to the label.
            ViewBindingHelper.setIcon(image, ((DeviceHeader)  presenter).icon);
            ViewBindingHelper.bindText(((DeviceHeader)  presenter).message, label);
        }
    }
}
