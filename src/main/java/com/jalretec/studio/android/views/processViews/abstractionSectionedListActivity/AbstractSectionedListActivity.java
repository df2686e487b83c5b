/*
 * Fragment that shows a BaseDeviceScreen's entries in a RecyclerView, or swaps in an
 * AbstractEmptyListActivity showing the screen's header when no entry has actions. setData()
 * stores the model and SectionAdapter and registers this fragment as the model's listener.
 * updateView() and setData() make the same decision through a child-fragment transaction into
 * fragmentContainer, then point the adapter at the items or refresh it. Neither touches views
 * until ButterKnife has bound fragmentContainer in onCreateView. saveScrollPosition() and
 * restoreScrollPosition() pass the first visible item index through scrollPosition.
 */
package com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity;

import android.support.v4.app.FragmentTransaction;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.presenter.Presenter;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.entry.DeviceEntry;
import client.layout.grid.SpanSizeLookup;
import app.sections.SectionAdapter;
import app.client.android.ui.fragments.base.BaseFragment;

import com.jalretec.studio.frank.R;

public class AbstractSectionedListActivity extends BaseFragment {
    @BindView(R.id.recycler) public RecyclerView recycler;
    @BindView(R.id.fragmentContainer) public FrameLayout fragmentContainer;

    /**
     * Null until setData(); while it is null, the non-empty branch leaves the recycler untouched.
     */
    public SectionAdapter adapter;
    /**
     * Index of the first visible item as last saved; it starts at 0, so restoring before any save
     * scrolls to the top.
     */
    public int scrollPosition = 0;
    /**
     * One instance for the fragment's lifetime, so every replace and remove in both methods
     * targets the same child fragment.
     */
    public AbstractEmptyListActivity emptyList = new AbstractEmptyListActivity();

    @Override
    public void showError(String error) {
    }

    @Override
    public Presenter getPresenter() {
        // The presenter must be a BaseDeviceScreen, or this cast throws ClassCastException.
        return (BaseDeviceScreen) presenter;
    }

    public void restoreScrollPosition() {
        if (this.recycler != null) {
            this.recycler.scrollToPosition(scrollPosition);
            if (this.recycler.getLayoutManager() != null) {
                this.recycler.getLayoutManager().scrollToPosition(scrollPosition);
            }
        }
    }

    /**
     * Needs a bound recycler whose layout manager is a LinearLayoutManager. The GridLayoutManager
     * set in updateView() qualifies; otherwise this throws.
     */
    public void saveScrollPosition() {
        scrollPosition = ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.abstract_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void updateView() {
        BaseDeviceScreen baseDeviceScreen = ((BaseDeviceScreen) presenter);
        if (fragmentContainer != null) {
            // the list counts as empty unless at least one section has actions
            boolean isEmpty = true;
            // Example: entries with 0 and 2 actions give isEmpty false at the second entry, while
            // an empty items list leaves isEmpty true.
            if (baseDeviceScreen != null && baseDeviceScreen.items.size() != 0 && baseDeviceScreen.items.size() > 0) {
                for (DeviceEntry entry : baseDeviceScreen.items) {
                    if (entry.actions.size() > 0) {
                        isEmpty = false;
                        break;
                    }
                }
            }
            if (isEmpty) {

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fragmentContainer, emptyList);
                // commitAllowingStateLoss() queues the change without throwing after state has
                // been saved. Because the change does not run at once, emptyList's views may still
                // be unbound at the next call, and its updateView() then does nothing.
                transaction.commitAllowingStateLoss();
                emptyList.presenter = baseDeviceScreen.header;
                emptyList.updateView();
                // Re-registers this fragment as the model's listener.
                presenter = baseDeviceScreen;
                presenter.listener = this;
            } else {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // Drops the empty-state fragment before the list is refreshed.
                transaction.remove(emptyList);
                transaction.commitAllowingStateLoss();

                if(adapter != null){
                    adapter.sections = baseDeviceScreen.items;
                    // An adapter already on the recycler marks a later refresh: the adapter is set
                    // again and told that all data changed.
                    if (recycler != null && recycler.getAdapter() != null) {
                        recycler.setAdapter(adapter);
                        recycler.getAdapter().notifyDataSetChanged();

                    } else {
                        Context context = getContext();
                        recycler.setAdapter(adapter);

                        // Runs on the first fill only: one span per row, with a SpanSizeLookup
                        // built from the adapter deciding each item's span.
                        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);

                        layoutManager.setSpanSizeLookup(new SpanSizeLookup(adapter, layoutManager));
                        recycler.setLayoutManager(layoutManager);
                    }
                }
            }
        }
    }

    /**
     * Stores the adapter and model, then makes the same empty-or-list decision as updateView(). If the
     * views are not bound yet, only the stored values change, and a later updateView() applies them.
     */
    public void setData(BaseDeviceScreen model, SectionAdapter adapter) {
        this.adapter = adapter;
        this.presenter = model;
        this.presenter.listener = this;
        BaseDeviceScreen baseDeviceScreen = ((BaseDeviceScreen) this.presenter);
        if (fragmentContainer != null) {
            // the list counts as empty unless at least one section has actions
            boolean isEmpty = true;
            if (baseDeviceScreen != null && baseDeviceScreen.items.size() != 0 && baseDeviceScreen.items.size() > 0) {
                for (DeviceEntry entry : baseDeviceScreen.items) {
                    if (entry.actions.size() > 0) {
                        isEmpty = false;
                        break;
                    }
                }
            }
            if (isEmpty) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fragmentContainer, emptyList);
                transaction.commitAllowingStateLoss();

                // The empty-state fragment gets the screen's header as its model before its
                // updateView() runs.
                emptyList.presenter = baseDeviceScreen.header;
                emptyList.updateView();
                this.presenter = baseDeviceScreen;
                this.presenter.listener = this;
            } else {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(emptyList);
                transaction.commitAllowingStateLoss();

                if(this.adapter != null){
                    this.adapter.sections = baseDeviceScreen.items;

                    // Same split as updateView(): a recycler that already holds an adapter is
                    // refreshed, otherwise it gets the adapter and a new one-span grid layout.
                    if (recycler != null && recycler.getAdapter() != null) {
                        recycler.setAdapter(this.adapter);
                        recycler.getAdapter().notifyDataSetChanged();

                    } else {
                        Context context = getContext();
                        recycler.setAdapter(this.adapter);

                        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
                        layoutManager.setSpanSizeLookup(new SpanSizeLookup(this.adapter, layoutManager));
                        recycler.setLayoutManager(layoutManager);
                    }
                }
            }
        }
    }
}
