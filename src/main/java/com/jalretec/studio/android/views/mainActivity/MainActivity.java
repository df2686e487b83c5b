/*
 * Main activity that hosts the navigation drawer, toolbar and fragments, and acts as the
 * navigation callbacks for the rest of the code. onCreate stores itself in the static instance,
 * starts crash reporting and wires the drawer. It also creates ComponentFactory and hands it to
 * AppContainer before initialising AppContainer. The options menu holds at most one ActionItem,
 * set by handleCellAction and cleared by showFragment. Activity results go by request code either
 * to one stored listener or to the image picker, and the back key closes the drawer or walks the
 * app's navigation stack.
 */
package com.jalretec.studio.android.views.mainActivity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import app.account.callbacks.UpdateChecker;
import app.imagepicker.ImagePicker;
import app.imagepicker.ImagePickerCallback;
import app.logging.Logger;
import app.navigation.NavigationMenuBuilder;
import app.navigation2.ActivityResultListener;
import app.navigation2.MainDrawerListener;
import app.navigation2.NavigationCallbacks;
import app.navigation2.NavigationMarker;
import app.navigation2.ShowFragmentAction;
import app.provider.ComponentFactory;
import app.threading.ThreadDispatcher;
import app.ui.action.ActionItem;
import app.client.android.ui.fragments.base.BaseFragment;
import app.ui.binding.ViewBindingHelper;
import app.ui.dialog.MenuDialog;
import app.welding.AppContainer;

import app.easyimage.util.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.jalretec.studio.frank.R;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, NavigationCallbacks, NavigationMarker {

    /**
     * Set in each onCreate to the newest instance; other screens read it, for example
     * FullScreenImageWithButtonActivity for the display size.
     */
    public static MainActivity instance;

    @Override
    @SuppressLint("AlwaysShowAction")
    public void handleCellAction(ActionItem pItem) {

        // Stored even while optionsMenu is still null, in which case the menu is left unchanged.
        currentItem = pItem;
        if (this.optionsMenu != null) {
            // Clearing first keeps at most one entry in the menu; a null item just leaves it
            // empty.
            this.optionsMenu.clear();
            if (currentItem != null) {
                int icon = ViewBindingHelper.getIconRes(pItem.description);
                String label = pItem.label;
                this.optionsMenu.add(label).setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
    }

    /**
     * Static accessors for the fragment manager and transaction fields; each setter returns the
     * value it stores.
     */
    public static FragmentManager getManager(MainActivity pActivity) {
        return pActivity.fragmentManager;
    }

    public static FragmentTransaction getTransaction(MainActivity pActivity) {
        return pActivity.fragmentTransaction;
    }

    public static FragmentManager setManager(MainActivity pActivity, FragmentManager fragmentManager) {
        pActivity.fragmentManager = fragmentManager;
        return fragmentManager;
    }

    public static FragmentTransaction setTransaction(MainActivity pActivity, FragmentTransaction fragmentTransaction) {
        pActivity.fragmentTransaction = fragmentTransaction;
        return fragmentTransaction;
    }

    public Menu optionsMenu;
    public ActionItem currentItem;

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    public ComponentFactory appDelegate;
    /**
     * Shared AppContainer; onCreate gives it a provider and then initialises it.
     */
    public AppContainer appController = AppContainer.INSTANCE;
    public UpdateChecker updateChecker = new UpdateChecker();

    public NavigationMenuBuilder navigationHandler;

    /**
     * Only one listener is held, so a newer startIntentForResult call replaces an earlier one that
     * is still waiting.
     */
    public ActivityResultListener activityResultCallback;

    @BindView(R.id.nav_view)
    public NavigationView navigationView;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.drawer_layout)
    public DrawerLayout drawer;

    public boolean initialized;

    public MainActivity() {
        this.navigationHandler = new NavigationMenuBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);


        // Set before the setup block below, so instance already refers to this activity while that
        // block runs.
        instance = this;



        if(!this.initialized) {
            Fabric.with(this, new Crashlytics());
            android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();
            android.os.StrictMode.setThreadPolicy(policy);

            Logger.instance = new Logger();

            // The factory gets the application context and this activity, and is placed in
            // AppContainer's provider before initialize is called below.
            this.appDelegate = new ComponentFactory(getApplicationContext(), this);
            this.appController.provider = this.appDelegate;
            ViewBindingHelper.context = this.getApplicationContext();

            /**
             *  ActionBarDrawerToggle allows toggling and replacing the hamburger icon and the backward arrow icon
             */




            final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(drawerToggle);
            drawer.addDrawerListener(new MainDrawerListener(this));

            // A null tint list keeps the menu icons in their own colours instead of tinting them.
            navigationView.setItemIconTintList(null);
            navigationView.setNavigationItemSelectedListener(this);



            // sync the toggle indicator with the current drawer state
            drawerToggle.syncState();

            // Runs only after the provider and drawer are set up.
            this.appController.initialize();
            this.updateChecker.checkForUpdate();

            this.initialized = true;

        }






    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only stores the menu and returns true so it is shown; its entries are added later by
        // handleCellAction.
        this.optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Whatever item is selected, currentItem is notified, because handleCellAction leaves at
        // most its one entry in the menu; super's result is still returned.
        if(this.currentItem!=null){
            this.currentItem.notifyListener();
        }


        return super.onOptionsItemSelected(item);
    }

    // results for this request code are forwarded to the given listener
    public void startIntentForResult(Intent intent, ActivityResultListener callback) {
        this.activityResultCallback = callback;
        // 555 is the request code that onActivityResult passes to the stored listener.
        this.startActivityForResult(intent, 555);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 7459 and 7460 and the picker's documents (2924), gallery (4972) and camera (9068)
        // codes, also with the chooser bit 0x4000, go to ImagePicker.instance, which must be set.
        // Code 555 goes to the stored callback. Any other code stops after super.
        // Bit 0x4000 is cleared before matching, so a code with that bit set matches its base value.
        int sourceCode = requestCode & ~0x4000;
        // For example, requestCode 19308 (0x4000 + 2924) gives sourceCode 2924. The 555, 7459 and
        // 7460 checks still use the full requestCode.
        if (requestCode != 7459 && requestCode != 7460 && sourceCode != 9068 && sourceCode != 4972 && sourceCode != 2924) {
            if (requestCode == 555) {
                ActivityResultListener callback = this.activityResultCallback;
                if (callback != null) {
                    // With no listener stored, the result is dropped.
                    callback.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            ImagePicker picker = ImagePicker.INSTANCE;
            Activity activity = picker.activity;
            // A new callback object wraps the picker for each result; picker.activity is the
            // context used for the file copies and preference reads below.
            ImagePickerCallback callbacks = new ImagePickerCallback(picker);
            // bits 0x36c mark request codes issued by the image picker library
            if ((requestCode & 0x36c) > 0) {
                if (sourceCode == 4972 || sourceCode == 9068 || sourceCode == 2924) {
                    // On success each source has its own handler; a documents or gallery result
                    // with an empty intent is handled as a camera result.
                    if (resultCode == RESULT_OK) {
                        if (sourceCode == 2924 && !AppUtils.isEmptyIntent(data)) {
                            AppUtils.handleGalleryResult(data, activity, callbacks);
                        } else if (sourceCode == 4972 && !AppUtils.isEmptyIntent(data)) {
                            try {
                                // Several picked items arrive as ClipData and a single item as the
                                // intent's data URI; each one is copied into the cache and added
                                // to files.
                                ClipData clipData = data.getClipData();
                                List<File> files = new ArrayList<>();
                                if (clipData == null) {
                                    files.add(AppUtils.copyUriToCache(activity, data.getData()));
                                } else {
                                    for (int index = 0; index < clipData.getItemCount(); index++) {
                                        files.add(AppUtils.copyUriToCache(activity, clipData.getItemAt(index).getUri()));
                                    }
                                }
                                // The extra copy step runs only when this stored boolean
                                // preference is true; it defaults to false.
                                if (PreferenceManager.getDefaultSharedPreferences(activity)
                                        .getBoolean("pl.aprilapps.easyimage.copy_picked_images", false)) {
                                    AppUtils.runCopyTask(activity, files);
                                }
                                callbacks.a(files, h.a.a.c_2.GALLERY, AppUtils.getPickerType(activity));
                            } catch (Exception e) {
                                e.printStackTrace();
                                callbacks.a(e, h.a.a.c_2.GALLERY, AppUtils.getPickerType(activity));
                            }
                        } else if (sourceCode == 9068) {
                            AppUtils.handleCameraResult(activity, callbacks);
                        } else if (AppUtils.isEmptyIntent(data)) {
                            AppUtils.handleCameraResult(activity, callbacks);
                        } else {
                            AppUtils.handleGalleryResult(data, activity, callbacks);
                        }
                    } else if (sourceCode == 2924) {
                        callbacks.a(h.a.a.c_2.DOCUMENTS, AppUtils.getPickerType(activity));
                    } else if (sourceCode == 4972) {
                        callbacks.a(h.a.a.c_2.GALLERY, AppUtils.getPickerType(activity));
                    } else {
                        callbacks.a(h.a.a.c_2.CAMERA, AppUtils.getPickerType(activity));
                    }
                }
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // Handle navigation view item clicks here.

        navigationHandler.onMenuItemSelected(menuItem);
        // Returning true lets the navigation view show the item as selected.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The support library forwards a fragment's request (index in the upper 16 bits) to it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showFragment(final BaseFragment fragment, final boolean pClean) {

        // The menu is cleared at once on the calling thread; the fragment is shown later on the
        // main thread by ShowFragmentAction. The dispatcher must be a ThreadDispatcher, or the
        // cast throws.
        if(optionsMenu!=null) {
            optionsMenu.clear();
        }
        ((ThreadDispatcher) AppContainer.INSTANCE.dispatcher).runOnMainThread(new ShowFragmentAction(this, fragment, pClean));
    }

    @Override
    public void populateDrawerMenu(MenuDialog menu) {
        this.navigationHandler.populateMenu(this.navigationView, menu);
    }

    @Override
    public void closeDrawer(boolean enabled) {
        this.drawer.closeDrawer(Gravity.START);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; otherwise a view shown outside the stack is dismissed,
        // and otherwise the stack is popped. At the root nothing happens, because
        // super.onBackPressed is never called, so the activity stays open.
        if(this.drawer.isDrawerOpen(Gravity.START)) {
            this.drawer.closeDrawer(Gravity.START);
        }else {
            if(AppContainer.INSTANCE.navigation.isShowingOutsideStack()){
                AppContainer.INSTANCE.navigation.dismissCurrent(true, null);
        }else if(!AppContainer.INSTANCE.navigation.isAtRoot()){
                AppContainer.INSTANCE.navigation.pop(true, null);
           }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Migrations run on every resume, not only the first.
        this.appController.getScheduler().runMigrations();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
