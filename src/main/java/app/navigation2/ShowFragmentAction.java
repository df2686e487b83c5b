package app.navigation2;

import a.b.f.a.x;

import app.client.android.ui.fragments.base.BaseFragment;
import app.tasks.Task;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.frank.R;

/**
 * Task that puts the fragment into the R.id.fragmentClass container and commits it, optionally
 * adding it to the back stack.
 */
public class ShowFragmentAction implements Task {
    public final MainActivity activity;
    public final BaseFragment fragment;
    public final boolean addToBackStack;

    public ShowFragmentAction(MainActivity activity, BaseFragment f_, boolean addToBackStack) {
        this.activity = activity;
        this.fragment = f_;
        this.addToBackStack = addToBackStack;
    }

    @Override
    public void run() {
        MainActivity.setDataHelper(activity, activity.d());
        MainActivity.setSessionHelper(activity, MainActivity.getSessionHelper(activity).a());
        MainActivity.getDataHelper(activity).a(R.id.fragmentClass, fragment);
        if (addToBackStack) {
            a.b.f.a.c_2 transaction = (a.b.f.a.c_2) MainActivity.getDataHelper(activity);
            // The throw happens before the commit below, so a transaction refused for the back
            // stack is never committed.
            if (!transaction.j) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.i = true;
            transaction.k = null;
        }
        MainActivity.getDataHelper(activity).a();
        x sessionHelper = (x) MainActivity.getSessionHelper(activity);
        sessionHelper.q();
        sessionHelper.r();
    }
}
