/*
 * Click listener that notifies the given device entry's listener on every click. The section cell
 * passed to the constructor is not stored.
 */
package app.sections.listeners;

import android.view.View;

import app.ui.screen.entry.DeviceEntry;
import com.jalretec.studio.android.views.processViews.cellsSection.SectionCell;

public class SectionCellClickListener implements View.OnClickListener {
    public final DeviceEntry entry;

    public SectionCellClickListener(SectionCell sectionCell, DeviceEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        this.entry.notifyListener();
    }
}
