/*
 * Adds nothing to StepNavigator and uses all of its navigation unchanged.
 */
package app.navigation3;

public class DefaultStepNavigator extends StepNavigator {}
