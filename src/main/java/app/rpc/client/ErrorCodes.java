/*
 * Holds the server error code that makes AuthRetryCallback resend after login.
 */
package app.rpc.client;

public class ErrorCodes {
    public static int UNAUTHORIZED = 401;
}
