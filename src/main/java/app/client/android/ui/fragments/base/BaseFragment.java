/*
 * Ties a Presenter to the fragment's lifecycle: resume calls update and pause calls dispose. A
 * refresh from the presenter redraws buttons and views only while a view exists. Messages become
 * short toasts, except the keyboard-hide key, which closes the soft keyboard.
 */
package app.client.android.ui.fragments.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import app.config.KeyboardConfig;
import app.ui.binding.ViewBindingHelper;
import app.ui.presenter.MessageView;
import app.ui.presenter.Presenter;

/**
 * Base of every screen fragment. NavigationStack sets presenter and makes this fragment the
 * presenter's listener; a presenter update (refresh) redraws the buttons and the views.
 */
public class BaseFragment extends Fragment implements MessageView {
    /**
     * Every use here checks for null, so a fragment without a presenter still resumes and pauses
     * normally.
     */
    public Presenter presenter;

    public Presenter getPresenter() {
        return presenter;
    }

    /**
     * Fills the views from the presenter. Subclasses skip it while their views are not bound.
     */
    public void updateView() {
    }

    public void refreshButtons() {
    }

    public void setTitle(String title) {
        // Does nothing while the fragment is not attached to an activity.
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void showError(String error) {
        // Errors take the same path as messages, so the keyboard key works here too.
        showMessage(error);
    }

    /**
     * The keyboard key asks to hide the keyboard; any other message is shown as a toast.
     */
    @Override
    public void showMessage(String message) {
        if (KeyboardConfig.hideKeyboardAnimationKey.equals(message)) {
            ViewBindingHelper.hideKeyboard(getContext(), getView());
        } else if (getContext() != null && message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called (on the main thread) when the presenter changed.
     */
    @Override
    public void refresh() {
        if (getView() != null) {
            refreshButtons();
            updateView();
        }
    }

    /**
     * The presenter hears when its screen is shown and when it is left.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.update();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Draws once as soon as the view exists, because a presenter refresh before this point was
        // skipped for lack of a view.
        refreshButtons();
        updateView();
    }
}
