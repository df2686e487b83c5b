/*
 * Logs a call as barcode, protocol identifier and method name joined with no separator, then the
 * data in parentheses. For example, B1, P7, upload and x give "B1P7upload(x)". A null barcode or
 * identifier becomes empty text.
 */
package app.api.upload;

import app.logging.Logger;
import app.model.Protocol;

public class ErrorReporter {
    public final void report(Protocol protocol, String data, String methodName) {
        String barcode = protocol.barcode != null ? protocol.barcode : "";
        String name = protocol.weldingProtocolIdentifier != null ? protocol.weldingProtocolIdentifier : "";
        String logText = barcode + name + methodName + "(" + data + ")";
        Logger.instance.log("", logText);
    }
}
