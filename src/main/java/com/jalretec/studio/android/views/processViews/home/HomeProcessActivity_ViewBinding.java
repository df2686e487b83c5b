/*
 * Connects HomeProcessActivity to its layout. For each of six buttons, the constructor finds the
 * required view and casts it to ImageView, storing it in the fragment where a field exists. It
 * also keeps the view in a field of its own, attaches a click listener built from this binding and
 * the fragment, and fills the matching label. A missing id or a wrong view type makes the
 * constructor throw, so the layout must contain every id used here. unbind() nulls the fragment
 * fields and removes all six listeners.
 */
package com.jalretec.studio.android.views.processViews.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.home.listeners.HomeProcessAccountClick;
import app.ui.home.listeners.HomeProcessProtocolsClick;
import app.ui.home.listeners.HomeProcessWeldingClick;
import app.ui.home.listeners.HomeProcessBarcodeClick;
import app.ui.home.listeners.HomeProcessUploadClick;
import app.ui.home.listeners.HomeProcessInformationClick;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class HomeProcessActivity_ViewBinding implements Unbinder {
  public HomeProcessActivity target;

  /**
   * These six fields hold the button views so unbind() can detach their listeners, including the
   * two buttons the fragment has no field for.
   */
  public View accountView;
  public View protocolsView;
  public View weldingView;
  public View barcodeView;
  public View uploadView;
  public View informationView;

  public HomeProcessActivity_ViewBinding(HomeProcessActivity target, View source) {
    this.target = target;

    View view;
    // One local, view, is reused: each button is found, cast, saved and given its listener before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.btnAccount, "field 'btnAccount' and method 'btnAccount'");
    target.btnAccount = Utils.castView(view, R.id.btnAccount, "field 'btnAccount'", ImageView.class);
    accountView = view;
    // Each listener is given both this binding and the fragment.
    view.setOnClickListener(new HomeProcessAccountClick(this, target));
    target.accountLabel = Utils.findRequiredViewAsType(source, R.id.accountLabel, "field 'accountLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnProtocols, "field 'btnProtocols' and method 'btnProtocols'");
    target.btnProtocols = Utils.castView(view, R.id.btnProtocols, "field 'btnProtocols'", ImageView.class);
    protocolsView = view;
    view.setOnClickListener(new HomeProcessProtocolsClick(this, target));
    target.protocolsLabel = Utils.findRequiredViewAsType(source, R.id.protocolsLabel, "field 'protocolsLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnWelding, "field 'btnWelding' and method 'btnWelding'");
    target.btnWelding = Utils.castView(view, R.id.btnWelding, "field 'btnWelding'", ImageView.class);
    weldingView = view;
    view.setOnClickListener(new HomeProcessWeldingClick(this, target));
    target.weldingLabel = Utils.findRequiredViewAsType(source, R.id.weldingLabel, "field 'weldingLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBarcodeScanner, "field 'btnBarcodeScanner' and method 'btnBarcodeScanner'");
    // The fragment has no btnBarcodeScanner field, so this cast only checks the view type; the
    // view itself stays reachable through barcodeView.
    ImageView btnBarcodeScanner = Utils.castView(view, R.id.btnBarcodeScanner, "field 'btnBarcodeScanner'", ImageView.class);
    barcodeView = view;
    view.setOnClickListener(new HomeProcessBarcodeClick(this, target));
    target.barcodeLabel = Utils.findRequiredViewAsType(source, R.id.barcodeLabel, "field 'barcodeLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUpload, "field 'btnUpload' and method 'btnUpload'");
    target.btnUpload = Utils.castView(view, R.id.btnUpload, "field 'btnUpload'", ImageView.class);
    uploadView = view;
    view.setOnClickListener(new HomeProcessUploadClick(this, target));
    target.uploadLabel = Utils.findRequiredViewAsType(source, R.id.uploadLabel, "field 'uploadLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnInformation, "field 'btnInformation' and method 'btnInformation'");
    // As with the barcode button, the cast result is only checked and dropped; informationView
    // keeps the view.
    ImageView btnInformation = Utils.castView(view, R.id.btnInformation, "field 'btnInformation'", ImageView.class);
    informationView = view;
    view.setOnClickListener(new HomeProcessInformationClick(this, target));
    target.informationLabel = Utils.findRequiredViewAsType(source, R.id.informationLabel, "field 'informationLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeProcessActivity target = this.target;
    // Calling unbind() twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the ten fields the constructor set on the fragment are cleared here; the barcode and
    // information buttons were never stored on it.
    target.btnAccount = null;
    target.accountLabel = null;
    target.btnProtocols = null;
    target.protocolsLabel = null;
    target.btnWelding = null;
    target.weldingLabel = null;
    target.barcodeLabel = null;
    target.btnUpload = null;
    target.uploadLabel = null;
    target.informationLabel = null;

    // Listeners are removed through the saved views rather than the fragment fields, which are
    // already null and never covered two of the buttons.
    accountView.setOnClickListener(null);
    accountView = null;
    protocolsView.setOnClickListener(null);
    protocolsView = null;
    weldingView.setOnClickListener(null);
    weldingView = null;
    barcodeView.setOnClickListener(null);
    barcodeView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    informationView.setOnClickListener(null);
    informationView = null;
  }
}
