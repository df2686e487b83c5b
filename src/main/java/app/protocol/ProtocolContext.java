/*
 * Bundles the starter, the pending protocol and the handler that the menu's button actions need.
 * Both actions cast their ProtocolSource back to this type.
 */
package app.protocol;

import app.model.Protocol;

public class ProtocolContext implements ProtocolSource {

    public final ProtocolStarter protocolStarter;
    public final Protocol protocol;
    public final ProtocolHandler handler;

    public ProtocolContext(ProtocolStarter protocolStarter, Protocol protocol, ProtocolHandler handler) {
        this.protocolStarter = protocolStarter;
        this.protocol = protocol;
        this.handler = handler;
    }
}
