package app.protocol;

import app.model.Protocol;

/**
 * Opens protocols: resumes one, opens its steps, or offers a profile for a new one.
 */
public interface ProtocolHandler {
    void resumeProtocol(Protocol item);
    void openProtocol(Protocol protocol);
    void chooseProfile(Protocol item);
}
