/*
 * Opens a URL in an external viewer through MainActivity, adding an http scheme when none is
 * given.
 */
package app.provider.intent;

import android.content.Intent;
import android.net.Uri;

import app.navigation2.ActivityResultListener;
import app.setting.Setting;
import com.jalretec.studio.android.views.mainActivity.MainActivity;

public class UrlOpener implements Setting {

  @Override
  public void openUrl(String url) {

    if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://" + url;
    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    ActivityResultListener listener = new EmptyIntentListener(this);
    MainActivity.instance.startIntentForResult(browserIntent, listener);
  }
}
