package app.ui.label;

import app.ui.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pagination management for view lists.
 */
public class Paginator extends BaseView {

	public List<Label> labels = new ArrayList<>();

	/**
	 * Set by callers; it is not derived from labels.size().
	 */
	public int pageCount;

}
