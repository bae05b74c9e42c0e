/*
 * Start-screen activity that prepares data and then routes the user to vocabulary lists, kanji
 * grids or the quiz. Creation runs in this order: Parse analytics and installation tracking,
 * extraction of kanji and vocabulary data through DataHelper, ModelManager database setup, then
 * button wiring. Buttons and options-menu items each build an Intent for one target activity and
 * put the chosen level under the extra key "vocab.levelid". Vocabulary levels travel as ints 1 to
 * 5, while kanji grades travel as the strings "1" to "6" or "S", so each receiving activity must
 * read the matching extra type.
 */
package com.telralia.android.jukunxanki;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.parse.Parse;
import com.parse.ParseAnalytics;
import com.parse.ParseInstallation;
import com.telralia.android.jukunxanki.data.DataHelper;
import com.telralia.android.jukunxanki.model.ModelManager;
import com.telralia.android.jukunxanki.quiz.SelectionActivity;
import com.telralia.android.jukunxanki.view.KanjiGridActivity;
import com.telralia.android.jukunxanki.view.VocabList;
import com.telralia.android.jukunxanki.view.VocabListExpandable;
import com.telralia.android.jukunxanki.view.VocabListTopDetail;

import java.io.IOException;

public class JukuNx extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Parse must be initialized before the analytics and installation calls that follow can
		// use it.
		Parse.initialize(JukuNx.this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
		ParseAnalytics.trackAppOpened(getIntent());
		ParseInstallation.getCurrentInstallation().saveInBackground();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// One catch covers both extractions, so if kanji extraction throws, vocabulary extraction
		// is skipped and only a toast reports it.
		try {
			DataHelper.extractKanjiData(this);
			DataHelper.extractVocabData(this);
		} catch (IOException e) {
			Toast.makeText(this, "error extracting data", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

		// This runs even when extraction failed above, so database setup cannot assume the
		// extracted data exists.
		ModelManager.sharedManager().initDatabase();

		configureUI();
	}

	/**
	 * findViewById only works after setContentView in onCreate, so this must stay after it; each
	 * button captures its fixed level number in its own listener.
	 */
	private void configureUI() {
		final Button btnList5 = (Button) findViewById(R.id.buttonList5);
		btnList5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vocabListDetailClickHandler(JukuNx.this, 5);
			}
		});
		final Button btnList4 = (Button) findViewById(R.id.buttonList4);
		btnList4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vocabListDetailClickHandler(JukuNx.this, 4);
			}
		});
		final Button btnList3 = (Button) findViewById(R.id.buttonList3);
		btnList3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vocabListDetailClickHandler(JukuNx.this, 3);
			}
		});
		final Button btnList2 = (Button) findViewById(R.id.buttonList2);
		btnList2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vocabListDetailClickHandler(JukuNx.this, 2);
			}
		});
		final Button btnList1 = (Button) findViewById(R.id.buttonList1);
		btnList1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vocabListDetailClickHandler(JukuNx.this, 1);
			}
		});
		final Button btnJLPTQuiz = (Button) findViewById(R.id.buttonListJLPTQuiz);
		btnJLPTQuiz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vocabQuizClickHandler(JukuNx.this);
			}
		});
	}

	/**
	 * The buttons open the top/detail vocabulary screen, while the menu's plain JLPT entries use
	 * vocabListClickHandler instead.
	 */
	private void vocabListDetailClickHandler(Context context, int levelId) {
		Intent startVocabListActivity = new Intent(this, VocabListTopDetail.class);

		startVocabListActivity.putExtra("vocab.levelid", levelId);

		startActivity(startVocabListActivity);
	}

	/**
	 * Opens the flat vocabulary list for an int level; reached only from the options menu.
	 */
	private void vocabListClickHandler(Context context, int levelId) {
		Intent startVocabListActivity = new Intent(this, VocabList.class);

		startVocabListActivity.putExtra("vocab.levelid", levelId);

		startActivity(startVocabListActivity);
	}

	/**
	 * The quiz screen takes no level extra, unlike the list handlers.
	 */
	private void vocabQuizClickHandler(Context context) {
		Intent startVocabQuizActivity = new Intent(this, SelectionActivity.class);
		startActivity(startVocabQuizActivity);
	}

	/**
	 * Same extra key and int level as the other vocabulary handlers, but targets the expandable
	 * list view.
	 */
	private void vocabExpandableListClickHandler(Context context, int levelId) {
		Intent startVocabListActivity = new Intent(this, VocabListExpandable.class);

		startVocabListActivity.putExtra("vocab.levelid", levelId);

		startActivity(startVocabListActivity);
	}

	/**
	 * Unlike the vocabulary handlers, the level here is a String, so a receiver calling
	 * getIntExtra on it would get its default value.
	 */
	private void kanjiClickHandler(Context context, String levelId) {
		Intent startKanjiListActivity = new Intent(this, KanjiGridActivity.class);

		startKanjiListActivity.putExtra("vocab.levelid", levelId);  //pass the grade (as string)

		startActivity(startKanjiListActivity);
	}

	/**
	 * Returning true makes the inflated menu visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main_screen, menu);
		return true;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Returns true for every item, so ids not matched below are reported as handled without any
	 * action being taken.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		switch (item.getItemId())
		{
		case R.id.menu_jlpt_quiz:
			vocabQuizClickHandler(this);
			break;
		case R.id.menu_jlpt_5:
			vocabListClickHandler(this, 5);
			break;
		case R.id.menu_jlpt_5_list:
			vocabExpandableListClickHandler(this, 5);
			break;
		case R.id.menu_jlpt_4:
			vocabListClickHandler(this, 4);
			break;
		case R.id.menu_jlpt_4_list:
			vocabExpandableListClickHandler(this, 4);
			break;
		case R.id.menu_jlpt_3:
			vocabListClickHandler(this, 3);
			break;
		case R.id.menu_jlpt_3_list:
			vocabExpandableListClickHandler(this, 3);
			break;
		case R.id.menu_jlpt_2:
			vocabListClickHandler(this, 2);
			break;
		case R.id.menu_jlpt_2_list:
			vocabExpandableListClickHandler(this, 2);
			break;
		case R.id.menu_jlpt_1:
			vocabListClickHandler(this, 1);
			break;
		case R.id.menu_jlpt_1_list:
			vocabExpandableListClickHandler(this, 1);
			break;
		case R.id.menu_kanji_year_1:
			kanjiClickHandler(this, "1");
			break;
		case R.id.menu_kanji_year_2:
			kanjiClickHandler(this, "2");
			break;
		case R.id.menu_kanji_year_3:
			kanjiClickHandler(this, "3");
			break;
		case R.id.menu_kanji_year_4:
			kanjiClickHandler(this, "4");
			break;
		case R.id.menu_kanji_year_5:
			kanjiClickHandler(this, "5");
			break;
		case R.id.menu_kanji_year_6:
			kanjiClickHandler(this, "6");
			break;
		case R.id.menu_kanji_year_middle_school:
			// This grade is non-numeric, so receivers cannot parse every kanji level as an
			// integer.
			kanjiClickHandler(this, "S");
			break;

		}
		return true;
	}

}
