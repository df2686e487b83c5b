package app.welding;

import app.account.callbacks.AccountManager;
import app.activities.ActivityResolver;
import app.actions.Session;
import app.alert.callback.DelegatingCallback;
import app.alert.callback.ResultCallback;
import app.assets.AssetLoader;
import app.bluetooth2.BluetoothManager;
import app.bluetooth3.Provider;
import app.cache2.ProtocolCache;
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
import g.a.g.s.callback.SyncCallback;
import g.a.g.t.marker.SyncMarker;
import g.a.g.u.sync.SyncService;
import g.a.g.u.sync.SyncServiceImpl;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Map;
import java.util.TreeMap;

/**
 * The single instance exists from class load, but its fields stay null until initialize runs.
 */
public class AppContainer {
    public static final AppContainer INSTANCE = new AppContainer();

    /**
     * provider must be assigned before this call and must be a ComponentFactory, since every
     * getter goes through that cast.
     */
    public void initialize() {
        // Replaces the process-wide default cookie handler on each call.
        CookieHandler.setDefault(new CookieManager());
        settings = ((ComponentFactory) provider).createStringCallback();
        storage = ((ComponentFactory) provider).createDeviceProvider();
        ioHelper = ((ComponentFactory) provider).createContext();
        logStore = new CreditStore(((ComponentFactory) provider).createHandle());
        preferences = ((ComponentFactory) provider).createListenable();
        this.sessionManager = ((ComponentFactory) provider).createAssetLoader();
        serverConfig = ((ComponentFactory) provider).createLanguageResolver();
        String lang = LocalizationFiles.fileFor(serverConfig.detectLanguage());
        CaseInsensitiveMap strings;
        try {
            strings = AppUtils.parseXmlAttributes(lang, "name");
        } catch (Exception e) {
            e.printStackTrace();
            strings = null;
        }
        // A failed string load still leaves an empty map, and its lookups ignore case.
        Map map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (strings != null) {
            map.putAll(strings);
        }
        AppUtils.localizedStrings = map;
        deviceInfo = ((ComponentFactory) provider).createSyncCallback();
        analytics = ((ComponentFactory) provider).createFeature();
        ComponentFactory factory = (ComponentFactory) provider;
        // The bridge is built only once and then reused on later calls.
        if (factory.bridge == null) {
            ActivityResolver activityResolver = new ActivityResolver();
            factory.bridge = new NavigationStack(factory.host, activityResolver);
        }
        SyncService syncService = factory.bridge;
        httpClient = new SyncServiceImpl(syncService);
        deviceRegistry = ((ComponentFactory) provider).createExtra();
        sensorHub = ((ComponentFactory) provider).createProvider();
        configStore = ((ComponentFactory) provider).createPacket();
        keyStore = ((ComponentFactory) provider).createSignal();
        notifier = ((ComponentFactory) provider).createTagged();
        cache = new BluetoothManager(((ComponentFactory) provider).createBluetoothDevice());
        lifecycle = ((ComponentFactory) provider).createMarker();
        ProtocolListener protocolListener = ((ComponentFactory) provider).createProtocolListener();
        reader = new QueuedProtocolListener(protocolListener);
        database = ((ComponentFactory) provider).createSyncMarker();
        jobQueue = ((ComponentFactory) provider).createSetting();
        permissions = ((ComponentFactory) provider).createContextHolder();
        Listener listener = ((ComponentFactory) provider).createListener();
        timer = new QueuedListener(listener);
        ResultCallback resultCallback = ((ComponentFactory) provider).createResultCallback();
        connector = new DelegatingCallback(resultCallback);
        ((PermissionHelper) lifecycle).requestPermissions();
        // Other code casts this to ProtocolDao and here to AppDatabase, so the holder must
        // implement both.
        protocolFactory = ((ComponentFactory) provider).createDatabaseHolder();
        ((AppDatabase) protocolFactory).isOpen();
        sessionCache = new ProtocolCache();
        sessionCache.loadProtocol();
        displayInfo = ((ComponentFactory) provider).createIdentifiable();
        // The runner is created on demand, so migrations run even if scheduler was never assigned.
        getScheduler().runMigrations();
        // Session gets this container while protocolRepo and dataSync are still null.
        eventBus = new Session(this);
        eventBus.showStartScreen();
        ((ComponentFactory) provider).createHelper();
        protocolRepo = new AccountManager();
        dataSync = new ProfileLoader();
    }

    public SettingsProvider storage;
    public AppFactory provider;
    public Packet configStore;
    public Tagged notifier;
    public Provider sensorHub;
    public BluetoothManager cache;
    public MigrationRunner scheduler;
    public StringCallback settings;
    public Extra deviceRegistry;
    public app.context.ContextHolder ioHelper;
    public Identifiable displayInfo;
    public Listener timer;
    public Marker lifecycle;
    public SyncCallback deviceInfo;
    public ResultCallback connector;
    public Setting jobQueue;
    public AccountManager protocolRepo;
    public AssetLoader sessionManager;
    public ProtocolListener reader;
    public ContextHolder permissions;
    public CreditStore logStore;
    public Feature analytics;
    public ProtocolCache sessionCache;
    public DatabaseHolder protocolFactory;
    public Listenable preferences;
    public Signal keyStore;
    public Session eventBus;
    public SyncService httpClient;
    public ProfileLoader dataSync;
    public SyncMarker database;
    public LanguageResolver serverConfig;

    /**
     * Creates the runner on the first call and returns the same one afterwards.
     */
    public final MigrationRunner getScheduler() {
        if (scheduler == null) {
            scheduler = new MigrationRunner();
        }
        return scheduler;
    }
}
