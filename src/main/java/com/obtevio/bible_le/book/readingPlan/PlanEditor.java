/*
 * Activity holding the form for a new reading plan. onCreate fills the plan-length spinner with 1
 * to 100 and the kinds spinner with 1 to 3, hides four end-spinner stubs and attaches the
 * listeners. submitPlan then shows a progress dialog that cannot be cancelled and starts a
 * PlanFileCreator thread with the form values.
 */
package com.obtevio.bible_le.book.readingPlan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.obtevio.bible_le.R;

public class PlanEditor extends Activity
{
	/**
	 * Created with the activity on the thread that builds it, so it posts to that thread's looper.
	 */
	Handler handler = new Handler();

	// Progress dialog
	ProgressDialog progressDialog;

	// Shows a progress dialog and starts the worker thread
	static void submitPlan(PlanEditor editor, String title, String text, int first, int second, int third, int[] values)
	{
		// Indeterminate is false and cancelable is false, so back presses do not close the dialog.
		// It is stored in the editor's progressDialog field, where other code in the package can
		// reach it.
		editor.progressDialog = ProgressDialog.show(editor, editor.getResources().getString(R.string.splash_menu_readingplan),
				editor.getResources().getString(R.string.plan_generating), false, false);
		// PlanFileCreator receives second before first, with title and values ahead of them and
		// third and text after.
		new PlanFileCreator(editor, title, values, second, first, third, text).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_edit);

		final Spinner planLength = (Spinner) findViewById(R.id.plan_len);
		final ArrayAdapter<String> daysAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		daysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 1; i <= 100; i++)
		{
			// Entries are the strings "1" to "100", so the selected position is one less than the
			// number shown.
			daysAdapter.add("" + i);
		}
		planLength.setAdapter(daysAdapter);

		Spinner startChap = (Spinner) findViewById(R.id.spinner_start);
		startChap.setSelection(3);

		final View spinnerEndLeftFirst = findViewById(R.id.spinner_end_stub_left_first);
		// All four stubs start invisible. PlanSpinnerListener receives all four, together with
		// this editor.
		spinnerEndLeftFirst.setVisibility(View.INVISIBLE);
		final View spinnerEndLeftSecond = findViewById(R.id.spinner_end_stub_left_second);
		spinnerEndLeftSecond.setVisibility(View.INVISIBLE);
		final View spinnerEndRightFirst = findViewById(R.id.spinner_end_stub_right_first);
		spinnerEndRightFirst.setVisibility(View.INVISIBLE);
		final View spinnerEndRightSecond = findViewById(R.id.spinner_end_stub_right_second);
		spinnerEndRightSecond.setVisibility(View.INVISIBLE);

		// Set number of readings spinner
		final Spinner numKinds = (Spinner) findViewById(R.id.num_kinds);
		final ArrayAdapter<String> kindsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		kindsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 1; i <= 3; i++)
		{
			kindsAdapter.add("" + i);
		}
		numKinds.setAdapter(kindsAdapter);
		numKinds.setOnItemSelectedListener(new PlanSpinnerListener(this, spinnerEndLeftFirst, spinnerEndLeftSecond, spinnerEndRightFirst, spinnerEndRightSecond));

		// Set ok button
		final Button ok_button = (Button) findViewById(R.id.ok_button);
		ok_button.setOnClickListener(new FinishOkListener(this));

		// Set submit button
		final Button submit_button = (Button) findViewById(R.id.plan_submit);
		submit_button.setOnClickListener(new PlanSubmitListener(this, numKinds, planLength, startChap));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

}
