/*
 * Process-wide holder that builds and keeps the app's service objects in public fields.
 * initialize() reads provider, casts it to ComponentFactory and creates each service from it. It
 * also installs a default cookie manager, loads localized strings into AppUtils, builds
 * navigation, requests permissions, loads the config cache, runs migrations and starts the
 * session. Until initialize() runs, every field other than provider reads null. Order matters: the
 * session is created and shows its start screen before accountManager and profileLoader are
 * assigned.
 */
package app.welding;

import app.account.callbacks.AccountManager;
import app.activities.ActivityResolver;
import app.actions.Session;
import app.alert.callback.DelegatingCallback;
import app.alert.callback.ResultCallback;
import app.assets.AssetLoader;
import app.bluetooth2.BluetoothManager;
import app.bluetooth3.Provider;
import app.cache2.ConfigSettingsCache;
import app.callback.StringCallback;
import app.command.Listener;
import app.command.QueuedListener;
import app.common.Identifiable;
import app.context2.ContextHolder;
import app.credit.CreditStore;
import app.data.sqlite.AppDatabase;
import app.device.SettingsProvider;
import app.easyimage.util.AppUtils;
import app.event.ProtocolListener;
import app.event.QueuedProtocolListener;
import app.extra.Extra;
import app.feature.Feature;
import app.geometry.Tagged;
import app.localization.LocalizationFiles;
import app.marker.Marker;
import app.messaging.Signal;
import app.navigation2.NavigationStack;
import app.permissions.PermissionHelper;
import app.profiles.ProfileLoader;
import app.provider.ComponentFactory;
import app.provider.locale.LanguageResolver;
import app.setting.Setting;
import app.stream.Packet;
import app.tasks.Listenable;
import app.util.CaseInsensitiveMap;

import g.a.g.r.dbhandle.DatabaseHolder;
import g.a.g.r.migration.MigrationRunner;
import app.core.AppFactory;
import g.a.g.s.callback.VersionInfo;
import g.a.g.t.marker.Compressor;
import g.a.g.u.sync.SyncService;
import g.a.g.u.sync.SyncServiceImpl;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Map;
import java.util.TreeMap;

public class AppContainer {
    /**
     * Created eagerly with no constructor work, so all services appear only after initialize() is
     * called on it.
     */
    public static final AppContainer INSTANCE = new AppContainer();

    /**
     * Precondition: provider must already be set to a ComponentFactory, otherwise the first cast
     * throws. A second call rebuilds every service except the navigation stack, which is kept.
     */
    public void initialize() {
        // Replaces the process-wide default cookie handler used by java.net HTTP connections on
        // every call.
        CookieHandler.setDefault(new CookieManager());
        toasts = ((ComponentFactory) provider).createStringCallback();
        flavorProvider = ((ComponentFactory) provider).createDeviceProvider();
        clipboardContext = ((ComponentFactory) provider).createContext();
        logStore = new CreditStore(((ComponentFactory) provider).createHandle());
        dispatcher = ((ComponentFactory) provider).createListenable();
        this.assetLoader = ((ComponentFactory) provider).createAssetLoader();
        languageResolver = ((ComponentFactory) provider).createLanguageResolver();
        String lang = LocalizationFiles.fileFor(languageResolver.detectLanguage());
        CaseInsensitiveMap strings;
        // A parse failure prints the stack trace and leaves strings null, so the app continues
        // with an empty string table rather than failing.
        try {
            strings = AppUtils.parseXmlAttributes(lang, "name");
        } catch (Exception e) {
            e.printStackTrace();
            strings = null;
        }
        // Keys are compared ignoring case, so keys that differ only in case collapse into one
        // entry and the later one wins.
        Map map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (strings != null) {
            map.putAll(strings);
        }
        AppUtils.localizedStrings = map;
        versionProvider = ((ComponentFactory) provider).createSyncCallback();
        deviceIdentity = ((ComponentFactory) provider).createFeature();
        ComponentFactory factory = (ComponentFactory) provider;
        // The navigation stack is built only once and then reused on later calls.
        if (factory.navigationStack == null) {
            ActivityResolver activityResolver = new ActivityResolver();
            factory.navigationStack = new NavigationStack(factory.host, activityResolver);
        }
        // The stored NavigationStack is used directly as the SyncService, while the
        // SyncServiceImpl wrapper is created anew on each call.
        SyncService syncService = factory.navigationStack;
        navigation = new SyncServiceImpl(syncService);
        fileStorage = ((ComponentFactory) provider).createExtra();
        settingsOpener = ((ComponentFactory) provider).createProvider();
        imagePicker = ((ComponentFactory) provider).createPacket();
        barcodeScanner = ((ComponentFactory) provider).createSignal();
        locationContext = ((ComponentFactory) provider).createTagged();
        bluetooth = new BluetoothManager(((ComponentFactory) provider).createBluetoothDevice());
        permissionHelper = ((ComponentFactory) provider).createMarker();
        ProtocolListener protocolListener = ((ComponentFactory) provider).createProtocolListener();
        // Only the wrapper is stored, so callers reach the factory's listener through screenRouter
        // and never directly. The loading dialog and alerts follow the same pattern.
        screenRouter = new QueuedProtocolListener(protocolListener);
        imageCompressor = ((ComponentFactory) provider).createSyncMarker();
        urlOpener = ((ComponentFactory) provider).createSetting();
        connectivityContext = ((ComponentFactory) provider).createContextHolder();
        Listener listener = ((ComponentFactory) provider).createListener();
        loadingDialog = new QueuedListener(listener);
        ResultCallback resultCallback = ((ComponentFactory) provider).createResultCallback();
        alerts = new DelegatingCallback(resultCallback);
        ((PermissionHelper) permissionHelper).requestPermissions();
        protocolFactory = ((ComponentFactory) provider).createDatabaseHolder();
        ((AppDatabase) protocolFactory).isOpen();
        configCache = new ConfigSettingsCache();
        // Settings are loaded before migrations run and before the session starts.
        configCache.loadSettings();
        enabledCheck = ((ComponentFactory) provider).createIdentifiable();
        // getScheduler creates the runner on first use, so migrations run even when scheduler was
        // never assigned.
        getScheduler().runMigrations();
        // Session gets this container while accountManager and profileLoader are still null.
        session = new Session(this);
        // Anything the start screen reaches synchronously sees accountManager and profileLoader
        // still null.
        session.showStartScreen();
        ((ComponentFactory) provider).createHelper();
        accountManager = new AccountManager();
        profileLoader = new ProfileLoader();
    }

    public SettingsProvider flavorProvider;
    /**
     * The only field initialize() reads rather than writes, so it must be assigned before the
     * call.
     */
    public AppFactory provider;
    public Packet imagePicker;
    public Tagged locationContext;
    public Provider settingsOpener;
    public BluetoothManager bluetooth;
    public MigrationRunner scheduler;
    public StringCallback toasts;
    public Extra fileStorage;
    public app.context.ContextHolder clipboardContext;
    public Identifiable enabledCheck;
    public Listener loadingDialog;
    public Marker permissionHelper;
    public VersionInfo versionProvider;
    public ResultCallback alerts;
    public Setting urlOpener;
    public AccountManager accountManager;
    public AssetLoader assetLoader;
    public ProtocolListener screenRouter;
    public ContextHolder connectivityContext;
    public CreditStore logStore;
    public Feature deviceIdentity;
    public ConfigSettingsCache configCache;
    public DatabaseHolder protocolFactory;
    public Listenable dispatcher;
    public Signal barcodeScanner;
    public Session session;
    public SyncService navigation;
    public ProfileLoader profileLoader;
    public Compressor imageCompressor;
    public LanguageResolver languageResolver;

    /**
     * Returns the runner already in scheduler, if any, and creates and stores one only when it is
     * null.
     */
    public final MigrationRunner getScheduler() {
        if (scheduler == null) {
            scheduler = new MigrationRunner();
        }
        return scheduler;
    }
}
