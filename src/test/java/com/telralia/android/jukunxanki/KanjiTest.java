/*
 * Covers the kanji side of the app: the grade grid and the details screen it opens, parsing of one
 * '|'-separated kanji line into a KanjiEntry, and DataHelper's static map of kanji grouped by
 * grade. The screen tests launch JukuNx first; the parsing test needs no activity.
 */
package com.telralia.android.jukunxanki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.telralia.android.jukunxanki.data.DataHelper;
import com.telralia.android.jukunxanki.data.KanjiEntry;
import com.telralia.android.jukunxanki.view.KanjiDetails;
import com.telralia.android.jukunxanki.view.KanjiGridActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KanjiTest extends AppLaunch {

	@Test
	public void gradeGridOpensKanjiDetailsThatWrapAroundTheGrade() {
		JukuNx main = launch();
		// The year 3 menu item starts KanjiGridActivity, which holds three kanji with 駅 at
		// position 1.
		shadowOf(main).clickMenuItem(R.id.menu_kanji_year_3);
		KanjiGridActivity grid = open(KanjiGridActivity.class, started(main));
		GridView gridView = (GridView) grid.findViewById(R.id.kanjiGridView);
		assertEquals(3, gridView.getAdapter().getCount());
		assertEquals("駅", ((TextView) gridView.getAdapter().getView(1, null, gridView)).getText().toString());

		// Tapping position 1 opens the details as "2 of 3": the title counts from 1, so index 1
		// becomes 2.
		gridView.performItemClick(gridView.getAdapter().getView(1, null, gridView), 1, 0);
		Intent intent = started(grid);
		KanjiDetails details = open(KanjiDetails.class, intent);
		assertEquals("駅  2 of 3 for level 3", details.getTitle().toString());
		assertEquals("駅", text(details, R.id.textViewKanjiSelected));
		assertEquals("station", text(details, R.id.textViewMeaning));
		assertEquals("エキ", text(details, R.id.textViewOnyomi));
		// 駅 has no kun-yomi, so that field shows an empty string.
		assertEquals("", text(details, R.id.textViewKunyomi));

		// Next from 3 of 3 wraps to 1 of 3 (羊), and Previous from 1 of 3 wraps back to 3 of 3, so
		// stepping stays within the grade.
		details.findViewById(R.id.btnNextKanjiDetails).performClick();
		assertEquals("港  3 of 3 for level 3", details.getTitle().toString());
		details.findViewById(R.id.btnNextKanjiDetails).performClick();
		assertEquals("羊  1 of 3 for level 3", details.getTitle().toString());
		details.findViewById(R.id.btnPreviousKanjiDetails).performClick();
		assertEquals("港  3 of 3 for level 3", details.getTitle().toString());
	}

	@Test
	public void detailsShowEachReadingOnItsOwnLine() {
		launch();
		// Opened directly with String extras: level "1" and kanji index "0", the first kanji of
		// that level. Its readings each appear on their own line.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanjiDetails.class)
				.putExtra("level.id", "1").putExtra("kanji.number", "0");
		KanjiDetails details = open(KanjiDetails.class, intent);
		assertEquals("イチ\nイツ", text(details, R.id.textViewOnyomi));
		assertEquals("ひと\nひと.つ", text(details, R.id.textViewKunyomi));
	}

	@Test
	public void kanjiLinesParseWithTrimmedReadingsAndOptionalKunYomi() {
		// The fields are id, kanji, strokes, grade, meaning, on-yomi and kun-yomi. Id and strokes
		// come back as ints and grade as the String "1". The readings are split at commas with the
		// following space trimmed, so "ニ, ジ" gives [ニ, ジ].
		KanjiEntry entry = new KanjiEntry("2|二|2|1|two|ニ, ジ|ふた, ふた.つ");
		assertEquals(2, entry.getEntryId());
		assertEquals(2, entry.getStrokes());
		assertEquals("1", entry.getGrade());
		assertEquals(List.of("ニ", "ジ"), entry.getOnYomiList());
		assertEquals(List.of("ふた", "ふた.つ"), entry.getKunYomiList());
		// A six-field line without kun-yomi gives an empty list, not null.
		assertEquals(List.of(), new KanjiEntry("8|駅|14|3|station|エキ").getKunYomiList());
	}

	@Test
	public void kanjiAreGroupedByGradeAndReloadingReplacesThem() throws Exception {
		JukuNx main = launch();
		// Extracting runs again after launch. If launch has already filled the map, a reload that
		// appended rows would push a grade above three entries.
		DataHelper.extractKanjiData(main);
		Map<String, ArrayList<KanjiEntry>> byGrade = DataHelper.kanjiBylevel;
		// Seven grade keys, each with exactly three entries whose own grade equals the key; grade
		// "S" starts with 亜.
		assertEquals(7, byGrade.size());
		for (Map.Entry<String, ArrayList<KanjiEntry>> grade : byGrade.entrySet()) {
			assertEquals(3, grade.getValue().size());
			for (KanjiEntry entry : grade.getValue()) {
				assertEquals(grade.getKey(), entry.getGrade());
			}
		}
		assertEquals("亜", byGrade.get("S").get(0).getKanji());
	}
}
