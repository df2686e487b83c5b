/*
 * Picks one report from a list. The first report passing its integrity check wins at once.
 * Otherwise the longest raw text wins, ties keep the earlier report, and a best report with null
 * raw is always replaced. A null or empty list gives null.
 */
package app.welding;

import app.device.response.DeviceReportResponse;

import java.util.List;

public class ProtocolSelector {
	public DeviceReportResponse selectBest(List<DeviceReportResponse> options) {
		DeviceReportResponse best = null;

		if (options == null || options.size() == 0)
			return best;

		for (DeviceReportResponse option : options) {
			if (option.verifyIntegrity()) {
				best = option;
				break;
			}

			boolean fallback;

			if (best != null) {
				if (best.raw == null) {
					fallback = true;
				} else if(option.raw != null && option.raw.length() > best.raw.length()) {
					fallback = true;
				} else {
					fallback = false;
				}
			} else {
				fallback = true;
			}

			if (fallback)
				best = option;
		}

		return best;
	}
}
