/*
 * Handles a click on an AppListAdapter row that is bound to one installed package. AppListAdapter
 * attaches no such listener to a row whose package can't be found.
 */
package appslist;

import android.view.View;
import android.widget.CompoundButton;

import app.util.AppUsageDb;

// Toggles the item's check box and adds the package to or removes it from the app database
public final class CheckedClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppListAdapter.AppViewHolder holder;
    public final String packageName;

    public CheckedClickListener(AppListAdapter adapter, AppListAdapter.AppViewHolder holder, String packageName) {
        this.adapter = adapter;
        this.holder = holder;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        CompoundButton checkBox2 = this.holder.checkBox;
        checkBox2.setChecked(!checkBox2.isChecked());
        // The box is read back after it is flipped, so the database change always matches what the
        // row now shows.
        if (this.holder.checkBox.isChecked()) {
            AppUsageDb.instance.recordAppOpen(this.packageName);
        } else {
            AppUsageDb.instance.removePackage(this.packageName);
        }
    }
}
