// Stand-in for the Google Play services SafeParcel parse exception, thrown by the SafeParcel readers in AppUtils.
package app.services.common;

import android.os.Parcel;

public class ParcelException extends RuntimeException {

    public ParcelException(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
