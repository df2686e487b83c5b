/*
 * Task that replaces the main activity's fragment container with the given fragment, optionally
 * recording the change on the back stack. The manager and the open transaction are stored on the
 * activity through its static accessors and read back at each step. The transaction is then
 * applied before run returns.
 */
package app.navigation2;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.client.android.ui.fragments.base.BaseFragment;
import app.tasks.Task;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.frank.R;

public class ShowFragmentAction implements Task {
    public final MainActivity activity;
    public final BaseFragment fragment;
    public final boolean addToBackStack;

    public ShowFragmentAction(MainActivity activity, BaseFragment fragment, boolean addToBackStack) {
        this.activity = activity;
        this.fragment = fragment;
        this.addToBackStack = addToBackStack;
    }

    @Override
    public void run() {
        // The manager is fetched again on every run rather than cached from an earlier call.
        MainActivity.setManager(activity, activity.getSupportFragmentManager());
        MainActivity.setTransaction(activity, MainActivity.getManager(activity).beginTransaction());
        MainActivity.getTransaction(activity).replace(R.id.fragmentClass, fragment);
        // The back-stack entry has no name (null).
        if (addToBackStack) {
            FragmentTransaction transaction = MainActivity.getTransaction(activity);
            transaction.addToBackStack(null);
        }
        MainActivity.getTransaction(activity).commit();
        FragmentManager sessionHelper = MainActivity.getManager(activity);
        // Applies the committed transaction now instead of later on the main thread, so the new
        // fragment is attached when run returns.
        sessionHelper.executePendingTransactions();
    }
}
