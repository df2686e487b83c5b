/*
 * Builds text one line at a time, ending each line with a CRLF break.
 */
package app.content;

import app.text.Localizer;

public class TextBuffer {
    public String text = "";

    public void appendLine(String chunk) {
        text = Localizer.concat(new StringBuilder(), text, chunk);
        text = Localizer.concat(new StringBuilder(), text, "\r\n");
    }

    public void appendParagraph(String chunk) {
        // The extra leading CRLF leaves a blank line: with text "a\r\n", appendParagraph("b")
        // yields "a\r\n\r\nb\r\n".
        text = Localizer.concat(new StringBuilder(), text, "\r\n");
        appendLine(chunk);
    }
}
