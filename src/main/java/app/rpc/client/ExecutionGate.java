package app.rpc.client;

import app.api.response.ResponseMapper;

/**
 * Holds the executing flag that NetworkRequestSender checks when oneAtATime is set.
 */
public class ExecutionGate extends HttpRequestSender {
    public boolean executing = false;
    public boolean oneAtATime;

    public ExecutionGate(ResponseMapper mapper, float timeoutSeconds, boolean oneAtATime) {
        super(mapper, timeoutSeconds);
        this.oneAtATime = oneAtATime;
    }

    public final void release() {
    }
}
