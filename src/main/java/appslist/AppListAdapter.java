package appslist;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatro.socialtouch.R;
import com.daldatro.socialtouch.SocialAppRegistry;

import app.util.AppUsageDb;

import java.util.List;

/**
 * Each row is a package name. Label, icon and checked state are looked up from the package manager
 * and database on every bind.
 */
public final class AppListAdapter extends RecyclerView.Adapter {
    public AppActionListener listener;
    public Context context;
    public PackageManager packageManager;
    public List<String> packageNames;

    // Provide a suitable constructor (depends on the kind of dataset)
    public AppListAdapter(Context context, List<String> packageNames, AppActionListener listener) {
        this.context = context;
        this.packageNames = packageNames;
        this.listener = listener;
        // The package manager is fetched once, and every bind reuses it.
        this.packageManager = context.getPackageManager();
    }

    // Create new views (invoked by the layout manager)
    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_local_app, parent, false);

        return new AppViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        String packageName = packageNames.get(position);
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed.
            // The exception is logged, and the row shows the bare package name with no action.
            ApplicationInfo app = packageManager.getApplicationInfo(packageName, 0);
            holder.labelView.setText(packageManager.getApplicationLabel(app));
            holder.iconView.setImageDrawable(packageManager.getApplicationIcon(app));
            // Checked when the package is stored in the database or is a known social app
            holder.checkBox.setChecked(AppUsageDb.instance.queryInt("select id from apps where pkg=?", new String[]{packageName}) > 0
                    || SocialAppRegistry.findApp(packageName) != null);
            // Set up the click listener
            holder.itemView.setOnClickListener(new CheckedClickListener(this, holder, packageName));
        } catch (PackageManager.NameNotFoundException nfe) {
            nfe.printStackTrace();
            holder.labelView.setText(packageName);
            holder.iconView.setImageDrawable(null);
            holder.checkBox.setChecked(false);
            holder.itemView.setOnClickListener(null);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return packageNames.size();
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;
        public ImageView iconView;

        public CheckBox checkBox;

        public AppViewHolder(@androidx.annotation.NonNull View view) {
            super(view);
            labelView = view.findViewById(R.id.tlabel);
            iconView = view.findViewById(R.id.iicon);
            checkBox = view.findViewById(R.id.cybox);
        }
    }

    public interface AppActionListener {
    }
}
