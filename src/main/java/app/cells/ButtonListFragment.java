/*
 * Builds a row of fixed-size buttons from the screen model's action items and routes each button's
 * click back to the matching item. refreshButtons sets the activity title, then clears and re-adds
 * one button per action item in list order. The fragment itself is every button's click listener.
 * onClick maps the clicked view back to items by id, so button ids and item viewIds must stay in
 * step. Text passed to accept is forwarded to the app-wide toasts consumer.
 */
package app.cells;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.client.android.ui.fragments.base.BaseFragment;
import app.settings2.SettingsScreen;
import app.ui.action.ActionItem;
import app.ui.binding.ViewBindingHelper;
import app.callback.StringCallback;
import app.welding.AppContainer;

import java.util.List;

public class ButtonListFragment extends BaseFragment implements View.OnClickListener, StringCallback {
    public SettingsScreen getScreenModel() {
        throw null;
    }

    /**
     * Does nothing without a presenter; the title is only set while the fragment is attached to an
     * activity, since getActivity() is null otherwise.
     */
    @Override
    public void refreshButtons() {
        if (presenter != null && getActivity() != null) {
            getActivity().setTitle(getScreenModel().getScreenTitle().text);
        }
        if (presenter != null) {
            clearButtons();
            if (getActionItems() != null) {
                for (ActionItem actionItem : getActionItems()) {
                    Button button = new Button(ViewBindingHelper.context);
                    // The view id comes from the item's viewId so that onClick can find the item
                    // again; items sharing a viewId share one id.
                    button.setId(actionItem.viewId);
                    button.setEnabled(!actionItem.enabled);
                    // A non-null description is used as an icon resource name and replaces any
                    // text; otherwise the label is shown as text on a transparent background.
                    String backgroundName = actionItem.description;
                    if (backgroundName != null) {
                        button.setBackgroundResource(ViewBindingHelper.getIconRes(backgroundName));
                    } else {
                        button.setText(actionItem.label);
                        button.setTextColor(-7960954);
                        button.setBackgroundColor(0);
                    }
                    int width = ViewBindingHelper.dpToPx(40, ViewBindingHelper.context);
                    int height = ViewBindingHelper.dpToPx(40, ViewBindingHelper.context);
                    int margin = ViewBindingHelper.dpToPx(20, ViewBindingHelper.context);
                    // The WRAP_CONTENT sizes are overwritten at once by the fixed 40dp width and
                    // height.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = width;
                    layoutParams.height = height;
                    // Half the 20dp margin on each side gives a full 20dp between neighbouring
                    // buttons in the row.
                    layoutParams.setMargins(margin / 2, 0, margin / 2, 0);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    button.setLayoutParams(layoutParams);
                    button.setOnClickListener(this);
                    addButton(button);
                }
            }
        }
    }

    public void clearButtons() {
    }

    public void addButton(Button button) {
    }

    /**
     * Scans every action item, so all items whose viewId equals the clicked id are notified, and
     * none are if nothing matches.
     */
    @Override
    public void onClick(View view) {
        for (ActionItem actionItem : getActionItems()) {
            if (actionItem.viewId == view.getId()) {
                actionItem.notifyListener();
            }
        }
    }

    public List<ActionItem> getActionItems() {
        return getScreenModel().actions;
    }

    @Override
    public void accept(String text) {
        AppContainer.INSTANCE.toasts.accept(text);
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
