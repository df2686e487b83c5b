package app.protocol;

import app.model.Protocol;

/**
 * Opens protocols: resumes one, opens its steps, or offers a profile for a new one.
 */
public interface ProtocolHandler {
    void selectItem(Protocol item);
    void openItem(Protocol protocol);
    void cancelItem(Protocol item);
}
