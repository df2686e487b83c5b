/*
 * Empty marker interface that declares no methods, only a type to implement.
 */
package app.token;

public interface Handle {
}
