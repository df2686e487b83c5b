/*
 * Shows a ProtocolListPresenter as a row of action buttons above a sectioned protocol list. The
 * presenter's actions reach the base class through getActionItems, and the clearButtons and
 * addButton overrides place the resulting buttons in buttonContainer. updateView first runs the
 * base refresh; then, once the views are bound, it puts the child list fragment into
 * fragmentContainer and gives it protocolSections. Every presenter access casts to
 * ProtocolListPresenter, so any other presenter type throws ClassCastException.
 */
package com.jalretec.studio.android.views.processViews.protocol;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.settings2.SettingsScreen;
import app.sync.ui.ProtocolListPresenter;
import app.ui.action.ActionItem;
import app.ui.presenter.Presenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity.AbstractSectionedListActivity;
import com.jalretec.studio.frank.R;

import java.util.List;

import app.cells.ButtonListFragment;
import app.ui.sections.connect.WeldingConnectSection;

/**
 * Button list fragment for a ProtocolListPresenter. The header items become buttons, and
 * protocolSections is shown as a sectioned list in fragmentContainer.
 */
public class ProtocolProcessActivity extends ButtonListFragment {

    /**
     * Kept for the fragment's lifetime, so each updateView reattaches and refills this same list
     * instead of creating a new one.
     */
    public AbstractSectionedListActivity sectionedList = new AbstractSectionedListActivity();

    @BindView(R.id.fragmentContainer) public FrameLayout fragmentContainer;
    @BindView(R.id.buttonContainer) public LinearLayout buttonContainer;

    /**
     * Returning the presenter as a SettingsScreen compiles only because ProtocolListPresenter is
     * one.
     */
    @Override
    public SettingsScreen getScreenModel() {return ((ProtocolListPresenter)this.presenter); }
    @Override
    public List<ActionItem> getActionItems() {
        return ((ProtocolListPresenter)this.presenter).actions;
    }
    @Override
    public void clearButtons() {
        // Unlike updateView, this has no null check, so the views must already be bound when the
        // base class calls it.
        buttonContainer.removeAllViews();
    }
    @Override
    public void addButton(Button button) {
        buttonContainer.addView(button);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.process_protocol, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void updateView() {
        // The base refresh runs before the null check, so it happens even while this fragment's
        // own views are unbound.
        super.updateView();

        if (fragmentContainer == null) return;

        FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
        // Every call targets fragmentContainer with the same sectionedList instance, then passes
        // it the current protocolSections.
        fragmentTransaction.replace(R.id.fragmentContainer, this.sectionedList);
        // commitAllowingStateLoss avoids the exception commit throws after the state has been
        // saved; the change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        this.sectionedList.setData(((ProtocolListPresenter)this.presenter).protocolSections, new WeldingConnectSection());
    }

    @Override
    public Presenter getPresenter() {
        return ((ProtocolListPresenter)this.presenter);
    }
}
