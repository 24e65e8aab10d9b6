/*
 * Handles a click on one AppSelectionAdapter row. It flips the SocialApp's enabled flag in place,
 * mirrors the flag on the row's check box and selection state, and reports the app to the
 * adapter's SelectionListener. Because the flag lives on the shared SocialApp object, a later
 * rebind of the row shows the new state.
 */
package appslist;

import android.view.View;

import com.daldatro.socialtouch.SocialAppRegistry.SocialApp;

public final class AppToggleListener implements  View.OnClickListener {

    public final AppSelectionAdapter adapter;
    public final SocialApp app;
    public final AppSelectionAdapter.SelectionViewHolder holder;
    public final int position;

    public AppToggleListener(AppSelectionAdapter appSelectionAdapter, SocialApp app, AppSelectionAdapter.SelectionViewHolder holder, int position) {
        this.adapter = appSelectionAdapter;
        this.app = app;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        app.enabled = !app.enabled;
        holder.checkBox.setChecked(app.enabled);
        holder.itemView.setSelected(app.enabled);

        //Notify listener of this change
        adapter.listener.onAppSelected(app);
        //Show the checkbox only while the app is enabled
        holder.checkBox.setVisibility(app.enabled ? View.VISIBLE : View.GONE);
    }
}
