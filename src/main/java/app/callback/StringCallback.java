/*
 * Single-method callback that receives one String through accept.
 */
package app.callback;

public interface StringCallback {
    void accept(String text);

}
