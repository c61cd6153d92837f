package com.sybelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.diariosecuador.R;
import com.sybelix.activities.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for the app's background work, and reading what it shows. */
public class Screens {

    /** Runs the main looper, and the time it waits for, until the condition holds or 5 s have passed. */
    public static void until(BooleanSupplier condition) {
        // Each round moves the main looper's clock 50 ms and sleeps 10 ms so background threads
        // can progress; 500 rounds give 25 s of looper time. On timeout it returns without
        // failing, so callers assert afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the given one starts, waited for. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it found. getNextStartedActivity consumes it,
        // so it is read only once.
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A first launch: the splash screen loads the sources and opens the main screen, shown once its grid is. */
    public static MainActivity firstRun() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup().get();
        until(() -> grid(main).size() > 1);
        return main;
    }

    public static int count(Context context, Uri uri, String selection) {
        // A null selection counts every row; try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    /** The grid of the activity's fragment, laid out whole: its header, then the names of its sources. */
    public static List<String> grid(Activity activity) {
        // Laid out tall enough that every position has a view holder; otherwise
        // findViewHolderForAdapterPosition gives null for off-screen ones.
        RecyclerView grid = layOut(activity);
        List<String> shown = new ArrayList<>();
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            View tile = grid.findViewHolderForAdapterPosition(position).itemView;
            // Type 2 is the header and type 1 a source tile. Other types add nothing, so list
            // indices and adapter positions differ.
            if (grid.getAdapter().getItemViewType(position) == 2) {
                shown.add(((TextView) tile).getText().toString());
            } else if (grid.getAdapter().getItemViewType(position) == 1) {
                // A tile opens its source: the name it passes on is the one it stands for
                tile.performClick();
                // Each tile read consumes the intent its click started, leaving none behind for
                // the caller.
                shown.add(shadowOf(activity).getNextStartedActivity().getStringExtra("title_string"));
            }
        }
        return shown;
    }

    /** The tile of the named source in the activity's grid. */
    public static View tile(Activity activity, String name) {
        // the header stands first in the names and the ad's place second in the grid
        int position = grid(activity).indexOf(name) + 1;
        // For the first source, index 1 in the names gives adapter position 2. An unknown name
        // gives -1, so position 0, the header.
        return layOut(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView layOut(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.rv);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 100000);
        return grid;
    }
}
