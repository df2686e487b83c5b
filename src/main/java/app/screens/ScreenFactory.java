/*
 * Builds the app's screens from the container it is given: the home status screen with six items,
 * the menu dialog with two entries of rows, the protocol list with five rows, and the ordered
 * welding steps for one protocol. Each builder makes fresh objects on every call and shares no
 * state between calls other than the app field. The controller passed in is wired into items and
 * actions that cast it to Session when clicked, so callers must pass a Session. The container
 * flows into small context holders (ItemContext, NavigationContext, ProtocolItemFactory,
 * AppAccessor), and only the protocol item factory and the accessor read it back.
 */
package app.screens;

import app.actions.ActionTarget;
import app.checklist.environment.EnvironmentalControlsItem;
import app.checklist.environment.WeatherConditionsItem;
import app.checklist.pipe.ClampedPipesItem;
import app.checklist.pipe.CoolingTimeItem;
import app.checklist.pipe.GpsItem;
import app.checklist.pipe.InsertionDepthItem;
import app.checklist.pipe.PipeDimensionItem;
import app.checklist.pipe.PipesScrapedItem;
import app.checklist.pipe.RectangularCutItem;
import app.checklist.pipe.WeldingAreasItem;
import app.checklist.pipe.WeldingResultsItem;
import app.device2.DeviceSetup;
import app.fitting.fields.FittingCodeField;
import app.fitting.fields.JobNumberField;
import app.fitting.fields.JointNumberField;
import app.fitting.fields.OperatorCodeField;
import app.fitting.fields.PipeOneTraceField;
import app.fitting.fields.PipeTwoTraceField;
import app.fitting.fields.TraceabilityCodeField;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.screens.action.AccountAction;
import app.screens.action.BarcodeAction;
import app.screens.action.DeviceAction;
import app.screens.action.HomeAction;
import app.screens.action.NavigationContext;
import app.screens.action.ProtocolAction;
import app.screens.action.SettingsAction;
import app.screens.action.UploadAction;
import app.screens.action.WeldingAction;
import app.screens.item.AccountItem;
import app.screens.item.AppAccessor;
import app.screens.item.BarcodeItem;
import app.screens.item.InformationItem;
import app.screens.item.ItemContext;
import app.screens.item.ProtocolItem;
import app.screens.item.ProtocolItemFactory;
import app.screens.item.UploadItem;
import app.screens.item.WeldingItem;
import app.sync.ui.ProtocolListPresenter;
import app.ui.action.ActionItem;
import app.ui.dialog.MenuDialog;
import app.ui.field.measure.NotesField;
import app.ui.field.measure.PipeOneLengthField;
import app.ui.field.measure.PipeTwoLengthField;
import app.ui.field.measure.TemperatureField;
import app.ui.field.measure.TrenchDepthField;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.entry.DeviceEntry;
import app.ui.screen.row.BaseRow;
import app.ui.status.StatusScreen;
import app.easyimage.util.AppUtils;
import app.welding.AppContainer;
import app.welding.task.BluetoothConnectStep;
import app.welding.task.FittingConnectStep;
import app.welding.task.WeldingPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScreenFactory {
    /**
     * Set once in the constructor and handed to every context object built here.
     */
    public final AppContainer app;

    public ScreenFactory(AppContainer app) {
        this.app = app;
    }

    /**
     * All six items share one ItemContext and the same controller; each casts the controller to
     * Session only when clicked, so a wrong controller type fails then, with a ClassCastException,
     * not here.
     */
    public StatusScreen createHomeScreen(ActionTarget controller) {
        ItemContext context = new ItemContext(app);
        StatusScreen screen = new StatusScreen();
        // The title is the product flavor of this build.
        screen.getScreenTitle().setText(AppContainer.INSTANCE.flavorProvider.getCurrentDevice().name());
        // The first string is the icon resource name and the second the label key, as the item
        // constructors take them.
        screen.accountItem = new AccountItem(context, "icon_account", "account", controller);
        screen.protocolsItem = new ProtocolItem(context, "icon_protokolle", "protocol", controller);
        screen.weldingItem = new WeldingItem(context, "icon_schweissen", "welding", controller);
        screen.barcodeItem = new BarcodeItem(context, "icon_barcode_scanner", "barcode", controller);
        screen.uploadItem = new UploadItem(context, "icon_upload", "upload", controller);
        screen.informationItem = new InformationItem(context, "icon_information", "information", controller);
        return screen;
    }

    /**
     * Every action gets the same NavigationContext, which keeps nothing, plus the controller,
     * which each action casts to Session when its row is clicked.
     */
    public MenuDialog createMenuDialog(ActionTarget controller) {
        NavigationContext navigationContext = new NavigationContext(app);
        MenuDialog dialog = new MenuDialog();
        BaseDeviceScreen menuList = new BaseDeviceScreen();
        dialog.menuList = menuList;

        // Main menu card
        final List<DeviceEntry> entries = menuList.items;
        DeviceEntry deviceEntry = new DeviceEntry();
        // Rows of this first entry pass 0 as the first argument; those of the second entry pass 1.
        deviceEntry.actions.add(new BaseRow(
                0,
                "menu_icon_haus",
                "home",
                new HomeAction(navigationContext, controller)
        ));
        deviceEntry.actions.add(new BaseRow(
                0,
                "menu_icon_account",
                "user_accounts",
                new AccountAction(navigationContext, controller)));
        deviceEntry.actions.add(new BaseRow(
                0,
                "menu_icon_protokolle",
                "protocols",
                new ProtocolAction(navigationContext, controller)));
        deviceEntry.actions.add(new BaseRow(
                0,
                "menu_icon_schweissen",
                "welding",
                new WeldingAction(navigationContext, controller)));
        deviceEntry.actions.add(new BaseRow(
                0,
                "menu_icon_barcode_scanner",
                "barcode_scanner",
                new BarcodeAction(navigationContext, controller)));
        deviceEntry.actions.add(new BaseRow(
                0,
                "menu_icon_upload",
                "upload",
                new UploadAction(navigationContext, controller)));
        // Added after its six rows are in place: home, accounts, protocols, welding, barcode
        // scanner, upload.
        entries.add(deviceEntry);


        // Same list object as entries, so this second entry is appended after the first and the
        // menu ends up with two entries, in that order.
        final List<DeviceEntry> otherEntries = menuList.items;
        DeviceEntry otherDeviceEntry = new DeviceEntry();
        otherDeviceEntry.name = "";
        otherDeviceEntry.actions.add(new BaseRow(
                1,
                "menu_icon_device",
                "device_information",
                new DeviceAction(navigationContext, controller)));
        // SettingsAction opens the settings page only for a logged-in session and shows the login
        // options otherwise.
        otherDeviceEntry.actions.add(new BaseRow(
                1,
                "menu_icon_settings",
                "settings",
                new SettingsAction(navigationContext, controller)));
        otherEntries.add(otherDeviceEntry);

        return dialog;
    }

    /**
     * The returned presenter holds the sections screen in protocolSections; its rows come from
     * ProtocolItemFactory, not from stored protocols.
     */
    public ProtocolListPresenter createProtocolsScreen(ActionTarget controller) {
        ProtocolItemFactory itemFactory = new ProtocolItemFactory(app);
        ProtocolListPresenter protocolsScreen = new ProtocolListPresenter();
        protocolsScreen.getScreenTitle().setText(AppUtils.getLocalizedString("protocols"));

        BaseDeviceScreen screen = new BaseDeviceScreen();
        protocolsScreen.protocolSections = screen;
        List<DeviceEntry> items = screen.items;

        DeviceEntry deviceEntry = new DeviceEntry();
        // Replaces the entry's actions with a new empty list before filling it, whereas the menu
        // dialog appends to the list an entry already has.
        deviceEntry.actions = new ArrayList<>();
        // Each call makes a separate BlankItem with the same title, subtitle and icon; none of the
        // five rows reacts to clicks, because BlankItem's notifyListener is empty.
        deviceEntry.actions.add(itemFactory.createProtocolItem());
        deviceEntry.actions.add(itemFactory.createProtocolItem());
        deviceEntry.actions.add(itemFactory.createProtocolItem());
        deviceEntry.actions.add(itemFactory.createProtocolItem());
        deviceEntry.actions.add(itemFactory.createProtocolItem());
        items.add(deviceEntry);

        return protocolsScreen;
    }

    /**
     * Builds the welding steps for the protocol in list order. protocol.weldingProfile must be non-null, or
     * the first check throws.
     */
    public DeviceSetup createWeldingSetup(ActionTarget controller, Protocol protocol) {
        // The accessor only stores the container, so the local app below is the same object as the
        // field, and it shadows the field for the rest of the method.
        AppAccessor accessor = new AppAccessor(app);
        AppContainer app = accessor.app;
        List<app.device.item.DeviceItem> steps = new ArrayList<>();

        // Steps the welding profile can switch off
        if (protocol.weldingProfile.guidelines.operatorCodeOptionId != ImageRequirement.Deactivated) {
            steps.add(new OperatorCodeField(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.jobCodeOptionId != ImageRequirement.Deactivated) {
            steps.add(new JobNumberField(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.jointCodeOptionId != ImageRequirement.Deactivated) {
            steps.add(new JointNumberField(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.pipesCutRectangularOptionId != ImageRequirement.Deactivated) {
            steps.add(new RectangularCutItem(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.pipesCompatibleOptionId != ImageRequirement.Deactivated) {
            steps.add(new PipeDimensionItem(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.pipesScrapedOptionId != ImageRequirement.Deactivated) {
            steps.add(new PipesScrapedItem(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.pipesCleanedOptionId != ImageRequirement.Deactivated) {
            steps.add(new WeldingAreasItem(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.pipesMarkedOptionId != ImageRequirement.Deactivated) {
            steps.add(new InsertionDepthItem(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.pipesAlignedOptionId != ImageRequirement.Deactivated) {
            steps.add(new ClampedPipesItem(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.weatherConditionsOptionId != ImageRequirement.Deactivated) {
            steps.add(new WeatherConditionsItem(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.environmentalControlsOptionId != ImageRequirement.Deactivated) {
            steps.add(new EnvironmentalControlsItem(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.trenchDepthOptionId != ImageRequirement.Deactivated) {
            steps.add(new TrenchDepthField(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.geolocationOptionId != ImageRequirement.Deactivated) {
            steps.add(new GpsItem(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.pipe1TraceCodeOptionId != ImageRequirement.Deactivated) {
            steps.add(new PipeOneTraceField(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.pipe1LengthOptionId != ImageRequirement.Deactivated) {
            steps.add(new PipeOneLengthField(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.pipe2TraceCodeOptionId != ImageRequirement.Deactivated) {
            steps.add(new PipeTwoTraceField(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.pipe2LengthOptionId != ImageRequirement.Deactivated) {
            steps.add(new PipeTwoLengthField(app, protocol));
        }
        if (protocol.weldingProfile.guidelines.fittingTraceCodeOptionId != ImageRequirement.Deactivated) {
            steps.add(new TraceabilityCodeField(app, protocol));
        }

        // These five steps are always added, in this order. With every option Deactivated the list
        // holds seven steps (fitting code, Bluetooth connect, temperature, fitting connect,
        // welding, notes, cooling time); with none Deactivated it holds all 26, that is 19
        // optional plus 7 fixed.
        steps.add(new FittingCodeField(app, protocol));
        steps.add(new BluetoothConnectStep(app, protocol));
        steps.add(new TemperatureField(app, protocol));
        steps.add(new FittingConnectStep(app, protocol));
        steps.add(new WeldingPresenter(app, protocol));
        // When enabled, the welding result step comes directly after the welding step and before
        // the notes.
        if (protocol.weldingProfile.guidelines.weldingResultOptionId != ImageRequirement.Deactivated) {
            steps.add(new WeldingResultsItem(app, protocol));
        }
        steps.add(new NotesField(app, protocol));
        steps.add(new CoolingTimeItem(app, protocol));

        DeviceSetup setup = new DeviceSetup(steps);
        // The title is looked up through getLocalizedString, the same way as the protocol list
        // title.
        setup.getScreenTitle().setText(AppUtils.getLocalizedString("welding"));
        // Both buttons are new ActionItem objects built with no arguments; no icon, label or
        // listener is set on them here.
        setup.primaryButton = new ActionItem();
        setup.secondaryButton = new ActionItem();
        return setup;
    }
}
