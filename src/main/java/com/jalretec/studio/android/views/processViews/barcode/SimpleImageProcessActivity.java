package com.jalretec.studio.android.views.processViews.barcode;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.settings2.SettingsScreen;
import app.scan.ScanPage;
import app.ui.action.ActionItem;
import app.ui.presenter.Presenter;
import app.ui.screen.device.BaseDeviceScreen;
import app.cells.ButtonListFragment;
import app.ui.sections.connect.TextDescriptionIconRightSection;
import app.ui.binding.ViewBindingHelper;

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
     * Created once and fed the current info panel through setData() on each updateView.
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
        // The model must already be a ScanPage before inflation. Edits of the field go to its textField
        // here, and updateView() shows that field's text.
        ViewBindingHelper.addEditText(((ScanPage) presenter).textField, editTextBarcode);
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void updateView() {
        super.updateView();
        // Makes updateView() a no-op until the views exist.
        if (editTextBarcode != null) {
            ScanPage screen =  (ScanPage)  presenter;
            ViewBindingHelper.bindText(screen.textField, editTextBarcode);

            // Without an info panel, the container is left untouched.
            BaseDeviceScreen baseDeviceScreen = screen.getInfoPanel();
            if (baseDeviceScreen != null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fragmentContainer, sectionedList);
                transaction.commitAllowingStateLoss();

                // Runs right after the nested fragment is queued. If that fragment's views don't
                // exist yet, its later updateView() applies the stored model and adapter.
                sectionedList.setData( baseDeviceScreen, new TextDescriptionIconRightSection());
            }

            // The cancel text goes to the bottom button and the OK text to the top one.
            ViewBindingHelper.bindButton(screen.cancelButton, bottomButton);

            ViewBindingHelper.bindButton(screen.okButton, topButton);
        }
    }
    @Override
    public List<ActionItem> getActionItems() {
        return ((ScanPage)presenter).actions;
    }

    @Override
    public Presenter getPresenter() {
        return (ScanPage) presenter;
    }

    @Override
    public SettingsScreen getScreenModel() {
        return (ScanPage) presenter;
    }
}
