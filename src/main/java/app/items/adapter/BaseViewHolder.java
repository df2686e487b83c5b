/*
 * Recycler holder that finds its title view once, by the id the caller passes.
 */
package app.items.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of a section header: one title text view, found by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public BaseViewHolder(View itemView, int titleId) {
        super(itemView);
        title = (TextView) itemView.findViewById(titleId);
    }

    public void bindText(String text) {
        // A layout without that id leaves title null, and binding then does nothing.
        if (title != null) {
            title.setText(text);
        }
    }
}
