// Stand-in for the Crashlytics crash-report kit: a plain kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
