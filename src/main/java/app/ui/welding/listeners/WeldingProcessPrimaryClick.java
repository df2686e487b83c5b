package app.ui.welding.listeners;

import android.view.View;

import app.device2.DeviceSetup;

import app.ui.binding.ViewBindingHelper;

import butterknife.internal.DebouncingOnClickListener;

import com.jalretec.studio.android.views.processViews.welding.WeldingProcessActivity;
import com.jalretec.studio.android.views.processViews.welding.WeldingProcessActivity_ViewBinding;

public class WeldingProcessPrimaryClick extends DebouncingOnClickListener {
  public final WeldingProcessActivity activity;

  public WeldingProcessPrimaryClick(WeldingProcessActivity_ViewBinding binding,
      WeldingProcessActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    // The keyboard is hidden before the primary button trigger, and viewModel must be a
    // non-null DeviceSetup, with no check here.
    ViewBindingHelper.hideKeyboard(activity.getContext(), activity.getView());
    ((DeviceSetup) activity.presenter).primaryButton.notifyListener();
  }
}
