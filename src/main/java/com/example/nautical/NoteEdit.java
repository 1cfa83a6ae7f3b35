package com.example.nautical;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
        mLatText.setText(getIntent().getStringExtra(nautical.SEND_LAT));
        mLonText.setText(getIntent().getStringExtra(nautical.SEND_LON));

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mDbHelper.createNote(mTitleText.getText().toString(), mLatText.getText().toString(),
                        mLonText.getText().toString());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mDbHelper.close();
        super.onDestroy();
    }
}
