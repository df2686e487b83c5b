package com.jalretec.studio.android.views.PFSViewFactory;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import app.html.HtmlInfoDialog;
import app.client.android.ui.fragments.base.BaseFragment;
import app.ui.binding.ViewBindingHelper;
import app.ui.presenter.Presenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

/**
 * Shows the presenter's HTML, with an OK button and a "more" button.
 */
public class WebActivity extends BaseFragment {

    @BindView(R.id.webView)
    public WebView webView;

    @BindView(R.id.webViewOkButton)
    public Button okButton;

    @BindView(R.id.webViewMoreButton)
    public Button moreButton;


    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle savedInstanceState) {

        View view = pInflater.inflate(R.layout.web_view, pContainer, false);
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void updateView() {

        this.webView.getSettings();

        // Fully transparent, so whatever is behind the WebView shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        ViewBindingHelper.bindButton(((HtmlInfoDialog)presenter).closeButton, okButton);
        ViewBindingHelper.bindButton(((HtmlInfoDialog)presenter).linkButton, moreButton);

        // The presenter must be an HtmlInfoDialog, or the casts here throw ClassCastException.
        // The page is passed as it is, so a '#' or '%' in it is not read as part of a URL.
        this.webView.loadDataWithBaseURL(null, ((HtmlInfoDialog)presenter).htmlView.text,"text/html; charset=utf-8", "UTF-8", null);
    }

    @Override
    public void setTitle(String pTitle) {

    }

    @Override
    public Presenter getPresenter() {
        return (HtmlInfoDialog) presenter;
    }
}
