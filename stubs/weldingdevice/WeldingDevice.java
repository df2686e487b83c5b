// Stand-in for the electrofusion welding device that the app reaches over its Bluetooth LE serial
// link (the device can't be had here). It is not a rebuild of the device: it reads the app's text
// frames ("PF;<n>;<command>;<parameters>;" + CRLF) and answers, from its own state, with status
// lines, acknowledgements, fitting data and weld logs carrying the device's checksum. The display
// state moves as the app confirms (2 input fitting code, 3 show fitting data, 4 confirm pipes,
// 5 welding, 6 welding finished), and the nominal fusion time elapses on the clock while welding.
// The log store keeps one log a weld (also of welds made at the device's own keys) until the app
// deletes them.
package weldingdevice;

import app.content.TraceCode;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeldingDevice {

    static final int STOP_BUTTON = 19;

    public final String name;
    public final String address;
    /** Nominal fusion time in seconds that a weld started from now on takes. */
    public int nominalSeconds;
    /** The fitting's contacts are plugged onto the fitting. */
    public boolean fittingConnected = true;
    /** Device error code shown on the display; 0 is none. */
    public int error;
    public int state = 2;
    public String protocolId = "";
    public String fittingCode;
    public String temperature;
    public final List<String> logs = new ArrayList<>();
    /** Every frame the device received, in order. */
    public final List<String> received = new ArrayList<>();

    private final StringBuilder buffer = new StringBuilder();
    private long weldStart;
    private int weldSeconds;
    private int weldedSeconds;
    private int nextLog;
    private String lastLog;

    public WeldingDevice(String name, String address, int nominalSeconds) {
        this.name = name;
        this.address = address;
        this.nominalSeconds = nominalSeconds;
    }

    /** Takes bytes written by the app; returns the answers, one message (ending CRLF) each. */
    public synchronized List<byte[]> receive(byte[] data) {
        buffer.append(new String(data, StandardCharsets.US_ASCII));
        List<byte[]> answers = new ArrayList<>();
        int end;
        while ((end = buffer.indexOf("\r\n")) >= 0) {
            String frame = buffer.substring(0, end);
            buffer.delete(0, end + 2);
            received.add(frame);
            String answer = answer(frame.split(";"));
            if (answer != null) {
                answers.add((answer + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return answers;
    }

    /** The fitting is unplugged while welding: the weld stops with a contact error. */
    public synchronized void unplugFitting() {
        fittingConnected = false;
        if (state == 5) {
            finishWeld(1);
        }
    }

    /**
     * A weld made at the device's own keys: the fitting code typed in there, welded for the nominal
     * time without error. The log carries the protocol id the device holds (none unless the app
     * sent one).
     */
    public synchronized void weldAtDevice(String code) {
        fittingCode = code;
        temperature = null;
        weldStart = System.currentTimeMillis() - nominalSeconds * 1000L;
        weldSeconds = nominalSeconds;
        state = 5;
        finishWeld(0);
    }

    String answer(String[] f) {
        if (f.length < 3 || !f[0].equals("PF")) {
            return null;
        }
        tick();
        String command = f[2];
        switch (command) {
            case "36":
                return status();
            case "32":
                protocolId = f.length > 3 ? f[3] : "";
                break;
            case "30":
                if (state != 2 || f.length < 4) {
                    break;
                }
                fittingCode = f[3];
                temperature = f.length > 4 && !f[4].equals("*") ? f[4] : null;
                state = 3;
                return "PF;6;30;" + name + ";" + fittingLines();
            case "6":
                if (state == 3 || state == 4) {
                    state++;
                    if (state == 5) {
                        weldStart = System.currentTimeMillis();
                        weldSeconds = nominalSeconds;
                    }
                } else if (state == 6 || state == 1) {
                    state = 2;
                    error = 0;
                }
                break;
            case "7":
                if (state == 5) {
                    finishWeld(STOP_BUTTON);
                } else if (state != 6) {
                    state = 2;
                    error = 0;
                }
                break;
            case "35":
                // The newest log first (the weld just made), then each older one.
                nextLog = logs.size() - 1;
                return nextLog(command);
            case "37":
                return nextLog(command);
            case "3":
                if (lastLog != null) {
                    return lastLog;
                }
                break;
            case "33":
                logs.clear();
                nextLog = 0;
                break;
            default:
                return null;
        }
        return "PF;1;" + command + ";";
    }

    String nextLog(String command) {
        if (nextLog < 0 || nextLog >= logs.size()) {
            return "PF;1;" + command + ";";
        }
        // A log goes out as it was stored, whichever request brings it.
        lastLog = logs.get(nextLog--);
        return lastLog;
    }

    /** Ends the weld when the nominal time is over. */
    void tick() {
        if (state == 5 && elapsed() >= weldSeconds) {
            finishWeld(0);
        }
    }

    /** Seconds welded: running while welding, the weld's time once finished. */
    int elapsed() {
        if (state == 5) {
            return (int) ((System.currentTimeMillis() - weldStart) / 1000);
        }
        return state == 6 ? weldedSeconds : 0;
    }

    String status() {
        boolean welding = state == 5;
        return "PF" + protocolId + ";1;36;" + error + ";" + state + ";" + (fittingConnected ? "0" : "1")
                + ";0;0;0;" + (welding ? "39.5" : "0.0") + ";" + (welding ? "1.6" : "0.0") + ";"
                + (state >= 3 ? nominalSeconds : 0) + ";" + elapsed();
    }

    String fittingLines() {
        TraceCode code = new TraceCode(fittingCode);
        return String.valueOf(code.getManufacturer().primaryId).trim() + ";" + code.getType().primaryId + ";"
                + code.getSize().firstParam;
    }

    void finishWeld(int errorCode) {
        int actual = Math.min(elapsed(), weldSeconds);
        weldedSeconds = actual;
        error = errorCode;
        state = 6;
        Date now = new Date();
        StringBuilder log = new StringBuilder("PF;102;35;").append(protocolId.isEmpty() ? "00000000000000000000" : protocolId)
                .append(';').append(logs.size() + 1).append(';').append(name).append(';')
                .append(new SimpleDateFormat("yyMMdd;HHmmss").format(now)).append(';')
                .append(fittingCode).append(';').append(fittingLines()).append(';')
                .append(temperature == null ? "" : temperature).append(';');
        // Fields 13 to 25 are the device's counters and limits; this device keeps none.
        for (int i = 13; i <= 25; i++) {
            log.append("0;");
        }
        log.append("B;39.5;1.6;0;0;").append(weldSeconds).append(';').append(actual).append(';')
                .append(errorCode == 0 ? " " : String.valueOf(errorCode)).append(";EF;");
        logs.add(log.append(checksum(log)).append(';').toString());
    }

    /** 150833 modulo the sum of the characters, leaving out 0x02, 0x22, 0x11 to 0x13 and 0x80 up. */
    public static int checksum(CharSequence payload) {
        int sum = 0;
        for (int i = 0; i < payload.length(); i++) {
            char c = payload.charAt(i);
            if (c != 0x02 && c != 0x22 && (c < 0x11 || c > 0x13) && c < 0x80) {
                sum += c;
            }
        }
        return 150833 % sum;
    }
}
