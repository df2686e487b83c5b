/*
 * Flattens a list of DeviceEntry sections into one range of adapter positions: a named section
 * takes a header position, then one position per action row. locate walks this layout on every
 * lookup, so counts, view types and binding agree only while sections is unchanged between them.
 */
package app.sections;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.sections.listeners.SectionCellClickListener;
import app.ui.screen.entry.DeviceEntry;
import app.ui.screen.row.BaseRow;

import com.jalretec.studio.android.views.processViews.cellsSection.SectionCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over sections: each named section shows a header (a SectionCell on layout
 * getHeaderLayoutResId: its name in the getHeaderTitleResId text view, its action text in the
 * description view, a tap on which notifies the section) followed by one cell per row (layout
 * getRowLayout(type), holder createHolder(view, type), type getRowType). Tapping a row
 * notifies the row.
 */
public abstract class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows must never use this type, or a row would be built and bound as a header.
     */
    public static final int HEADER_TYPE = -1;

    /**
     * The adapter does not watch this list; after changing it, the owner must notify the
     * RecyclerView so that counts and positions match.
     */
    public List<DeviceEntry> sections = new ArrayList<>();

    public abstract SectionViewHolder createHolder(View view, int viewType);

    public abstract int getRowLayout(int viewType);

    public abstract int getHeaderLayoutResId();

    public abstract int getHeaderTitleResId();

    /**
     * By default every row is type 0, so one row layout serves all rows.
     */
    public int getRowType(int section, int row) {
        return 0;
    }

    /**
     * A section with a null name has no header, and its rows follow the previous section directly.
     */
    public boolean hasHeader(int section) {
        return sections.get(section).name != null;
    }

    /**
     * Section index and row index (-1 for the header) of an adapter position.
     */
    public int[] locate(int position) {
        // Example: sections A (named, 2 rows) and B (unnamed, 3 rows). Position 0 gives A's header
        // {0,-1}, and 1 and 2 give {0,0} and {0,1}. Position 3 is B's first row {1,0}, since B has
        // no header, and 5 gives {1,2}.
        for (int section = 0; section < sections.size(); section++) {
            if (hasHeader(section)) {
                if (position == 0) {
                    return new int[] {section, -1};
                }
                position--;
            }
            int rows = sections.get(section).actions.size();
            if (position < rows) {
                return new int[] {section, position};
            }
            position -= rows;
        }
        // Reached for any position at or past getItemCount; position 6 in the example above throws
        // here.
        throw new IndexOutOfBoundsException();
    }

    /**
     * A position past this adapter's rows is no header. A grid's span lookup keeps the first
     * adapter of its list while later models, which may hold more rows, get new adapters.
     */
    public boolean isHeader(int position) {
        // The range test comes first so that locate, which throws past the end, is never reached
        // for those positions.
        return position < getItemCount() && locate(position)[1] == -1;
    }

    @Override
    public int getItemCount() {
        // Same counting rule as locate; the example above gives 1 + 2 + 3 = 6.
        int count = 0;
        for (int section = 0; section < sections.size(); section++) {
            count += (hasHeader(section) ? 1 : 0) + sections.get(section).actions.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        return place[1] == -1 ? HEADER_TYPE : getRowType(place[0], place[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER_TYPE) {
            // Headers need no subclass holder: they get a SectionCell from the header layout and
            // title id.
            return new SectionCell(inflater.inflate(getHeaderLayoutResId(), parent, false), getHeaderTitleResId());
        }
        // The type passed to getRowLayout and createHolder is the one getRowType gave for this
        // position.
        return createHolder(inflater.inflate(getRowLayout(viewType), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[1] == -1) {
            // The cast holds because header positions always get HEADER_TYPE, whose holder is a
            // SectionCell.
            SectionCell cell = (SectionCell) holder;
            DeviceEntry entry = sections.get(place[0]);
            // Overwritten on every bind, since a recycled cell may have shown another section.
            cell.model = entry;
            if (cell.title != null) {
                cell.title.setText(entry.name);
            }
            if (cell.descriptionText != null) {
                cell.descriptionText.setText(entry.actionText);
                // Set anew on each bind so that a recycled header reports the section it now
                // shows.
                cell.descriptionText.setOnClickListener(new SectionCellClickListener(cell, entry));
            }
            return;
        }
        final BaseRow row = sections.get(place[0]).actions.get(place[1]);
        ((SectionViewHolder) holder).setSection(row);
        // A new listener per bind captures this position's row and replaces the one from the
        // holder's earlier use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                row.notifyListener();
            }
        });
    }
}
