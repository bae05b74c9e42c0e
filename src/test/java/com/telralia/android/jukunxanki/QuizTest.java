/*
 * Exercises the JLPT quiz from the selection screen through to the answers. It covers the N1 and
 * N2 toasts and the loading dialog before the quiz starts, the colouring of right and wrong
 * answers, the shuffle of the four reading options inside QuizVocabEntry, and QuizDataManager's
 * loading. QuizDataManager keeps its results in static fields, vocabList and dataByLevel, which
 * the tests read straight after loading.
 */
package com.telralia.android.jukunxanki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telralia.android.jukunxanki.quiz.SelectionActivity;
import com.telralia.android.jukunxanki.quiz.VocabQuizActivity;
import com.telralia.android.jukunxanki.quiz.data.QuizDataManager;
import com.telralia.android.jukunxanki.quiz.data.QuizVocabEntry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuizTest extends AppLaunch {

	/**
	 * Position i in this array is the button for reading index i, so getReadingIndex() picks the
	 * right button directly.
	 */
	private static final int[] OPTIONS = { R.id.btn_option1, R.id.btn_option2, R.id.btn_option3, R.id.btn_option4 };

	/** Opens the level's quiz the way the user does: JLPT Quiz on the main screen, then the level. */
	private VocabQuizActivity openQuiz(int levelButton) throws InterruptedException {
		// The quiz starts only after the level's data has loaded, not within the click itself, so
		// the helper polls with awaitStarted instead of started().
		JukuNx main = launch();
		main.findViewById(R.id.buttonListJLPTQuiz).performClick();
		SelectionActivity selection = open(SelectionActivity.class, started(main));
		selection.findViewById(levelButton).performClick();
		return open(VocabQuizActivity.class, awaitStarted(selection));
	}

	@Test
	public void selectionAnnouncesN1AndN2AndLoadsN3ToN5BehindALoadingDialog() throws Exception {
		JukuNx main = launch();
		shadowOf(main).clickMenuItem(R.id.menu_jlpt_quiz);
		SelectionActivity selection = open(SelectionActivity.class, started(main));

		// N1 and N2 only show a toast. The reset between them makes the second check see a new
		// toast and not the first one again.
		selection.findViewById(R.id.buttonN1).performClick();
		assertEquals("available in a future release", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		selection.findViewById(R.id.buttonN2).performClick();
		assertEquals("available in a future release", ShadowToast.getTextOfLatestToast());

		// N4 shows a ProgressDialog reading "Loading...". Once the quiz intent appears it carries
		// level 4 as an int, vocabList holds three words and the dialog is no longer showing.
		selection.findViewById(R.id.buttonN4).performClick();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading...", shadowOf(dialog).getMessage().toString());
		Intent quiz = awaitStarted(selection);
		assertEquals(VocabQuizActivity.class.getName(), quiz.getComponent().getClassName());
		assertEquals(4, quiz.getIntExtra("quiz.level", 0));
		assertEquals(3, QuizDataManager.vocabList.size());
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void quizMarksPicksAndShowsEveryWordOnceBeforeAnyRepeats() throws Exception {
		VocabQuizActivity quiz = openQuiz(R.id.buttonN3);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.adView).getVisibility());
		Set<String> shown = new HashSet<String>();
		// There are three rounds for level 3's three words. Set.add returns false on a repeat, so
		// any word shown twice fails at once.
		for (int round = 0; round < 3; round++) {
			String word = ((TextView) quiz.findViewById(R.id.jlpt_vocab)).getText().toString();
			assertTrue(word + " shown twice", shown.add(word));
			QuizVocabEntry entry = null;
			// Finds the shown word in the level's cached list; the last match wins. The id is
			// shown zero-padded to four digits, so for example 7 appears as "0007".
			for (QuizVocabEntry e : QuizDataManager.dataByLevel.get(3)) {
				entry = e.getWord().equals(word) ? e : entry;
			}
			assertEquals(String.format("%04d", entry.getEntryId()),
					((TextView) quiz.findViewById(R.id.jlpt_vocab_entryId)).getText().toString());
			// The wrong button is the next index modulo 4, for example reading index 3 pairs with
			// btn_option1.
			Button right = (Button) quiz.findViewById(OPTIONS[entry.getReadingIndex()]);
			Button wrong = (Button) quiz.findViewById(OPTIONS[(entry.getReadingIndex() + 1) % 4]);
			assertEquals(entry.getReading(), right.getText().toString());
			// Clicking the right answer and then a wrong one leaves both marks: green on the right
			// one and red on the wrong one. Next restores the default option colour.
			right.performClick();
			wrong.performClick();
			assertEquals(Color.GREEN, right.getCurrentTextColor());
			assertEquals(Color.RED, wrong.getCurrentTextColor());
			quiz.findViewById(R.id.buttonNextRight).performClick();
			assertEquals(quiz.getResources().getColor(R.color.color_quiz_option), right.getCurrentTextColor());
		}
		assertEquals(3, shown.size());
	}

	@Test
	public void optionShufflePutsTheReadingAtItsIndexAndKeepsTheWrongReadings() {
		Set<Integer> indices = new HashSet<Integer>();
		// Each initData reshuffles the same line: a word, its reading and three wrong readings
		// separated by commas. The reading must sit at getReadingIndex() and the four options must
		// stay the same set. If the index is uniform, the chance that 200 runs miss one of the
		// four indices is about 4·(3/4)^200, roughly 10^-25.
		for (int i = 0; i < 200; i++) {
			QuizVocabEntry entry = new QuizVocabEntry("1;会う;あう;あお,かう,あい");
			entry.initData();
			indices.add(entry.getReadingIndex());
			assertEquals("あう", entry.getReadingOptions()[entry.getReadingIndex()]);
			assertEquals(new HashSet<String>(Arrays.asList("あう", "あお", "かう", "あい")),
					new HashSet<String>(Arrays.asList(entry.getReadingOptions())));
		}
		assertEquals(4, indices.size());
	}

	@Test
	public void eachLoadHandsOutAFreshCopyOfTheLevelsList() throws Exception {
		JukuNx main = launch();
		// After the first load's list is cleared, a second load hands out a different list object
		// with all four level 5 words, while dataByLevel still holds four. vocabList is therefore
		// a copy, and clearing it leaves the cache intact.
		QuizDataManager.loadData(main, 5);
		List<QuizVocabEntry> first = QuizDataManager.vocabList;
		first.clear();
		QuizDataManager.loadData(main, 5);
		assertNotSame(first, QuizDataManager.vocabList);
		assertEquals(4, QuizDataManager.vocabList.size());
		assertEquals(4, QuizDataManager.dataByLevel.get(5).size());
	}
}
