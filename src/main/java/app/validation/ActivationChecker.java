/*
 * Decides whether a protocol may proceed, using its profile's smartfuse mode and the manufacturer
 * id parsed from its machine code. Deactivated always allows it. Activated allows non-standard ids
 * outright and standard ones only when stored credits reach the profile's ratio. Any other mode
 * allows only non-standard ids.
 */
package app.validation;

import app.content.TraceCode;
import app.data.ProtocolDao;
import g.a.g.r.dbhandle.DatabaseHolder;
import app.inspection.model.SmartfuseMode;
import app.model.JobDetails;
import app.model.Protocol;
import app.welding.AppContainer;

/**
 * Checks whether a protocol may proceed,
 * depending on the activation mode of its profile
 */
public class ActivationChecker {

    public ActivationChecker(DatabaseHolder factory1) {
    }

    /**
     * Anything other than "PL" or "PLAS" counts as standard, and a null code throws.
     */
    public boolean isStandardCode(String machineCode) {

        return ! machineCode.equals("PL") && ! machineCode.equals("PLAS");
    }

    public boolean canProceed(JobDetails tmpDetails, Protocol protocol) {

        final ProtocolDao protocolDao = (ProtocolDao) AppContainer.INSTANCE.protocolFactory;
        final SmartfuseMode mode = protocolDao.findProfileForProtocol(protocol).settings.smartfuseMode;
        final String fusionCode = new TraceCode(protocol.machineCode).getManufacturer().primaryId.trim();

        if (mode == SmartfuseMode.Deactivated) {
            return true;
        } else

        if (mode == SmartfuseMode.Activated) {

            if (!isStandardCode(fusionCode)) {
                return true;
            } else {

                // For example, 5 credits against a ratio of 5 proceeds while 4 does not. A null
                // count throws on unboxing.
                final Integer count = AppContainer.INSTANCE.logStore.getCredits();
                final int threshold = protocolDao.findProfileForProtocol(protocol).settings.smartfuseRatio;

                // Check activation count
                return count >= threshold;
            }
        } else {
            return !isStandardCode(fusionCode);
        }
    }
}
