/*
 * Compresses an image file with app.image.ImageCompressor into a "cache" folder under public
 * external storage, after clamping the requested quality and size limit. The destination is the
 * public Documents directory on KitKat and later, or the external storage root before that. The
 * width and byte size of the input and of the result are printed for comparison. When compression
 * fails, the original file is returned instead.
 */
package app.provider.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import g.a.g.t.marker.Compressor;
import app.ui.binding.ViewBindingHelper;

import java.io.File;
import java.io.IOException;

public class ImageCompressor implements Compressor {

  public Context context;

  public ImageCompressor(Context context) {

    this.context = context;
  }

  @Override
  public File compress(File actualImage, float qualityFactor, int maxSize) {

    // Scales the factor to a percentage and truncates it: 0.75 gives 75, 1.5 gives 150 and -0.2
    // gives -20, and the last two are later clamped to 100 and 0.
    int quality = (int) (qualityFactor * 100);
    float width = ViewBindingHelper.measureWidth(actualImage);
    ViewBindingHelper.refreshFile(actualImage);
    File file;
    String filePath = actualImage.getAbsolutePath();
    // Takes the text after the last slash; with no slash, lastIndexOf returns -1, so the whole
    // path is used.
    String imageName = filePath.substring(filePath.lastIndexOf("/") + 1);
    String destinationDirectoryPath;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      destinationDirectoryPath =
          Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
              .getAbsolutePath();
    } else {
      destinationDirectoryPath = Environment.getExternalStorageDirectory().getPath();
    }

    String folderName = "cache";

    File cacheDir = new File(destinationDirectoryPath, folderName);
    file = new File(cacheDir.getAbsolutePath(), imageName);

    // Length in bytes; File.length reports 0 when the file does not exist.
    long currentSize = actualImage.length();

    System.out.println("Width 1: " + width);
    System.out.println("Size 1: " + currentSize);
    File compressedImageFile = null;
    try {
        app.image.ImageCompressor compressor = new app.image.ImageCompressor(context);
        // Negative maxSize becomes 0, and quality is clamped to 0..100.
        compressor.maxSize = maxSize < 0 ? 0 : maxSize;
        if (quality < 0) {
          compressor.quality = 0;
        } else if (quality > 100) {
          compressor.quality = 100;
        } else {
          compressor.quality = quality;
        }
        // output format is fixed to JPEG
        switch ("JPEG") {
          case "JPEG":
            compressor.format = Bitmap.CompressFormat.JPEG;
            break;
          case "PNG":
            compressor.format = Bitmap.CompressFormat.PNG;
            break;
          case "WEBP":
            compressor.format = Bitmap.CompressFormat.WEBP;
            break;
        }

        compressor.outputDir = cacheDir.getAbsolutePath();
        compressor.sourceFile = actualImage;
        // If compress throws IOException, the source file is returned uncompressed.
        compressedImageFile = compressor.compressToFile();
    } catch (IOException e) {
      e.printStackTrace();
      compressedImageFile = actualImage;
    }
    // Measured again on the result, which is the untouched input when the catch ran, so both
    // logged pairs then match.
    width = ViewBindingHelper.measureWidth(compressedImageFile);
    ViewBindingHelper.refreshFile(compressedImageFile);
    long size = compressedImageFile.length();
    System.out.println("Width 2: " + width);
    System.out.println("Size 2: " + size);

    return compressedImageFile;
  }
}
