/*
 * Stores welding protocols, profiles, user settings and key/value config settings in four SQLite
 * tables that createTables defines. Each method builds SQL text with the app.sql builders or
 * WeldingProtocolQueries and runs it through the access object of this instance cast to
 * AppDatabase, so the class only works as part of an AppDatabase subclass. Writes turn a model
 * into a map from column name to value and pass it to insertOrReplaceQuery. Reads run a SELECT and
 * hand the cursor to AppUtils readers. Every protocol list and single protocol loaded here goes
 * through attachProfiles, which links it to a non-template profile by linkedProfileId.
 */
package app.data;

import app.welding.AppContainer;
import app.device.response.status.ResponseType;
import app.inspection.model.InspectionOptions;
import app.inspection.model.Instructions;
import app.inspection.model.Profile;
import app.inspection.model.ProfileSettings;
import app.inspection.model.SmartfuseMode;
import app.device.SettingsProvider;
import app.data.sqlite.AppDatabase;
import app.data.sqlite.CursorWrapper;
import app.data.sqlite.DatabaseAccess;
import g.a.g.r.dbhandle.DatabaseHolder;
import app.model.ConfigSettings;
import app.model.ImageRequirement;
import app.model.JobDetails;
import app.model.LocationSource;
import app.model.ProcessType;
import app.model.Protocol;
import app.model.ProtocolKind;
import app.model.ProtocolState;
import app.model.ProtocolStatus;
import app.model.ShelterType;
import app.model.WeatherCondition;
import app.sql.Column;
import app.sql.ColumnConstraint;
import app.sql.ColumnType;
import app.sql.ColumnValues;
import app.sql.CreateTable;
import app.sql.From;
import app.sql.OrderBy;
import app.sql.SelectFrom;
import app.sql.SetClause;
import app.sql.Sql;
import app.sql.Statement;
import app.sql.TableName;
import app.sql.Update;
import app.sql.WhereCondition;
import app.version.AppVersionProvider;
import app.easyimage.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Reads and writes protocols, profiles and settings in the local database.
 */
public abstract class ProtocolDao implements DatabaseHolder {

    /**
     * Shared builder for the protocol queries called on an instance: openProtocolsQuery,
     * weldingProtocolIdentifierQuery, deleteProtocolQuery and unlinkedProfilesQuery.
     * insertOrReplaceQuery is called on the class instead.
     */
    public WeldingProtocolQueries queries = new WeldingProtocolQueries();


    public Protocol toProtocol(JobDetails details) {
        // Only userId is used; the other fields of details do not reach the protocol.
        return AppUtils.createProtocol(details.userId);
    }

    public void saveUserSettings(JobDetails details) {
        // Each field goes to the column of its name: username to "username", firstName to
        // "FirstName", lastName to "LastName", salutation to "salutation" and email to "email".
        // loadUserSettings reads them back with the same pairing, so both methods must change
        // together. Only identifier is always written; a null field leaves its key out.
        HashMap<String, Object> map = new HashMap<>();
        // identifier is the TEXT primary key of UserSettings, so each userId has at most one row.
        // loadUserSettings reads back only the row the cursor is on.
        map.put("identifier", details.userId);
        String address = details.username;
        if (address != null) {
            map.put("username", address);
        }
        String city = details.firstName;
        if (city != null) {
            map.put("FirstName", city);
        }
        String zipCode = details.lastName;
        if (zipCode != null) {
            map.put("LastName", zipCode);
        }
        String customerName = details.salutation;
        if (customerName != null) {
            map.put("salutation", customerName);
        }
        String phone = details.email;
        if (phone != null) {
            map.put("email", phone);
        }


        String sql = WeldingProtocolQueries.insertOrReplaceQuery(map, "UserSettings");
        ((AppDatabase) this).access.executeWritable(sql);
    }


    /**
     * After the write, protocolNumber is filled from the database only if it was null. The reload
     * goes through loadProtocolById, so attachProfiles also runs on the reloaded copy. Only
     * protocolNumber is copied back into the caller's object, so its weldingProfile and other
     * fields stay as they were passed in.
     */
    public void saveProtocol(Protocol protocol) {
        HashMap<String, Object> map = toMap(protocol);
        String sql = WeldingProtocolQueries.insertOrReplaceQuery(map, "WeldingProtocol");
        ((AppDatabase) this).access.executeWritable(sql);

        // identifier is an autoincrement column, so a new protocol has no number until its row
        // exists. Reloading by name picks up the generated value. This needs the write to have
        // produced a row whose weldingProtocolIdentifier equals protocol.weldingProtocolIdentifier; otherwise existing
        // is null on the next line.
        if (protocol.protocolNumber == null) {
            Protocol existing = loadProtocolById(protocol.weldingProtocolIdentifier);
            protocol.protocolNumber = existing.protocolNumber;
        }
    }

    /**
     * Every key must be a column that createTables declares for WeldingProtocol, because the map
     * becomes a statement on that table. Plain fields go in even when null. protocolNumber goes
     * under identifier, so a new protocol reaches the statement with a null identifier.
     * Enum-backed values are stored as numeric codes: status, weather, shelter, locationSource and
     * weldingDeviceMode through getCode(), and weldingStatus, kind and weldingDeviceStatus through
     * their code field.
     */
    private HashMap<String, Object> toMap(Protocol protocol) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("identifier", protocol.protocolNumber);
        map.put("finishedByUser", protocol.completed);
        map.put("weldingProtocolIdentifier", protocol.weldingProtocolIdentifier);
        map.put("publishedToServer", protocol.publishedToServer);
        map.put("linkedProfileIdentifier", protocol.linkedProfileId);
        map.put("clampedPhotoPublishedToServer", protocol.clampedPhotoPublished);
        map.put("resultPhotoPublishedToServer", protocol.resultPhotoPublished);
        map.put("resultPhoto2PublishedToServer", protocol.resultPhoto2Published);
        map.put("trenchPhotoPublishedToServer", protocol.trenchPhotoPublished);
        map.put("pipesScrapedPhoto1PublishedToServer", protocol.pipesScrapedPhoto1Published);
        map.put("pipesScrapedPhoto2publishedToServer", protocol.pipesScrapedPhoto2Published);
        // creationDate, status and weldingStatus are dereferenced without checks and must be
        // non-null. The enum-backed fields below are optional: when one is null, its key is left
        // out of the map.
        map.put("creationDate", DateFormats.instance.getTimestampFormat().format(protocol.creationDate));
        // weldingStartDate uses the same timestamp format as creationDate. createSampleProtocol
        // uses this format for its identifier suffix too.
        if (protocol.startTime != null) {
            map.put("weldingStartDate", DateFormats.instance.getTimestampFormat().format(protocol.startTime));
        }
        map.put("creatorIdentifier", protocol.creatorId);
        map.put("protocolStatusId", protocol.status.getCode());
        map.put("weldingStatusId", protocol.weldingStatus.code);
        map.put("jobCode", protocol.jobCode);
        map.put("jointCode", protocol.jointCode);

        WeatherCondition weather = protocol.weather;
        if (weather != null) {
            map.put("weatherId", weather.getCode());
        }
        ShelterType shelter = protocol.shelter;
        if (shelter != null) {
            map.put("environmentId", shelter.getCode());
        }
        ProtocolKind kind = protocol.kind;
        if (kind != null) {
            map.put("protocolType", kind.code);
        }

        map.put("notes", protocol.notes);
        map.put("operatorCode", protocol.operatorCode);
        map.put("pipeOneTraceabilityCode", protocol.pipeOneTraceabilityCode);
        map.put("pipeOneLength", protocol.pipeOneLength);
        map.put("pipeTwoTraceabilityCode", protocol.pipeTwoTraceabilityCode);
        map.put("pipeTwoLength", protocol.pipeTwoLength);
        map.put("fittingTraceabilityCode", protocol.fittingTraceabilityCode);
        // machineCode is stored in the fittingCode column, not in a column of its own name.
        map.put("fittingCode", protocol.machineCode);
        map.put("trenchDepth", protocol.trenchDepth);

        map.put("mobileDeviceInfo", protocol.mobileDeviceInfo);
        map.put("mobileDeviceStatusId", protocol.mobileDeviceStatusCode);
        map.put("languageCode", protocol.languageCode);
        map.put("longitude", protocol.longitude);
        map.put("latitude", protocol.latitude);
        map.put("deviceErrorCode", protocol.deviceErrorCode);
        LocationSource source = protocol.locationSource;
        if (source != null) {
            map.put("locationProviderId", source.getCode());
        }
        map.put("rawLocationData", protocol.rawLocationData);
        // timeFlag goes into isTime, and barcode into weldingDeviceId on the next line.
        map.put("isTime", protocol.timeFlag);
        map.put("weldingDeviceId", protocol.barcode);
        map.put("weldingDeviceAddress", protocol.weldingDeviceAddress);
        ResponseType type = protocol.weldingDeviceStatus;
        if (type != null) {
            map.put("weldingDeviceStatusId", type.code);
        }
        map.put("weldingDeviceLog", protocol.weldingDeviceLog);
        map.put("weldingDeviceProtocolValid", protocol.weldingDeviceProtocolValid);
        map.put("fittingCaliber", protocol.fittingCaliber);
        map.put("fittingType", protocol.fittingType);
        map.put("fittingManufacturer", protocol.fittingManufacturer);
        // timeoutSeconds goes into fittingTime, which createTables declares as TEXT.
        map.put("fittingTime", protocol.timeoutSeconds);
        map.put("lastStepIdentifier", protocol.lastStepIdentifier);
        // temperature is written twice, to the INTEGER column fittingTemperature and to the REAL
        // column fittingTemperatureDouble, so both hold the same source value.
        map.put("fittingTemperature", protocol.temperature);
        map.put("fittingTemperatureDouble", protocol.temperature);
        ProcessType mode = protocol.weldingDeviceMode;
        if (mode != null) {
            map.put("weldingDeviceMode", mode.getCode());
        }
        map.put("appVersion", protocol.appVersion);
        return map;
    }

    /**
     * Removes rows with weldingStatusId 0 and protocolType 1. These are exactly the rows that
     * loadNonDraftProtocols leaves out. The unlinked-profiles query runs after the delete, so it
     * sees the table without those rows.
     */
    public void deleteUnfinishedProtocols() {
        String sql = ((Statement) ((From) Sql.delete().from("WeldingProtocol"))
                .where("weldingStatusId=0 AND protocolType=1", new Object[0])).toSql();
        AppDatabase database = (AppDatabase) this;
        database.access.executeWritable(sql);


        String query = WeldingProtocolQueries.unlinkedProfilesQuery();
        database.access.executeWritable(query);
    }

    /**
     * This also matches rows whose linkedProfileId was null when saved, since toMap writes it into
     * linkedProfileIdentifier.
     */
    public void deleteUnlinkedProtocols() {
        // Unlike deleteUnfinishedProtocols, deleteAllProtocols and deleteProtocol, this method
        // does not run the unlinked-profiles query afterwards.
        String sql = ((Statement) ((From) Sql.delete().from("WeldingProtocol"))
                .where("linkedProfileIdentifier is null AND protocolType=1", new Object[0])).toSql();
        ((AppDatabase) this).access.executeWritable(sql);
    }

    /**
     * Empties UserSettings entirely. With no row left, loadUserSettings returns null.
     */
    public void deleteUserSettings() {
        String sql = ((Statement) Sql.delete().from("UserSettings")).toSql();
        ((AppDatabase) this).access.executeWritable(sql);
    }

    /**
     * Builds one CREATE TABLE statement per table from a Column array. Each array length must
     * equal the number of slots filled, because an unfilled slot would stay null inside the array
     * given to CreateTable. Column names are the keys that toMap, saveProfile and saveUserSettings
     * put into their maps and the names the readers look up. Renaming a column therefore needs the
     * matching change on both sides.
     */
    public void createTables() {
        AppDatabase database = (AppDatabase) this;

        // Welding protocol
        TableName protocolTable = new TableName(null, "WeldingProtocol", Sql.create());
        // 71 slots, indices 0 to 70. Adding a WeldingProtocol column means raising this size and
        // filling the new index.
        Column[] protocolColumns = new Column[71];
        // identifier is an INTEGER with AUTO_INCREMENT and PRIMARY KEY. SQLite allows
        // autoincrement only on an INTEGER primary key, and saveProtocol depends on it to obtain
        // protocolNumber for new rows.
        protocolColumns[0] = Sql.column("identifier");
        protocolColumns[0].type = ColumnType.INTEGER;
        protocolColumns[0].constraints.add(ColumnConstraint.AUTO_INCREMENT);
        protocolColumns[0].constraints.add(ColumnConstraint.PRIMARY_KEY);
        protocolColumns[1] = Sql.column("finishedByUser");
        protocolColumns[1].type = ColumnType.INTEGER;
        protocolColumns[2] = Sql.column("deviceErrorCode");
        protocolColumns[2].type = ColumnType.TEXT;
        protocolColumns[3] = Sql.column("weldingProtocolIdentifier");
        protocolColumns[3].type = ColumnType.TEXT;
        protocolColumns[4] = Sql.column("publishedToServer");
        protocolColumns[4].type = ColumnType.INTEGER;
        protocolColumns[5] = Sql.column("clampedPhotoPublishedToServer");
        protocolColumns[5].type = ColumnType.INTEGER;
        protocolColumns[6] = Sql.column("resultPhotoPublishedToServer");
        protocolColumns[6].type = ColumnType.INTEGER;
        protocolColumns[7] = Sql.column("resultPhoto2PublishedToServer");
        protocolColumns[7].type = ColumnType.INTEGER;
        protocolColumns[8] = Sql.column("pipesScrapedPhoto1PublishedToServer");
        protocolColumns[8].type = ColumnType.INTEGER;
        protocolColumns[9] = Sql.column("pipesScrapedPhoto2publishedToServer");
        protocolColumns[9].type = ColumnType.INTEGER;
        protocolColumns[10] = Sql.column("trenchPhotoPublishedToServer");
        protocolColumns[10].type = ColumnType.INTEGER;

        protocolColumns[11] = Sql.column("creationDate");
        protocolColumns[11].type = ColumnType.TEXT;
        protocolColumns[12] = Sql.column("weldingStartDate");
        protocolColumns[12].type = ColumnType.TEXT;
        protocolColumns[13] = Sql.column("creatorIdentifier");
        protocolColumns[13].type = ColumnType.TEXT;

        protocolColumns[14] = Sql.column("protocolStatusId");
        protocolColumns[14].type = ColumnType.INTEGER;
        protocolColumns[15] = Sql.column("weldingStatusId");
        protocolColumns[15].type = ColumnType.INTEGER;

        protocolColumns[16] = Sql.column("jobCode");
        protocolColumns[16].type = ColumnType.TEXT;
        protocolColumns[17] = Sql.column("jointCode");
        protocolColumns[17].type = ColumnType.TEXT;
        protocolColumns[18] = Sql.column("weatherId");
        protocolColumns[18].type = ColumnType.INTEGER;
        protocolColumns[19] = Sql.column("environmentId");
        protocolColumns[19].type = ColumnType.INTEGER;
        protocolColumns[20] = Sql.column("notes");
        protocolColumns[20].type = ColumnType.TEXT;

        protocolColumns[21] = Sql.column("operatorCode");
        protocolColumns[21].type = ColumnType.TEXT;
        protocolColumns[22] = Sql.column("pipeOneTraceabilityCode");
        protocolColumns[22].type = ColumnType.TEXT;
        protocolColumns[23] = Sql.column("pipeTwoTraceabilityCode");
        protocolColumns[23].type = ColumnType.TEXT;
        protocolColumns[24] = Sql.column("fittingTraceabilityCode");
        protocolColumns[24].type = ColumnType.TEXT;
        protocolColumns[25] = Sql.column("fittingCode");
        protocolColumns[25].type = ColumnType.TEXT;
        protocolColumns[26] = Sql.column("trenchDepth");
        protocolColumns[26].type = ColumnType.REAL;

        protocolColumns[27] = Sql.column("mobileDeviceInfo");
        protocolColumns[27].type = ColumnType.TEXT;
        protocolColumns[28] = Sql.column("mobileDeviceStatusId");
        protocolColumns[28].type = ColumnType.TEXT;
        protocolColumns[29] = Sql.column("languageCode");
        protocolColumns[29].type = ColumnType.TEXT;
        protocolColumns[30] = Sql.column("longitude");
        protocolColumns[30].type = ColumnType.TEXT;
        protocolColumns[31] = Sql.column("latitude");
        protocolColumns[31].type = ColumnType.TEXT;
        protocolColumns[32] = Sql.column("locationProviderId");
        protocolColumns[32].type = ColumnType.INTEGER;
        protocolColumns[33] = Sql.column("rawLocationData");
        protocolColumns[33].type = ColumnType.TEXT;
        protocolColumns[34] = Sql.column("isSmartFuse");
        protocolColumns[34].type = ColumnType.INTEGER;


        // linkedProfileIdentifier is INTEGER here while Profile.identifier is TEXT. Protocols are
        // matched to profiles in Java by string equality, in attachProfiles and
        // findProfileForProtocol.
        protocolColumns[35] = Sql.column("linkedProfileIdentifier");
        protocolColumns[35].type = ColumnType.INTEGER;
        protocolColumns[36] = Sql.column("weldingDeviceId");
        protocolColumns[36].type = ColumnType.TEXT;
        protocolColumns[37] = Sql.column("weldingDeviceAddress");
        protocolColumns[37].type = ColumnType.TEXT;
        protocolColumns[38] = Sql.column("isTime");
        protocolColumns[38].type = ColumnType.INTEGER;
        protocolColumns[39] = Sql.column("weldingDeviceStatusId");
        protocolColumns[39].type = ColumnType.INTEGER;
        protocolColumns[40] = Sql.column("weldingDeviceLog");
        protocolColumns[40].type = ColumnType.TEXT;

        protocolColumns[41] = Sql.column("fittingType");
        protocolColumns[41].type = ColumnType.TEXT;
        protocolColumns[42] = Sql.column("fittingCaliber");
        protocolColumns[42].type = ColumnType.TEXT;
        protocolColumns[43] = Sql.column("fittingManufacturer");
        protocolColumns[43].type = ColumnType.TEXT;
        protocolColumns[44] = Sql.column("fittingTime");
        protocolColumns[44].type = ColumnType.TEXT;
        protocolColumns[45] = Sql.column("lastStepIdentifier");
        protocolColumns[45].type = ColumnType.TEXT;
        protocolColumns[46] = Sql.column("protocolType");
        protocolColumns[46].type = ColumnType.INTEGER;
        protocolColumns[47] = Sql.column("weldingDeviceProtocolValid");
        protocolColumns[47].type = ColumnType.INTEGER;

        // loadUnpublishedProtocols tests these step rule columns for the value 1 to decide which
        // photos are still expected to be uploaded.
        protocolColumns[48] = Sql.column("stepPipesCutRectangularRule");
        protocolColumns[48].type = ColumnType.INTEGER;
        protocolColumns[49] = Sql.column("stepPipesCompatibleRule");
        protocolColumns[49].type = ColumnType.INTEGER;
        protocolColumns[50] = Sql.column("stepPipesScrapedRule");
        protocolColumns[50].type = ColumnType.INTEGER;
        protocolColumns[51] = Sql.column("stepPipesCleanedRule");
        protocolColumns[51].type = ColumnType.INTEGER;
        protocolColumns[52] = Sql.column("stepPipesMarkedRule");
        protocolColumns[52].type = ColumnType.INTEGER;
        protocolColumns[53] = Sql.column("stepPipesAlignedRule");
        protocolColumns[53].type = ColumnType.INTEGER;

        protocolColumns[54] = Sql.column("stepTrenchDepthRule");
        protocolColumns[54].type = ColumnType.INTEGER;
        protocolColumns[55] = Sql.column("stepWeldingResultRule");
        protocolColumns[55].type = ColumnType.INTEGER;
        protocolColumns[56] = Sql.column("stepJobCodeRule");
        protocolColumns[56].type = ColumnType.INTEGER;
        protocolColumns[57] = Sql.column("stepJointCodeRule");
        protocolColumns[57].type = ColumnType.INTEGER;
        protocolColumns[58] = Sql.column("stepWeatherRule");
        protocolColumns[58].type = ColumnType.INTEGER;
        protocolColumns[59] = Sql.column("stepEnvironmentRule");
        protocolColumns[59].type = ColumnType.INTEGER;

        protocolColumns[60] = Sql.column("stepGeolocationRule");
        protocolColumns[60].type = ColumnType.INTEGER;
        protocolColumns[61] = Sql.column("stepOperatorCodeRule");
        protocolColumns[61].type = ColumnType.INTEGER;
        protocolColumns[62] = Sql.column("stepPipeOneTraceRule");
        protocolColumns[62].type = ColumnType.INTEGER;
        protocolColumns[63] = Sql.column("stepPipeTwoTraceRule");
        protocolColumns[63].type = ColumnType.INTEGER;
        protocolColumns[64] = Sql.column("stepFittingTraceRule");
        protocolColumns[64].type = ColumnType.INTEGER;

        protocolColumns[65] = Sql.column("fittingTemperature");
        protocolColumns[65].type = ColumnType.INTEGER;
        protocolColumns[66] = Sql.column("fittingTemperatureDouble");
        protocolColumns[66].type = ColumnType.REAL;
        protocolColumns[67] = Sql.column("weldingDeviceMode");
        protocolColumns[67].type = ColumnType.INTEGER;
        protocolColumns[68] = Sql.column("appVersion");
        protocolColumns[68].type = ColumnType.TEXT;
        protocolColumns[69] = Sql.column("pipeOneLength");
        protocolColumns[69].type = ColumnType.REAL;
        protocolColumns[70] = Sql.column("pipeTwoLength");
        protocolColumns[70].type = ColumnType.REAL;
        database.access.execute(new CreateTable(protocolColumns, protocolTable).toSql());


        // Config settings
        TableName configTable = new TableName(null, "ConfigSettings", Sql.create());
        Column[] configColumns = new Column[2];
        configColumns[0] = Sql.column("setting");
        configColumns[0].type = ColumnType.TEXT;
        configColumns[0].constraints.add(ColumnConstraint.PRIMARY_KEY);
        configColumns[1] = Sql.column("value");
        configColumns[1].type = ColumnType.TEXT;
        database.access.execute(new CreateTable(configColumns, configTable).toSql());


        // User settings
        TableName userTable = new TableName(null, "UserSettings", Sql.create());
        // Seven slots, one for each UserSettings column below, including smartFuseCredits.
        Column[] userColumns = new Column[7];
        userColumns[0] = Sql.column("identifier");
        userColumns[0].type = ColumnType.TEXT;
        userColumns[0].constraints.add(ColumnConstraint.PRIMARY_KEY);
        userColumns[1] = Sql.column("username");
        userColumns[1].type = ColumnType.TEXT;
        userColumns[2] = Sql.column("FirstName");
        userColumns[2].type = ColumnType.TEXT;
        userColumns[3] = Sql.column("LastName");
        userColumns[3].type = ColumnType.TEXT;
        userColumns[4] = Sql.column("salutation");
        userColumns[4].type = ColumnType.TEXT;
        userColumns[5] = Sql.column("email");
        userColumns[5].type = ColumnType.TEXT;
        userColumns[6] = Sql.column("smartFuseCredits");
        userColumns[6].type = ColumnType.INTEGER;
        database.access.execute(new CreateTable(userColumns, userTable).toSql());


        // Profile
        TableName profileTable = new TableName(null, "Profile", Sql.create());
        // Templates and ordinary profiles share this table and are told apart by isTemplate.
        // identifier is a TEXT primary key, so a template and a non-template profile cannot share
        // an id.
        Column[] profileColumns = new Column[47];
        profileColumns[0] = Sql.column("identifier");
        profileColumns[0].type = ColumnType.TEXT;
        profileColumns[0].constraints.add(ColumnConstraint.PRIMARY_KEY);
        profileColumns[1] = Sql.column("name");
        profileColumns[1].type = ColumnType.TEXT;
        profileColumns[2] = Sql.column("active");
        profileColumns[2].type = ColumnType.INTEGER;
        profileColumns[3] = Sql.column("manager_id");
        profileColumns[3].type = ColumnType.INTEGER;
        profileColumns[4] = Sql.column("pipes_cut_rectangular_option_id");
        profileColumns[4].type = ColumnType.INTEGER;
        profileColumns[5] = Sql.column("pipes_compatible_option_id");
        profileColumns[5].type = ColumnType.INTEGER;
        profileColumns[6] = Sql.column("pipes_scraped_option_id");
        profileColumns[6].type = ColumnType.INTEGER;
        profileColumns[7] = Sql.column("pipes_cleaned_option_id");
        profileColumns[7].type = ColumnType.INTEGER;
        profileColumns[8] = Sql.column("pipes_marked_option_id");
        profileColumns[8].type = ColumnType.INTEGER;
        profileColumns[9] = Sql.column("pipes_aligned_option_id");
        profileColumns[9].type = ColumnType.INTEGER;
        profileColumns[10] = Sql.column("welding_result_option_id");
        profileColumns[10].type = ColumnType.INTEGER;
        profileColumns[11] = Sql.column("job_code_option_id");
        profileColumns[11].type = ColumnType.INTEGER;
        profileColumns[12] = Sql.column("joint_code_option_id");
        profileColumns[12].type = ColumnType.INTEGER;
        profileColumns[13] = Sql.column("weather_conditions_option_id");
        profileColumns[13].type = ColumnType.INTEGER;
        profileColumns[14] = Sql.column("environmental_controls_option_id");
        profileColumns[14].type = ColumnType.INTEGER;
        profileColumns[15] = Sql.column("trench_depth_option_id");
        profileColumns[15].type = ColumnType.INTEGER;
        profileColumns[16] = Sql.column("geolocation_option_id");
        profileColumns[16].type = ColumnType.INTEGER;
        profileColumns[17] = Sql.column("operator_code_option_id");
        profileColumns[17].type = ColumnType.INTEGER;
        profileColumns[18] = Sql.column("pipe_1_trace_code_option_id");
        profileColumns[18].type = ColumnType.INTEGER;
        profileColumns[19] = Sql.column("pipe_2_trace_code_option_id");
        profileColumns[19].type = ColumnType.INTEGER;
        profileColumns[20] = Sql.column("pipe_1_length_option_id");
        profileColumns[20].type = ColumnType.INTEGER;
        profileColumns[21] = Sql.column("pipe_2_length_option_id");
        profileColumns[21].type = ColumnType.INTEGER;
        profileColumns[22] = Sql.column("fitting_trace_code_option_id");
        profileColumns[22].type = ColumnType.INTEGER;
        profileColumns[23] = Sql.column("pipes_cut_rectangular_info");
        profileColumns[23].type = ColumnType.TEXT;
        profileColumns[24] = Sql.column("pipes_cut_rectangular_info_link");
        profileColumns[24].type = ColumnType.TEXT;
        profileColumns[25] = Sql.column("pipes_compatible_info");
        profileColumns[25].type = ColumnType.TEXT;
        profileColumns[26] = Sql.column("pipes_compatible_info_link");
        profileColumns[26].type = ColumnType.TEXT;
        profileColumns[27] = Sql.column("pipes_scraped_info");
        profileColumns[27].type = ColumnType.TEXT;
        profileColumns[28] = Sql.column("pipes_scraped_info_link");
        profileColumns[28].type = ColumnType.TEXT;
        profileColumns[29] = Sql.column("pipes_cleaned_info");
        profileColumns[29].type = ColumnType.TEXT;
        profileColumns[30] = Sql.column("pipes_cleaned_info_link");
        profileColumns[30].type = ColumnType.TEXT;
        profileColumns[31] = Sql.column("pipes_marked_info");
        profileColumns[31].type = ColumnType.TEXT;
        profileColumns[32] = Sql.column("pipes_marked_info_link");
        profileColumns[32].type = ColumnType.TEXT;
        profileColumns[33] = Sql.column("pipes_aligned_info");
        profileColumns[33].type = ColumnType.TEXT;
        profileColumns[34] = Sql.column("pipes_aligned_info_link");
        profileColumns[34].type = ColumnType.TEXT;
        profileColumns[35] = Sql.column("distributor_short_name");
        profileColumns[35].type = ColumnType.TEXT;
        profileColumns[36] = Sql.column("delete_published_data");
        profileColumns[36].type = ColumnType.INTEGER;
        profileColumns[37] = Sql.column("image_max_width");
        profileColumns[37].type = ColumnType.INTEGER;
        profileColumns[38] = Sql.column("image_compression_rate");
        profileColumns[38].type = ColumnType.INTEGER;
        profileColumns[39] = Sql.column("smartfuse_mode");
        profileColumns[39].type = ColumnType.INTEGER;
        profileColumns[40] = Sql.column("smartfuse_max");
        profileColumns[40].type = ColumnType.INTEGER;
        profileColumns[41] = Sql.column("smartfuse_ratio");
        profileColumns[41].type = ColumnType.INTEGER;
        profileColumns[42] = Sql.column("tio_command_delay");
        profileColumns[42].type = ColumnType.INTEGER;
        profileColumns[43] = Sql.column("tio_character_delay");
        profileColumns[43].type = ColumnType.INTEGER;
        profileColumns[44] = Sql.column("isTemplate");
        profileColumns[44].type = ColumnType.INTEGER;
        profileColumns[45] = Sql.column("creationProfileId");
        profileColumns[45].type = ColumnType.TEXT;
        // saveProfile fills this column from settings.smartfuseMode.value. The smartfuse_mode
        // column above is not among its keys.
        profileColumns[46] = Sql.column("smartFuseMode_new");
        profileColumns[46].type = ColumnType.INTEGER;
        database.access.execute(new CreateTable(profileColumns, profileTable).toSql());
    }

    /**
     * Runs no statements, so nothing in the existing tables is altered here.
     */
    public void onUpgrade() {
    }

    /**
     * Reads every row, drafts included. No ORDER BY is applied, so the rows come back in whatever
     * order SQLite returns them.
     */
    public List<Protocol> loadAllProtocols() {
        String sql = new SelectFrom("WeldingProtocol", Sql.select(new String[0])).toSql();
        CursorWrapper cursor = ((AppDatabase) this).access.query(sql);
        List<Protocol> protocols = AppUtils.readProtocols(cursor);
        attachProfiles(protocols);
        return protocols;
    }

    /**
     * Fetches all non draft protocols that need to be uploaded somewhere
     *
     * @return Un-uploaded protocols
     */
    public List<Protocol> loadUnpublishedProtocols() {
        // Each clause names one upload still outstanding: either the protocol itself, or a photo
        // whose step rule is 1 while its published flag is 0. Both result photos depend on
        // stepWeldingResultRule.
        List<String> clauses = new ArrayList<String>();
        clauses.add("(publishedToServer=0)");
        clauses.add("(trenchPhotoPublishedToServer=0 AND stepTrenchDepthRule=1)");
        clauses.add("(clampedPhotoPublishedToServer=0 AND stepPipesAlignedRule=1)");
        clauses.add("(pipesScrapedPhoto1PublishedToServer=0 AND stepPipeOneTraceRule=1)");
        clauses.add("(pipesScrapedPhoto2publishedToServer=0 AND stepPipeTwoTraceRule=1)");
        clauses.add("(resultPhotoPublishedToServer=0 AND stepWeldingResultRule=1)");
        clauses.add("(resultPhoto2PublishedToServer=0 AND stepWeldingResultRule=1)");


        // Joins the clauses as (c0 OR c1 OR ... OR c6). The first clause gets the opening bracket,
        // each later one a leading OR, and the last one the closing bracket. A single clause would
        // give (c0), and an empty list an empty string.
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < clauses.size(); i++) {
            if (i == 0) {
                where.append("(").append(clauses.get(i));
            }
            if (i != 0) {
                where.append(" OR ").append(clauses.get(i));
            }
            if (i == clauses.size() - 1) {
                where.append(")");
            }

        }
        String anyPending = where.toString();

        // SQL binds AND tighter than OR, so the filter reads (weldingStatusId!=0 AND anyPending)
        // OR (weldingDeviceLog IS NOT NULL AND publishedToServer=0). A row with weldingStatusId 0,
        // a device log and publishedToServer 0 is returned by the second half alone. The same row
        // without a log is not returned, even if its photos are pending.
        String pending =  "(weldingStatusId!=0 AND " + anyPending + ")";
        pending += " OR weldingDeviceLog IS NOT NULL AND publishedToServer=0";


        SelectFrom from = new SelectFrom("WeldingProtocol", Sql.select(new String[0]));
        WhereCondition condition = new WhereCondition(pending, new Object[0], from);
        // creationDate is stored as formatted TEXT, so rows are ordered by comparing that text as
        // strings.
        String sql = new OrderBy(new String[]{"creationDate"}, condition).toSql();

        CursorWrapper cursor = ((AppDatabase) this).access.query(sql);
        List<Protocol> protocols = AppUtils.readProtocols(cursor);
        attachProfiles(protocols);
        return protocols;
    }


    /**
     * Fetches all protocols except untouched app drafts, ordered by creation date.
     */
    public List<Protocol> loadNonDraftProtocols() {
        // True unless weldingStatusId is 0 and protocolType is 1. For example, weldingStatusId 0
        // with protocolType 2 is kept, while weldingStatusId 0 with protocolType 1 is dropped. The
        // dropped rows are the ones deleteUnfinishedProtocols removes.
        String query = "weldingStatusId!=0 OR protocolType!=1";

        SelectFrom from = new SelectFrom("WeldingProtocol", Sql.select(new String[0]));
        WhereCondition condition = new WhereCondition(query, new Object[0], from);
        String sql = new OrderBy(new String[]{"creationDate"}, condition).toSql();

        CursorWrapper cursor = ((AppDatabase) this).access.query(sql);
        List<Protocol> protocols = AppUtils.readProtocols(cursor);
        attachProfiles(protocols);
        return protocols;
    }


    /**
     * The filter comes from openProtocolsQuery. Profiles are attached the same way as for the
     * other protocol lists.
     */
    public List<Protocol> loadPendingProtocols() {
        String query = queries.openProtocolsQuery();
        CursorWrapper cursor = ((AppDatabase) this).access.query(query);
        List<Protocol> result = AppUtils.readProtocols(cursor);
        attachProfiles(result);
        return result;
    }

    /**
     * Returns null when the query gives no cursor or no row. Only the row the cursor is on is
     * read, so any further rows are ignored. Each field is looked up by the same column name
     * saveUserSettings writes.
     */
    public JobDetails loadUserSettings() {
        String query = new SelectFrom("UserSettings", Sql.select(new String[0])).toSql();
        CursorWrapper cursor = ((AppDatabase) this).access.query(query);
        JobDetails details = null;
        if (cursor != null && cursor.hasRows()) {
            details = new JobDetails();
            details.userId = cursor.getInteger("identifier");
            details.username = cursor.cursor.getString(cursor.cursor.getColumnIndex("username"));
            details.firstName = cursor.cursor.getString(cursor.cursor.getColumnIndex("FirstName"));
            details.lastName = cursor.cursor.getString(cursor.cursor.getColumnIndex("LastName"));
            details.salutation = cursor.cursor.getString(cursor.cursor.getColumnIndex("salutation"));
            details.email = cursor.cursor.getString(cursor.cursor.getColumnIndex("email"));
        }
        // The cursor is closed whether or not a row was read.
        if (cursor != null)
            cursor.cursor.close();
        return details;
    }

    /**
     * isTemplate=0 excludes templates, and rows whose isTemplate is NULL are excluded as well,
     * because NULL=0 is not true in SQL. The order is not specified. attachProfiles and
     * findProfileForProtocol search this list.
     */
    public List<Profile> loadProfiles() {
        String where = "isTemplate=0";

        SelectFrom from = new SelectFrom("Profile", Sql.select(new String[0]));
        String sql = new WhereCondition(where, new Object[0], from).toSql();
        CursorWrapper cursor = ((AppDatabase) this).access.query(sql);
        return AppUtils.readProfiles(cursor);
    }

    /**
     * Templates are sorted by name ignoring letter case, through LOWER(name).
     */
    public List<Profile> loadTemplateProfiles() {
        String where = "isTemplate=1";

        SelectFrom from = new SelectFrom("Profile", Sql.select(new String[0]));
        WhereCondition condition = new WhereCondition(where, new Object[0], from);
        String sql = new OrderBy(new String[]{"LOWER(name)"}, condition).toSql();

        CursorWrapper cursor = ((AppDatabase) this).access.query(sql);
        return AppUtils.readProfiles(cursor);
    }

    /**
     * Returns null when the cursor is null or the table has no rows. Otherwise it returns a
     * ConfigSettings in which only recognised keys are filled and unknown keys are skipped. Each
     * key must be spelled exactly as saveConfigSettings writes it.
     */
    public ConfigSettings loadConfigSettings() {
        String sql = new SelectFrom("ConfigSettings", Sql.select(new String[0])).toSql();
        CursorWrapper cursor = ((AppDatabase) this).access.query(sql);
        ConfigSettings settings = null;
        if (cursor != null) {
            // The loop ends only when hasRows turns false after moveToNext steps past the last
            // row. The cursor is closed once the loop is done.
            while (cursor.hasRows()) {
                if (settings == null) {
                    settings = new ConfigSettings();
                }
                String key = cursor.cursor.getString(cursor.cursor.getColumnIndex("setting"));
                String value = cursor.cursor.getString(cursor.cursor.getColumnIndex("value"));
                if (key.equals("LOGTOFILE")) {
                    // Boolean.valueOf gives true only for the text "true" in any letter case. Any
                    // other text, including null, gives false.
                    Boolean val = Boolean.valueOf(value);
                    settings.logToFile = val;

                }
                if (key.equals("INCHINSTEADOFMETERS")) {
                    Boolean val = Boolean.valueOf(value);
                    settings.inchInsteadOfMeters = val;

                }
                if (key.equals("FAHRENHEITINSTEADOFCELSIUS")) {
                    Boolean val = Boolean.valueOf(value);
                    settings.fahrenheitInsteadOfCelsius = val;
                }
                // This key ends with a space, as does the key saveConfigSettings writes. Both must
                // stay identical, or the flag is never read back.
                if (key.equals("DELETEPROTOCOLAFTERUPLOAD ")) {
                    Boolean val = Boolean.valueOf(value);
                    settings.deleteProtocolAfterUpload = val;
                }

                if (key.equals("LASTUPDATED")) {
                    settings.lastUpdated = value;
                }
                if (key.equals("CUSTOMURL")) {
                    settings.customUrl = value;
                }

                cursor.cursor.moveToNext();
            }
            cursor.cursor.close();
        }
        return settings;
    }

    /**
     * Sets active to 0 on every Profile row, templates included, because there is no WHERE clause.
     * The 0 is passed as a bound value next to the serialized statement.
     */
    public void deactivateProfiles() {
        Update update = Sql.update("Profile");
        SetClause set = new SetClause(new String[]{"active"}, update);
        ColumnValues values = new ColumnValues(new Object[]{0}, set);
        String query = Sql.getSerializer().serialize(values);
        ((AppDatabase) this).access.executeWritable(query, values.values);
    }


    /**
     * Every guidelines option and settings.smartfuseMode is dereferenced, so guidelines, settings
     * and each option must be non-null. instructions is optional: when it is null, its twelve info
     * and link columns are left out of the map. creationProfileId is also left out when null.
     */
    public void saveProfile(Profile profile) {


        HashMap<String, Object> map = new HashMap<>();
        map.put("identifier", profile.profileId);
        map.put("name", profile.profileName);
        // The readers filter on isTemplate, so it decides whether a profile counts as a template.
        map.put("active", profile.active);
        map.put("manager_id", profile.managerId);

        // Each option is stored as its code value in the matching *_option_id INTEGER column.
        map.put("pipes_cut_rectangular_option_id", profile.guidelines.pipesCutRectangularOptionId.code);
        map.put("pipes_compatible_option_id", profile.guidelines.pipesCompatibleOptionId.code);
        map.put("pipes_scraped_option_id", profile.guidelines.pipesScrapedOptionId.code);
        map.put("pipes_cleaned_option_id", profile.guidelines.pipesCleanedOptionId.code);
        map.put("pipes_marked_option_id", profile.guidelines.pipesMarkedOptionId.code);
        map.put("pipes_aligned_option_id", profile.guidelines.pipesAlignedOptionId.code);
        map.put("welding_result_option_id", profile.guidelines.weldingResultOptionId.code);
        map.put("job_code_option_id", profile.guidelines.jobCodeOptionId.code);
        map.put("joint_code_option_id", profile.guidelines.jointCodeOptionId.code);
        map.put("weather_conditions_option_id", profile.guidelines.weatherConditionsOptionId.code);
        map.put("environmental_controls_option_id", profile.guidelines.environmentalControlsOptionId.code);
        map.put("trench_depth_option_id", profile.guidelines.trenchDepthOptionId.code);
        map.put("geolocation_option_id", profile.guidelines.geolocationOptionId.code);
        map.put("operator_code_option_id", profile.guidelines.operatorCodeOptionId.code);
        map.put("pipe_1_trace_code_option_id", profile.guidelines.pipe1TraceCodeOptionId.code);
        map.put("pipe_2_trace_code_option_id", profile.guidelines.pipe2TraceCodeOptionId.code);

        map.put("fitting_trace_code_option_id", profile.guidelines.fittingTraceCodeOptionId.code);
        map.put("pipe_1_length_option_id", profile.guidelines.pipe1LengthOptionId.code);
        map.put("pipe_2_length_option_id", profile.guidelines.pipe2LengthOptionId.code);


        if (profile.instructions != null) {
            map.put("pipes_cut_rectangular_info", profile.instructions.pipesCutRectangularInfo);
            map.put("pipes_cut_rectangular_info_link", profile.instructions.pipesCutRectangularInfoLink);
            map.put("pipes_compatible_info", profile.instructions.pipesCompatibleInfo);
            map.put("pipes_compatible_info_link", profile.instructions.pipesCompatibleInfoLink);
            map.put("pipes_scraped_info", profile.instructions.pipesScrapedInfo);
            map.put("pipes_scraped_info_link", profile.instructions.pipesScrapedInfoLink);
            map.put("pipes_cleaned_info", profile.instructions.pipesCleanedInfo);
            map.put("pipes_cleaned_info_link", profile.instructions.pipesCleanedInfoLink);
            map.put("pipes_marked_info", profile.instructions.pipesMarkedInfo);
            map.put("pipes_marked_info_link", profile.instructions.pipesMarkedInfoLink);
            map.put("pipes_aligned_info", profile.instructions.pipesAlignedInfo);
            map.put("pipes_aligned_info_link", profile.instructions.pipesAlignedInfoLink);
        }

        map.put("distributor_short_name", profile.settings.distributorShortName);
        map.put("delete_published_data", profile.settings.deletePublishedData);
        map.put("image_max_width", profile.settings.imageMaxWidth);
        map.put("image_compression_rate", profile.settings.imageCompressionRate);
        map.put("smartFuseMode_new", profile.settings.smartfuseMode.value);
        map.put("smartfuse_max", profile.settings.smartfuseMax);
        map.put("smartfuse_ratio", profile.settings.smartfuseRatio);
        map.put("tio_command_delay", profile.settings.tioCommandDelay);
        map.put("tio_character_delay", profile.settings.tioCharacterDelay);

        map.put("isTemplate", profile.isTemplate);
        if (profile.creationProfileId != null) {
            map.put("creationProfileId", profile.creationProfileId);
        }

        // profileId becomes the TEXT primary key identifier, so profiles are keyed by profileId.
        String sql = WeldingProtocolQueries.insertOrReplaceQuery(map, "Profile");
        ((AppDatabase) this).access.executeWritable(sql);
    }

    /**
     * Looks up a protocol by its weldingProtocolIdentifier text, not by the numeric identifier.
     * Returns null when the cursor is null or has no row, and otherwise reads only the current
     * row. The single protocol is wrapped in a list so attachProfiles can be reused, and the same
     * object comes back.
     */
    public Protocol loadProtocolById(String externalId) {
        String query = queries.weldingProtocolIdentifierQuery(externalId);
        CursorWrapper cursor = ((AppDatabase) this).access.query(query);
        Protocol result = null;
        if (cursor != null && cursor.hasRows()) {
            result = AppUtils.readProtocol(cursor);
        }

        if (result != null) {
            List<Protocol> list = new ArrayList<>();
            list.add(result);
            attachProfiles(list);
            return list.get(0);
        } else {
            return result;
        }
    }

    public Profile findProfileForProtocol(Protocol protocol) {
        if (protocol == null) {
            return null;
        }
        // A null or empty linkedProfileId means no linked profile. Only non-template profiles are searched,
        // and null is returned when none matches.
        if (protocol.linkedProfileId != null && !protocol.linkedProfileId.isEmpty()) {
            // Find the profile using external id
            List<Profile> profiles = loadProfiles();
            // Each call reloads all non-template profiles and compares ids as strings. Because
            // identifier is the Profile primary key, at most one profile can match.
            for (Profile profile : profiles) {
                if (protocol.linkedProfileId.equals(profile.profileId)) {
                    return profile;
                }
            }
        }
        return null;
    }

    /**
     * Only template profiles are deleted. Protocols whose linkedProfileId names one of them are left as they
     * are.
     */
    public void deleteTemplateProfiles() {
        String where = "isTemplate=1"; // bool , 1 = true
        String query = ((Statement) ((From) Sql.delete().from("Profile")).where(where, new Object[0])).toSql();
        ((AppDatabase) this).access.executeWritable(query);
    }


    /**
     * Removes every protocol of any type and status. The unlinked-profiles query then runs against
     * the emptied table.
     */
    public void deleteAllProtocols() {
        AppDatabase database = (AppDatabase) this;
        String sql = ((Statement) Sql.delete().from("WeldingProtocol")).toSql();
        database.access.executeWritable(sql);

        String query = queries.unlinkedProfilesQuery();
        database.access.executeWritable(query);
    }

    /**
     * Returns true when at least one stored protocol has exactly this device log. String.valueOf
     * turns a null log into the text "null", so a null argument matches only rows whose log is
     * that word, never rows where the column is NULL. The query must return a non-null cursor,
     * since hasRows is called on it directly.
     */
    public boolean hasProtocolForLog(String log) {
        SelectFrom from = new SelectFrom("WeldingProtocol", Sql.select(new String[0]));
        // Quotes in the log are doubled so the value stays inside the SQL string literal
        String where = "weldingDeviceLog='" + String.valueOf(log).replace("'", "''") + "'";
        String query = new WhereCondition(where, new Object[0], from).toSql();
        CursorWrapper cursor = ((AppDatabase) this).access.query(query);
        return cursor.hasRows();
    }


    /**
     * deleteProtocolQuery builds the delete from the whole protocol object. The unlinked-profiles
     * query runs afterwards, so it sees the table without this row.
     */
    public void deleteProtocol(Protocol protocol) {
        AppDatabase database = (AppDatabase) this;
        String sql = queries.deleteProtocolQuery(protocol);
        database.access.executeWritable(sql);
        String unlinkedProfiles = queries.unlinkedProfilesQuery();
        database.access.executeWritable(unlinkedProfiles);
    }

    /**
     * Only non-template profiles (isTemplate=0) can be attached. The first profile whose profileId
     * equals the protocol's linkedProfileId wins. A protocol with a null or unmatched linkedProfileId keeps whatever
     * weldingProfile it already had. Null entries are skipped, and the same list is returned,
     * changed in place.
     */
    public List<Protocol> attachProfiles(List<Protocol> protocols) {
        // Profiles are loaded once per call, and each protocol then scans the whole list, so the
        // work grows with the number of protocols times the number of profiles.
        List<Profile> profiles = loadProfiles();

        for (Protocol protocol : protocols) {
            if (protocol == null) {
                continue;
            }
            for (Profile profile : profiles) {
                if (protocol.linkedProfileId != null && profile.profileId.equals(protocol.linkedProfileId)) {
                    // Assign profile
                    protocol.weldingProfile = profile;
                    break;
                }
            }
        }
        return protocols;
    }


    /**
     * Builds a profile in memory only; nothing is saved. Every guideline option is
     * MandatoryWithValidation, and instructions is a fresh Instructions object, so saveProfile
     * writes its info columns instead of skipping them. The settings are: image width 1024,
     * compression 50, smartfuse Activated with max and ratio 100, command delay 200 and character
     * delay 100.
     */
    public Profile createProfile(String profileId) {
        Profile profile = new Profile();
        profile.active = false;
        profile.profileId = profileId;
        profile.profileName = "name";
        profile.type = 0;
        profile.managerId = 0;
        profile.isTemplate = false;
        profile.creationProfileId = "100";

        InspectionOptions inspectionOptions = new InspectionOptions();
        ImageRequirement require = ImageRequirement.MandatoryWithValidation;
        inspectionOptions.pipesCutRectangularOptionId = require;
        inspectionOptions.pipesCompatibleOptionId = require;
        inspectionOptions.pipesScrapedOptionId = require;
        inspectionOptions.pipesCleanedOptionId = require;
        inspectionOptions.pipesMarkedOptionId = require;
        inspectionOptions.pipesAlignedOptionId = require;

        inspectionOptions.weldingResultOptionId = require;
        inspectionOptions.jobCodeOptionId = require;
        inspectionOptions.jointCodeOptionId = require;
        inspectionOptions.weatherConditionsOptionId = require;
        inspectionOptions.environmentalControlsOptionId = require;
        inspectionOptions.trenchDepthOptionId = require;
        inspectionOptions.geolocationOptionId = require;
        inspectionOptions.operatorCodeOptionId = require;
        inspectionOptions.pipe1TraceCodeOptionId = require;
        inspectionOptions.pipe2TraceCodeOptionId = require;
        inspectionOptions.fittingTraceCodeOptionId = require;
        inspectionOptions.pipe1LengthOptionId = require;
        inspectionOptions.pipe2LengthOptionId = require;

        profile.guidelines = inspectionOptions;


        Instructions instructions = new Instructions();
        profile.instructions = instructions;

        ProfileSettings settings = new ProfileSettings();
        settings.distributorShortName = "a";
        settings.deletePublishedData = true;
        settings.imageMaxWidth = 1024;
        settings.imageCompressionRate = 50;
        settings.smartfuseMode = SmartfuseMode.Activated;
        settings.smartfuseMax = 100;
        settings.smartfuseRatio = 100;
        settings.tioCommandDelay = 200;
        settings.tioCharacterDelay = 100;

        profile.settings = settings;
        return profile;
    }

    /**
     * Builds a finished, successful protocol in memory with fixed test values; nothing is saved.
     * It sets status and weldingStatus, both of which toMap dereferences.
     */
    public Protocol createSampleProtocol() {

        Protocol protocol = AppUtils.createProtocol(1);
        Date finishedAt = new Date();
        protocol.startTime = finishedAt;
        // Random.nextInt(8000) gives a value from 0 to 7999. Because the number is not null,
        // saveProtocol would not reload it, and toMap would write it as identifier rather than
        // leaving the choice to the autoincrement.
        protocol.protocolNumber = (new Random()).nextInt(8000);

        // The device id read from settings selects the app version. Both providers are taken from
        // AppContainer.INSTANCE.
        String deviceType = ((SettingsProvider) AppContainer.INSTANCE.flavorProvider).readDeviceId();
        protocol.appVersion = ((AppVersionProvider) AppContainer.INSTANCE.versionProvider).versionFor(deviceType);

        protocol.status = ProtocolState.Successful;
        protocol.jobCode = "tesJobCode";
        protocol.jointCode = "jointnum";
        protocol.weather = WeatherCondition.None;
        protocol.shelter = ShelterType.None;
        protocol.trenchDepth = (2.45);
        protocol.locationSource = (LocationSource.GPS);
        protocol.latitude = (23.0);
        protocol.longitude = 1.0;
        protocol.rawLocationData = "232323";
        protocol.languageCode = "operator_language_code";
        protocol.notes = "operator_note";
        protocol.operatorCode = "300000041424312017564039002030";
        protocol.pipeOneTraceabilityCode = "9052521601234561240101434100000001200120";
        protocol.pipeTwoTraceabilityCode = "9052521601234561240101434100000001200120";
        protocol.fittingTraceabilityCode = "9052521601234561240101434100000001200120";
        protocol.machineCode = "271606271232401281010116";


        protocol.mobileDeviceStatusCode = "device_status_code";
        protocol.mobileDeviceInfo = "mobile_device_info";
        protocol.weldingStatus = ProtocolStatus.Finished;
        protocol.weldingDeviceProtocolValid = true;

        // The same user id fills the padded identifier prefix and creatorId below.
        Integer userIdentifier = 6;


        Date date = Calendar.getInstance().getTime();
        String suffix = DateFormats.instance.getTimestampFormat().format(date);
        String prefix = "";
        // Pads the user id with leading zeros to six digits. 6 has one digit, so preZeros is 5 and
        // the prefix is "00000", giving an identifier of 000006 followed by the formatted time. An
        // id of six or more digits gives zero or a negative count, and so no padding.
        int preZeros = (6 - String.valueOf(userIdentifier).length());
        for (int i = 0; i < preZeros; i++) {
            prefix += "0";
        }
        protocol.weldingProtocolIdentifier = (prefix + userIdentifier + suffix);
        protocol.creatorId = (userIdentifier);

        protocol.timeFlag = (3);
        protocol.timeoutSeconds = "10";
        protocol.deviceErrorCode = "4";
        protocol.barcode = "11005083";
        protocol.weldingDeviceLog = "device_protocol_data";
        protocol.kind = ProtocolKind.EFSApp;

        protocol.completed = true;

        return protocol;
    }


    /**
     * Writes each value as its own setting row through AppUtils.saveSetting. Booleans are stored
     * as String.valueOf text such as "true" or "false", which loadConfigSettings parses back with
     * Boolean.valueOf. Each key must match the one loadConfigSettings compares against, trailing
     * space included.
     */
    public void saveConfigSettings(ConfigSettings settings) {

        DatabaseAccess access = ((AppDatabase) this).access;
        AppUtils.saveSetting("LOGTOFILE", String.valueOf(settings.logToFile), access);
        AppUtils.saveSetting("INCHINSTEADOFMETERS", String.valueOf(settings.inchInsteadOfMeters), access);
        AppUtils.saveSetting("FAHRENHEITINSTEADOFCELSIUS", String.valueOf(settings.fahrenheitInsteadOfCelsius), access);
        AppUtils.saveSetting("DELETEPROTOCOLAFTERUPLOAD ", String.valueOf(settings.deleteProtocolAfterUpload), access);

        // lastUpdated and customUrl are stored as given, without conversion.
        AppUtils.saveSetting("LASTUPDATED", settings.lastUpdated, access);
        AppUtils.saveSetting("CUSTOMURL", settings.customUrl, access);


    }


}
