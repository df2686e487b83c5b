package app.ui.presenter;

/**
 * MessageTask and RefreshTask call these on the owning view's listener.
 */
public interface MessageView {
	void showMessage(String text);

	void refresh();
}
