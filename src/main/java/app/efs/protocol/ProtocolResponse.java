/*
 * Treats the RPC reply as accepted when its error code is 0, -32602 or -100; otherwise ok stays
 * false.
 */
package app.efs.protocol;

import app.rpc.protocol.RpcResponse;

import org.json.JSONObject;

public class ProtocolResponse extends RpcResponse
{
	public boolean ok;
	
	public ProtocolResponse(JSONObject response)
	{
		super(response);
		
		if (this.errorCode == 0 || this.errorCode == -32602 || this.errorCode == -100)
			this.ok = true;
	}
}
