/*
 * Binding class that ButterKnife.bind builds for WebActivity. The constructor finds the web view
 * and the OK and More buttons in the inflated view and stores them in the fragment, and unbind
 * clears those three fields again.
 */
package com.jalretec.studio.android.views.PFSViewFactory;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class WebActivity_ViewBinding implements Unbinder {

    public WebActivity target;

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type.
        target.webView = Utils.findRequiredViewAsType(source, 
                R.id.webView, "field 'webView'", WebView.class);
        target.okButton = Utils.findRequiredViewAsType(source, 
                R.id.webViewOkButton, "field 'okButton'", Button.class);
        target.moreButton = Utils.findRequiredViewAsType(source, 
                R.id.webViewMoreButton, "field 'moreButton'", Button.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.webView = null;
        target.okButton = null;
        target.moreButton = null;
    }
}
