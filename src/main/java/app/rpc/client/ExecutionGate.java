package app.rpc.client;

import app.api.response.ResponseMapper;

/**
 * Holds the executing flag that NetworkRequestSender checks when allowRetry is set.
 */
public class ExecutionGate extends HttpRequestSender {
    public boolean executing = false;
    public boolean allowRetry;

    public ExecutionGate(ResponseMapper mapper, float timeoutSeconds, boolean allowRetry) {
        super(mapper, timeoutSeconds);
        this.allowRetry = allowRetry;
    }

    public final void release() {
    }
}
