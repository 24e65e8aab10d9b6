/*
 * Page type 1: a list of social apps in a RecyclerView, where each selection change is written to
 * the app usage database. The base class handles the layout, the ads and the action button; this
 * class only fills the list.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUsageDb;
import app.util.TopSpacingDecoration;

import appslist.AppSelectionAdapter;

import com.daldatro.socialtouch.R;
import com.daldatro.socialtouch.SocialAppRegistry.SocialApp;

public class PageListFragment extends BasePageFragment {

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.apps_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gap size in pixels, taken from the top_and_bottom_list dimension.
        recyclerView.addItemDecoration(new TopSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.top_and_bottom_list)));
        recyclerView.setAdapter(new AppSelectionAdapter(new ItemToggleListener()));
    }

    @Override
    public final int getPageType() {
        return 1;
    }


    /**
     * A static nested class, so it keeps no reference to the fragment; enabled apps are recorded
     * with recordAppOpen and disabled ones are removed by package name.
     */
    public static final class ItemToggleListener implements AppSelectionAdapter.SelectionListener {

        @Override
        public void onAppSelected(SocialApp socialApp) {
            boolean isEnabled = socialApp.enabled;
            if (isEnabled) {
                AppUsageDb.instance.recordAppOpen(socialApp.packageName);
            } else {
                AppUsageDb.instance.removePackage(socialApp.packageName);
            }
        }
    }
}
