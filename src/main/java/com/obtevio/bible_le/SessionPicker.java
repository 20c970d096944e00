/*
 * Lists sessions in an expandable list. onCreate hides the title bar, inflates the layout and has
 * loadSessions attach a fresh SessionPickerAdapter, then routes child clicks to
 * SessionItemClickListener and the cancel button to ClosePickerClickListener. onActivityResult
 * finishes the picker on result code 10 and otherwise rebuilds the list for request code 0.
 */
package com.obtevio.bible_le;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;

import java.text.SimpleDateFormat;

public class SessionPicker extends Activity {
    ExpandableListView sessionList;
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");

    private void loadSessions() {
        SessionPickerAdapter adapter = new SessionPickerAdapter(this);

        ExpandableListView listView = (ExpandableListView) this.findViewById(R.id.session_list);
        // A new adapter on every call makes the list re-read its sessions, for example after
        // returning from request 0.
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int selectCode, int resultCode, Intent data) {
        super.onActivityResult(selectCode, resultCode, data);

        // Result code 10 closes the picker as well
        if (resultCode == 10) {
            this.finish();
            return;
        }

        if (selectCode == 0) {
            this.loadSessions();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.session_list);

        loadSessions();

        sessionList = (ExpandableListView) findViewById(R.id.session_list);

        // A cache colour hint of 0 keeps the list's scrolling cache transparent over the layout's
        // background.
        sessionList.setCacheColorHint(0);
        sessionList.setOnChildClickListener(new SessionItemClickListener(this));

        Button b = (Button) findViewById(R.id.btn_cancel);
        b.setOnClickListener(new ClosePickerClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
