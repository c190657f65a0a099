/*
 * Robolectric tests for the settings screens. They check that a frame picked in the image dialog
 * is stored and reaches the running wallpaper's frameselect, that a picked photo's URI is stored
 * under the chosen key, that the launcher's buttons start what they name, and that tapping the
 * widget opens the launcher. The frame test creates a wallpaper engine first, so a live engine is
 * listening when the frame is stored, and destroys it in finally so later tests do not see it.
 */
package com.draririo.photogallerycubelwp.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void framePickedInItsDialogIsStoredAndReachesTheWallpaper() {
        total_GLExample service = Robolectric.setupService(total_GLExample.class);
        total_GLExample.CubeEngine engine = (total_GLExample.CubeEngine) service.onCreateEngine();
        try {
            total_PhotoCubeSettings settings = Robolectric.buildActivity(total_PhotoCubeSettings.class).setup().get();
            ListPreference frame = (ListPreference) settings.findPreference("frame");
            frame.performClick(settings.getPreferenceScreen());
            ListView rows = ((AlertDialog) frame.getDialog()).getListView();
            assertTrue(rows.getAdapter() instanceof total_ImageArrayAdapter);
            // The row count must match the number of frame entries in the settings list.
            assertEquals(16, rows.getAdapter().getCount());

            // Tapping row 3 stores the entry value at index 3, which the assertions expect to be
            // "3".
            rows.performItemClick(null, 3, 3);
            // Runs pending main-looper work so that the dialog's click and the preference change
            // listeners finish before the assertions.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("3", PreferenceManager.getDefaultSharedPreferences(settings).getString("frame", null));
            // Shows that the engine saw the change, not just the preferences.
            assertEquals("3", total_GLExample.frameselect);
        } finally {
            // Destroying the engine stops it from reacting to preference changes made by later
            // tests.
            engine.onDestroy();
        }
    }

    @Test
    public void imagePickedForAPhotoKeyIsStoredUnderThatKey() {
        total_PhotoCubeSettings settings = Robolectric.buildActivity(total_PhotoCubeSettings.class).setup().get();
        // bgImagePref1 is the second key, so its pick uses request code 1. The result below is
        // delivered against that same started intent.
        settings.findPreference("bgImagePref1").performClick(settings.getPreferenceScreen());
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/42")));

        // The URI is stored as its plain string form.
        assertEquals("content://media/external/images/media/42",
                PreferenceManager.getDefaultSharedPreferences(settings).getString("bgImagePref1", null));
    }

    @Test
    public void launcherScreenButtonsOpenWhatTheyName() {
        Activity launcher = Robolectric.buildActivity(total_LunchSettings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(launcher.getString(R.string.total_app_name), ((Toolbar) launcher.findViewById(R.id.toolbar)).getTitle());

        // The settings button must start total_PhotoCubeSettings directly.
        launcher.findViewById(R.id.settings).performClick();
        assertEquals(total_PhotoCubeSettings.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // The set-as button must ask the system live wallpaper chooser to preselect
        // total_GLExample.
        launcher.findViewById(R.id.setas).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent setAs = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, setAs.getAction());
        assertEquals(new ComponentName(launcher, total_GLExample.class),
                setAs.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        launcher.findViewById(R.id.more).performClick();
        // The two store buttons are checked only by parts of their data URIs.
        assertTrue(shadowOf(launcher).getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));
        launcher.findViewById(R.id.rate).performClick();
        assertTrue(shadowOf(launcher).getNextStartedActivity().getDataString().endsWith("details?id=com.draririo.photogallerycubelwp.pro"));
    }

    @Test
    public void widgetTapOpensTheLauncherScreen() {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // createWidget makes Robolectric run the provider's update and inflate the widget layout,
        // so the tap below reaches whatever intent the provider attached.
        int id = shadowOf(manager).createWidget(total_PhotoCubeWidget.class, R.layout.total_widget);

        shadowOf(manager).getViewFor(id).findViewById(R.id.image).performClick();
        // Lets the pending intent fire before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(total_LunchSettings.class.getName(), opened.getComponent().getClassName());
    }
}
