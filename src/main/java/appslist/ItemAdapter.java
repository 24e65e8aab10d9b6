/*
 * Backs a grid of AppInfo items. Each row shows the item's name and icon, plus a badge depending
 * on its package name. A click on a row goes through an ItemClickListener to the ItemClickCallback
 * given at construction. The list starts empty and changes only when items is reassigned. Nothing
 * here notifies the RecyclerView, so whoever assigns items must notify the adapter.
 */
package appslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatro.socialtouch.R;

import app.util.AppInfo;

import java.util.Collections;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<AppInfo> items;
    public ItemClickCallback listener;

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView badgeView;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            this.titleView = view.findViewById(R.id.cpt);
            this.iconView = view.findViewById(R.id.icpt);
            this.badgeView = view.findViewById(R.id.ibadge);
        }
    }

    public interface ItemClickCallback {
        void onItemClick(AppInfo appInfo);
    }

    public ItemAdapter(Context context, ItemClickCallback listener) {
        this.context = context;
        // With an immutable empty list, getItemCount returns 0 until a list is assigned. This
        // class only reads the list.
        this.items = Collections.emptyList();
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        AppInfo appInfo = this.items.get(i);
        itemViewHolder.titleView.setText(appInfo.name);
        itemViewHolder.iconView.setImageDrawable(appInfo.icon);
        itemViewHolder.itemView.setOnClickListener(new ItemClickListener(this, appInfo, i));
        // The badge is shown only for items that have a package name
        if (appInfo.packageName == null) {
            itemViewHolder.badgeView.setVisibility(View.INVISIBLE);
        } else if (itemViewHolder.badgeView.getVisibility() == View.INVISIBLE) {
            itemViewHolder.badgeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_grid_app, viewGroup, false));
    }
}
