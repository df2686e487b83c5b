package app.rpc.client;

import app.api.response.ResponseMapper;

/**
 * Passes oneAtATime through to ExecutionGate and adds no behavior of its own.
 */
public class ThrottledRequestSender extends ExecutionGate implements RequestTag {

    public ThrottledRequestSender(ResponseMapper mapper, float timeoutSeconds, boolean oneAtATime) {
        super(mapper, timeoutSeconds, oneAtATime);
    }
}
