/*
 * Supplies the app's concrete implementation for each AppFactory interface, mostly by building a
 * fresh object on every call, many of them around the stored Android context. Three methods
 * instead hand back shared static instances. createProtocolListener builds one NavigationStack on
 * first use and caches it in a field, so every ScreenRouter created afterwards works on the same
 * stack. The constructor sets context and host; navigationStack starts null and is filled lazily.
 */
package app.provider;

import android.content.Context;

import app.activities.ActivityResolver;
import app.alert.callback.ResultCallback;
import app.assets.AssetLoader;
import app.barcode.BarcodeScanStarter;
import app.bluetooth.BluetoothConnection;
import app.bluetooth2.BluetoothDevice2;
import app.bluetooth3.Provider;
import app.callback.StringCallback;
import app.command.Listener;
import app.common.Identifiable;
import app.context.ContextHolder;
import app.data.sqlite.AppDatabase;
import app.device.SettingsProvider;
import app.dialogs.AlertDialogHandler;
import app.event.ProtocolListener;
import app.extra.Extra;
import app.feature.Feature;
import app.flavor.BuildFlavorProvider;
import app.geometry.Tagged;
import app.location.LocationContext;
import app.marker.Marker;
import app.messaging.Signal;
import app.navigation2.NavigationCallbacks;
import app.navigation2.NavigationStack;
import app.noop.AlwaysEnabledCheck;
import app.imagepicker.ImagePicker;
import app.permissions.PermissionHelper;
import app.prefs.PreferencesProvider;
import app.presenter.ScreenRouter;
import app.provider.compress.ImageCompressor;
import app.provider.dialog.LoadingDialog;
import app.provider.intent.UrlOpener;
import app.provider.locale.LanguageResolver;
import app.setting.Setting;
import app.settings.SettingsOpener;
import app.stream.Packet;
import app.tasks.Listenable;
import app.threading.ThreadDispatcher;
import app.toast.ToastPresenter;
import app.token.Handle;
import app.version.AppVersionProvider;
import app.core.AppFactory;
import g.a.g.r.dbhandle.DatabaseHolder;
import g.a.g.s.callback.VersionInfo;
import g.a.g.t.marker.Compressor;
import g.a.g.u.sync.SyncService;

public class ComponentFactory implements AppFactory {

    /**
     * Android context passed to most of the constructed objects and held for the factory's
     * lifetime.
     */
    public Context context;
    /**
     * Navigation callbacks handed to every ScreenRouter and to the cached NavigationStack.
     */
    public NavigationCallbacks host;
    /**
     * Declared as SyncService but holds the NavigationStack built in createProtocolListener. It is
     * null until that first call, and because it is public, a value assigned from outside is
     * reused by later routers instead of a new stack being built.
     */
    public SyncService navigationStack;

    public ComponentFactory(Context context, NavigationCallbacks host) {

        this.context = context;
        this.host = host;
    }

    @Override
    public ResultCallback createResultCallback() {

        return new AlertDialogHandler();
    }

    @Override
    public VersionInfo createSyncCallback() {

        return new AppVersionProvider(context);
    }

    @Override
    public Signal createSignal() {

        // Returns the shared static instance, so every caller gets the same object rather than a
        // new one.
        return BarcodeScanStarter.instance;
    }

    @Override
    public ContextHolder createContext() {

        return new ContextHolder(context);
    }

    @Override
    public DatabaseHolder createDatabaseHolder() {

        // Each call constructs a separate AppDatabase with the same name, a null third argument
        // and version 3, so this method does not itself share one database handle between callers.
        return new AppDatabase(context, "pfs", null, 3);
    }

    @Override
    public Feature createFeature() {

        return new app.identity.DeviceIdentity(context);
    }

    @Override
    public DefaultHelper createHelper() {

        return new DefaultHelper();
    }

    @Override
    public Setting createSetting() {

        // The returned UrlOpener launches through MainActivity.instance, so that activity must
        // exist when openUrl is called.
        return new UrlOpener();
    }

    @Override
    public Extra createExtra() {

        return new app.storage.FileStorage();
    }

    @Override
    public Compressor createSyncMarker() {

        // The returned compressor writes its output into a cache folder under public external
        // storage.
        return new ImageCompressor(context);
    }

    @Override
    public Listener createListener() {

        // The returned LoadingDialog shows its HUD on MainActivity.instance.
        return new LoadingDialog(context);
    }

    @Override
    public LanguageResolver createLanguageResolver() {

        return new LanguageResolver();
    }

    @Override
    public Tagged createTagged() {

        return new LocationContext(context);
    }

    @Override
    public Marker createMarker() {

        // Shared static instance, not a per-call object.
        return PermissionHelper.instance;
    }

    @Override
    public Packet createPacket() {

        // Shared singleton from ImagePicker; every caller receives the same object.
        return ImagePicker.INSTANCE;
    }

    @Override
    public app.context2.ContextHolder createContextHolder() {

        return new app.context2.ContextHolder(context);
    }

    @Override
    public AssetLoader createAssetLoader() {

        return new AssetLoader(context);
    }

    @Override
    public Handle createHandle() {

        return new PreferencesProvider(context);
    }

    @Override
    public Identifiable createIdentifiable() {

        return new AlwaysEnabledCheck();
    }

    @Override
    public Provider createProvider() {

        return new SettingsOpener();
    }

    @Override
    public StringCallback createStringCallback() {

        return new ToastPresenter(context);
    }

    @Override
    public ProtocolListener createProtocolListener() {

        NavigationCallbacks navigationCallbacks = host;

        // the navigation stack is created once and reused
        if (navigationStack == null) {

            // Only built when no stack exists yet, so it belongs to the first cached stack.
            ActivityResolver activityResolver = new ActivityResolver();

            navigationStack = new NavigationStack(host, activityResolver);
        }

        // A new router is created on each call, but all of them share the cached navigationStack,
        // so whatever that stack holds is seen by every router.
        return new ScreenRouter(navigationCallbacks, navigationStack);
    }

    @Override
    public Listenable createListenable() {

        return new ThreadDispatcher();
    }

    @Override
    public BluetoothDevice2 createBluetoothDevice() {

        return new BluetoothConnection(context);
    }

    @Override
    public SettingsProvider createDeviceProvider() {

        return new BuildFlavorProvider(context);
    }
}
