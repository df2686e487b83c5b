/*
 * Pairs a presenter with the fragment resolved for it, forming one navigation stack entry.
 */
package app.navigation2;

import app.client.android.ui.fragments.base.BaseFragment;
import app.ui.presenter.Presenter;

public class StackEntry {
    public BaseFragment fragment;
    public Presenter presenter;
}
