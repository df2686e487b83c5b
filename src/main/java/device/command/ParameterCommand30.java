package device.command;

/**
 * Mode 30
 * Sends a value, optionally followed by a number
 *
 */
public class ParameterCommand30 extends Command {

	public final String value;
	public final Integer number;
	public final boolean hasNumber;
	
	
	public ParameterCommand30(String value) {
		super();
		this.value = value;
		this.number = null;
		this.hasNumber = false;
	}
	
	/**
	 * hasNumber is true even when number is null. encode then sends '*' in place of the number.
	 */
	public ParameterCommand30(String value, Integer number) {
		super();
		this.value = value;
		this.number = number;
		this.hasNumber = true;
	}

	@Override
	public String encode() {
		if (!this.hasNumber) return "PF;2;30;" + value + ";";
		if (number == null) return "PF;2;30;" + value + ";*;"; // number expected but unknown: send a placeholder
		// Example: value "A1" with number 220 gives "PF;2;30;A1;220;".
		return new StringBuilder("PF;2;30;").append(value).append(";").append(String.valueOf(number)).append(";").toString();
	}
}
