/*
 * Shows a protocol upload page as a sectioned list with a container of action buttons.
 * onCreateView inflates the layout and binds both containers. updateView then puts the reused list
 * fragment into its container and passes it the page's contentPanel with a new
 * IconTitleDescriptionConnectSection. The ButtonListFragment hooks clearButtons, addButton and
 * getActionItems act on the bound button container, with the actions read from the page. The
 * presenter must be a ProtocolUploadPage for every accessor.
 */
package com.jalretec.studio.android.views.processViews.upload;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.cells.ButtonListFragment;
import app.ui.sections.titled.IconTitleDescriptionConnectSection;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity.AbstractSectionedListActivity;
import com.jalretec.studio.frank.R;

import app.ui.action.ActionItem;
import app.ui.presenter.Presenter;
import app.ui.screen.device.BaseDeviceScreen;
import app.settings2.SettingsScreen;
import app.upload2.ProtocolUploadPage;

import java.util.List;

public class UploadProcessActivity extends ButtonListFragment {

    @BindView(R.id.buttonContainer) public LinearLayout buttonContainer;
    @BindView(R.id.fragmentContainer) public FrameLayout fragmentContainer;
    public AbstractSectionedListActivity sectionedList = new AbstractSectionedListActivity();


    @Override
    public SettingsScreen getScreenModel() {
        return ((ProtocolUploadPage)this.presenter);
    }

    @Override
    public List<ActionItem> getActionItems() {
        // Returns the page's own list reference, so the buttons follow whatever actions the page
        // holds at the moment of the call.
        return ((ProtocolUploadPage)this.presenter).actions;
    }

    @Override
    public void clearButtons() {
        // buttonContainer is set only by binding in onCreateView. This method and addButton throw
        // NullPointerException if called before onCreateView has run.
        buttonContainer.removeAllViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.process_upload, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void updateView() {
        super.updateView();
        // Null until onCreateView has bound the layout, so updates that arrive earlier do nothing.
        if(fragmentContainer != null) {

            BaseDeviceScreen contentPanel = ((ProtocolUploadPage) this.presenter).contentPanel;

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, sectionedList);
            // Unlike commit, this does not throw when the host has already saved its state.
            fragmentTransaction.commitAllowingStateLoss();

            // The transaction above is only scheduled, so setData reaches the list before the list
            // is attached.
            sectionedList.setData(contentPanel, new IconTitleDescriptionConnectSection());

        }
    }

    @Override
    public Presenter getPresenter() {
        return ((ProtocolUploadPage)this.presenter);
    }

    @Override
    public void addButton(Button button) {
        buttonContainer.addView(button);
    }

}
