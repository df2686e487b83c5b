/*
 * Decides how a protocol session begins. After removing unlinked protocols it loads the pending
 * ones, then creates a new protocol, reopens a started one, or shows a menu to choose between
 * them. New protocols are built from the current user's job details and saved right away.
 */
package app.protocol;

import app.alert.callback.ResultCallback;
import app.data.ProtocolDao;
import g.a.g.r.dbhandle.DatabaseHolder;
import app.model.JobDetails;
import app.model.Protocol;
import app.model.ProtocolStatus;
import app.welding.AppContainer;

import java.util.List;

/**
 * Start a protocol step
 *
 */
public class ProtocolStarter implements ProtocolStep {

    public final DatabaseHolder repository;
    public final ResultCallback alertPresenter;

    public ProtocolStarter(DatabaseHolder repository, ResultCallback alertPresenter) {
        this.repository = repository;
        this.alertPresenter = alertPresenter;
    }

    /**
     * A static accessor that NewProtocolAction uses to reach the starter's repository.
     */
    public static DatabaseHolder getRepository(ProtocolStarter starter) {
        return starter.repository;
    }

    /**
     * The repository is cast, so it must be a ProtocolDao.
     */
    public void start(ProtocolHandler handler) {
        // Casts the app-wide protocolFactory to ProtocolDao, rather than this starter's
        // repository.
        final ProtocolDao protocolDao = (ProtocolDao) AppContainer.INSTANCE.protocolFactory;

        protocolDao.deleteUnlinkedProtocols();
        final List<Protocol> list = protocolDao.loadPendingProtocols();

        if (list.size() == 0) {
            final Protocol protocol = createProtocol();
            handler.chooseProfile(protocol);
        } else {

            // Only the first pending protocol is considered. A started one opens directly, while
            // an unstarted one goes to the menu.
            final Protocol protocol = list.get(0);

            if (protocol.weldingStatus != ProtocolStatus.NotStarted) {

                handler.openProtocol(protocol);

            } else {

                final ProtocolMenu menu = new ProtocolMenu(new ProtocolContext(this, list.get(0), handler));
                alertPresenter.onResult(menu);
            }
        }
    }

    public final Protocol createProtocol() {
        // The repository is cast to ProtocolDao, so the DatabaseHolder given to the constructor
        // must be one.
        final JobDetails details = AppContainer.INSTANCE.accountManager.getUser();
        final Protocol protocol = ((ProtocolDao) repository).toProtocol(details);
        ((ProtocolDao) repository).saveProtocol(protocol);
        return protocol;
    }
}
