/*
 * Drives the flashcard screen (VocabEntryDetails) and the book kanji list (BookKanjiList) by
 * building their intents directly, each carrying the level as a String extra, and reading back the
 * text, visibility and adapter counts the screens show. The flashcard tests call launch() first,
 * so JukuNx runs as Android would start it before the card screen opens; the book kanji test opens
 * its screen without that. Parse stays offline through the AppLaunch setup and teardown around
 * each test.
 */
package com.telralia.android.jukunxanki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telralia.android.jukunxanki.view.BookKanjiList;
import com.telralia.android.jukunxanki.view.VocabEntryDetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class FlashcardsAndBookKanjiTest extends AppLaunch {

	/**
	 * The level travels as a String under "vocab.levelid"; open() asserts the intent names a
	 * component and then runs the activity through setup, so the returned screen has already been
	 * created and resumed.
	 */
	private static VocabEntryDetails flashcards(String level) {
		return open(VocabEntryDetails.class, new Intent(RuntimeEnvironment.getApplication(), VocabEntryDetails.class)
				.putExtra("vocab.levelid", level));
	}

	/**
	 * Same pattern as the flashcards helper, with the level under "kanji.levelid" instead.
	 */
	private static BookKanjiList bookKanji(String level) {
		return open(BookKanjiList.class, new Intent(RuntimeEnvironment.getApplication(), BookKanjiList.class)
				.putExtra("kanji.levelid", level));
	}

	@Test
	public void bothScreensAreDeclaredSoAndroidCanStartThem() throws Exception {
		// getActivityInfo throws NameNotFoundException when the manifest does not declare the
		// activity, so the loop passes only if both screens are declared; its return value is not
		// needed.
		for (Class<?> screen : List.of(VocabEntryDetails.class, BookKanjiList.class)) {
			RuntimeEnvironment.getApplication().getPackageManager()
					.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen), 0);
		}
	}

	@Test
	public void flashcardsShowTheLevelsEntryAndMoveHideAndMarkAsLearnt() {
		launch();
		VocabEntryDetails cards = flashcards("5");
		// Level 5 opens on its first entry, 会う, whose list holds two rows.
		assertEquals("jukuNx - 1", text(cards, R.id.TextViewVocabHeading));
		assertEquals("会う", text(cards, R.id.TextViewKanji));
		assertEquals("あう", text(cards, R.id.TextViewReading));
		assertEquals(2, cards.getListAdapter().getCount());

		// The checkbox toggles: the first click sets the reading and the list to INVISIBLE, which
		// keeps their layout space, and the second click makes the list VISIBLE again.
		cards.findViewById(R.id.CheckBoxShowMeanings).performClick();
		assertEquals(View.INVISIBLE, cards.findViewById(R.id.TextViewReading).getVisibility());
		assertEquals(View.INVISIBLE, cards.findViewById(android.R.id.list).getVisibility());
		cards.findViewById(R.id.CheckBoxShowMeanings).performClick();
		assertEquals(View.VISIBLE, cards.findViewById(android.R.id.list).getVisibility());

		// Next moves one entry forward, to 青い, and the list refills with that entry's five rows.
		cards.findViewById(R.id.ButtonNextVocabEntry).performClick();
		assertEquals("青い", text(cards, R.id.TextViewKanji));
		assertEquals(5, cards.getListAdapter().getCount());

		// 青い marked as learnt is skipped going back, forward and at random
		cards.findViewById(R.id.ButtonMarkAsLearnt).performClick();
		// With 青い marked, Previous from 青い lands on 会う, and Next from 会う jumps over 青い to 朝.
		// Previous from 朝 comes back to 会う.
		cards.findViewById(R.id.ButtonPreviousVocabEntry).performClick();
		assertEquals("会う", text(cards, R.id.TextViewKanji));
		cards.findViewById(R.id.ButtonNextVocabEntry).performClick();
		assertEquals("朝", text(cards, R.id.TextViewKanji));
		cards.findViewById(R.id.ButtonPreviousVocabEntry).performClick();
		assertEquals("会う", text(cards, R.id.TextViewKanji));
		// Twenty random picks must each land on one of the three unmarked level 5 words, so the
		// random choice also leaves the learnt entry out.
		for (int i = 0; i < 20; i++) {
			cards.findViewById(R.id.ButtonRandomVocabEntry).performClick();
			assertTrue(List.of("会う", "朝", "雨").contains(text(cards, R.id.TextViewKanji)));
		}
	}

	@Test
	public void flashcardsKeepTheirPositionPerLevel() {
		launch();
		VocabEntryDetails cards = flashcards("5");
		// Two Next clicks take level 5 from 会う to 朝. Level 4 then opens on its own first entry,
		// 挨拶, and a new level 5 screen still shows 朝, so the position is stored per level and
		// outlives the activity instance.
		cards.findViewById(R.id.ButtonNextVocabEntry).performClick();
		cards.findViewById(R.id.ButtonNextVocabEntry).performClick();
		assertEquals("朝", text(cards, R.id.TextViewKanji));

		assertEquals("挨拶", text(flashcards("4"), R.id.TextViewKanji));
		assertEquals("朝", text(flashcards("5"), R.id.TextViewKanji));
	}

	@Test
	public void bookKanjiCutsSixtyOneNumberedTilesForLevelFourAndNoneForLevelThree() {
		// Tile numbers run on from 1201 with the adapter position: position 0 shows 1201 and
		// position 60 shows 1261, which gives 61 tiles. Each tile's drawable is 100 pixels wide.
		BookKanjiList level4 = bookKanji("4");
		assertEquals("Kanji Level 4", text(level4, R.id.TextViewHeading));
		ListView list = level4.getListView();
		assertEquals(61, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("1201", ((TextView) first.findViewById(R.id.kanji_number)).getText().toString());
		assertEquals(100, ((ImageView) first.findViewById(R.id.kanji_image)).getDrawable().getIntrinsicWidth());
		View last = list.getAdapter().getView(60, null, list);
		assertEquals("1261", ((TextView) last.findViewById(R.id.kanji_number)).getText().toString());

		// Level 3 still gets its heading but has an adapter with no tiles.
		BookKanjiList level3 = bookKanji("3");
		assertEquals("Kanji Level 3", text(level3, R.id.TextViewHeading));
		assertEquals(0, level3.getListView().getAdapter().getCount());
	}
}
