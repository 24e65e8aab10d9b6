package appslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatro.socialtouch.R;

import com.daldatro.socialtouch.SocialAppRegistry;
import com.daldatro.socialtouch.SocialAppRegistry.SocialApp;

/**
 * Rows come straight from the SocialApp array. The enabled flag on each app is the only selection
 * state.
 */
public final class AppSelectionAdapter extends RecyclerView.Adapter {

    // Provide a suitable constructor (depends on the kind of dataset)
    public AppSelectionAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The array is read once when the adapter is created. Item count and order follow that array.
     */
    public SocialApp[] apps = SocialAppRegistry.getApps();
    public SelectionListener listener;

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_social_app, parent, false);

        return new SelectionViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SelectionViewHolder holder = (SelectionViewHolder) viewHolder;
        Context context = holder.descView.getContext();
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        SocialApp app = apps[position];
        holder.nameView.setText(app.nameRes);
        holder.descView.setText(app.descRes);
        holder.iconView.setImageDrawable(context.getResources().getDrawable(app.iconRes));
        holder.checkBox.setChecked(app.enabled);
        // Checked state, selection and check box visibility are set on every bind. A recycled
        // holder would otherwise keep the previous app's state.
        holder.itemView.setSelected(app.enabled);

        // The listener holds this holder and app, so it must be replaced on each bind along with
        // the contents.
        holder.itemView.setOnClickListener(new AppToggleListener(this, app, holder, position));

        // This visibility rule must match the one in AppToggleListener.onClick().
        holder.checkBox.setVisibility(app.enabled ? View.VISIBLE : View.GONE);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return apps.length;
    }

    public static final class SelectionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView descView;
        public ImageView iconView;
        public CheckBox checkBox;

        public SelectionViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            descView = view.findViewById(R.id.desc);
            iconView = view.findViewById(R.id.icon);
            checkBox = view.findViewById(R.id.cybox);
        }
    }

    public interface SelectionListener {
        void onAppSelected(SocialApp app);
    }
}
