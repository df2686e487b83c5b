package app.protocol;

import app.alert.ButtonAction;
import app.controller.ProtocolController;

public class ExistingProtocolAction implements ButtonAction {

    public final ProtocolSource context;

    public ExistingProtocolAction(ProtocolMenu aMenu, ProtocolSource context) {
        this.context = context;
    }

    /**
     * Resumes the pending protocol. The context must be a ProtocolContext whose handler is a
     * ProtocolController, or the casts throw.
     */
    @Override
    public void onPressed() {
        final ProtocolContext protocolContext = (ProtocolContext) this.context;
        ((ProtocolController) protocolContext.handler).selectItem(protocolContext.protocol);
    }
}
