package com.jalretec.studio.android.views.processViews.barcode;

import a.b.f.a.D;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.settings2.SettingsScreen;
import app.scan.ScanPage;
import app.ui.action.ActionItem;
import app.ui.presenter.Presenter;
import app.ui.screen.device.BaseDeviceScreen;
import app.cells.ButtonListFragment;
import app.ui.sections.connect.TextDescriptionIconRightSection;
import common.widget.binding.helper.ViewBindingHelper;

import com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity.AbstractSectionedListActivity;
import com.jalretec.studio.frank.R;

import java.util.List;

/**
 * Scan page fragment with a barcode field, top and bottom buttons, and a dynamic button list. When
 * the screen has an info panel, it also nests a sectioned list in fragmentContainer.
 */
public class SimpleImageProcessActivity  extends ButtonListFragment {

    public View rootView;
    /**
     * Created once and fed the current info panel through setData() on each bind.
     */
    public AbstractSectionedListActivity sectionedList = new AbstractSectionedListActivity();

    @BindView(R.id.barcodeEditText) public EditText editTextBarcode;
    @BindView(R.id.buttonContainer) public LinearLayout buttonContainer;

    @BindView(R.id.topButton) public Button topButton;
    @BindView(R.id.bottomButton) public Button bottomButton;

    @Override
    public void clearButtons() {
        // Needs bound views; before onCreateView buttonContainer is null.
        buttonContainer.removeAllViews();
    }

    @Override
    public void addButton(Button button) {
        buttonContainer.addView(button);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.process_simple_image, container, false);
        ButterKnife.bind(this, view);
        rootView = view;
        // The model must already be a ScanPage before inflation. The title is bound here and again
        // in bind().
        ViewBindingHelper.bindText(((ScanPage) model).titleLabel, editTextBarcode);
        return rootView;
    }
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Override
    public void bind() {
        super.bind();
        // Makes bind() a no-op until the views exist.
        if (editTextBarcode != null) {
            ScanPage screen =  (ScanPage)  model;
            ViewBindingHelper.bindText(screen.titleLabel, (TextView) editTextBarcode);

            // Without an info panel, the container is left untouched.
            BaseDeviceScreen baseDeviceScreen = screen.getInfoPanel();
            if (baseDeviceScreen != null) {
                D transaction = i().a();
                transaction.a(R.id.fragmentContainer, sectionedList);
                transaction.b();

                // Runs right after the nested fragment is queued. If that fragment's views don't
                // exist yet, its later bind() applies the stored model and adapter.
                sectionedList.setData( baseDeviceScreen, new TextDescriptionIconRightSection());
            }

            // The cancel text goes to the bottom button and the OK text to the top one.
            ViewBindingHelper.bindText(screen.cancelButton, bottomButton);

            ViewBindingHelper.bindText(screen.okButton, topButton);
        }
    }
    @Override
    public List<ActionItem> getCells() {
        return ((ScanPage)model).cells;
    }

    @Override
    public Presenter getPresenter() {
        return (ScanPage) model;
    }

    @Override
    public SettingsScreen getScreenModel() {
        return (ScanPage) model;
    }
}
