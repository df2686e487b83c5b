// Stand-in for the Google Play services SafeParcelable marker, the bound of AppUtils.unmarshall.
package app.services.common;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
