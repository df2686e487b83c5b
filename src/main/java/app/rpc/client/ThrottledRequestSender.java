package app.rpc.client;

import app.api.response.ResponseMapper;

/**
 * Passes enableCaching through as ExecutionGate's allowRetry and adds no behavior of its own.
 */
public class ThrottledRequestSender extends ExecutionGate implements RequestTag {

    public ThrottledRequestSender(ResponseMapper localMetaSupplier, float timeoutSeconds, boolean enableCaching) {
        super(localMetaSupplier, timeoutSeconds, enableCaching);
    }
}
