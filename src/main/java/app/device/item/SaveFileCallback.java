package app.device.item;

import app.easyimage.util.AppUtils;
import app.stream.ByteSink;
import app.welding.AppContainer;

public class SaveFileCallback implements ByteSink {

    public final DeviceItem deviceItem;
    public final String fileName;

    public SaveFileCallback(DeviceItem item, String path) {
        deviceItem = item;
        fileName = path;
    }

    @Override
    public void write(byte[] data) {
        // The save message stays up until ProgressCallback hides it after the upload completes.
        AppContainer.INSTANCE.loadingDialog.onMessage(AppUtils.getLocalizedString("save") + "...");
        // Image quality and maximum width are looked up from the protocol's profile on every write.
        deviceItem.upload(data, fileName, deviceItem.getImageQuality(), deviceItem.getImageMaxWidth(), new ProgressCallback(this));
    }
}
