/*
 * Receives the text of a manual entry and is also usable as a Token.
 */
package app.input;

import app.action.Token;

/**
 * Receives the text of a ManualInputPage: the typed text on OK, null on cancel.
 */
public interface InputScreen extends Token {
    void onInput(String text);
}
