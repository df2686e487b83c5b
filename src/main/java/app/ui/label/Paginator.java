package app.ui.label;

import app.ui.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of labels, one of which is selected by its index.
 */
public class Paginator extends BaseView {

	public List<Label> labels = new ArrayList<>();

	/**
	 * Set by callers; it is not derived from labels.size().
	 */
	public int selectedIndex;

}
