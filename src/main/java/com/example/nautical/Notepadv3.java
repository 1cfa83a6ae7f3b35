/*
 * Lists the saved waypoints by title from a cursor over NotesDbAdapter's table. Clicking a row
 * starts nautical with that row's lat, lon and title as RESEND_ extras. The long-press context
 * menu gets a delete item, which removes the row by id and reloads the list with a fresh cursor.
 */
package com.example.nautical;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/** The saved waypoints by name: choosing one steers nautical to it; a long press deletes one. */
public class Notepadv3 extends ListActivity {
    static final String RESEND_LAT = "resend lat";
    static final String RESEND_LON = "resend lon";
    static final String RESEND_WAYNAME = "resend wayname";
    private static final int DELETE_ID = Menu.FIRST;
    private NotesDbAdapter mDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_list);
        mDbHelper = new NotesDbAdapter(this);
        fillData();
        registerForContextMenu(getListView());
    }

    private void fillData() {
        Cursor notesCursor = mDbHelper.fetchAllNotes();
        // startManagingCursor ties each fresh cursor from fillData to this activity's lifecycle,
        // so the activity deactivates and closes it.
        startManagingCursor(notesCursor);
        // SimpleCursorAdapter needs the _id column, which fetchAllNotes returns as KEY_ROWID. Flag
        // 0 asks for no automatic requery, so changes show only when fillData runs again.
        setListAdapter(new SimpleCursorAdapter(this, R.layout.notes_row, notesCursor,
                new String[] {NotesDbAdapter.KEY_TITLE}, new int[] {R.id.text1}, 0));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, DELETE_ID, 0, R.string.menu_delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == DELETE_ID) {
            // For a cursor adapter the menu info's id is the row's _id, so this deletes the
            // long-pressed waypoint.
            mDbHelper.deleteNote(((AdapterContextMenuInfo) item.getMenuInfo()).id);
            fillData();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // A cursor adapter's item is its cursor moved to that position, so the reads below take
        // that row.
        Cursor note = (Cursor) l.getItemAtPosition(position);
        Intent i = new Intent(this, nautical.class);
        i.putExtra(RESEND_LAT, note.getString(note.getColumnIndexOrThrow(NotesDbAdapter.KEY_LAT)));
        i.putExtra(RESEND_LON, note.getString(note.getColumnIndexOrThrow(NotesDbAdapter.KEY_LON)));
        i.putExtra(RESEND_WAYNAME, note.getString(note.getColumnIndexOrThrow(NotesDbAdapter.KEY_TITLE)));
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        mDbHelper.close();
        super.onDestroy();
    }
}
