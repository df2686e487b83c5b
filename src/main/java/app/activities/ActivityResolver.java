/*
 * Picks a new screen fragment for a presenter by testing the presenter's runtime type against a
 * fixed list of presenter classes and returning a fresh instance of the fragment paired with the
 * first match. Each call builds a new fragment, and nothing is cached or shared between calls. A
 * presenter that matches none of the listed types, or a null presenter, yields null, so callers
 * must handle a missing screen.
 */
package app.activities;

import app.client.android.ui.fragments.base.BaseFragment;

import com.jalretec.studio.android.interfaceImplementations.fullScreenViews.FullScreenImageWithButtonActivity;
import com.jalretec.studio.android.views.PFSViewFactory.WebActivity;
import com.jalretec.studio.android.views.processViews.barcode.SimpleImageProcessActivity;
import com.jalretec.studio.android.views.processViews.basicListView.BasicListView;
import com.jalretec.studio.android.views.processViews.home.HomeProcessActivity;
import com.jalretec.studio.android.views.processViews.information.ListProcessActivity;
import com.jalretec.studio.android.views.processViews.login.LoginProcessActivity;
import com.jalretec.studio.android.views.processViews.pickProfile.PickProfileActivity;
import com.jalretec.studio.android.views.processViews.protocol.ProtocolConnectDeviceActivity;
import com.jalretec.studio.android.views.processViews.protocol.ProtocolProcessActivity;
import com.jalretec.studio.android.views.processViews.protocol.ProtocolsDetailMapActivity;
import com.jalretec.studio.android.views.processViews.settings.SettingsProcessActivity;
import com.jalretec.studio.android.views.processViews.upload.UploadProcessActivity;
import com.jalretec.studio.android.views.processViews.welding.WeldingProcessActivity;

import app.settings.photo.PhotoBase;
import app.ui.account.AccountScreen;
import app.ui.profiles.ProfilePickerScreen;
import app.sync.ui.ProtocolListPresenter;
import app.sync.ui.LocationEditForm;
import app.settings3.SettingsPage;
import app.scan.ScanPage;
import app.upload2.ProtocolUploadPage;
import app.html.HtmlInfoDialog;
import app.settings.actions.SettingsPresenter;
import app.ui.status.StatusScreen;
import app.ui.screen.device.BaseDeviceScreen;
import app.device2.DeviceSetup;
import app.sync.ui.DeviceListSection;
import app.ui.presenter.Presenter;

public class ActivityResolver {

    public ActivityResolver()  {
    }

    /**
     * The tests run top to bottom and the first match returns, so order decides the result when a
     * presenter is an instance of several listed types, such as a subclass of another listed
     * class. To map a more specific type differently, put its test above its supertype's. A null
     * presenter fails every instanceof test and reaches the final branch.
     */
    public BaseFragment resolveActivity(Presenter presenter) {
        if (presenter instanceof ProfilePickerScreen) {
            return new PickProfileActivity();
        } if (presenter instanceof PhotoBase) {
            return new FullScreenImageWithButtonActivity();
        } else if (presenter instanceof StatusScreen) {
            return new HomeProcessActivity();
        } else if (presenter instanceof ProtocolListPresenter) {
            return new ProtocolProcessActivity();
        } else if (presenter instanceof LocationEditForm) {
            return new ProtocolsDetailMapActivity();
        } else if (presenter instanceof ScanPage) {
            return new SimpleImageProcessActivity();
        } else if (presenter instanceof ProtocolUploadPage) {
            return new UploadProcessActivity();
        } else if (presenter instanceof DeviceSetup) {
            return new WeldingProcessActivity();
        } else if (presenter instanceof SettingsPage) {
            return new SettingsProcessActivity();
        } else if (presenter instanceof AccountScreen) {
            return new LoginProcessActivity();
        } else if (presenter instanceof DeviceListSection) {
            return new ProtocolConnectDeviceActivity();
        } else if (presenter instanceof SettingsPresenter) {
            return new ListProcessActivity();
        } else if (presenter instanceof BaseDeviceScreen) {
            return new BasicListView();
        } else if (presenter instanceof HtmlInfoDialog) {
            return new WebActivity();
        } else {
            // Reached when no listed type matches, including when the presenter is null.
            return null;
        }
    }
}
