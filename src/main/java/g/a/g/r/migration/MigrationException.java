/*
 * Checked exception without a message that marks a failed migration step.
 */
package g.a.g.r.migration;

public class MigrationException extends Exception {
}
