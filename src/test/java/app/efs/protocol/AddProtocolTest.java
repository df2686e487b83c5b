/*
 * Checks the JSON body that AddProtocol builds from a saved protocol: how option ids follow the
 * profile and the values entered, which photos are listed, and what is read from each code. Before
 * each test the app is started and a protocol from AppUtils.createProtocol(7) is saved. sent()
 * rebuilds the body on every call, so changes made to the protocol between calls show up in the
 * next result.
 */
package app.efs.protocol;

import static org.junit.Assert.assertEquals;

import com.jalretec.studio.android.views.mainActivity.StartTest;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.ProtocolDao;
import app.easyimage.util.AppUtils;
import app.images.ImageType;
import app.inspection.model.InspectionOptions;
import app.inspection.model.Profile;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.model.ProtocolKind;
import app.welding.AppContainer;

@RunWith(RobolectricTestRunner.class)
public class AddProtocolTest {

	Protocol protocol;

	@Before
	public void newProtocol() {
		StartTest.start();
		protocol = AppUtils.createProtocol(7);
		((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(protocol);
	}

	JSONObject sent() throws Exception {
		// Parses the text of getParams() back into JSON and returns its "protocol" object.
		return new JSONObject(new AddProtocol(protocol).getParams().toString()).getJSONObject("protocol");
	}

	void photo(ImageType type) throws Exception {
		// Writes a two-byte file at the path the app builds for this protocol and image type, so
		// that photo counts as present.
		File file = new File(AppUtils.documentsPathFor(AppUtils.buildFilePath(protocol, type)));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8});
	}

	@Test
	public void optionsFollowTheProfileAndAnOptionalInputGivenIsSentAsAdded() throws Exception {
		// A profile whose option fields are set one by one. The asserts below show how each
		// setting is sent.
		Profile profile = ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).createProfile("--" + protocol.protocolNumber);
		profile.managerId = 4;
		InspectionOptions options = profile.guidelines;
		options.trenchDepthOptionId = ImageRequirement.OptionalWithPossibleValidation;
		options.weldingResultOptionId = ImageRequirement.OptionalWithPossibleValidation;
		options.pipe1LengthOptionId = ImageRequirement.OptionalWithPossibleValidation;
		options.pipe2TraceCodeOptionId = ImageRequirement.OptionalWithPossibleValidation;
		options.jobCodeOptionId = ImageRequirement.Deactivated;
		options.pipe2LengthOptionId = null;
		protocol.weldingProfile = profile;
		protocol.jobCode = "J-12";
		photo(ImageType.Result2);

		// Optional-with-validation options send 2 while empty and 3 once a value exists; welding
		// result is already 3 because the Result2 photo exists. Deactivated and null send 0, and
		// the untouched pipes_scraped sends 1.
		JSONObject sent = sent();
		assertEquals(2, sent.getInt("trench_depth_option_id"));
		assertEquals(3, sent.getInt("welding_result_option_id"));
		assertEquals(2, sent.getInt("pipe_1_length_option_id"));
		assertEquals(2, sent.getInt("pipe_2_trace_code_option_id"));
		assertEquals(0, sent.getInt("pipe_2_length_option_id"));
		assertEquals(0, sent.getInt("job_code_option_id"));
		assertEquals(1, sent.getInt("pipes_scraped_option_id"));
		assertEquals(3, sent.getJSONObject("profile_data").getInt("welding_result_option_id"));
		assertEquals(100, sent.getInt("profile_id"));
		assertEquals(4, sent.getInt("profile_manager_id"));
		assertEquals(new JSONArray().put(protocol.weldingProtocolIdentifier + "_welding_result_2.jpg").toString(), sent.getJSONArray("attachment_data").toString());

		// Filling trench depth, pipe 1 length and the pipe 2 code moves those ids from 2 to 3. The
		// depth is sent as the string "1.2", and the attachments list the aligned photo before
		// result 2.
		protocol.trenchDepth = 1.2;
		protocol.pipeOneLength = 3.5;
		protocol.pipeTwoTraceabilityCode = "A1B2C3D4E5F6G7H8";
		photo(ImageType.Clamped);
		sent = sent();
		assertEquals(3, sent.getInt("trench_depth_option_id"));
		assertEquals(3, sent.getInt("pipe_1_length_option_id"));
		assertEquals(3, sent.getInt("pipe_2_trace_code_option_id"));
		assertEquals("1.2", sent.getString("trench_depth"));
		assertEquals(new JSONArray().put(protocol.weldingProtocolIdentifier + "_pipes_aligned.jpg").put(protocol.weldingProtocolIdentifier + "_welding_result_2.jpg").toString(),
				sent.getJSONArray("attachment_data").toString());

		// A Normal protocol sends zeros for the options, an empty profile_data string and type 0.
		protocol.kind = ProtocolKind.Normal;
		sent = sent();
		assertEquals(0, sent.getInt("trench_depth_option_id"));
		assertEquals(0, sent.getInt("pipes_scraped_option_id"));
		assertEquals("", sent.getString("profile_data"));
		assertEquals(0, sent.getInt("protocol_type_id"));

		// An EFSApp protocol without a profile still lists both photos.
		protocol.kind = ProtocolKind.EFSApp;
		protocol.weldingProfile = null;
		assertEquals(2, sent().getJSONArray("attachment_data").length());
	}

	@Test
	public void eachTraceCodeIsSentWithWhatItsStandardReadsFromIt() throws Exception {
		// Each code is read by its own standard, and the asserts check the named fields taken from
		// it.
		protocol.pipeOneTraceabilityCode = "9052521601234561240101434100000001200120";
		protocol.pipeTwoTraceabilityCode = "A1B2C3D4E5F6G7H8";
		protocol.machineCode = "271606271232401281010116";
		protocol.operatorCode = "300000041424312017564039002030";

		JSONObject sent = sent();
		JSONObject pipe = sent.getJSONObject("pipe_1_trace_data");
		assertEquals("ISO 12716-4:2003-11", pipe.getString("standard"));
		assertEquals("9052", pipe.getString("manufacturer"));
		assertEquals("123456", pipe.getString("production_lot"));
		assertEquals("160mm SDR17,6", pipe.getString("diameter_1"));
		assertEquals("PE100", pipe.getString("material_type"));
		JSONObject astm = sent.getJSONObject("pipe_2_trace_data");
		assertEquals("ASTM F2897-15a", astm.getString("standard"));
		assertEquals("A1", astm.getString("manufacturer"));
		assertEquals("", astm.getString("production_site"));
		JSONObject fitting = sent.getJSONObject("fitting_data");
		assertEquals("+PF+", fitting.getString("manufacturer"));
		assertEquals("SAD", fitting.getString("component_type"));
		assertEquals("123mm", fitting.getString("diameter_1"));
		assertEquals("40V", fitting.getString("welding_voltage"));
		JSONObject operator = sent.getJSONObject("operator_data");
		assertEquals("756", operator.getString("country_code"));
		assertEquals("12/2001", operator.getString("expiration_date"));
		assertEquals(1, operator.getInt("ef_automatic"));
		assertEquals(0, operator.getInt("ef_manual"));
	}
}
