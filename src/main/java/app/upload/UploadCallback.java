/*
 * Reports how one protocol's upload ended: onDone or onFailed with the server's code and message,
 * or onCancel.
 */
package app.upload;

import app.model.Protocol;

public interface UploadCallback {
    void onDone(Protocol item);
    void onFailed(Protocol item, int errorCode, String errorMessage);
    void onCancel();
}
