/*
 * A button action that replaces the pending protocol with a newly created one, then asks the
 * handler to choose a profile for it.
 */
package app.protocol;

import app.alert.ButtonAction;
import app.data.ProtocolDao;
import app.model.Protocol;
import app.model.ProtocolStatus;

public class NewProtocolAction implements ButtonAction {

    public final ProtocolSource context;

    public NewProtocolAction(ProtocolMenu menu, ProtocolSource context) {
        this.context = context;
    }

    @Override
    public void onPressed() {

        // The context must be a ProtocolContext, or this cast throws.
        final ProtocolContext protocolContext = (ProtocolContext) this.context;
        final Protocol protocol = protocolContext.protocol;
        // A started protocol is marked completed and saved before unfinished protocols are
        // deleted. An unstarted one is not saved.
        if (protocol.weldingStatus != ProtocolStatus.NotStarted) {
            protocol.completed = true;
            ((ProtocolDao) ProtocolStarter.getRepository(protocolContext.protocolStarter)).saveProtocol(protocolContext.protocol);
        }

        ((ProtocolDao) ProtocolStarter.getRepository(protocolContext.protocolStarter)).deleteUnfinishedProtocols();

        // createProtocol builds and saves the new protocol before the handler receives it.
        final Protocol newProtocol = protocolContext.protocolStarter.createProtocol();
        protocolContext.handler.chooseProfile(newProtocol);
    }
}
