/*
 * Stored completion states of a protocol, with numeric codes and localized labels.
 */
package app.model;

import app.easyimage.util.AppUtils;

/**
 * Status of a Protocol.
 *
 */
public enum ProtocolState {

    /**
     * The codes skip 2, so Update is 3.
     */
    Incomplete(0),
    Successful(1),
    Update(3);

    public int code;

    ProtocolState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Incomplete and Successful map to the localized "incomplete" and "complete" strings. Update
     * falls to the fixed text "Unknown State", and a null state throws in the switch.
     */
    public static String getLabel(ProtocolState protocolState) {

        switch (protocolState) {
            case Incomplete:
                return AppUtils.getLocalizedString("incomplete", new String[0]);
            case Successful:
                return AppUtils.getLocalizedString("complete", new String[0]);
            default:
                return "Unknown State";
        }
    }
}
