package app.profiles;

import app.api.profiles.ProfilesRequest;
import app.api.response.ResponseMapper;
import app.easyimage.util.AppUtils;
import app.model.Protocol;
import app.rpc.client.NetworkRequestSender;
import app.upload.UploadQueue;
import app.upload2.ProtocolUploadPage;
import app.welding.AppContainer;

import java.util.List;

public class ProfileLoader {

    public final NetworkRequestSender httpClient;

    public ProfileLoader() {
        httpClient = new NetworkRequestSender(new ResponseMapper(), 15f, true);
    }

    /**
     * Shows progress, then sends the request. The response handler saves the profiles and hands
     * the result to the listener, which hides progress and notifies callback.
     */
    public void load(final ProfileLoadCallback callback) {
        AppContainer.INSTANCE.loadingDialog.onMessage(AppUtils.getLocalizedString("attempting_download_profiles"));
        ProfileLoadListener listener = new ProfileLoadListener(this, callback);
        // Wrapping callback in the listener means progress is hidden before the caller hears
        // back.
        ProfileResponseHandler handler = new ProfileResponseHandler(this, listener);
        httpClient.send(new ProfilesRequest(), handler);
    }

    public void uploadPendingProtocols() {
        ProtocolUploadPage screen = new ProtocolUploadPage();
        List<Protocol> items = screen.getPendingProtocols();
        boolean empty = items.size() == 0;
        // With nothing pending, neither progress nor the prompt is shown.
        if (empty) {
            return;
        }
        AppContainer.INSTANCE.loadingDialog.onMessage(AppUtils.getLocalizedString("Upload protocol"));
        UploadQueue queue = new UploadQueue();
        PictureUploadPrompt callback = new PictureUploadPrompt(this, items);
        queue.uploader = null;
        queue.items = items;
        // recordOnly true makes each item end after its protocol record, without uploading
        // images; the queue then moves on.
        queue.uploadNext(callback, true);
    }
}
