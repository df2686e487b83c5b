// Stand-in for the image picker library's own FileProvider, which its manifest declares under the
// authority "<package>.easyphotopicker.fileprovider" (AppUtils.createCameraUri).
package app.picker;

import android.support.v4.content.FileProvider;

/**
 * Serves the camera's photo file from the cache folder EasyImage/ (res/xml/file_paths). A provider
 * of its own class is needed because a FileProvider entry resolves only one authority.
 */
public class PhotoFileProvider extends FileProvider {
}
