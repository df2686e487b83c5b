/*
 * Opens a file from the app's bundled assets through the stored context, returning null instead of
 * throwing on any failure, such as a missing path, so callers must check for null.
 */
package app.assets;

import android.content.Context;

import java.io.InputStream;

public class AssetLoader {

    public final Context context;

    public AssetLoader(Context context){
        this.context = context;
    }

    public InputStream openAsset(String path){
        try{
            return this.context.getAssets().open(path);
        } catch (Exception e){
            return null;
        }
    }

}
