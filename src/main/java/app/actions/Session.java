/*
 * Acts as the app's central action target: the constructor builds the screens once through a
 * ScreenFactory and keeps them in fields, and each public method turns a user action into a change
 * on the navigation stack. Protocol, welding and upload actions first check the account through
 * isLoggedIn and show the login alert instead when no user is present. Most navigation methods
 * call screenRouter.onToggle(true) before resetting the stack. They then either push a stored
 * screen on the root or pass an action object along with the pop to root.
 */
package app.actions;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.device2.DeviceSetup;
import app.easyimage.util.AppUtils;
import g.a.g.u.sync.SyncService;
import app.navigation3.DefaultStepNavigator;
import app.navigation3.StepNavigator;
import app.model.Protocol;
import app.protocol.ProtocolHandler;
import app.protocol.ProtocolStarter;
import app.scan.ScanPage;
import app.scan.action.BarcodeScanPage;
import app.screens.ScreenFactory;
import app.settings.actions.SettingsPresenter;
import app.settings2.SettingsScreen;
import app.settings3.SettingsPage;
import app.sync.ui.ProtocolListPresenter;
import app.ui.account.AccountScreen;
import app.ui.dialog.MenuDialog;
import app.ui.profiles.ProfilePickerScreen;
import app.ui.profiles.ProfileSelectionHandler;
import app.ui.status.StatusScreen;
import app.upload2.ProtocolUploadPage;
import app.welding.AppContainer;

public class Session implements ActionTarget, ProtocolHandler, ProfileSelectionHandler {
    public ProtocolListPresenter protocolsScreen;
    public AccountScreen accountScreen;
    public MenuDialog menuDialog;
    public SettingsPresenter informationScreen;
    public SettingsPage settingsPage;
    public ScanPage barcodeScanPage;
    public ProtocolUploadPage uploadPage;
    public ProtocolStarter protocolStarter;
    public ScreenFactory factory;
    public StatusScreen homeScreen;
    /**
     * The navigation stack taken from the constructor's container. Every stack change in this
     * class goes through it, except chooseProfile, which reads AppContainer.INSTANCE.navigation
     * instead.
     */
    public SyncService screens;
    /**
     * Null until openProtocol first runs, then replaced by a new setup on each call; the previous
     * one is not reused.
     */
    public DeviceSetup weldingSetup;
    /**
     * One navigator kept for the whole session; each openProtocol points its flow at the newest
     * welding setup.
     */
    public DefaultStepNavigator stepNavigator;

    /**
     * The factory is created before the screens that need it. The screens built through it receive
     * this session, so their actions come back to the methods below.
     */
    public Session(AppContainer container) {
        stepNavigator = new DefaultStepNavigator();
        factory = new ScreenFactory(container);
        screens = container.navigation;
        homeScreen = factory.createHomeScreen(this);
        protocolsScreen = factory.createProtocolsScreen(this);
        accountScreen = new AccountScreen();
        menuDialog = factory.createMenuDialog(this);
        informationScreen = new SettingsPresenter();
        settingsPage = new SettingsPage();
        barcodeScanPage = new BarcodeScanPage();
        uploadPage = new ProtocolUploadPage();
        protocolStarter = new ProtocolStarter(container.protocolFactory, container.alerts);
        // Credits start at 0 only when none are stored; an existing count, including 0, is left
        // unchanged.
        if (container.logStore.getCredits() == null) {
            container.logStore.setCredits(Integer.valueOf(0));
        }
    }

    /**
     * Reads the global AppContainer.INSTANCE rather than the container given to the constructor.
     */
    public final boolean isLoggedIn() {
        return AppContainer.INSTANCE.accountManager.hasUser();
    }

    public void showStartScreen() {
        // Hands the menu dialog and the home screen to the router as one result; the stack itself
        // is not touched here.
        AppContainer.INSTANCE.screenRouter.onResult(menuDialog, homeScreen);
    }

    public void openBarcodeScanner() {
        AppContainer.INSTANCE.screenRouter.onToggle(true);
        // Clears the stack down to its root and pushes the one scanner page created in the
        // constructor, so repeated calls show the same instance.
        screens.popToRootAndPush(barcodeScanPage, true, null);
    }

    public void goHome() {
        AppContainer.INSTANCE.screenRouter.onToggle(true);
        screens.popToRoot(true, null);
    }

    public void openInformation() {
        AppContainer.INSTANCE.screenRouter.onToggle(true);
        AppContainer.INSTANCE.screenRouter.onToggle(true);
        // Nothing is pushed directly; the information screen travels as an OpenOverlayAction with
        // the pop to root.
        screens.popToRoot(true, new OpenOverlayAction(this, informationScreen));
    }

    public void openProtocols() {
        // Without a user the protocol list is never pushed; the login alert is shown in its place.
        if (isLoggedIn()) {
            AppContainer.INSTANCE.screenRouter.onToggle(true);
            screens.popToRootAndPush(protocolsScreen, true, null);
        } else {
            showLoginOptions();
        }
    }

    /**
     * Builds a two-button alert whose texts depend on the account state: no user gives the login
     * texts, an existing user gives the profile texts. Every caller in this class reaches it only
     * after isLoggedIn returned false, so they normally get the login branch.
     */
    public final void showLoginOptions() {
        String message, title, button;
        boolean loggedOut = !AppContainer.INSTANCE.accountManager.hasUser();
        if (loggedOut) {
            title = AppUtils.getLocalizedString("login");
            message = AppUtils.getLocalizedString("login_and_download_profile");
            button = AppUtils.getLocalizedString("login");
        } else {
            title = AppUtils.getLocalizedString("profile");
            message = AppUtils.getLocalizedString("download_profile");
            button = AppUtils.getLocalizedString("profiles");
        }

        // The empty title and message given to the constructor are replaced right below by the
        // localized texts chosen above.
        AlertModel alert = new AlertModel("", "");
        alert.title = title;
        alert.message = message;
        // The cancel button gets only a label and no action here.
        AlertButton cancelButton = new AlertButton("cancel");
        alert.buttons.add(cancelButton);

        AlertButton accountButton = new AlertButton();
        accountButton.label = button;
        // In both branches the second button opens the account through OpenAccountAction; only its
        // label differs.
        accountButton.action = new OpenAccountAction(this);
        alert.buttons.add(accountButton);

        AppContainer.INSTANCE.alerts.onResult(alert);
    }


    /**
     * When logged in, the pause carries a StartProtocolAction, which starts the protocol starter.
     */
    public void startWelding() {
        if (isLoggedIn()) {
            AppContainer.INSTANCE.screenRouter.onToggle(true);
            screens.popToRoot(true, new StartProtocolAction(this));
        } else {
            showLoginOptions();
        }
    }

    /**
     * Same route as openInformation, but for any settings screen the caller passes.
     */
    public final void openOverlay(SettingsScreen item) {
        AppContainer.INSTANCE.screenRouter.onToggle(true);
        screens.popToRoot(true, new OpenOverlayAction(this, item));
    }

    @Override
    public void resumeProtocol(Protocol item) {
        // Delegates to openProtocol, so resuming is subject to the same login check.
        openProtocol(item);
    }

    public final void openProtocol(Protocol protocol) {
        if (isLoggedIn()) {
            weldingSetup = factory.createWeldingSetup(this, protocol);
            StepNavigator navigator = stepNavigator;
            // The flow is assigned before the buttons are wired, because the buttons are read back
            // from navigator.flow on the next line.
            navigator.flow = weldingSetup;
            // both panels of the new step report to the same navigator
            DeviceSetup step = navigator.flow;
            step.primaryButton.actionListener = navigator;
            step.secondaryButton.actionListener = navigator;
            navigator.enterStep(true);
            // The setup is pushed only after the navigator has entered its step.
            screens.popToRootAndPush(weldingSetup, true, null);
        } else {
            showLoginOptions();
        }
    }

    public void chooseProfile(Protocol item) {
        // No login check here. The session is passed as the selection handler, so the picker's
        // choice comes back to this class.
        ProfilePickerScreen page = new ProfilePickerScreen(item, this);
        String cancel = AppUtils.getLocalizedString("cancel");
        // Shown outside the stack with a localized cancel label, so a later openUpload can dismiss
        // it.
        AppContainer.INSTANCE.navigation.showOutsideStack(page, true, null, cancel);
    }

    /**
     * uploadAll decides whether all protocols upload once the upload screen has restarted.
     */
    public void openUpload(boolean uploadAll) {
        if (isLoggedIn()) {
            AppContainer.INSTANCE.screenRouter.onToggle(true);
            // A screen shown outside the stack, such as the profile picker, is dismissed before
            // the stack is reset. The upload page is then pushed with an UploadAllAction.
            if (screens.isShowingOutsideStack())
                screens.dismissCurrent(false, null);
            screens.popToRootAndPush(uploadPage, false, new UploadAllAction(this, uploadAll));
        } else {
            showLoginOptions();
        }
    }
}
