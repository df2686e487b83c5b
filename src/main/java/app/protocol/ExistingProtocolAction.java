package app.protocol;

import app.alert.ButtonAction;

public class ExistingProtocolAction implements ButtonAction {

    public final ProtocolSource context;

    public ExistingProtocolAction(ProtocolMenu menu, ProtocolSource context) {
        this.context = context;
    }

    /**
     * Resumes the pending protocol. The context must be a ProtocolContext, or the cast throws.
     */
    @Override
    public void onPressed() {
        final ProtocolContext protocolContext = (ProtocolContext) this.context;
        protocolContext.handler.resumeProtocol(protocolContext.protocol);
    }
}
