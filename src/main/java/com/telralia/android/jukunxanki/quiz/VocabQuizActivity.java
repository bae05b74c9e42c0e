/*
 * Runs a reading quiz: it shows a random word from the chosen level with four reading options, and
 * a tapped option turns green when its index matches the entry's correct index, red otherwise. The
 * first words come from QuizDataManager's list. Each shown entry is removed when the next is
 * picked, and the list is refilled from the level's full data once empty, so words aren't repeated
 * until it runs out. Both Next buttons call showDataForEntry, which keeps the current entry in a
 * field the option listeners read.
 */
package com.telralia.android.jukunxanki.quiz;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdView;
import com.telralia.android.jukunxanki.R;
import com.telralia.android.jukunxanki.quiz.data.QuizDataManager;
import com.telralia.android.jukunxanki.quiz.data.QuizVocabEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VocabQuizActivity extends Activity {

	private QuizVocabEntry vocabEntry;

	/**
	 * Starts as the same list object as QuizDataManager.vocabList, so removals here also shrink
	 * that shared list until a refill swaps in a new copy.
	 */
	private List<QuizVocabEntry> vocabList;

	private int quizLevel;

	private Button btnOption1;
	private Button btnOption2;
	private Button btnOption3;
	private Button btnOption4;

	// Next buttons
	private Button btnNextLeft;
	private Button btnNextRight;

	private Random random = new Random();

	// Colors
	private int colorInitialButton;
	private int colorCorrectPick = Color.GREEN;
	private int colorIncorrectPick = Color.RED;

	// Ad Views
	private AdView adViewForGoogle;

	private Typeface tfShinseiKaiPro;
	private Typeface tfKaoriGel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vocab_quiz);

		adViewForGoogle = (AdView) findViewById(R.id.adView);

		colorInitialButton = getResources().getColor(R.color.color_quiz_option);

		quizLevel = getIntent().getIntExtra("quiz.level", 5);

		vocabList = QuizDataManager.vocabList;

		btnOption1 = (Button) findViewById(R.id.btn_option1);
		btnOption2 = (Button) findViewById(R.id.btn_option2);
		btnOption3 = (Button) findViewById(R.id.btn_option3);
		btnOption4 = (Button) findViewById(R.id.btn_option4);

		
		tfShinseiKaiPro = Typeface.createFromAsset(getAssets(),
				"fonts/A-OTF-ShinseiKaiPro-CBSK1.otf");
		
		tfKaoriGel = Typeface.createFromAsset(getAssets(),
				"fonts/KaoriGel.ttf");

		// Must come before showDataForEntry, which sets the Next buttons' visibility and would
		// otherwise find them null.
		configureNextButtons();
		showDataForEntry();
	}

	private void showDataForEntry() {

		QuizVocabEntry vocabEntryNew;
		if (vocabEntry != null) {
			vocabList.remove(vocabEntry);
		}

		// Refill from the full level data once every entry has been shown
		if (vocabList.size() == 0) {
			// Copies the level's full list, so later removals leave dataByLevel intact; the level
			// must hold at least one entry, or nextInt below throws.
			vocabList = new ArrayList<QuizVocabEntry>(QuizDataManager.dataByLevel.get(quizLevel));
		}

		// Draws again while the pick has the previous entry's id, which matters right after a
		// refill puts that entry back. The level therefore needs at least two distinct entry ids
		// for the loop to finish.
		do {
			vocabEntryNew = vocabList.get(random.nextInt(vocabList.size()));
		} while (vocabEntry != null && vocabEntryNew.getEntryId() == vocabEntry.getEntryId());
		
		vocabEntry = vocabEntryNew;

		// jlpt
		TextView jlptVocabEntryId = (TextView) findViewById(R.id.jlpt_vocab_entryId);
		TextView jlptVocab = (TextView) findViewById(R.id.jlpt_vocab);
		jlptVocabEntryId.setTypeface(tfShinseiKaiPro, Typeface.NORMAL);
		jlptVocab.setTypeface(tfShinseiKaiPro, Typeface.NORMAL);

		// Clears the colours left from the last answer, so a new word starts with every option in
		// the neutral colour.
		btnOption1.setTextColor(colorInitialButton);
		btnOption2.setTextColor(colorInitialButton);
		btnOption3.setTextColor(colorInitialButton);
		btnOption4.setTextColor(colorInitialButton);

		jlptVocab.setText(vocabEntry.getWord());
		// Pads the id to four digits: 42 shows as "0042", while 12345 keeps all five digits.
		jlptVocabEntryId.setText(String.format("%04d", vocabEntry.getEntryId()));

		// getReadingOptions must return at least four options; button n shows option n-1, which
		// matches the indexes the listeners compare with getReadingIndex.
		btnOption1.setText(vocabEntry.getReadingOptions()[0]);
		btnOption2.setText(vocabEntry.getReadingOptions()[1]);
		btnOption3.setText(vocabEntry.getReadingOptions()[2]);
		btnOption4.setText(vocabEntry.getReadingOptions()[3]);
		
		btnOption1.setTypeface(tfKaoriGel, Typeface.BOLD);
		btnOption2.setTypeface(tfKaoriGel, Typeface.BOLD);
		btnOption3.setTypeface(tfKaoriGel, Typeface.BOLD);
		btnOption4.setTypeface(tfKaoriGel, Typeface.BOLD);

		// Each listener reads the vocabEntry field when clicked, so it judges against the entry
		// now on screen.
		configureOptionButtonActions();
		
		btnNextRight.setVisibility(View.VISIBLE);
		btnNextLeft.setVisibility(View.GONE);

	}

	private void configureNextButtons() {
		
		btnNextLeft = (Button) findViewById(R.id.buttonNextLeft);
		btnNextRight = (Button) findViewById(R.id.buttonNextRight);
		
		btnNextLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDataForEntry();
			}
		});
		
		btnNextRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDataForEntry();
			}
		});
	}

	private void configureOptionButtonActions() {
		btnOption1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Index 0 means this first option is correct; a wrong tap stays red until the next
				// entry resets colours, and the other options can still be tried.
				if (vocabEntry.getReadingIndex() == 0) {
					btnOption1.setTextColor(colorCorrectPick);
				} else {
					btnOption1.setTextColor(colorIncorrectPick);
				}
			}
		});

		btnOption2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (vocabEntry.getReadingIndex() == 1) {
					btnOption2.setTextColor(colorCorrectPick);
				} else {
					btnOption2.setTextColor(colorIncorrectPick);
				}
			}
		});

		btnOption3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (vocabEntry.getReadingIndex() == 2) {
					btnOption3.setTextColor(colorCorrectPick);
				} else {
					btnOption3.setTextColor(colorIncorrectPick);
				}
			}
		});

		btnOption4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (vocabEntry.getReadingIndex() == 3) {
					btnOption4.setTextColor(colorCorrectPick);
				} else {
					btnOption4.setTextColor(colorIncorrectPick);
				}
			}
		});

	}
}
