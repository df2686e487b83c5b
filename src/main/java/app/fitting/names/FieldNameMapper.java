/*
 * Maps a device item to the fixed string name for its concrete type by testing instanceof in
 * sequence and returning the first match. Covered types include the fitting text fields, the
 * welding and connection steps, the pipe and environment checklist items and the measure fields.
 * Any other type, and null, ends in InvalidParameterException, so each new item kind passed to
 * this mapper needs its own branch.
 */
package app.fitting.names;

import app.checklist.environment.EnvironmentalControlsItem;
import app.checklist.environment.WeatherConditionsItem;
import app.checklist.pipe.ClampedPipesItem;
import app.checklist.pipe.CoolingTimeItem;
import app.checklist.pipe.GpsItem;
import app.checklist.pipe.InsertionDepthItem;
import app.checklist.pipe.PipeDimensionItem;
import app.checklist.pipe.PipesScrapedItem;
import app.checklist.pipe.RectangularCutItem;
import app.checklist.pipe.WeldingAreasItem;
import app.checklist.pipe.WeldingResultsItem;
import app.device.item.DeviceItem;
import app.fitting.fields.FittingCodeField;
import app.fitting.fields.JobNumberField;
import app.fitting.fields.JointNumberField;
import app.fitting.fields.OperatorCodeField;
import app.fitting.fields.PipeOneTraceField;
import app.fitting.fields.PipeTwoTraceField;
import app.fitting.fields.TraceabilityCodeField;
import app.ui.field.measure.NotesField;
import app.ui.field.measure.PipeOneLengthField;
import app.ui.field.measure.PipeTwoLengthField;
import app.ui.field.measure.TemperatureField;
import app.ui.field.measure.TrenchDepthField;
import app.welding.task.BluetoothConnectStep;
import app.welding.task.FittingConnectStep;
import app.welding.task.WeldingPresenter;

import java.security.InvalidParameterException;

public class FieldNameMapper {

    /**
     * Checks run top to bottom and the first matching type wins, so if one listed class ever
     * extends another, the subclass must be tested first.
     */
    public String fieldName(DeviceItem fieldItem) {
        if (fieldItem instanceof JobNumberField) {
            return "commission";
        }
        if (fieldItem instanceof FittingCodeField) {
            return "fittingCode";
        }
        if (fieldItem instanceof TraceabilityCodeField) {
            return "fittingTrace";
        }
        if (fieldItem instanceof JointNumberField) {
            return "jointNumber";
        }
        if (fieldItem instanceof OperatorCodeField) {
            return "operatorCode";
        }
        if (fieldItem instanceof PipeOneTraceField) {
            return "pipeOneTrace";
        }
        if (fieldItem instanceof PipeTwoTraceField) {
            return "pipeTwoTrace";
        }
        // WeldingPresenter reports as "bluetoothWelding", and the connect steps follow under
        // "bluetoothConnect" and "connectFitting".
        if (fieldItem instanceof WeldingPresenter) {
            return "bluetoothWelding";
        }
        if (fieldItem instanceof BluetoothConnectStep) {
            return "bluetoothConnect";
        }
        if (fieldItem instanceof ClampedPipesItem) {
            return "clamped";
        }
        if (fieldItem instanceof FittingConnectStep) {
            return "connectFitting";
        }
        if (fieldItem instanceof GpsItem) {
            return "gps";
        }
        if (fieldItem instanceof InsertionDepthItem) {
            return "insertionDepth";
        }
        if (fieldItem instanceof WeldingAreasItem) {
            // Names do not always echo class names: WeldingAreasItem reports as "cleaned",
            // PipeDimensionItem as "compatible" and RectangularCutItem as "cutRect", so consumers
            // must match these exact strings.
            return "cleaned";
        }
        if (fieldItem instanceof PipeDimensionItem) {
            return "compatible";
        }
        if (fieldItem instanceof RectangularCutItem) {
            return "cutRect";
        }
        if (fieldItem instanceof PipesScrapedItem) {
            return "scraped";
        }
        if (fieldItem instanceof WeldingResultsItem) {
            return "results";
        }
        if (fieldItem instanceof CoolingTimeItem) {
            return "coolingTime";
        }
        // The measure fields from the UI package map to names that follow their class names, e.g.
        // PipeOneLengthField gives "pipeOneLength".
        if (fieldItem instanceof NotesField) {
            return "notes";
        }
        if (fieldItem instanceof TemperatureField) {
            return "temperature";
        }
        if (fieldItem instanceof TrenchDepthField) {
            return "trenchDepth";
        }
        if (fieldItem instanceof PipeOneLengthField) {
            return "pipeOneLength";
        }
        if (fieldItem instanceof PipeTwoLengthField) {
            return "pipeTwoLength";
        }
        if (fieldItem instanceof EnvironmentalControlsItem) {
            return "environment";
        }
        if (fieldItem instanceof WeatherConditionsItem) {
            return "weather";
        }
        // A null argument also reaches this point, because instanceof is false for null. The
        // exception carries no message.
        throw new InvalidParameterException();
    }

}
