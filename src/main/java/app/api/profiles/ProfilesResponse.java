/*
 * Turns the reply to the profiles call into a list of Profile objects. The constructor walks
 * result.profiles. For each entry it fills the base fields through parseProfile, then attaches the
 * instructions, guidelines and settings built by the other three helpers. Each helper catches its
 * own JSONException and returns a partly filled object, so a bad key stops only the rest of that
 * helper. A JSONException in the constructor itself, such as a missing result or profiles key or a
 * non-object array element, ends the loop, and profiles added before it stay in the list.
 */
package app.api.profiles;

import app.inspection.model.InspectionOptions;
import app.inspection.model.Instructions;
import app.inspection.model.Profile;
import app.inspection.model.ProfileSettings;
import app.inspection.model.SmartfuseMode;
import app.model.ImageRequirement;
import app.rpc.protocol.RpcResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfilesResponse extends RpcResponse {
    /**
     * Starts empty and is appended in array order, so an empty array or an early parse failure
     * leaves it empty or partial.
     */
    public List<Profile> profiles = new ArrayList<>();

    public ProfilesResponse(JSONObject json) {
        super(json);

        try {
            JSONObject result = json.getJSONObject("result");
            JSONArray array = result.getJSONArray("profiles");
            for(int i = 0; i < array.length(); i++) {
                JSONObject jsonProfile = array.getJSONObject(i);

                Profile profile = parseProfile(jsonProfile);

                // optJSONObject gives null when instructions is absent or not an object, and
                // parseInstructions then returns null, so the profile is still kept with null
                // instructions.
                JSONObject jsonInstructions = jsonProfile.optJSONObject("instructions");
                profile.instructions = parseInstructions(jsonInstructions);

                // Guarded by has, so a profile without guidelines keeps guidelines null; a key
                // that is present but not an object throws here and ends the whole loop, unlike
                // the instructions path.
                if (jsonProfile.has("guidelines")) {
                    JSONObject jsonGuidelines = jsonProfile.getJSONObject("guidelines");
                    profile.guidelines = parseGuidelines(jsonGuidelines);
                }

                // Same guard as guidelines: absent settings leave the field null, while a
                // non-object value ends the loop.
                if (jsonProfile.has("settings")) {
                    JSONObject jsonSettings = jsonProfile.getJSONObject("settings");
                    profile.settings = parseSettings(jsonSettings);
                }

                // Added even when parseProfile stopped early, so a listed profile may carry null
                // or zero fields.
                profiles.add(profile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null only for a null argument. Otherwise it always returns a settings object, filled
     * in key order up to the first missing or mistyped key; later fields keep null, false or 0.
     */
    public final ProfileSettings parseSettings(JSONObject jsonSettings) {
        if (jsonSettings == null) return null;

        ProfileSettings settings = new ProfileSettings();

        try {
            settings.distributorShortName = jsonSettings.getString("distributor_short_name");
            settings.deletePublishedData = jsonSettings.getInt("delete_published_data") == 1; // 0 = false, 1 = true
            settings.imageMaxWidth = jsonSettings.getInt("image_max_width");
            settings.imageCompressionRate = jsonSettings.getInt("image_compression_rate");
            // Any number fromValue does not recognise, such as 5, also ends up as AlwaysForced.
            settings.smartfuseMode = SmartfuseMode.fromValue(jsonSettings.getInt("smartfuse_mode")); // 0 = deactivated, 1 = activated, 2 = always forced (default)
            settings.smartfuseMax = jsonSettings.getInt("smartfuse_max");
            settings.smartfuseRatio = jsonSettings.getInt("smartfuse_ratio");
            settings.tioCommandDelay = jsonSettings.getInt("tio_command_delay");
            settings.tioCharacterDelay = jsonSettings.getInt("tio_character_delay");
            int customData = jsonSettings.getInt("custom_data");
            int deviceBluetooth = jsonSettings.getInt("device_bluetooth");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return settings;
    }

    /**
     * Fills only the four base fields, turning the numeric id into text, so an id of 42 becomes
     * "42". A missing key leaves the later fields null or 0, but the profile is still returned.
     * isTemplate, creationProfileId and active keep their defaults.
     */
    public final Profile parseProfile(JSONObject jsonProfile) {
        Profile profile = new Profile();

        try {
            profile.profileId = String.valueOf(jsonProfile.getInt("id"));
            profile.profileName = jsonProfile.getString("name");
            profile.type = jsonProfile.getInt("type");
            profile.managerId = jsonProfile.getInt("manager_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profile;
    }

    /**
     * Maps each *_option_id integer through ImageRequirement.fromCode, reading in the order shown.
     * Reading stops at the first missing or non-numeric key, so a missing job_code_option_id
     * leaves every option null. The photo, comment, signature and barcode fields are not read here
     * and stay null.
     */
    public final InspectionOptions parseGuidelines(JSONObject jsonGuidelines) {
        if (jsonGuidelines == null) return null;
        InspectionOptions options = new InspectionOptions();
        try {
            options.jobCodeOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("job_code_option_id"));
            options.jointCodeOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("joint_code_option_id"));
            options.pipesCutRectangularOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("pipes_cut_rectangular_option_id"));
            options.pipesCompatibleOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("pipes_compatible_option_id"));
            options.pipesScrapedOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("pipes_scraped_option_id"));
            options.pipesCleanedOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("pipes_cleaned_option_id"));
            options.pipesMarkedOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("pipes_marked_option_id"));
            options.pipesAlignedOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("pipes_aligned_option_id"));
            options.weatherConditionsOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("weather_conditions_option_id"));
            options.environmentalControlsOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("environmental_controls_option_id"));
            options.trenchDepthOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("trench_depth_option_id"));
            options.geolocationOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("geolocation_option_id"));
            options.operatorCodeOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("operator_code_option_id"));
            options.pipe1TraceCodeOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("pipe_1_trace_code_option_id"));
            options.pipe2TraceCodeOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("pipe_2_trace_code_option_id"));
            options.fittingTraceCodeOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("fitting_trace_code_option_id"));
            options.weldingResultOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("welding_result_option_id"));
            options.pipe1LengthOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("pipe_1_length_option_id"));
            options.pipe2LengthOptionId = ImageRequirement.fromCode(jsonGuidelines.getInt("pipe_2_length_option_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * Every info text and link is optional and checked with has before it is read. An absent key
     * leaves only that field null instead of ending the parse as in the other helpers.
     */
    public final Instructions parseInstructions(JSONObject jsonInstructions) {
        if (jsonInstructions == null) return null;
        Instructions instructions = new Instructions();
        try {
            if (jsonInstructions.has("pipes_cut_rectangular_info"))
                instructions.pipesCutRectangularInfo = jsonInstructions.getString("pipes_cut_rectangular_info");
            if (jsonInstructions.has("pipes_cut_rectangular_info_link"))
                instructions.pipesCutRectangularInfoLink = jsonInstructions.getString("pipes_cut_rectangular_info_link");
            if (jsonInstructions.has("pipes_compatible_info"))
                instructions.pipesCompatibleInfo = jsonInstructions.getString("pipes_compatible_info");
            if (jsonInstructions.has("pipes_compatible_info_link"))
                instructions.pipesCompatibleInfoLink = jsonInstructions.getString("pipes_compatible_info_link");
            if (jsonInstructions.has("pipes_scraped_info"))
                instructions.pipesScrapedInfo = jsonInstructions.getString("pipes_scraped_info");
            if (jsonInstructions.has("pipes_scraped_info_link"))
                instructions.pipesScrapedInfoLink = jsonInstructions.getString("pipes_scraped_info_link");
            if (jsonInstructions.has("pipes_cleaned_info"))
                instructions.pipesCleanedInfo = jsonInstructions.getString("pipes_cleaned_info");
            if (jsonInstructions.has("pipes_cleaned_info_link"))
                instructions.pipesCleanedInfoLink = jsonInstructions.getString("pipes_cleaned_info_link");
            if (jsonInstructions.has("pipes_marked_info"))
                instructions.pipesMarkedInfo = jsonInstructions.getString("pipes_marked_info");
            if (jsonInstructions.has("pipes_marked_info_link"))
                instructions.pipesMarkedInfoLink = jsonInstructions.getString("pipes_marked_info_link");
            if (jsonInstructions.has("pipes_aligned_info"))
                instructions.pipesAlignedInfo = jsonInstructions.getString("pipes_aligned_info");
            if (jsonInstructions.has("pipes_aligned_info_link"))
                instructions.pipesAlignedInfoLink = jsonInstructions.getString("pipes_aligned_info_link");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return instructions;
    }
}
