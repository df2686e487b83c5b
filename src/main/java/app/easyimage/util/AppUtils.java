/*
 * Collects static helpers that map database rows into Protocol and Profile objects, build new
 * protocols, image names, alerts and rows, look up localized text, check input, and run a camera
 * and gallery flow that hands picked files to a callback. A large group writes and reads Parcel
 * fields in a tagged layout. Each field starts with an int header that packs an id and a size, so
 * writer and reader must agree on ids, sizes and order. Static fields hold caches and injected
 * state: localizedStrings must be set before any lookup, and createCameraUri must run before
 * handleCameraResult.
 */
package app.easyimage.util;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.crashlytics.android.core.CrashlyticsPinningInfoProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.services.cache.CacheSettings;
import app.services.common.ParcelException;
import app.services.common.PermissionHelper;
import app.services.common.SafeParcelable;
import app.services.store.PreferenceStore;
import app.identity.DeviceIdentity;
import app.storage.FileStorage;
import app.version.AppVersionProvider;
import app.imagepicker.ImagePickerCallback;
import app.model.Protocol;
import app.model.ConfigSettings;
import app.model.ProcessType;
import app.model.ShelterType;
import app.model.LocationSource;
import app.model.WeatherCondition;
import app.model.ProtocolState;
import app.model.ProtocolKind;
import app.model.ProtocolStatus;
import app.model.ImageRequirement;
import app.images.ImageType;
import app.welding.AppContainer;
import app.alert.AlertModel;
import app.alert.AlertButton;
import app.alert.ButtonAction;
import app.graphics.Color2;
import app.util.CaseInsensitiveMap;
import app.util.SafeJsonObject;
import app.ui.screen.row.BaseRow;
import app.ui.action.ActionListener;
import app.data.sqlite.CursorWrapper;
import app.data.sqlite.DatabaseAccess;
import app.data.DateFormats;
import app.data.WeldingProtocolQueries;
import app.device.response.status.ResponseType;
import app.model.item.NameInfo;
import app.image2.ImageTasks;
import app.inspection.model.InspectionOptions;
import app.inspection.model.Instructions;
import app.inspection.model.Profile;
import app.inspection.model.ProfileSettings;
import app.inspection.model.SmartfuseMode;
import app.crash.common.NamedThreadFactory;
import app.crash.common.ShutdownHookTask;
import app.crash.network.KeyStoreHolder;
import app.crash.network.PinningTrustManager;
import app.picker.CopyFilesTask;
import h.a.a.a_2;
import h.a.a.c_2;

public final class AppUtils {

	/**
	 * Cached result of the watch feature check; null until isWatch(Context) first reaches that
	 * check, after which the package manager is not asked again.
	 */
	public static Boolean isWatch;

	/**
	 * Cached result of the system feature check that isWatch(Context) makes on API 24 and up; null
	 * until first computed.
	 */
	public static Boolean isGoogleCn;

	public static Boolean cachedFeatureFlag;

	public static CacheSettings cacheSettings;

	public static PreferenceStore preferenceStore;

	/**
	 * Screen density cached by dpToPx. The value 0 means not yet read, so the first call fills it
	 * from its Context and later calls ignore the Context.
	 */
	public static float displayDensity;

	/**
	 * Lookup table for getLocalizedString, keyed by string id. It has to be assigned before the
	 * first lookup, because a null map makes getLocalizedString throw an AssertionError.
	 */
	public static Map<String, String> localizedStrings;

	/**
	 * Joins the protocol identifier as a directory with the image type's name as the file inside
	 * it, giving a relative path such as identifier/name. documentsPathFor later turns that into
	 * an absolute documents path.
	 */
	public static String buildFilePath(Protocol protocol, ImageType type) {
		String subdirectoryName = protocol.weldingProtocolIdentifier;
		String imageName = type.imageName;
		File imageFile = new File(subdirectoryName, imageName);
		return imageFile.toString();
	}

	/**
	 * Any ordinal beyond 5 gives null, so reordering or extending ImageType changes which suffix
	 * an image gets; e.g. ordinal 4 with identifier P gives P_welding_result.jpg.
	 */
	public static String getResultImageName(Protocol protocol, ImageType imageType) {
		// the suffix depends on the position of the image type in its enum
		switch (imageType.ordinal()) {
			case 0:
				return protocol.weldingProtocolIdentifier + "_pipes_aligned.jpg";
			case 1:
				return protocol.weldingProtocolIdentifier + "_trench_depth.jpg";
			case 2:
				return protocol.weldingProtocolIdentifier + "_pipes_scraped_1.jpg";
			case 3:
				return protocol.weldingProtocolIdentifier + "_pipes_scraped_2.jpg";
			case 4:
				return protocol.weldingProtocolIdentifier + "_welding_result.jpg";
			case 5:
				return protocol.weldingProtocolIdentifier + "_welding_result_2.jpg";
		}
		return null;
	}

	/**
	 * The single button gets only its label and no action, unlike the buttons that
	 * createAlertWithButtons attaches actions to.
	 */
	public static AlertModel createOkAlert(String title, String message) {
		AlertModel model = new AlertModel("", "");
		model.title = title;
		model.message = message;
		AlertButton button = new AlertButton("ok");
		model.buttons.add(button);
		return model;
	}

	public static void showMessageDialog(String title, String message) {
		// Builds a one-button alert and hands it straight to the shared alert sink; title and
		// message are used as given, without localization.
		AppContainer.INSTANCE.alerts.onResult(AppUtils.createOkAlert(title, message));
	}

	/**
	 * Both features are looked up once and cached in static fields. On API 24 and up, a device
	 * lacking the first feature is never reported as a watch; below 24, only the watch feature
	 * decides.
	 */
	@TargetApi(24)
	public static boolean isWatch(Context context) {
		if (Build.VERSION.SDK_INT >= 24) {
			// Checked before the watch flag, so on these versions a false result returns early and
			// the watch cache can stay null.
			if (AppUtils.isGoogleCn == null) {
				AppUtils.isGoogleCn = AppUtils.isApi21() && context.getPackageManager().hasSystemFeature("cn.google");
			}
			if (!AppUtils.isGoogleCn) {
				return false;
			}
		}

		if (AppUtils.isWatch == null) {
			AppUtils.isWatch = AppUtils.isApi20() && context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
		}

		if (AppUtils.isWatch) {
			return true;
		}

		return false;
	}

	/**
	 * The title is treated as a string id and resolved through getLocalizedString, which falls
	 * back to the id itself when no text is found.
	 */
	public static BaseRow createLocalizedRow(String title) {
		BaseRow row = new BaseRow("");
		row.titleInput.text = getLocalizedString(title);
		return row;
	}

	public static void checkMainThread() {
		if (Looper.getMainLooper() != Looper.myLooper()) {
			throw new IllegalStateException("Must be called from the main thread.");
		}
	}

	public static Color2 whiteColor() {
		return new Color2(255, 255, 255);
	}

	/**
	 * Accepts digits plus at most one comma, one dot and one minus, and the minus must come first:
	 * "-1,5" and "1,2.5" pass, while "1-2" and "1..2" fail. An empty string passes because the
	 * loop never runs; null fails.
	 */
	public static boolean isNumericInput(String s) {
		if (s != null && AppUtils.countOccurrences(s, ",") <= 1 && AppUtils.countOccurrences(s, ".") <= 1
				&& AppUtils.countOccurrences(s, "-") <= 1) {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (!Character.isDigit(c) && c != '-' && c != ',' && c != '.') {
					return false;
				}
				// a minus sign is only allowed as the first character
				if (c == '-' && i != 0) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Stricter than isNumericInput. Only a dot may separate, and it needs digits on both sides, so
	 * "-3.25" passes while "1,5", ".5" and "5." fail.
	 */
	public static boolean isNumber(String s) {
		if (s != null) {
			return s.matches("-?\\d+(\\.\\d+)?");
		}
		return false;
	}

	/**
	 * Resolves the name against the documents directory before asking the storage service, so
	 * callers pass a relative name such as one from buildFilePath.
	 */
	public static boolean documentExists(String documentName) {
		String path = AppUtils.documentsPathFor(documentName);
		return ((FileStorage) AppContainer.INSTANCE.fileStorage).fileExists(path);
	}

	/**
	 * Reads an optional float field. A header size of 0 means the writer stored a null, 4 means a
	 * float follows, and any other size throws a ParcelException that gives the size in decimal
	 * and hex.
	 */
	public static Float readFloatObject(Parcel parcel, int header) {
		int actual = AppUtils.getFullHeaderSize(parcel, header);
		if (actual == 0) {
			return null;
		}
		if (actual != 4) {
			String actualString = Integer.toHexString(actual);
			StringBuilder message = new StringBuilder(actualString.length() + 46);
			message.append("Expected size ");
			message.append(4);
			message.append(" got ");
			message.append(actual);
			message.append(" (0x");
			message.append(actualString);
			message.append(")");
			throw new ParcelException(message.toString(), parcel);
		}
		return parcel.readFloat();
	}

	/**
	 * The inverse of checkMainThread: it throws with the caller's message when running on the main
	 * looper.
	 */
	public static void checkNotMainThread(String message) {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			throw new IllegalStateException(message);
		}
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/**
	 * Accepts only letters, digits and spaces, with at least one character, so an empty string
	 * fails and a null string throws.
	 */
	public static boolean isAlphanumeric(String s) {
		return s.matches("[A-Za-z0-9 ]+");
	}

	/**
	 * Any exception while opening or parsing the asset is printed and turned into a null result
	 * rather than thrown, so callers must handle null as well as an empty map.
	 */
	public static CaseInsensitiveMap parseXmlAttributes(String assetName, String attributeName) {
		CaseInsensitiveMap attributes  = new CaseInsensitiveMap();

		try {
			InputStream xmlStream = AppContainer.INSTANCE.assetLoader.openAsset(assetName);
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
			Node node = documentBuilder.parse(xmlStream).getDocumentElement();

			// For each child element, the value of attributeName becomes the key, and the child's
			// text node values are put under it. A child without that attribute is skipped.
			for (int i = 0; i < node.getChildNodes().getLength(); i++) {
				Node child = node.getChildNodes().item(i);

				NamedNodeMap attrs = child.getAttributes();
				// Text and comment nodes have no attribute map, which is how non-element children
				// of the root are skipped.
				if (attrs != null) {
					Node name = attrs.getNamedItem(attributeName);
					String key = name != null ? name.getNodeValue() : null;

					if (key != null) {
						NodeList valueNodes = child.getChildNodes();

						for (int j = 0; j < valueNodes.getLength(); j++) {
							Node valueNode = valueNodes.item(j);
							// An element child has a null node value, so only text-like children
							// contribute; when several do, each is put under the same key in
							// document order.
							String value = valueNode.getNodeValue();

							if (value != null) {
								attributes.put(key, value);
							}
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return attributes;
	}

	/**
	 * Separates lines with CR LF and adds none after the last, so "a" and "b" give a, CR LF, b.
	 * Null or no arguments give an empty string.
	 */
	public static String joinLines(String... lines) {
		String text = "";

		if (lines != null) {
			for (int i = 0; i < lines.length; i++) {
				text += lines[i];
				if (i != lines.length - 1) {
					text += "\r\n";
				}
			}
		}

		return text;
	}

	/**
	 * The timestamp is stored as text in the default locale's date and time style. The field is
	 * set before saveSettings so that the save includes it.
	 */
	public static void updateSessionTimestamp() {
		Long tsLong = Calendar.getInstance().getTimeInMillis();
		String timestamp = DateFormat.getDateTimeInstance().format(tsLong);
		ConfigSettings session = AppContainer.INSTANCE.configCache.getSettings();
		session.lastUpdated = timestamp;
		AppContainer.INSTANCE.configCache.saveSettings();
	}

	/**
	 * A null or empty custom URL in the cached settings falls back to the built-in endpoint; any
	 * other value is returned unchecked.
	 */
	public static String getServerUrl() {
		ConfigSettings session = AppContainer.INSTANCE.configCache.getSettings();
		if (session.customUrl == null || session.customUrl.isEmpty()) {
			return "https://server.example/API_JSON";
		}
		return session.customUrl;
	}

	/**
	 * Unlike createLocalizedRow, title and subtitle are shown as given, with no lookup; each gets
	 * its own fixed text color.
	 */
	public static BaseRow createTitledRow(String title, String subtitle) {
		BaseRow row = new BaseRow("");
		row.titleInput.textStyle = new Color2(234, 89, 6);
		row.subtitleInput.textStyle = whiteColor();
		row.titleInput.text = title;
		row.subtitleInput.text = subtitle;
		return row;
	}

	public static Color2 redColor() {
		return new Color2(233, 70, 70);
	}

	/**
	 * Replaces {1}, {2} and so on with the arguments in order: text "{1} of {2}" with args "3" and
	 * "7" gives "3 of 7". A null id returns null, and an id with no entry returns the id itself
	 * with no substitution.
	 */
	public static String getLocalizedString(String id, String... args) {
		if (id == null) {
			return id;
		}

		String text;

		if (AppUtils.localizedStrings != null) {
			text = AppUtils.localizedStrings.get(id);
		} else {
			throw new AssertionError("No Localization handling injected");
		}

		if (text == null) {
			return id;
		}

		if (args != null && args.length > 0) {
			int index = 1;
			for (String arg : args) {
				String replacement = "{" + index + "}";
				text = text.replace(replacement, arg);
				++index;
			}
		}
		return text;
	}

	public static Color2 grayColor() {
		return new Color2(135, 135, 134);
	}

	/**
	 * Creates the subdirectory on demand. The result of mkdirs is not checked, so the returned
	 * directory can still be absent if creation failed.
	 */
	public static File getImageCacheDir(Context context) {
		File dir = new File(context.getCacheDir(), "EasyImage");

		if (!dir.exists()) {
			dir.mkdirs();
		}

		return dir;
	}

	/**
	 * Maps server status codes to localized messages with the code appended: -3 gives the
	 * wrong-login text followed by " (-3)". Codes -2 to -4 share one message, -100 yields null
	 * with no suffix, and every code not listed, positive ones included, gets the generic
	 * unknown-error text.
	 */
	public static String getErrorMessage(int statusCode) {
		String errorMessage = null;
		switch (statusCode) {
			case -1:
				errorMessage = AppUtils.getLocalizedString("error_unknown_user");
				break;
			case -2:
			case -3:
			case -4:
				errorMessage = AppUtils.getLocalizedString("error_wrong_login_data");
				break;
			case -5:
				errorMessage = AppUtils.getLocalizedString("error_user_not_activated");
				break;
			case -100:
				errorMessage = null;
				break;
			default:
				errorMessage = AppUtils.getLocalizedString("error_unknown");
		}

		if (errorMessage != null) {
			errorMessage += " (" + statusCode + ")";
		}

		return errorMessage;
	}

	/**
	 * Counts by deleting every match and measuring how many characters disappeared. That equals
	 * the match count only for a one-character needle: "1,2,3" with "," gives 5 minus 3, so 2. A
	 * null haystack throws.
	 */
	public static int countOccurrences(String haystack, String needle)
	{
		return haystack.length() - haystack.replace(needle, "").length();
	}

	/**
	 * The cast requires AppContainer to hold a FileStorage in fileStorage; any other type throws
	 * ClassCastException.
	 */
	public static String documentsPathFor(String fileName) {
		return ((FileStorage) AppContainer.INSTANCE.fileStorage).getDocumentsPath(fileName);
	}

	/**
	 * parseXmlAttributes already catches exceptions inside its try block and returns null, so both
	 * routes give null on failure.
	 */
	public static CaseInsensitiveMap tryParseXmlAttributes(String assetName, String attributeName) {
		try {
			return AppUtils.parseXmlAttributes(assetName, attributeName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads from the cursor's current row onward, so the cursor must already sit on the first row.
	 * hasRows has to turn false once moveToNext passes the last row, or the loop does not end. A
	 * null cursor gives an empty list.
	 */
	public static ArrayList<Protocol> readProtocols(CursorWrapper cursor) {
		ArrayList<Protocol> protocols = new ArrayList<>();

		if (cursor != null) {
			while (cursor.hasRows()) {
				protocols.add(AppUtils.readProtocol(cursor));
				cursor.cursor.moveToNext();
			}
		}

		return protocols;
	}

	/**
	 * Returns whatever the storage service reads from the absolute documents path of the name.
	 */
	public static byte[] readImageBytes(String imageName) {
		String path = AppUtils.documentsPathFor(imageName);
		return ((FileStorage) AppContainer.INSTANCE.fileStorage).readFile(path);
	}

	/**
	 * The title is the localized info text, but messageIdentifier is passed through as the message
	 * without lookup. Buttons appear only for the actions that are non-null.
	 */
	public static AlertModel createInfoAlert(String messageIdentifier, ButtonAction positiveAction, ButtonAction negativeAction) {
		String OK = AppUtils.getLocalizedString("info");
		return AppUtils.createAlertWithButtons(OK, messageIdentifier, positiveAction, negativeAction);
	}

	/**
	 * Builds one Profile per row with fresh options, settings and instructions objects, then fills
	 * them column by column. Like readProtocols, it starts at the current row and advances with
	 * moveToNext until hasRows is false.
	 */
	public static List<Profile> readProfiles(CursorWrapper cursor) {
		List<Profile> profiles = new ArrayList<>();

		if (cursor != null) {
			while (cursor.hasRows()) {
				Profile profile = new Profile();
				profile.guidelines = new InspectionOptions();
				profile.settings = new ProfileSettings();
				profile.instructions = new Instructions();

				int identifierIndex = cursor.cursor.getColumnIndex("identifier");
				profile.profileId = cursor.cursor.getString(identifierIndex);
				int nameIndex = cursor.cursor.getColumnIndex("name");
				profile.profileName = cursor.cursor.getString(nameIndex);
				profile.active = cursor.getBoolean("active");
				profile.managerId = cursor.getInteger("manager_id");

				InspectionOptions options = profile.guidelines;
				// Each option column holds an integer code that ImageRequirement.fromCode
				// converts. Columns are found by name, so these strings must match the table
				// exactly.
				options.pipesCutRectangularOptionId = ImageRequirement.fromCode(cursor.getInteger("pipes_cut_rectangular_option_id"));
				options.pipesCompatibleOptionId = ImageRequirement.fromCode(cursor.getInteger("pipes_compatible_option_id"));
				options.pipesScrapedOptionId = ImageRequirement.fromCode(cursor.getInteger("pipes_scraped_option_id"));
				options.pipesCleanedOptionId = ImageRequirement.fromCode(cursor.getInteger("pipes_cleaned_option_id"));
				options.pipesMarkedOptionId = ImageRequirement.fromCode(cursor.getInteger("pipes_marked_option_id"));
				options.pipesAlignedOptionId = ImageRequirement.fromCode(cursor.getInteger("pipes_aligned_option_id"));
				options.weldingResultOptionId = ImageRequirement.fromCode(cursor.getInteger("welding_result_option_id"));
				options.jobCodeOptionId = ImageRequirement.fromCode(cursor.getInteger("job_code_option_id"));
				options.jointCodeOptionId = ImageRequirement.fromCode(cursor.getInteger("joint_code_option_id"));
				options.weatherConditionsOptionId = ImageRequirement.fromCode(cursor.getInteger("weather_conditions_option_id"));
				options.environmentalControlsOptionId = ImageRequirement.fromCode(cursor.getInteger("environmental_controls_option_id"));
				options.trenchDepthOptionId = ImageRequirement.fromCode(cursor.getInteger("trench_depth_option_id"));
				options.geolocationOptionId = ImageRequirement.fromCode(cursor.getInteger("geolocation_option_id"));
				options.operatorCodeOptionId = ImageRequirement.fromCode(cursor.getInteger("operator_code_option_id"));
				options.pipe1TraceCodeOptionId = ImageRequirement.fromCode(cursor.getInteger("pipe_1_trace_code_option_id"));
				options.pipe2TraceCodeOptionId = ImageRequirement.fromCode(cursor.getInteger("pipe_2_trace_code_option_id"));
				options.fittingTraceCodeOptionId = ImageRequirement.fromCode(cursor.getInteger("fitting_trace_code_option_id"));
				options.pipe1LengthOptionId = ImageRequirement.fromCode(cursor.getInteger("pipe_1_length_option_id"));
				options.pipe2LengthOptionId = ImageRequirement.fromCode(cursor.getInteger("pipe_2_length_option_id"));

				Instructions instructions = profile.instructions;
				int cutInfoIndex = cursor.cursor.getColumnIndex("pipes_cut_rectangular_info");
				instructions.pipesCutRectangularInfo = cursor.cursor.getString(cutInfoIndex);
				int cutLinkIndex = cursor.cursor.getColumnIndex("pipes_cut_rectangular_info_link");
				instructions.pipesCutRectangularInfoLink = cursor.cursor.getString(cutLinkIndex);
				int compatibleInfoIndex = cursor.cursor.getColumnIndex("pipes_compatible_info");
				instructions.pipesCompatibleInfo = cursor.cursor.getString(compatibleInfoIndex);
				int compatibleLinkIndex = cursor.cursor.getColumnIndex("pipes_compatible_info_link");
				instructions.pipesCompatibleInfoLink = cursor.cursor.getString(compatibleLinkIndex);
				int scrapedInfoIndex = cursor.cursor.getColumnIndex("pipes_scraped_info");
				instructions.pipesScrapedInfo = cursor.cursor.getString(scrapedInfoIndex);
				int scrapedLinkIndex = cursor.cursor.getColumnIndex("pipes_scraped_info_link");
				instructions.pipesScrapedInfoLink = cursor.cursor.getString(scrapedLinkIndex);
				int cleanedInfoIndex = cursor.cursor.getColumnIndex("pipes_cleaned_info");
				instructions.pipesCleanedInfo = cursor.cursor.getString(cleanedInfoIndex);
				int cleanedLinkIndex = cursor.cursor.getColumnIndex("pipes_cleaned_info_link");
				instructions.pipesCleanedInfoLink = cursor.cursor.getString(cleanedLinkIndex);
				int markedInfoIndex = cursor.cursor.getColumnIndex("pipes_marked_info");
				instructions.pipesMarkedInfo = cursor.cursor.getString(markedInfoIndex);
				int markedLinkIndex = cursor.cursor.getColumnIndex("pipes_marked_info_link");
				instructions.pipesMarkedInfoLink = cursor.cursor.getString(markedLinkIndex);
				int alignedInfoIndex = cursor.cursor.getColumnIndex("pipes_aligned_info");
				instructions.pipesAlignedInfo = cursor.cursor.getString(alignedInfoIndex);
				int alignedLinkIndex = cursor.cursor.getColumnIndex("pipes_aligned_info_link");
				instructions.pipesAlignedInfoLink = cursor.cursor.getString(alignedLinkIndex);

				ProfileSettings settings = profile.settings;
				int distributorIndex = cursor.cursor.getColumnIndex("distributor_short_name");
				settings.distributorShortName = cursor.cursor.getString(distributorIndex);
				settings.deletePublishedData = cursor.getBoolean("delete_published_data");
				settings.imageMaxWidth = cursor.getInteger("image_max_width");
				settings.imageCompressionRate = cursor.getInteger("image_compression_rate");
				settings.smartfuseMode = SmartfuseMode.fromValue(cursor.getInteger("smartFuseMode_new"));
				settings.smartfuseMax = cursor.getInteger("smartfuse_max");
				settings.smartfuseRatio = cursor.getInteger("smartfuse_ratio");
				settings.tioCommandDelay = cursor.getInteger("tio_command_delay");
				settings.tioCharacterDelay = cursor.getInteger("tio_character_delay");

				profile.isTemplate = cursor.getBoolean("isTemplate");
				int creationProfileIndex = cursor.cursor.getColumnIndex("creationProfileId");
				profile.creationProfileId = cursor.cursor.getString(creationProfileIndex);

				profiles.add(profile);
				cursor.cursor.moveToNext();
			}
		}

		return profiles;
	}

	/**
	 * The clip's own label is the fixed text "label"; the label argument only prefixes the
	 * localized confirmation shown as a toast.
	 */
	public static void copyToClipboard(String label, String text) {
		ClipboardManager clipboard = (ClipboardManager) AppContainer.INSTANCE.clipboardContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("label", text);
		clipboard.setPrimaryClip(clip);
		String message = label + " " + AppUtils.getLocalizedString("copied_to_clipboard");
		AppContainer.INSTANCE.toasts.accept(message);
	}

	/**
	 * Each factory gets its own counter starting at 1, so thread numbering restarts for every
	 * factory created here.
	 */
	public static final ThreadFactory createThreadFactory(String nameFormat) {
		AtomicLong threadCount = new AtomicLong(1L);
		return new NamedThreadFactory(nameFormat, threadCount);
	}

	/**
	 * Reads the type stored by savePickerType and defaults to 0 when none was saved; the camera
	 * and gallery handlers pass it back to the callback.
	 */
	public static int getPickerType(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("pl.aprilapps.easyphotopicker.type", 0);
	}

	/**
	 * Reads one Protocol from the cursor's current row without moving the cursor; readProtocols
	 * advances it between calls.
	 */
	public static Protocol readProtocol(CursorWrapper cursor) {
		Protocol protocol = new Protocol();

		// This method is where columns and Protocol fields are paired, e.g. creatorIdentifier into
		// creatorId and weldingDeviceId into barcode. Changing a pairing changes which column a
		// field reflects.
		int nameIndex = cursor.cursor.getColumnIndex("weldingProtocolIdentifier");
		String weldingProtocolIdentifier = cursor.cursor.getString(nameIndex);
		protocol.weldingProtocolIdentifier = weldingProtocolIdentifier;

		int timestampIndex = cursor.cursor.getColumnIndex("creationDate");
		String timestamp = cursor.cursor.getString(timestampIndex);

		// A creation date that fails to parse is printed and left unset, rather than failing the
		// whole row.
		try {
			protocol.creationDate = DateFormats.instance.getTimestampFormat().parse(timestamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		protocol.protocolNumber = cursor.getInteger("identifier");

		protocol.completed = cursor.getBoolean("finishedByUser");

		int deviceErrorCodeIndex = cursor.cursor.getColumnIndex("deviceErrorCode");
		protocol.deviceErrorCode = cursor.cursor.getString(deviceErrorCodeIndex);

		protocol.publishedToServer = cursor.getBoolean("publishedToServer");

		int linkedProfileIdentifierIndex = cursor.cursor.getColumnIndex("linkedProfileIdentifier");
		protocol.linkedProfileId = cursor.cursor.getString(linkedProfileIdentifierIndex);

		// One published flag per photo: clamped, scraped 1 and 2, trench, result 1 and 2.
		protocol.clampedPhotoPublished = cursor.getBoolean("clampedPhotoPublishedToServer");
		protocol.pipesScrapedPhoto1Published = cursor.getBoolean("pipesScrapedPhoto1PublishedToServer");
		protocol.pipesScrapedPhoto2Published = cursor.getBoolean("pipesScrapedPhoto2publishedToServer");
		protocol.trenchPhotoPublished = cursor.getBoolean("trenchPhotoPublishedToServer");
		protocol.resultPhotoPublished = cursor.getBoolean("resultPhotoPublishedToServer");
		protocol.resultPhoto2Published = cursor.getBoolean("resultPhoto2PublishedToServer");
		protocol.creatorId = cursor.getInteger("creatorIdentifier");

		// Each coded column is mapped by a linear search over the enum's values for a matching
		// code. A code with no match leaves the field null instead of throwing.
		int protocolStatusCode = cursor.getInteger("protocolStatusId");
		ProtocolState state = null;
		for (ProtocolState value : ProtocolState.values()) {
			if (value.code == protocolStatusCode) {
				state = value;
				break;
			}
		}

		protocol.status = state;

		int weldingStatusCode = cursor.getInteger("weldingStatusId");
		ProtocolStatus status = null;

		for (ProtocolStatus value : ProtocolStatus.values()) {
			if (value.code == weldingStatusCode) {
				status = value;
				break;
			}
		}

		protocol.weldingStatus = status;

		int jobCodeIndex = cursor.cursor.getColumnIndex("jobCode");
		protocol.jobCode = cursor.cursor.getString(jobCodeIndex);

		int jointCodeIndex = cursor.cursor.getColumnIndex("jointCode");
		protocol.jointCode = cursor.cursor.getString(jointCodeIndex);

		int weatherIdCode = cursor.getInteger("weatherId");
		WeatherCondition weatherCondition = null;

		for (WeatherCondition value: WeatherCondition.values()) {
			if (value.code == weatherIdCode) {
				weatherCondition = value;
				break;
			}
		}

		protocol.weather = weatherCondition;

		int protocolTypeCode = cursor.getInteger("protocolType");
		ProtocolKind protocolKind = null;

		for (ProtocolKind value : ProtocolKind.values()) {
			if (value.code == protocolTypeCode) {
				protocolKind = value;
				break;
			}
		}

		protocol.kind = protocolKind;

		int environmentIdCode = cursor.getInteger("environmentId");
		ShelterType shelterType = null;

		for (ShelterType value : ShelterType.values()) {
			if (value.code == environmentIdCode) {
				shelterType = value;
				break;
			}
		}

		protocol.shelter = shelterType;

		int notesIndex = cursor.cursor.getColumnIndex("notes");
		protocol.notes = cursor.cursor.getString(notesIndex);

		int operatorCodeIndex = cursor.cursor.getColumnIndex("operatorCode");
		protocol.operatorCode = cursor.cursor.getString(operatorCodeIndex);

		int pipeOneTraceabilityCodeIndex = cursor.cursor.getColumnIndex("pipeOneTraceabilityCode");
		protocol.pipeOneTraceabilityCode = cursor.cursor.getString(pipeOneTraceabilityCodeIndex);

		protocol.pipeOneLength = cursor.getDouble("pipeOneLength");

		int pipeTwoTraceabilityCodeIndex = cursor.cursor.getColumnIndex("pipeTwoTraceabilityCode");
		protocol.pipeTwoTraceabilityCode = cursor.cursor.getString(pipeTwoTraceabilityCodeIndex);

		protocol.pipeTwoLength = cursor.getDouble("pipeTwoLength");

		int fittingTraceabilityCodeIndex = cursor.cursor.getColumnIndex("fittingTraceabilityCode");
		protocol.fittingTraceabilityCode = cursor.cursor.getString(fittingTraceabilityCodeIndex);

		// The fittingCode column fills machineCode, and fittingTime below fills timeoutSeconds as
		// a string, so these names differ between table and model.
		int fittingCodeIndex = cursor.cursor.getColumnIndex("fittingCode");
		protocol.machineCode = cursor.cursor.getString(fittingCodeIndex);

		protocol.trenchDepth = cursor.getDouble("trenchDepth");

		int mobileDeviceInfoIndex = cursor.cursor.getColumnIndex("mobileDeviceInfo");
		protocol.mobileDeviceInfo = cursor.cursor.getString(mobileDeviceInfoIndex);

		int mobileDeviceStatusIndex = cursor.cursor.getColumnIndex("mobileDeviceStatusId");
		protocol.mobileDeviceStatusCode = cursor.cursor.getString(mobileDeviceStatusIndex);

		int languageCodeIndex = cursor.cursor.getColumnIndex("languageCode");
		protocol.languageCode = cursor.cursor.getString(languageCodeIndex);

		protocol.longitude = cursor.getDouble("longitude");
		protocol.latitude = cursor.getDouble("latitude");

		int locationProviderId = cursor.getInteger("locationProviderId");
		LocationSource locationSource = null;

		for (LocationSource value : LocationSource.values()) {
			if (value.code == locationProviderId) {
				locationSource = value;
				break;
			}
		}

		protocol.locationSource = locationSource;

		int rawLocationDataIndex = cursor.cursor.getColumnIndex("rawLocationData");
		protocol.rawLocationData = cursor.cursor.getString(rawLocationDataIndex);

		int weldingDeviceIdIndex = cursor.cursor.getColumnIndex("weldingDeviceId");
		protocol.barcode = cursor.cursor.getString(weldingDeviceIdIndex);

		int weldingDeviceAddressIndex = cursor.cursor.getColumnIndex("weldingDeviceAddress");
		protocol.weldingDeviceAddress = cursor.cursor.getString(weldingDeviceAddressIndex);

		// Read as a nullable Integer, so a missing status leaves weldingDeviceStatus untouched,
		// while a present code with no matching ResponseType sets it to null.
		Integer weldingDeviceStatusCode = cursor.getInteger("weldingDeviceStatusId");
		if (weldingDeviceStatusCode != null) {
			int statusCodeValue = weldingDeviceStatusCode;
			ResponseType statusType = null;
			for (ResponseType value : ResponseType.values()) {
				if (value.code == statusCodeValue) {
					statusType = value;
					break;
				}
			}
			protocol.weldingDeviceStatus = statusType;
		}

		int weldingDeviceLogIndex = cursor.cursor.getColumnIndex("weldingDeviceLog");
		protocol.weldingDeviceLog = cursor.cursor.getString(weldingDeviceLogIndex);

		int fittingTypeIndex = cursor.cursor.getColumnIndex("fittingType");
		protocol.fittingType = cursor.cursor.getString(fittingTypeIndex);

		int fittingManufacturerIndex  = cursor.cursor.getColumnIndex("fittingManufacturer");
		protocol.fittingManufacturer = cursor.cursor.getString(fittingManufacturerIndex);

		int fittingCaliberIndex = cursor.cursor.getColumnIndex("fittingCaliber");
		protocol.fittingCaliber = cursor.cursor.getString(fittingCaliberIndex);

		int fittingTimeIndex = cursor.cursor.getColumnIndex("fittingTime");
		protocol.timeoutSeconds = cursor.cursor.getString(fittingTimeIndex);

		protocol.timeFlag = cursor.getInteger("isTime");

		int lastStepIdentifierIndex = cursor.cursor.getColumnIndex("lastStepIdentifier");
		protocol.lastStepIdentifier = cursor.cursor.getString(lastStepIdentifierIndex);

		protocol.weldingDeviceProtocolValid = cursor.getBoolean("weldingDeviceProtocolValid");
		protocol.temperature = cursor.getDouble("fittingTemperatureDouble");

		// ProcessType codes are compared with equals, so a null column value matches no entry and
		// the mode becomes null.
		Integer fittingModeCode = cursor.getInteger("weldingDeviceMode");
		ProcessType fittingMode = null;

		for (ProcessType value: ProcessType.values()) {
			if (value.code.equals(fittingModeCode)) {
				fittingMode = value;
				break;
			}
		}

		protocol.weldingDeviceMode = fittingMode;

		int weldingStartDateIndex = cursor.cursor.getColumnIndex("weldingStartDate");
		String dateString = cursor.cursor.getString(weldingStartDateIndex);

		// Unlike creationDate, a missing start date is skipped before parsing, so startTime stays
		// unset.
		if (dateString != null) {
			try {
				protocol.startTime = DateFormats.instance.getTimestampFormat().parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		int appVersionIndex= cursor.cursor.getColumnIndex("appVersion");
		protocol.appVersion = cursor.cursor.getString(appVersionIndex);

		return protocol;
	}

	/**
	 * Rejects zero and negative speeds, so only strictly positive values pass.
	 */
	public static void checkSpeed(float speed) {
		if (speed <= 0) {
			throw new IllegalArgumentException("Speed must be >= 0");
		}
	}

	/**
	 * A button is added only for each non-null action, positive first, so two null actions give an
	 * alert with no buttons.
	 */
	public static AlertModel createAlertWithButtons(String title, String message, ButtonAction positiveAction, ButtonAction negativeAction) {
		AlertModel model = new AlertModel("", "");
		model.title = title;
		model.message = message;

		if (positiveAction != null) {
			AlertButton button = new AlertButton("ok");
			button.action = positiveAction;
			model.buttons.add(button);
		}

		if (negativeAction != null) {
			AlertButton button = new AlertButton("cancel");
			button.action = negativeAction;
			model.buttons.add(button);
		}

		return model;
	}

	/**
	 * Picks one of two standard identifiers from the trace code's format flag, then copies the
	 * name fields under fixed JSON keys; the material type uses describeMaterialType with false.
	 */
	public static SafeJsonObject buildStandardJson(NameInfo nameInfo) {
		SafeJsonObject standardJson = new SafeJsonObject();

		if (nameInfo.traceCode.isoFormat) {
			standardJson.put("standard", "ISO 12716-4:2003-11");
		} else {
			standardJson.put("standard", "ASTM F2897-15a");
		}

		standardJson.put("manufacturer", nameInfo.manufacturer);
		standardJson.put("production_lot", nameInfo.productionLot);
		standardJson.put("production_site", nameInfo.productionSite);
		standardJson.put("production_date", nameInfo.productionDate);
		standardJson.put("type", nameInfo.type);
		standardJson.put("diameter_1", nameInfo.diameter1);
		standardJson.put("diameter_2", nameInfo.diameter2);
		standardJson.put("material_type", nameInfo.describeMaterialType(false));
		standardJson.put("material_state", nameInfo.materialState);
		standardJson.put("compound_material", nameInfo.compoundMaterial);
		standardJson.put("mfr", nameInfo.meltFlowRate);
		standardJson.put("info_1", nameInfo.info1);
		standardJson.put("info_2", nameInfo.info2);
		return standardJson;
	}

	/**
	 * Reads a fixed image URL into memory in 4096-byte chunks and queues the bytes for the given
	 * path through ImageTasks.enqueue only when the whole read succeeds. An I/O failure is printed
	 * and nothing is queued. The read runs on the calling thread, which waits on the network.
	 */
	public static void downloadAndEnqueue(String path) {
		try {
			URL imageUrl = new URL("http://images.example/placeholder.jpg");
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();

			byte[] imageData;

			try {
				byte[] chunk = new byte[4096];
				int bytesRead;
				InputStream stream = imageUrl.openStream();

				// The loop stops at the first read that returns 0 or -1.
				while ((bytesRead = stream.read(chunk)) > 0) {
					buffer.write(chunk, 0, bytesRead);
				}
				imageData = buffer.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
				imageData = null;
			}

			if (imageData != null) {
				ImageTasks.enqueue(imageData, path, 0.5f,
						-1, null);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Centers the measured box on the point: a 100 by 40 view at (200, 300) gets left 150, top
	 * 280, right 250, bottom 320. With odd sizes, integer halving puts the extra pixel on the
	 * right or bottom. The view must be measured first.
	 */
	public static void layoutCentered(View view, int centerX, int centerY) {
		int left = centerX - view.getMeasuredWidth() / 2;
		int top = centerY - view.getMeasuredHeight() / 2;
		view.layout(left, top, view.getMeasuredWidth() + left, view.getMeasuredHeight() + top);
	}

	/**
	 * Multiplies by the cached density and truncates: 10 dp at density 1.5 gives 15, and 10.3 dp
	 * gives 15.45, cast down to 15.
	 */
	public static int dpToPx(float dp, Context context) {
		if (AppUtils.displayDensity == 0) {
			AppUtils.displayDensity = context.getResources()
					.getDisplayMetrics()
					.density;
		}
		return (int) (dp *  AppUtils.displayDensity);
	}

	/**
	 * Like createLocalizedRow, but also attaches the given listener to the row.
	 */
	public static BaseRow createActionRow(String title, ActionListener action) {
		BaseRow row = new BaseRow("");
		row.titleInput.text = getLocalizedString(title);
		row.actionListener = action;
		return row;
	}

	/**
	 * Both ends are inclusive, so 0 and 360 pass while -1 and 361 throw; the message is formatted
	 * in the US locale so its digits stay ASCII.
	 */
	public static void checkAngle(int degrees) {
		if (degrees < 0 || degrees > 360) {
			throw new IllegalArgumentException(String.format(Locale.US, "Illegal angle %d: must be >=0 and <=360", degrees));
		}
	}

	/**
	 * Builds a TLS context whose only trust manager is a PinningTrustManager over the key store
	 * from the pinning provider. No key managers are given, so no client certificate is offered,
	 * and the default random source is used.
	 */
	public static final SSLSocketFactory createPinnedSocketFactory(final CrashlyticsPinningInfoProvider pinningInfo)
		throws KeyManagementException, NoSuchAlgorithmException {
		final SSLContext ctx = SSLContext.getInstance("TLS");
		final KeyStoreHolder ksh = new KeyStoreHolder(pinningInfo.getKeyStoreStream(), pinningInfo.getKeyStorePassword());
		ctx.init(null, new TrustManager[]{new PinningTrustManager(ksh, pinningInfo)}, null);
		return ctx.getSocketFactory();
	}

	/**
	 * Null-aware equality: two nulls are equal, while null and any non-null string are not.
	 */
	public static boolean isEqual(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}

	/**
	 * Copies in 1 KB chunks until read returns 0 or -1, then closes both streams. Any exception is
	 * printed and not rethrown, so callers cannot tell from this call whether the copy completed.
	 */
	public static void copyStream(InputStream input, File file) {
		try {
			FileOutputStream output = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = input.read(buffer)) > 0) {
				output.write(buffer, 0, read);
			}
			output.close();
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static float distanceBetween (float x1, float y1, float x2, float y2) {
		float dx = x1 - x2;
		float dy = y1 - y2;
		return (float) Math.sqrt(dy * dy + dx * dx);
	}

	/**
	 * From API 23 on, the animator's own fraction is used. Before that, the fraction is rebuilt as
	 * play time over duration, capped at 1 and passed through the interpolator: 150 ms into a 300
	 * ms animation gives 0.5 before interpolation, and a zero duration gives 0.
	 */
	public static float getAnimatedFraction(ValueAnimator valueAnimator) {
		if (Build.VERSION.SDK_INT >= 23) {
			return valueAnimator.getAnimatedFraction();
		}
		float rawFraction = valueAnimator.getDuration() > 0
				? (float) valueAnimator.getCurrentPlayTime() / valueAnimator.getDuration() : 0.0f;
		float clampedFraction = Math.min(rawFraction, 1.0f);
		return valueAnimator.getInterpolator().getInterpolation(clampedFraction);
	}

	/**
	 * Builds the relative path of each of the six image types and deletes those that exist in the
	 * documents directory; missing files are skipped.
	 */
	public static void deleteImages(Protocol protocol) {
		List<String> fileNames = new ArrayList<>();

		fileNames.add(AppUtils.buildFilePath(protocol, ImageType.Clamped));
		fileNames.add(AppUtils.buildFilePath(protocol, ImageType.PipeScraped1));
		fileNames.add(AppUtils.buildFilePath(protocol, ImageType.PipeScraped2));
		fileNames.add(AppUtils.buildFilePath(protocol, ImageType.TrenchDepth));
		fileNames.add(AppUtils.buildFilePath(protocol, ImageType.Result1));
		fileNames.add(AppUtils.buildFilePath(protocol, ImageType.Result2));

		for (String fileName : fileNames) {
			if (AppUtils.documentExists(fileName)) {
				String sourceFilePath = AppUtils.documentsPathFor(fileName);
				((FileStorage) AppContainer.INSTANCE.fileStorage).deleteFile(sourceFilePath);
			}
		}
	}

	/**
	 * Calls run rather than start, so the copy executes on the calling thread and this returns
	 * only after it finishes.
	 */
	public static void runCopyTask(Context context,
								   List<File> imageFiles) {
		Thread copyThread = new Thread(new CopyFilesTask(imageFiles, context));
		copyThread.run();
	}

	/**
	 * Writes one key and value into the ConfigSettings table, in the columns setting and value,
	 * through an insert-or-replace query built from the map.
	 */
	public static void saveSetting(String key, String value, DatabaseAccess dbAccess) {
		Map<String, Object> conditions = new HashMap<>();
		conditions.put("setting", key);
		conditions.put("value", value);
		dbAccess.executeWritable(WeldingProtocolQueries.insertOrReplaceQuery(conditions, "ConfigSettings"));
	}

	/**
	 * Differences, squares and their sum are ints, so they wrap once the sum passes
	 * Integer.MAX_VALUE; a single difference of 46341 is already enough.
	 */
	public static float distanceBetween(int x1, int y1, int x2, int y2) {
		int dx = x1 - x2;
		int dy = y1 - y2;
		return (float) Math.sqrt(dy * dy + dx * dx);
	}

	// Counts the combinations of element widths that sort before the given widths
	public static int countPartitions(int[] widths, int maxWidth, boolean noNarrow) {
		// Walks the widths left to right. At each position it tries every smaller width and counts
		// the combinations that keep the earlier widths but use that smaller width here. For
		// widths {2, 1} with a large maxWidth, width 1 at position 0 leaves 2 for the last
		// element, C(1, 0) = 1, so the result is 1.
		int remainingTotal = AppUtils.sumOf(widths);
		int elements = widths.length;
		int value = 0;
		int narrowMask = 0;
		for (int index = 0; index < elements - 1; index++) {
			// narrowMask keeps a bit for each position still at width 1. The bit is set on entry
			// and cleared after the first trial width, so the mask is 0 only when no earlier width
			// was 1 and the current trial width is above 1.
			int bit = 1 << index;
			narrowMask |= bit;
			int width = 1;
			while (width < widths[index]) {
				int remaining = remainingTotal - width;
				int remainingElements = elements - index;
				int k = remainingElements - 2;
				// Splitting the remaining total among the remainingElements - 1 later elements,
				// each at least 1 wide, can be done in C(remaining - 1, remainingElements - 2)
				// ways.
				int subValue = AppUtils.binomialCoefficient(remaining - 1, k);
				// With noNarrow set and no width 1 so far, C(remaining - remainingElements, k) is
				// the number of splits in which every later element is at least 2, and those are
				// removed. The guard skips this when remaining is too small for such splits to
				// exist.
				if (noNarrow && narrowMask == 0) {
					int others = remainingElements - 1;
					if (remaining - others >= others) {
						subValue -= AppUtils.binomialCoefficient(remaining - remainingElements, k);
					}
				}
				// With two or more elements left, splits where one element exceeds maxWidth are
				// counted for each too-large value and multiplied by the number of positions that
				// element can take. With one element left, that element is the whole remainder and
				// is dropped when too wide.
				if (remainingElements - 1 > 1) {
					int lessValue = 0;
					for (int largest = remaining - k; largest > maxWidth; largest--) {
						lessValue += AppUtils.binomialCoefficient(remaining - largest - 1, remainingElements - 3);
					}
					subValue -= (elements - 1 - index) * lessValue;
				} else if (remaining > maxWidth) {
					subValue--;
				}
				value += subValue;
				width++;
				narrowMask &= ~bit;
			}
			// After the loop, width equals widths[index], so the total left for later positions
			// shrinks by the actual width at this position.
			remainingTotal -= width;
		}
		return value;
	}

	/**
	 * Null fails and both length bounds are inclusive. An empty string fails even with minLength
	 * 0, because the pattern needs at least one character.
	 */
	public static boolean isAlphanumericInRange(String text, int minLength, int maxLength) {
		boolean validLength = text != null && text.length() >= minLength && text.length() <= maxLength;
		return validLength && text.matches("[A-Za-z0-9 ]+");
	}

	/**
	 * Plain int sum: overflow wraps, and a null array throws.
	 */
	public static int sumOf(int[] list) {
		int sum = 0;
		for (int i : list) {
			sum += i;
		}
		return sum;
	}

	/**
	 * The length counts a leading minus and the dot, so "-1.5" has length 4.
	 */
	public static boolean isNumberOfLength(String s, int length) {
		return s != null && AppUtils.isNumber(s) && s.length() == length;
	}

	/**
	 * Registers a runtime shutdown hook that runs ShutdownHookTask for the executor with a 2
	 * second timeout; the thread name includes the identifier.
	 */
	public static final void addShutdownHook(String identifier, ExecutorService executor) {
		long terminationTimeout = 2;
		Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownHookTask(identifier, executor, terminationTimeout, TimeUnit.SECONDS), "Crashlytics Shutdown Hook for " + identifier));
	}

	/**
	 * Returns a new mutable ArrayList holding just the file, unlike Collections.singletonList,
	 * which is immutable.
	 */
	public static List<File> singletonList(File imageFile) {
		List<File> ret = new ArrayList<File>();
		ret.add(imageFile);
		return ret;
	}

	/**
	 * Grants read and write access on the URI to the package of every activity that resolves the
	 * intent with MATCH_DEFAULT_ONLY.
	 */
	public static void grantUriToActivities(Context context, Intent intent, Uri uri) {
		List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		for (ResolveInfo resolveInfo : resInfoList) {
			String packageName = resolveInfo.activityInfo.packageName;
			context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
	}

	/**
	 * Copies the content into a new file in the EasyImage cache folder, named by a random UUID.
	 * For content URIs the extension comes from the resolver's MIME type; otherwise it comes from
	 * the path. An unknown MIME type yields a null extension, so the name ends in ".null".
	 */
	public static File copyUriToCache(Context context, Uri uri) throws IOException {
		InputStream fin = context.getContentResolver().openInputStream(uri);

		File outputDir = new File(context.getCacheDir(), "EasyImage");
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}

		String extension;

		// A URI without a scheme makes getScheme return null, and calling equals on that throws.
		if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			extension = mime.getExtensionFromMimeType(context.getContentResolver().getType(uri));
		} else {
			String compatExt = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
			extension = compatExt;
		}

		File outputFile = new File(outputDir, UUID.randomUUID().toString() + "." + extension);
		// copyStream closes the input stream and only prints its failures, so the returned file
		// can be empty or partial.
		outputFile.createNewFile();

		AppUtils.copyStream(fin, outputFile);
		return outputFile;
	}

	/**
	 * Fills a new protocol with defaults: every publish flag false, lengths and trench depth null,
	 * weather and shelter deactivated, status not started, device error code "0", plus device and
	 * app version text.
	 */
	public static Protocol createProtocol(Integer userId) {
		Protocol protocol = new Protocol();

		Date date = Calendar.getInstance().getTime();
		String timestamp = DateFormats.instance.getTimestampFormat().format(date);

		// Pads the user id to six digits, so 42 becomes "000042" followed by the timestamp. Ids
		// of seven or more digits get no padding.
		int prefixLength = 6 - String.valueOf(userId).length();
		// A null userId turns into the four-character text null, which gets the prefix 00.
		String prefix = "";

		for (int i = 0; i < prefixLength; i++) {
			prefix += "0";
		}

		String protocolName = prefix + userId + timestamp;
		// A second clock read, so creationDate can differ by a few milliseconds from the timestamp
		// inside the identifier.
		Date creationDate = Calendar.getInstance().getTime();
		protocol.publishedToServer = false;
		protocol.clampedPhotoPublished = false;
		protocol.resultPhotoPublished = false;
		protocol.resultPhoto2Published = false;
		protocol.trenchPhotoPublished = false;
		protocol.pipesScrapedPhoto1Published = false;
		protocol.pipesScrapedPhoto2Published = false;
		protocol.creatorId = userId;
		protocol.weldingProtocolIdentifier = protocolName;
		protocol.creationDate = creationDate;
		protocol.trenchDepth = null;
		protocol.pipeOneLength = null;
		protocol.pipeTwoLength = null;

		String language;

		// language code follows the position of the configured language in its enum
		switch (AppContainer.INSTANCE.languageResolver.detectLanguage().ordinal()) {
			case 1:
				language = "de";
				break;
			case 2:
				language = "es";
				break;
			case 3:
				language = "it";
				break;
			case 4:
				language = "pt";
				break;
			case 5:
				language = "pl";
				break;
			case 6:
				language = "fr";
				break;
			case 7:
				language = "hr";
				break;
			case 8:
				language = "he";
				break;
			case 9:
				language = "zh";
				break;
			case 10:
				language = "cz";
				break;
			// Ordinal 0 and every ordinal above 10 reach this branch and give en.
			default:
				language = "en";
				break;
		}

		protocol.languageCode = language;
		protocol.weather = WeatherCondition.Deactivated;
		protocol.shelter = ShelterType.Deactivated;
		protocol.kind = ProtocolKind.EFSApp;
		protocol.weldingStatus = ProtocolStatus.NotStarted;
		protocol.completed = false;

		// Device name and system version are joined with a single space.
		DeviceIdentity identity = (DeviceIdentity) AppContainer.INSTANCE.deviceIdentity;
		protocol.mobileDeviceInfo = identity.getDeviceName() + " " + identity.getSystemVersion();
		protocol.weldingDeviceStatus = ResponseType.InputFittingCode;
		protocol.weldingDeviceMode = ProcessType.Unknown;
		protocol.deviceErrorCode = "0";

		// The version is looked up for the package name from the flavor provider that AppContainer
		// holds.
		String packageName = AppContainer.INSTANCE.flavorProvider.getPackageName();
		protocol.appVersion = ((AppVersionProvider) AppContainer.INSTANCE.versionProvider).getVersionName(packageName);

		return protocol;
	}

	/**
	 * Multiplies n down to max + 1 while dividing by 1, 2, ... up to min along the way. Each
	 * partial result equals C(n, i), so every division is exact. For n = 5, k = 2: min 2, max 3; 5
	 * / 1 = 5, then 5 · 4 = 20 and 20 / 2 = 10. Products beyond int range overflow.
	 */
	public static int binomialCoefficient(int n, int k) {
		// Use the lesser of (n-k) and k as the divisor range
		int min = n - k;
		int max = k;
		if (min > max) {
			min = k;
			max = n - k;
		}

		int binomialCoefficient = 1;
		int divisor = 1;

		for (int i = n; i > max; i--) {
			binomialCoefficient *= i;
			if (divisor <= min) {
				binomialCoefficient /= divisor;
				divisor++;
			}
		}

		while (divisor <= min) {
			binomialCoefficient /= divisor;
			divisor++;
		}

		return binomialCoefficient;
	}

	/**
	 * Creates an empty temp JPEG in the cache folder and wraps it in a FileProvider URI whose
	 * authority is the package name plus a fixed suffix. Both the URI and the file path go into
	 * default preferences, where handleCameraResult reads them back. The authority must match a
	 * provider declared in the manifest, or getUriForFile throws.
	 */
	public static Uri createCameraUri(Context context) throws IOException {
		File outputDir = AppUtils.getImageCacheDir(context);

		File photoFile = File.createTempFile(UUID.randomUUID().toString(), ".jpg", outputDir);
		Uri photoUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".easyphotopicker.fileprovider", photoFile);

		SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		prefsEditor.putString("pl.aprilapps.easyphotopicker.photo_uri", photoUri.toString());
		prefsEditor.putString("pl.aprilapps.easyphotopicker.last_photo", photoFile.toString());

		prefsEditor.apply();

		return photoUri;
	}

	/**
	 * Puts the separator only between items. A null or empty list gives an empty string, and null
	 * items appear as the text null.
	 */
	public static String joinList(List<String> items, String separator) {
		String string = "";
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				string += items.get(i);
				if (i !=items.size() - 1) {
					string += separator;
				}
			}
		}
		return string;
	}

	/**
	 * commit writes synchronously, so the value is persisted before this returns; getPickerType
	 * reads it back.
	 */
	public static void savePickerType(Context context, int type) {
		SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		prefsEditor.putInt("pl.aprilapps.easyphotopicker.type", type).commit();
	}

	/**
	 * True for a null intent, or for one carrying neither a data URI nor clip data.
	 */
	public static boolean isEmptyIntent(Intent intent) {
		return intent == null || (intent.getData() == null && intent.getClipData() == null);
	}

	/**
	 * Copies the URI from the intent's data into the cache and reports it with the DOCUMENTS
	 * source and the saved picker type. Any exception while copying goes to the callback's error
	 * method instead of the result.
	 */
	public static void handleGalleryResult(Intent intent, Activity activity, a_2 callback) {

		try {
			File imageFile = copyUriToCache(activity, intent.getData());

			((ImagePickerCallback) callback).a(AppUtils.singletonList(imageFile), c_2.DOCUMENTS, AppUtils.getPickerType(activity));

			// The callback already has the cache file at this point; the optional copy task runs
			// afterwards on this thread.
			if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pl.aprilapps.easyimage.copy_picked_images", false)) {
				runCopyTask(activity, AppUtils.singletonList(imageFile));
			}
		} catch (Exception e) {
			e.printStackTrace();
			((ImagePickerCallback) callback).a(e, c_2.DOCUMENTS, AppUtils.getPickerType(activity));
		}
	}

	/**
	 * Finishes the flow begun by createCameraUri. It revokes the URI grants, takes the stored file
	 * path, and reports the file or an error to the callback. It then clears both stored entries
	 * so a later result cannot reuse them.
	 */
	public static void handleCameraResult(Activity activity, a_2 callback)  {
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

			String photoUriSt = prefs.getString("pl.aprilapps.easyphotopicker.photo_uri", null);

			if (!TextUtils.isEmpty(photoUriSt)) {
				activity.revokeUriPermission(Uri.parse(photoUriSt), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}

			String imgPath = PreferenceManager.getDefaultSharedPreferences(activity).getString("pl.aprilapps.easyphotopicker.last_photo", null);

			// A missing stored path means no pending capture, which reaches the callback as an
			// IllegalStateException.
			File imageFile = imgPath != null ? new File(imgPath) : null;

			List<File> ret = new ArrayList<>();
			ret.add(imageFile);

			if (imageFile == null) {
				IllegalStateException exception = new IllegalStateException("Unable to get the picture returned from camera");
				((ImagePickerCallback) callback).a(exception, c_2.CAMERA, AppUtils.getPickerType(activity));
			} else {

				if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pl.aprilapps.easyimage.copy_taken_photos", false)) {
					runCopyTask(activity, AppUtils.singletonList(imageFile));
				}

				((ImagePickerCallback) callback).a(ret, c_2.CAMERA, AppUtils.getPickerType(activity));
			}

			// Reached on both branches; if an exception is thrown earlier, the catch runs instead
			// and the entries stay stored.
			PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("pl.aprilapps.easyphotopicker.last_photo").remove("pl.aprilapps.easyphotopicker.photo_uri").apply();
		} catch (Exception e) {
			e.printStackTrace();
			((ImagePickerCallback) callback).a(e, c_2.CAMERA, AppUtils.getPickerType(activity));
		}
	}

	/**
	 * Encodes a tri-state Boolean as 1, 0, or -1 for null; byteToBoolean reverses it.
	 */
	public static byte booleanToByte(Boolean value) {
		return value != null ? (value ? (byte) 1 : 0) : -1;
	}

	/**
	 * 2.0 meters gives about 78.74 inches.
	 */
	public static double metersToInches(double value) {
		return value * 39.37007874;
	}

	/**
	 * Reads the header that beginObjectHeader wrote and returns the end position of the object's
	 * data, which enforceEnd later checks. The low 16 bits must be the object id, and the size
	 * must neither run past the parcel's data size nor wrap to before the start.
	 */
	public static int readObjectHeader(Parcel parcel) {
		int header = parcel.readInt();
		int objectSize = AppUtils.getFullHeaderSize(parcel, header);
		int startPosition = parcel.dataPosition();

		if ((header & 0xffff) != 20293) {
			String hexString = Integer.toHexString(header);
			throw new ParcelException("Expected object header. Got 0x" + hexString, parcel);
		}

		// A huge size can overflow int so that the sum drops below startPosition; that case and an
		// end past dataSize are both rejected.
		int endPosition = startPosition + objectSize;
		if (endPosition < startPosition || endPosition > parcel.dataSize()) {
			StringBuilder message = new StringBuilder(54);
			message.append("Size read is invalid start=");
			message.append(startPosition);
			message.append(" end=");
			message.append(endPosition);
			throw new ParcelException(message.toString(), parcel);
		}
		return endPosition;
	}

	// The size sits in the upper 16 bits, or in the following int when those bits are all set
	public static int getFullHeaderSize(Parcel parcel, int headerSize) {
		// Header 0x00040003 gives size 4 from its upper bits. With 0xFFFF0003 the size is the next
		// int, which is read here, so this call then moves the parcel position by 4.
		int isLargeValue = headerSize & ~0xffff;
		if (isLargeValue != -65536) {
			return (headerSize >> 16) & 0xffff;
		}
		return parcel.readInt();
	}

	/**
	 * A zero size stands for a null written with keepNulls. Otherwise the creator reads the
	 * object, and the position is then set to the field's end, skipping any bytes the creator left
	 * unread.
	 */
	public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		int dataSize = AppUtils.getFullHeaderSize(parcel, header);
		int dataPosition = parcel.dataPosition();
		if (dataSize == 0)
			return null;

		T value = creator.createFromParcel(parcel);
		parcel.setDataPosition(dataSize + dataPosition);
		return value;
	}

	/**
	 * Fills a parcel from the raw bytes, rewinds it to the start before reading, and recycles it
	 * after the creator returns; an exception from the creator skips the recycle.
	 */
	public static <T extends SafeParcelable> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
		AppUtils.requireNonNull(creator);
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		parcel.setDataPosition(0);
		T result = creator.createFromParcel(parcel);
		parcel.recycle();
		return result;
	}

	/**
	 * Any byte other than 0 or 1, including -1, maps to null.
	 */
	public static Boolean byteToBoolean(byte b) {
		switch (b) {
			case 0 :
				return false;
			case 1 :
				return true;
			default :
				return null;
		}
	}

	public static <T> T requireNonNull(T n) {
		if (n == null) {
			throw new NullPointerException("null reference");
		}
		return n;
	}

	/**
	 * The message goes through String.valueOf, so a null message becomes the text null.
	 */
	public static <T> T requireNonNull(T n, Object msg) {
		if (n == null) {
			throw new NullPointerException(String.valueOf(msg));
		}
		return n;
	}

	/**
	 * Lifts the thread's StrictMode policy for the duration of the call; finally restores the
	 * previous policy even when the callable throws, and the exception propagates.
	 */
	public static <T> T runWithLaxPolicy(Callable<T> callback) throws Exception {
		StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();

		try {
			StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
			return callback.call();
		} finally {
			StrictMode.setThreadPolicy(threadPolicy);
		}
	}

	/**
	 * Throws unless the current thread's looper is the handler's looper.
	 */
	public static void checkHandlerThread(Handler handler) {
		if (Looper.myLooper() != handler.getLooper()) {
			throw new IllegalStateException("Must be called on the handler thread");
		}
	}

	/**
	 * The byte is widened to a full int with size 4, matching readByte, which narrows it back; -1
	 * is stored as int -1.
	 */
	public static void writeByte(Parcel parcel, int id, byte value) {
		AppUtils.beginField(parcel, id, 4);
		int intValue = value;
		parcel.writeInt(intValue);
	}

	/**
	 * Doubles and longs declare size 8, matching readDouble and readLong.
	 */
	public static void writeDouble(Parcel parcel, int id, double value) {
		AppUtils.beginField(parcel, id, 8);
		parcel.writeDouble(value);
	}

	public static void writeFloat(Parcel parcel, int id, float value) {
		AppUtils.beginField(parcel, id, 4);
		parcel.writeFloat(value);
	}

	/**
	 * Used by the fixed-size readers. The header size must equal expected, or a ParcelException
	 * giving the size in decimal and hex is thrown.
	 */
	public static void checkSize(Parcel parcel, int header, int expected) {
		int actual = AppUtils.getFullHeaderSize(parcel, header);
		if (actual != expected) {
			String actualString = Integer.toHexString(actual);
			StringBuilder message = new StringBuilder(actualString.length() + 46);
			message.append("Expected size ");
			message.append(expected);
			message.append(" got ");
			message.append(actual);
			message.append(" (0x");
			message.append(actualString);
			message.append(")");
			throw new ParcelException(message.toString(), parcel);
		}
	}

	public static void writeLong(Parcel parcel, int id, long value) {
		AppUtils.beginField(parcel, id, 8);
		parcel.writeLong(value);
	}

	/**
	 * A null binder writes nothing, not even a header, so a reader never sees this id. With a
	 * value, the size is patched in after writing.
	 */
	public static void writeIBinder(Parcel parcel, int id, IBinder object) {
		if (object == null) {
			return;
		}

		int position = AppUtils.writeVariableLengthHeader(parcel, id);
		parcel.writeStrongBinder(object);
		AppUtils.finishVariableSize(parcel, position);
	}

	/**
	 * With keepNulls, a null is written as a header of size 0, which readParcelable turns back
	 * into null; without it, the field is absent.
	 */
	public static void writeParcelable(Parcel parcel, int id, Parcelable object, int parcelableFlag, boolean keepNulls) {
		if (object == null) {
			if (keepNulls) {
				AppUtils.beginField(parcel, id, 0);
			}
			return;
		}

		int position = AppUtils.writeVariableLengthHeader(parcel, id);
		object.writeToParcel(parcel, parcelableFlag);
		AppUtils.finishVariableSize(parcel, position);
	}

	public static void writeString(Parcel parcel, int id, String object, boolean keepNulls) {
		if (object == null) {
			if (keepNulls) {
				AppUtils.beginField(parcel, id, 0);
			}
			return;
		}

		int position = AppUtils.writeVariableLengthHeader(parcel, id);
		parcel.writeString(object);
		AppUtils.finishVariableSize(parcel, position);
	}

	/**
	 * Writes the element count, then for each element either 0 for null or a size-prefixed nested
	 * object; nested objects are always written with flag 0.
	 */
	public static <T extends Parcelable> void writeList(Parcel parcel, int id, List<T> array, boolean keepNulls) {
		if (array == null) {
			if (keepNulls) {
				AppUtils.beginField(parcel, id, 0);
			}
			return;
		}
		int position = AppUtils.writeVariableLengthHeader(parcel, id);
		int length = array.size();
		parcel.writeInt(length);
		for (int i = 0; i < length; i++) {
			Parcelable object = array.get(i);
			if (object == null) {
				parcel.writeInt(0);
			} else {
				writeNested(parcel, object, 0);
			}
		}
		AppUtils.finishVariableSize(parcel, position);
	}

	/**
	 * Stored as int 1 or 0 with size 4; readBoolean treats any nonzero int as true.
	 */
	public static void writeBoolean(Parcel parcel, int id, boolean value) {
		AppUtils.beginField(parcel, id, 4);
		int intValue = value ? 1 : 0;
		parcel.writeInt(intValue);
	}

	/**
	 * Unlike writeList, a null array writes nothing at all, and each element is written with the
	 * caller's parcelableFlag.
	 */
	public static void writeArray(Parcel parcel, int id, Parcelable[] array, int parcelableFlag) {
		if (array == null) {
			return;
		}
		int position = AppUtils.writeVariableLengthHeader(parcel, id);
		int length = array.length;
		parcel.writeInt(length);
		for (int i = 0; i < length; i++) {
			Parcelable object = array[i];
			if (object == null) {
				parcel.writeInt(0);
			} else {
				writeNested(parcel, object, parcelableFlag);
			}
		}
		AppUtils.finishVariableSize(parcel, position);
	}

	// Writes a presence marker, then the object, then patches the marker with the written size
	public static <T extends Parcelable> void writeNested(Parcel parcel, T object, int parcelableFlag) {
		// For a marker at 40 and object bytes from 44 to 60, the int at 40 becomes 16 and writing
		// resumes at 60.
		int position = parcel.dataPosition();
		parcel.writeInt(1);
		int startPosition = parcel.dataPosition();
		object.writeToParcel(parcel, parcelableFlag);
		int endPosition = parcel.dataPosition();
		parcel.setDataPosition(position);
		parcel.writeInt(endPosition - startPosition);
		parcel.setDataPosition(endPosition);
	}

	public static void checkState(boolean b) {
		if (!b) {
			throw new IllegalStateException();
		}
	}

	public static void checkArgument(boolean b, Object message) {
		if (!b) {
			throw new IllegalArgumentException(String.valueOf(message));
		}
	}

	/**
	 * True on API 26 and up, and on preview builds whose codename is O or starts with OMR or ODR.
	 */
	public static boolean isApi26() {
		return Build.VERSION.SDK_INT >= 26 || "O".equals(Build.VERSION.CODENAME) || Build.VERSION.CODENAME.startsWith("OMR") || Build.VERSION.CODENAME.startsWith("ODR");
	}

	@TargetApi(19)
	public static boolean hasPermissionCompat(Context context, int apiVersion, String permission) {
		return PermissionHelper.from(context).hasPermission(apiVersion, permission);
	}

	/**
	 * Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3, while -2.4 gives -2 because the
	 * cast truncates toward zero after the offset.
	 */
	public static int roundToInt(float value) {
		return (int) (value + (value < 0.0f ? -0.5f : 0.5f));
	}

	/**
	 * Starts an object with a variable-length header tagged with the fixed id that
	 * readObjectHeader checks; the returned position is meant for finishVariableSize.
	 */
	public static int beginObjectHeader(Parcel parcel) {
		return writeVariableLengthHeader(parcel, 20293);
	}

	/**
	 * The read position must land exactly on the end that readObjectHeader returned; reading
	 * either too little or too much throws.
	 */
	public static void enforceEnd(Parcel parcel, int end) {
		int position = parcel.dataPosition();
		if (position != end) {
			StringBuilder message = new StringBuilder(37);
			message.append("Overread allowed size end=");
			message.append(end);
			throw new ParcelException(message.toString(), parcel);
		}
	}

	// Small sizes are packed into the upper 16 bits of the id, larger ones follow as a separate int
	public static void beginField(Parcel parcel, int id, int size) {
		// A size of exactly 65535 also takes the long form, because packing it would put 0xFFFF in
		// the upper bits, which readers take as the marker for a separate size int.
		if (size >= 65535) {
			parcel.writeInt(id | 0xffff0000);
			parcel.writeInt(size);
			return;
		}
		// Id 3 with size 4 becomes 0x00040003. The id must fit in the low 16 bits, or it spills
		// into the size bits.
		parcel.writeInt(id | (size << 16));
	}

	public static void checkStateWithMessage(boolean b, Object message) {
		if (!b) {
			throw new IllegalStateException(String.valueOf(message));
		}
	}

	/**
	 * Follows the same null and skip rules as readParcelable, with createTypedArray reading the
	 * array itself.
	 */
	public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		int dataSize = AppUtils.getFullHeaderSize(parcel, header);
		int dataPosition = parcel.dataPosition();
		if (dataSize == 0)
			return null;

		T[] value = parcel.createTypedArray(creator);
		parcel.setDataPosition(dataPosition + dataSize);
		return value;
	}

	/**
	 * Returns 0 for 2xx and 4xx codes and 1 for 3xx and everything else, 1xx and 5xx included: 404
	 * gives 0 and 503 gives 1.
	 */
	public static int getResponseCategory(int code) {
		if (code >= 200 && code <= 299) {
			return 0;
		}
		if (code >= 300 && code <= 399) {
			return 1;
		}
		if (code >= 400 && code <= 499) {
			return 0;
		}
		return 1;
	}

	// Writes a header with a placeholder size and returns the position after it
	public static int writeVariableLengthHeader(Parcel parcel, int id) {
		// All upper 16 bits set marks the long form, so readers fetch the size from the next int,
		// which finishVariableSize fills in.
		parcel.writeInt(id | 0xffff0000);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	/**
	 * Same layout and rules as readTypedArray, returning an ArrayList built by
	 * createTypedArrayList.
	 */
	public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		int fieldSize = AppUtils.getFullHeaderSize(parcel, header);
		int startPosition = parcel.dataPosition();
		if (fieldSize == 0)
			return null;

		ArrayList<T> result = parcel.createTypedArrayList(creator);
		parcel.setDataPosition(startPosition + fieldSize);
		return result;
	}

	public static void writeIntField(Parcel parcel, int id, int value) {
		AppUtils.beginField(parcel, id, 4);
		parcel.writeInt(value);
	}

	// Patches the placeholder size written by writeVariableLengthHeader
	public static void finishVariableSize(Parcel parcel, int positionOfSizeField) {
		// positionOfSizeField lies just past the placeholder: if it is 108 and writing ended at
		// 128, 20 is stored at 104 and the position returns to 128.
		int position = parcel.dataPosition();
		parcel.setDataPosition(positionOfSizeField - 4);
		parcel.writeInt(position - positionOfSizeField);
		parcel.setDataPosition(position);
	}

	/**
	 * Jumps past a field by the size in its header, which lets a reader pass over ids it does not
	 * read.
	 */
	public static void skipField(Parcel parcel, int header) {
		int fieldSize = AppUtils.getFullHeaderSize(parcel, header);
		int position = parcel.dataPosition();
		parcel.setDataPosition(position + fieldSize);
	}

	/**
	 * Requires a 4-byte field; any nonzero int reads as true.
	 */
	public static boolean readBoolean(Parcel parcel, int header) {
		AppUtils.checkSize(parcel, header, 4);
		return parcel.readInt() != 0;
	}

	/**
	 * The cast keeps only the low 8 bits of the stored int.
	 */
	public static byte readByte(Parcel parcel, int header) {
		AppUtils.checkSize(parcel, header, 4);
		return (byte) parcel.readInt();
	}

	public static int readInt(Parcel parcel, int header) {
		AppUtils.checkSize(parcel, header, 4);
		return parcel.readInt();
	}

	public static boolean isApi20() {
		return Build.VERSION.SDK_INT >= 20;
	}

	public static long readLong(Parcel parcel, int header) {
		AppUtils.checkSize(parcel, header, 8);
		return parcel.readLong();
	}

	public static boolean isApi21() {
		return Build.VERSION.SDK_INT >= 21;
	}

	public static float readFloat(Parcel parcel, int header) {
		AppUtils.checkSize(parcel, header, 4);
		return parcel.readFloat();
	}

	public static boolean isMainThread() {
		return Looper.getMainLooper() == Looper.myLooper();
	}

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so either one throws.
	 */
	public static String requireNotEmpty(String string) {
		if (TextUtils.isEmpty(string)) {
			throw new IllegalArgumentException("Given String is empty or null");
		} else {
			return string;
		}
	}

	public static double readDouble(Parcel parcel, int header) {
		AppUtils.checkSize(parcel, header, 8);
		return parcel.readDouble();
	}

	/**
	 * A size of 0 means a null written with keepNulls; after reading, the position jumps to the
	 * field's end.
	 */
	public static String readString(Parcel parcel, int header) {
		int fieldSize = AppUtils.getFullHeaderSize(parcel, header);
		int startPosition = parcel.dataPosition();
		if (fieldSize == 0)
			return null;

		String string = parcel.readString();
		parcel.setDataPosition(startPosition + fieldSize);
		return string;
	}

	/**
	 * Follows the same null and skip rules as readString, reading the value with readStrongBinder.
	 */
	public static IBinder readIBinder(Parcel parcel, int header) {
		int dataSize = AppUtils.getFullHeaderSize(parcel, header);
		int dataPosition = parcel.dataPosition();
		if (dataSize == 0)
			return null;

		IBinder value = parcel.readStrongBinder();
		parcel.setDataPosition(dataPosition + dataSize);
		return value;
	}

	/**
	 * Follows the same null and skip rules as the other variable-size readers, reading the value
	 * with readBundle.
	 */
	public static Bundle readBundle(Parcel parcel, int header) {
		int dataSize = AppUtils.getFullHeaderSize(parcel, header);
		int dataPosition = parcel.dataPosition();
		if (dataSize == 0)
			return null;

		Bundle bundle = parcel.readBundle();
		parcel.setDataPosition(dataPosition + dataSize);
		return bundle;
	}
}
