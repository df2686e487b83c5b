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
	
	
	public ParameterCommand30(String size) {
		super();
		this.value = size;
		this.number = null;
		this.hasNumber = false;
	}
	
	/**
	 * hasNumber is true even when size is null. encode then sends '*' in place of the number.
	 */
	public ParameterCommand30(String commission, Integer size) {
		super();
		this.value = commission;
		this.number = size;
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
