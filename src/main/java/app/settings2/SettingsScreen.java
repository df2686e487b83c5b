/*
 * Base presenter for settings screens that starts with an empty title input and an empty action
 * list; SettingsPresenter sets the title text.
 */
package app.settings2;

import app.ui.action.ActionItem;
import app.ui.input.TextInput;
import app.ui.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class SettingsScreen extends Presenter {

    public TextInput screenTitle;
    public List<ActionItem> actions;

    public SettingsScreen() {
        screenTitle = new TextInput("");
        actions = new ArrayList<>();
    }

    public TextInput getScreenTitle() {
        return screenTitle;
    }

}
