/*
 * Robolectric tests of the waypoint screens reached from the compass screen's menu. They cover
 * adding a waypoint through NoteEdit, listing waypoints in Notepadv3, steering nautical to a
 * chosen one and deleting one by long press. Each test starts a fresh compass screen. menu clicks
 * an options item and returns the intent it started, and the next screen is built from that
 * intent.
 */
package com.example.nautical;

import static com.example.nautical.NauticalTest.fix;
import static com.example.nautical.NauticalTest.gpsFix;
import static com.example.nautical.NauticalTest.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WaypointsTest {
    nautical screen;

    @Before
    public void startCompass() {
        screen = Robolectric.buildActivity(nautical.class).setup().get();
    }

    Intent menu(int item) {
        shadowOf(screen).clickMenuItem(item);
        // Returns the intent the click started, or null if it started none.
        return shadowOf(screen).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addWaypointSavesTheShownPositionUnderItsName() {
        gpsFix(fix(51.5609533, -0.15));
        assertEquals("Add Waypoint", shadowOf(screen).getOptionsMenu().findItem(nautical.INSERT_WAYPOINT).getTitle());
        // Lat and lon come prefilled from the last fix: 51.5609533 shows as 51:33.6572 and -0.15
        // as -0:9.
        NoteEdit edit = Robolectric.buildActivity(NoteEdit.class, menu(nautical.INSERT_WAYPOINT)).setup().get();
        assertEquals("51:33.6572", text(edit, R.id.lat));
        assertEquals("-0:9", text(edit, R.id.lon));

        ((EditText) edit.findViewById(R.id.title)).setText("Buoy");
        // A position that nautical could not read back, such as the one shown before a fix, is not saved.
        ((EditText) edit.findViewById(R.id.lon)).setText("Awaiting fix");
        edit.findViewById(R.id.confirm).performClick();
        // The refused confirm keeps the form open and writes no row.
        assertFalse(edit.isFinishing());
        assertEquals(0, new NotesDbAdapter(edit).fetchAllNotes().getCount());

        ((EditText) edit.findViewById(R.id.lon)).setText("-0:9");
        edit.findViewById(R.id.confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        Cursor saved = new NotesDbAdapter(edit).fetchAllNotes();
        assertTrue(saved.moveToFirst());
        // Columns 1 to 3 are title, lat and lon, after _id at index 0, as fetchAllNotes projects
        // them.
        assertEquals("Buoy 51:33.6572 -0:9", saved.getString(1) + " " + saved.getString(2) + " " + saved.getString(3));
    }

    Notepadv3 listBuoyAndPier() {
        // Rows are written through the application context before the list opens, so its first
        // cursor already holds both.
        NotesDbAdapter store = new NotesDbAdapter(RuntimeEnvironment.getApplication());
        store.createNote("Buoy", "51:33.6572", "-0:9");
        store.createNote("Pier", "50:15", "4:30");
        return Robolectric.buildActivity(Notepadv3.class, menu(nautical.EDIT_WAYPOINTS)).setup().get();
    }

    static String rows(Notepadv3 list) {
        // Idling the main looper lets the list lay out its row views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView view = list.getListView();
        String rows = "";
        // Joins each visible row's text1 with a trailing semicolon. An empty list gives the empty
        // string.
        for (int i = 0; i < view.getChildCount(); i++) {
            rows += ((TextView) view.getChildAt(i).findViewById(R.id.text1)).getText() + ";";
        }
        return rows;
    }

    @Test
    public void choosingAWaypointSteersNauticalToIt() {
        Notepadv3 list = listBuoyAndPier();
        assertEquals("Buoy;Pier;", rows(list));

        // Position 1 is Pier, the second row.
        shadowOf(list.getListView()).performItemClick(1);
        Intent chosen = shadowOf(list).getNextStartedActivity();
        assertEquals(nautical.class.getName(), chosen.getComponent().getClassName());
        nautical steering = Robolectric.buildActivity(nautical.class, chosen).setup().get();
        // A fix at 50.2333333, 4.5 is one minute of latitude south of Pier at 50:15, 4:30, and is
        // shown as 1.001 Nm.
        gpsFix(fix(50.2333333, 4.5));
        assertTrue(new Screen(steering).texts.keySet().containsAll(List.of("Name: Pier", "Distance: 1.001 Nm")));
    }

    @Test
    public void aLongPressDeletesTheWaypoint() {
        Notepadv3 list = listBuoyAndPier();
        list.getListView().getChildAt(0).performLongClick();
        // The context menu appears as a dialog whose item 0 is the delete entry. Clicking it
        // removes Buoy, and the list reloads.
        AlertDialog offered = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Waypoint", offered.getListView().getAdapter().getItem(0).toString());
        shadowOf(offered).clickOnItem(0);
        assertEquals("Pier;", rows(list));

        list.getListView().getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("", rows(list));
        // With no rows left, the list shows its empty view and text.
        assertEquals(View.VISIBLE, list.findViewById(android.R.id.empty).getVisibility());
        assertEquals("No waypoints yet", text(list, android.R.id.empty));
    }
}
