/*
 * Shows the JLPT level picker and, for a chosen level, loads that level's quiz data off the main
 * thread behind a spinner before opening VocabQuizActivity. The N1 and N2 buttons only show a
 * toast, while N3 to N5 pass their level number to gotoQuizScreen. The chosen level and the
 * prepared Intent are kept in fields so the background task and its completion code can read them.
 */
package com.telralia.android.jukunxanki.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telralia.android.jukunxanki.R;
import com.telralia.android.jukunxanki.quiz.data.QuizDataManager;

import java.io.IOException;

public class SelectionActivity extends Activity {

	/**
	 * Written on the main thread before the task starts, then read in doInBackground and again
	 * when the quiz Intent is filled.
	 */
	private int levelSelected = 0;

	private ProgressDialog mProgressDialog;

	private Intent intentNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_selection);

		configureControls();
	}

	private void configureControls() {

		// JLPT N1
		Button btnN1 = (Button) findViewById(R.id.buttonN1);
		btnN1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(getBaseContext(),
						"available in a future release", Toast.LENGTH_LONG)
						.show();
			}
		});

		// JLPT N2
		Button btnN2 = (Button) findViewById(R.id.buttonN2);
		btnN2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(getBaseContext(),
						"available in a future release", Toast.LENGTH_LONG)
						.show();
			}
		});

		// JLPT N3
		Button btnN3 = (Button) findViewById(R.id.buttonN3);
		btnN3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gotoQuizScreen(3);
			}
		});

		// JLPT N4
		Button btnN4 = (Button) findViewById(R.id.buttonN4);
		btnN4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gotoQuizScreen(4);
			}
		});

		// JLPT N5
		Button btnN5 = (Button) findViewById(R.id.buttonN5);
		btnN5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gotoQuizScreen(5);
			}
		});

	}

	/**
	 * The level is stored before execute so that doInBackground sees the value just picked.
	 */
	private void gotoQuizScreen(int levelId) {
		intentNext = new Intent(this, VocabQuizActivity.class);
		this.levelSelected = levelId;
		new LoadDataAsyncTask().execute();
	}

	private class LoadDataAsyncTask extends AsyncTask<Void, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			// Not cancelable, so the user can't dismiss it during loading; it stays up until the
			// posted Runnable dismisses it.
			mProgressDialog = new ProgressDialog(SelectionActivity.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setProgress(0);
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The Runnable is posted so the dialog is dismissed and the activity started after
			// onPostExecute returns, on the main thread.
			Handler h = new Handler();
			h.post(new Runnable() {
				public void run() {
					mProgressDialog.dismiss();
					// The quiz screen reads this extra and falls back to level 5 when it is
					// absent.
					intentNext.putExtra("quiz.level", levelSelected);
					startActivity(intentNext);
				}
			});
			super.onPostExecute(result);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// Runs on a worker thread; the quiz screen reads QuizDataManager.vocabList and
				// dataByLevel directly, so they need to be filled by the time this returns.
				QuizDataManager.loadData(SelectionActivity.this, levelSelected);
			} catch (IOException e) {

			}

			return null;
		}
	}
}
