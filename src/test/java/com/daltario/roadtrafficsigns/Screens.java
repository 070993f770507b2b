package com.daltario.roadtrafficsigns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.daltario.roadtrafficsigns.database.ExternalDatabaseHelper;

import org.robolectric.Robolectric;

/** Opens screens as the app starts them, and reads what they show. */
final class Screens {

    private Screens() {
    }

    /** The screen that the last tap on {@code from} started, set up as Android would. */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T tap(Activity from, int buttonId, Class<T> screen) {
        from.findViewById(buttonId).performClick();
        return opened(from, screen);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs a query on the app's database, handing back the first row's columns as strings. */
    static String[] query(Activity activity, String sql, String... args) {
        ExternalDatabaseHelper helper = new ExternalDatabaseHelper(activity);
        try (Cursor c = helper.openDataBase().rawQuery(sql, args)) {
            if (!c.moveToFirst()) {
                return null;
            }
            String[] row = new String[c.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = c.getString(i);
            }
            return row;
        } finally {
            helper.close();
        }
    }
}
