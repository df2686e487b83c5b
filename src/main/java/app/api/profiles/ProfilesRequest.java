/*
 * Builds the EFS.getProfiles JSON-RPC call, which sends an empty params object.
 */
package app.api.profiles;

import app.rpc.protocol.JsonRpcRequest;
import app.util.SafeJsonObject;

public class ProfilesRequest extends JsonRpcRequest {

    @Override
    public SafeJsonObject getParams() {
        return new SafeJsonObject();
    }

    @Override
    public String getMethod() {
        return "EFS.getProfiles";
    }

}
