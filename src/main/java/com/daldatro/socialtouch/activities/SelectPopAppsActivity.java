package com.daldatro.socialtouch.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatro.socialtouch.R;

import app.dialog.PageListFragment;
import appslist.AppSelectionAdapter;

/**
 * First-run screen: the registry apps to toggle, each toggle recorded in the usage store, and a
 * button that closes the screen. MainActivity builds the grids on return (request code 2).
 */
public class SelectPopAppsActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pop_apps);
        RecyclerView recyclerView = findViewById(R.id.pop_apps_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AppSelectionAdapter(new PageListFragment.ItemToggleListener()));
        findViewById(R.id.pop_apps_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
