package app.protocol;

import app.alert.ButtonAction;

public class ExistingProtocolAction implements ButtonAction {

    public final ProtocolSource context;

    public ExistingProtocolAction(ProtocolMenu aMenu, ProtocolSource context) {
        this.context = context;
    }

    /**
     * Resumes the pending protocol. The context must be a ProtocolContext whose handler is a
     * ProtocolHandler, or the casts throw.
     */
    @Override
    public void onPressed() {
        final ProtocolContext protocolContext = (ProtocolContext) this.context;
        ((ProtocolHandler) protocolContext.handler).selectItem(protocolContext.protocol);
    }
}
