/*
 * Checks the text frames ParameterCommand30 builds: the code alone, the code with a temperature,
 * and a null temperature sent as the asterisk placeholder.
 */
package device.command;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommandTest {

	@Test
	public void fittingFrameCarriesTheCodeAndTheTemperatureOrItsPlaceholder() {
		assertEquals("PF;2;30;A1;", new ParameterCommand30("A1").encode());
		assertEquals("PF;2;30;A1;220;", new ParameterCommand30("A1", 220).encode());
		assertEquals("PF;2;30;A1;*;", new ParameterCommand30("A1", null).encode());
	}
}
