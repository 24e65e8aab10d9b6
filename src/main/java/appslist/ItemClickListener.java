/*
 * Per-row click handler that ItemAdapter.onBindViewHolder creates. The adapter's listener field is
 * read at click time, so a replaced callback takes effect without a rebind.
 */
package appslist;

import android.view.View;

import app.util.AppInfo;

public final class ItemClickListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final AppInfo item;
    public final int position;

    public ItemClickListener(ItemAdapter adapter, AppInfo item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onItemClick(this.item);
    }
}
