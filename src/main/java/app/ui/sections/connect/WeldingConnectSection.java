/*
 * List adapter for the welding-connect screen that turns each row model into one of five cell
 * kinds. getRowType maps a row to a numeric type, and the list then asks getRowLayout for that
 * type's layout and createHolder for the holder that wraps the inflated view. All three methods
 * must agree on the same five numbers.
 */
package app.ui.sections.connect;

import android.view.View;

import app.cells.listeners.CellViewHolder;
import app.sections.EmptySectionAdapter;
import app.sections.SectionViewHolder;
import app.ui.screen.row.ActionRow;
import app.ui.screen.row.BaseRow;
import app.ui.screen.row.ToggleRow;
import app.ui.screen.row.variant.DefaultRow;

import com.jalretec.studio.android.views.processViews.cells.CellButton;
import com.jalretec.studio.android.views.processViews.cells.CellIconTitleDescription;
import com.jalretec.studio.android.views.processViews.cells.CellIconTitleSwitch;
import com.jalretec.studio.android.views.processViews.cells.CellSelection;
import com.jalretec.studio.frank.R;

// Row view types: 200 description, 201 switch, 202 button, 203 selection, 204 separator.
public class WeldingConnectSection extends EmptySectionAdapter {

  /**
   * For example, a ToggleRow gives 201, which gives the switch layout and a CellIconTitleSwitch
   * holder; a plain row with subtitle " " gives 200, a description cell.
   */
  @Override
  public int getRowType(int section, int row) {
    // The section and row indices come straight from the list and index the section's actions.
    BaseRow baseRow = sections.get(section).actions.get(row);

    // The class checks run in this order, so a row that matches more than one class gets the first
    // type.
    if (baseRow instanceof ToggleRow) {
      return 201;
    } else if (baseRow instanceof ActionRow) {
      return 202;
    } else if (baseRow instanceof DefaultRow) {
      // This is why a DefaultRow gets the separator type, with no subtitle check.
      return 204;
    }
    // Only rows of none of those three classes reach here, and they are split by their subtitle
    // text.
    String subtitle = baseRow.subtitleInput.text;

    // A null or empty subtitle gives a selection cell, while any other text, whitespace included,
    // gives a description cell.
    if (subtitle == null || subtitle.equals("")) {
      return 203;
    } else {
      return 200;
    }
  }

  /**
   * Each type here needs a matching layout in getRowLayout below, and an unknown type
   * throws AssertionError.
   */
  @Override
  public SectionViewHolder createHolder(View view, int viewType) {
    // Each number here matches a layout below: 200 description, 201 switch, 202 button, 203
    // selection, 204 separator.
    if (viewType == 200) {
      return new CellIconTitleDescription(view);
    } else if (viewType == 203) {
      return new CellSelection(view);
    } else if (viewType == 201) {
      return new CellIconTitleSwitch(view);
    } else if (viewType == 202) {
      return new CellButton(view);
    } else if (viewType == 204) {
      // The separator uses the plain CellViewHolder, which has no cell-specific fields.
      return new CellViewHolder(view);

    } else {
      // This is reached only if a type outside 200 to 204 is passed in.
      throw new AssertionError("Cell factory error");
    }
  }

  /**
   * A new row type needs an entry here, in createHolder and in getRowType; otherwise it throws the
   * same AssertionError.
   */
  @Override
  public int getRowLayout(int viewType) {
    if (viewType == 200) {
      return R.layout.cell_icon_text_description;
    } else if (viewType == 201) {
      return R.layout.cell_icon_text_switch;
    } else if (viewType == 203) {
      return R.layout.cell_simple_selection;
    } else if (viewType == 202) {
      return R.layout.cell_button;
    } else if (viewType == 204) {
      return R.layout.cell_separator;
    } else {
      throw new AssertionError("Cell factory error");
    }
  }

  @Override
  public int getHeaderLayoutResId() {
    // The header uses its own layout, and its title view is found through the id below.
    return R.layout.welding_connect_section;
  }

  @Override
  public int getHeaderTitleResId() {
    return R.id.title;
  }
}
