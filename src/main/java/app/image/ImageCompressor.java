/*
 * Decodes an image file, scales it so its longer side becomes maxSize while keeping the aspect
 * ratio, and writes the result in the chosen format and quality into outputDir. The public fields
 * hold the settings, and compressToFile() passes them to the static worker, which does all the
 * work. The output name is outputName plus the format's extension or, when outputName is null, the
 * source name with its last extension replaced.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import app.text.JoinStrings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ImageCompressor {
  public File sourceFile;
  /**
   * Target length in pixels of the longer side. Smaller images are enlarged to it as well, and 0
   * or below keeps the original size.
   */
  public int maxSize = 1080;
  public int quality = 80;
  public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
  public String outputDir;
  public String outputName;

  public ImageCompressor(Context context) {
    // Default output directory is the app's external pictures directory.
    this.outputDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    this.outputName = null;
  }

  public File compressToFile() throws IOException {
    return ImageCompressor.compressToFile(sourceFile, outputDir, outputName, format, maxSize, quality);
  }

  private static File compressToFile(File sourceFile, String outputDir, String fileName, Bitmap.CompressFormat format, int maxSize, int quality) throws IOException {
    File parent = new File(outputDir);
    if (!parent.exists()) parent.mkdirs();
    String sourceFileName = sourceFile.getName();
    // Extension is the format name in lower case with "jpeg" shortened to "jpg", so JPEG gives jpg
    // and PNG gives png.
    String targetFileExtension = JoinStrings.builder(".").append(format.name().toLowerCase(Locale.US).replace("jpeg", "jpg")).toString();
    String targetFileName;
    if (fileName == null) {
      // Only the text after the last dot is replaced: "scan.raw.png" with JPEG becomes
      // "scan.raw.jpg", and a name with no dot just gets the extension appended.
      int extPosition = sourceFileName.lastIndexOf('.');
      if (extPosition == -1) targetFileName = JoinStrings.concat(sourceFileName, targetFileExtension);
      else targetFileName = sourceFileName.substring(0, extPosition) + targetFileExtension;
    } else {
      // A caller-supplied name always gets the extension appended, so it should be given without
      // one.
      targetFileName = JoinStrings.concat(fileName, targetFileExtension);
    }
    String targetFilePath = JoinStrings.build(JoinStrings.builder(outputDir), File.separator, targetFileName);

    BitmapFactory.Options options = new BitmapFactory.Options();
    // With bounds-only decoding off, the full bitmap is decoded and outWidth/outHeight are still
    // filled in for the size math below.
    options.inJustDecodeBounds = false;
    Bitmap originalBmp = BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options);
    int width = options.outWidth, height = options.outHeight;
    // No limit (maxSize 0 or below) keeps the original size.
    if (maxSize <= 0) maxSize = Math.max(width, height);
    // Landscape 4000x3000 with maxSize 1080 gives ratio 1.333, height round(1080/1.333)=810, width
    // 1080. Portrait 3000x4000 gives inverse ratio 1.333, width 810, height 1080. A square image
    // takes the else branch and becomes maxSize by maxSize.
    float ratio = (float) width / height;
    if (width > height) {
      height = Math.round(maxSize / ratio);
      width = maxSize;
    } else {
      float inverseRatio = (float) 1 / ratio;
      width = Math.round(maxSize / inverseRatio);
      height = maxSize;
    }
    Bitmap scaledBmp = Bitmap.createScaledBitmap(originalBmp, width, height, true /*filter*/);

    // The stream is flushed and closed in finally even when compress throws, and an IOException
    // from flush or close propagates to the caller.
    FileOutputStream stream = null;
    try {
      stream = new FileOutputStream(targetFilePath);
      scaledBmp.compress(format, quality, stream);
    } finally {
      if(stream != null) {
        stream.flush();
        stream.close();
      }
    }

    // FileOutputStream truncates an existing file, so a file already at this path is overwritten.
    return new File(targetFilePath);
  }
}
