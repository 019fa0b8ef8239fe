/*
 * Lists the app's screens and opens the one tapped. onCreate reads the class names, inflates the
 * dashboard and attaches a vertical RecyclerView whose inner adapter makes one text row per name.
 * Each row shows the activity's manifest label, or the raw entry when the package manager has no
 * such activity. A tap passes the row's current position to onItemClick, which starts the screen
 * through ActivityLauncher. screens must be filled before the adapter is attached, because
 * getItemCount, the labels and the clicks all index into it.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the dashboard: lists the screens that activity_000_classes names, each under its
 * activity's label, and starts the one tapped.
 */
public abstract class AndromoRecyclerActivity extends AppCompatActivity implements ItemClickListener {

    /**
     * Public and not final, so a subclass can list other screens. The entries are relative to the
     * package: "Gallery227376" names the class "<package>.Gallery227376".
     */
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Set once in onCreate. Row positions match the array's order.
     */
    private String[] screens;

    /**
     * The ComponentName takes this app's package, so each entry must name an activity inside the
     * app itself.
     */
    private ComponentName getComponent(int position) {
        return new ComponentName(this, getPackageName() + "." + screens[position]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setAdapter, since the adapter reads screens.length on its first
        // layout.
        screens = getActivityClassNames();
        setContentView(R.layout.dashboard_main);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ScreenAdapter());
    }

    @Override
    public void onItemClick(int position) {
        // getAdapterPosition gives NO_POSITION (-1) while a row's data is changing. Such a tap is
        // dropped rather than used as an index into screens.
        if (position != RecyclerView.NO_POSITION) {
            ActivityLauncher.start(this, new Intent().setComponent(getComponent(position)));
        }
    }

    private final class ScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return screens.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // Anonymous subclass, because RecyclerView.ViewHolder is abstract.
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            // The listener is set once per holder and reads the position at tap time, so a
            // recycled row reports the entry it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CharSequence label;
            try {
                PackageManager packageManager = getPackageManager();
                // loadLabel returns the label resolved for the current locale.
                label = packageManager.getActivityInfo(getComponent(position), 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                // When the manifest lacks that activity, the row still appears, showing the raw
                // entry.
                label = screens[position];
            }
            ((TextView) holder.itemView).setText(label);
        }
    }
}
