/*
 * Abstract factory for the app's collaborators, so a platform build supplies its own
 * implementations while the container depends only on these types. The return type, not the method
 * name, tells what each method yields: for example, createSyncCallback gives a VersionInfo,
 * createSyncMarker a Compressor and createDeviceProvider a SettingsProvider.
 */
package app.core;

import app.alert.callback.ResultCallback;
import app.assets.AssetLoader;
import app.bluetooth2.BluetoothDevice2;
import app.bluetooth3.Provider;
import app.callback.StringCallback;
import app.command.Listener;
import app.common.Identifiable;
import app.context.ContextHolder;
import app.device.SettingsProvider;
import app.event.ProtocolListener;
import app.extra.Extra;
import app.feature.Feature;
import app.geometry.Tagged;
import app.marker.Marker;
import app.messaging.Signal;
import app.provider.DefaultHelper;
import app.provider.locale.LanguageResolver;
import app.setting.Setting;
import app.stream.Packet;
import app.tasks.Listenable;
import app.token.Handle;
import g.a.g.r.dbhandle.DatabaseHolder;
import g.a.g.s.callback.VersionInfo;
import g.a.g.t.marker.Compressor;

/**
 * Builds the app's collaborators; AppContainer.initialize asks it for each one.
 */
public interface AppFactory {

    ResultCallback createResultCallback();

    VersionInfo createSyncCallback();

    Signal createSignal();

    ContextHolder createContext();

    DatabaseHolder createDatabaseHolder();

    Feature createFeature();

    DefaultHelper createHelper();

    Setting createSetting();

    Extra createExtra();

    Compressor createSyncMarker();

    Listener createListener();

    LanguageResolver createLanguageResolver();

    Tagged createTagged();

    Marker createMarker();

    Packet createPacket();

    /**
     * Fully qualified because the ContextHolder imported from app.context is already taken by
     * createContext; the two are different types.
     */
    app.context2.ContextHolder createContextHolder();

    AssetLoader createAssetLoader();

    Handle createHandle();

    Identifiable createIdentifiable();

    Provider createProvider();

    StringCallback createStringCallback();

    ProtocolListener createProtocolListener();

    Listenable createListenable();

    BluetoothDevice2 createBluetoothDevice();

    /**
     * Yields the app.device SettingsProvider that reports the build flavor and package name.
     */
    SettingsProvider createDeviceProvider();
}
