/*
 * Click handler for the home screen's information entry, wired to the view by a ButterKnife
 * binding. The debouncing base class calls doClick, and doClick passes the tap to informationItem
 * on the activity's presenter.
 */
package app.ui.home.listeners;

import android.view.View;

import app.ui.status.StatusScreen;

import butterknife.internal.DebouncingOnClickListener;

import com.jalretec.studio.android.views.processViews.home.HomeProcessActivity;
import com.jalretec.studio.android.views.processViews.home.HomeProcessActivity_ViewBinding;

/**
 * Passes a tap on to the information item's trigger.
 */
public class HomeProcessInformationClick extends DebouncingOnClickListener {
  public final HomeProcessActivity activity;

  /**
   * The binding is taken to match ButterKnife's constructor shape; only the activity is stored.
   */
  public HomeProcessInformationClick(HomeProcessActivity_ViewBinding binding, HomeProcessActivity activity) {
    this.activity = activity;
  }

  /**
   * A presenter that is not a StatusScreen would make the cast throw ClassCastException, so the
   * activity's presenter is expected to be a StatusScreen.
   */
  @Override public void doClick(View view) {
    // A click before the view model exists is dropped, because casting null to StatusScreen does
    // not throw.
    if (null != ((StatusScreen) activity.presenter)) {
      ((StatusScreen) activity.presenter).informationItem.notifyListener();
    }
  }
}
