/*
 * Shows a form holding the position passed in the launching intent under nautical.SEND_LAT and
 * SEND_LON, lets the user name it, and saves name, lat and lon as one row through NotesDbAdapter.
 * Confirm first checks both fields with Location.convert. On failure it shows a toast and keeps
 * the form open. On success it stores the row, returns RESULT_OK and finishes.
 */
package com.example.nautical;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/** Names a new waypoint at the position that nautical sends, and saves it. */
public class NoteEdit extends Activity {
    private EditText mTitleText;
    private EditText mLatText;
    private EditText mLonText;
    private NotesDbAdapter mDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDbHelper = new NotesDbAdapter(this);
        setContentView(R.layout.note_edit);
        setTitle(R.string.edit_note);

        mTitleText = (EditText) findViewById(R.id.title);
        mLatText = (EditText) findViewById(R.id.lat);
        mLonText = (EditText) findViewById(R.id.lon);
        // The fields hold the text as sent, such as 51:33.6572 for a latitude of 51.5609533, and
        // the user may edit it before confirming.
        mLatText.setText(getIntent().getStringExtra(nautical.SEND_LAT));
        mLonText.setText(getIntent().getStringExtra(nautical.SEND_LON));

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String lat = mLatText.getText().toString();
                String lon = mLonText.getText().toString();
                try {
                    // nautical reads the position back with Location.convert, so only one that it
                    // can read is saved: not "Awaiting fix".
                    Location.convert(lat);
                    Location.convert(lon);
                } catch (IllegalArgumentException e) {
                    Toast.makeText(NoteEdit.this, "Lat and Lon must be positions, e.g. 51:33.6572",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                mDbHelper.createNote(mTitleText.getText().toString(), lat, lon);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The helper is created in onCreate and closed here, so its database is released when the
        // screen is destroyed.
        mDbHelper.close();
        super.onDestroy();
    }
}
