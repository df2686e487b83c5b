/*
 * Formats the gap between two millisecond times as minutes and seconds remaining, or returns a
 * finished message when the gap is negative.
 */
package app.welding.task;

import app.easyimage.util.AppUtils;

public class RemainingTimeFormatter {
  public String formatRemainingTime(long startTimeMillis, long endTimeMillis) {
    long remainingMillis = endTimeMillis - startTimeMillis;
    if (remainingMillis < 0) {
      return AppUtils.getLocalizedString("finished_welding");
    }
    long minutes = (long) remainingMillis / 60000;
    // Example: 125500 ms gives 2 minutes and 5 seconds, and the leftover 500 ms are dropped; a
    // zero gap gives 0m 0s.
    long seconds = (long) (remainingMillis - (60000 * minutes)) / 1000;
    return minutes + "m " + seconds + "s " + AppUtils.getLocalizedString("remaining");
  }

}
