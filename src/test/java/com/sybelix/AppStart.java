package com.sybelix;

import androidx.appcompat.widget.Toolbar;

import com.diariosecuador.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sybelix.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The app's start, with Robolectric as the Android host: a first launch from SplashActivity, then
 * what the main screen shows. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent the splash screen starts launches the main screen, carrying whatever the
        // splash passed on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Screens.nextStarted(splash)).setup().get();
        // Waits until the grid shows at least one source besides its header.
        Screens.until(() -> Screens.grid(main).size() > 1);

        BottomNavigationView tabs = main.findViewById(R.id.navigationView);
        List<String> grid = Screens.grid(main);
        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Tab: " + tabs.getMenu().findItem(tabs.getSelectedItemId()).getTitle());
        // Entry 0 is the header, so the sources number size - 1.
        System.out.println("Grid: " + grid.get(0) + " (" + (grid.size() - 1) + " sources)");
        grid.subList(1, grid.size()).forEach(name -> System.out.println("  " + name));
    }
}
