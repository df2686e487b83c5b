package app.rpc.client;

import app.api.response.ResponseMapper;

/**
 * Passes enableCaching through as ExecutionGate's allowRetry and adds no behavior of its own.
 */
public class ThrottledRequestSender extends ExecutionGate implements RequestTag {

    public ThrottledRequestSender(ResponseMapper mapper, float timeoutSeconds, boolean enableCaching) {
        super(mapper, timeoutSeconds, enableCaching);
    }
}
