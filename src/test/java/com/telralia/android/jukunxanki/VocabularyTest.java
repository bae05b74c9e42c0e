/*
 * Walks through the vocabulary screens: the split list-and-detail screen, the status lists with
 * their entry details, and the expandable list. It checks shuffling and sorting, and moving
 * entries between study statuses, which are read and written through ModelManager's shared
 * instance. The tests show that status 0 lists as unread and its button reads "Read" (moving the
 * entry to 1), and that status 3 lists as learnt and its button reads "UnRead" (moving it back to
 * 0). The last test launches a second time and checks that stored rows and statuses persist.
 */
package com.telralia.android.jukunxanki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.parse.ParseOffline;
import com.telralia.android.jukunxanki.model.ModelJlptVocab;
import com.telralia.android.jukunxanki.model.ModelManager;
import com.telralia.android.jukunxanki.view.VocabEntryDetailsFromList;
import com.telralia.android.jukunxanki.view.VocabList;
import com.telralia.android.jukunxanki.view.VocabListExpandable;
import com.telralia.android.jukunxanki.view.VocabListTopDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class VocabularyTest extends AppLaunch {

	/**
	 * Reads the entry by id, changes its status and saves it back, so later lookups by id and the
	 * status lists see the new value.
	 */
	private static void setStatus(int entryId, int studyStatus) {
		ModelJlptVocab entry = ModelManager.sharedManager().getJlptVocab(entryId);
		entry.studyStatus = studyStatus;
		ModelManager.sharedManager().saveJlptVocab(entry);
	}

	/** The entry details as VocabList opens them for a row of a status list. */
	private static VocabEntryDetailsFromList details(int position, int entryId, int levelId, int status) {
		// Position is the row's index within the status list for that level, and the status picks
		// which list is meant; stepping wraps within that list.
		return open(VocabEntryDetailsFromList.class, new Intent(RuntimeEnvironment.getApplication(),
				VocabEntryDetailsFromList.class).putExtra("selected.position", position)
				.putExtra("selected.entryid", entryId).putExtra("selected.levelid", levelId)
				.putExtra("study.status", status));
	}

	/** The entry ids that the list shows, top to bottom. */
	private static List<String> rows(ListView listView) {
		// Builds a fresh view for every row (null convertView), so the ids reflect the adapter's
		// current data whether or not the rows are on screen.
		ListAdapter adapter = listView.getAdapter();
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			ids.add(text(adapter.getView(i, null, listView), R.id.vocab_entrynumber));
		}
		return ids;
	}

	@Test
	public void topDetailShowsTheLevelAndTheTappedRowAndShufflesSortsAndKeepsItsOrder() {
		JukuNx main = launch();
		main.findViewById(R.id.buttonList5).performClick();
		// The controller is kept so the last step can recreate the same activity and check that
		// its order survives.
		ActivityController<VocabListTopDetail> controller =
				Robolectric.buildActivity(VocabListTopDetail.class, started(main)).setup();
		VocabListTopDetail detail = controller.get();
		ListView listView = (ListView) detail.findViewById(R.id.listViewDetailVocabList);

		// Level 5 lists 0001 to 0004 in entry order, and the detail pane starts on the first row,
		// 会う, with meaning slot 3 hidden.
		assertEquals(List.of("0001", "0002", "0003", "0004"), rows(listView));
		assertEquals("会う", text(listView.getAdapter().getView(0, null, listView), R.id.vocab_entry_kanji));
		assertEquals("会う", text(detail, R.id.textViewDetailKanji));
		assertEquals("あう", text(detail, R.id.textViewDetailKanjiReading));
		assertEquals("to see", text(detail, R.id.textViewDetailMeaning2));
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.textViewDetailMeaning3).getVisibility());

		// 青い has five meanings: the pane shows the first four
		listView.performItemClick(listView.getAdapter().getView(1, null, listView), 1, 1);
		// Tapping row 1 moves the detail pane to 青い.
		assertEquals("青い", text(detail, R.id.textViewDetailKanji));
		assertEquals("unripe", text(detail, R.id.textViewDetailMeaning4));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.textViewDetailMeaning4).getVisibility());

		List<String> shuffled = null;
		// The shuffle menu item toggles between a shuffled order and entry order. Each pass
		// shuffles once; if the shuffle happened to match entry order (1 in 24 for four rows, if
		// uniform), the extra click first restores entry order so the next click shuffles again.
		// There are at most 20 tries.
		for (int i = 0; i < 20 && (shuffled == null || shuffled.equals(List.of("0001", "0002", "0003", "0004"))); i++) {
			if (shuffled != null) {
				shadowOf(detail).clickMenuItem(R.id.menu_vocab_list_expandable_make_random);
			}
			shadowOf(detail).clickMenuItem(R.id.menu_vocab_list_expandable_make_random);
			shuffled = rows((ListView) detail.findViewById(R.id.listViewDetailVocabList));
		}
		assertNotEquals(List.of("0001", "0002", "0003", "0004"), shuffled);
		assertTrue(shuffled.containsAll(List.of("0001", "0002", "0003", "0004")));
		// One more click sorts the rows back into entry order and returns the detail pane to the
		// first row, 会う.
		shadowOf(detail).clickMenuItem(R.id.menu_vocab_list_expandable_make_random);
		assertEquals(List.of("0001", "0002", "0003", "0004"), rows((ListView) detail.findViewById(R.id.listViewDetailVocabList)));
		assertEquals("会う", text(detail, R.id.textViewDetailKanji));

		// A fresh shuffle must come back unchanged from recreate(), so the order is kept across
		// the activity being rebuilt.
		shadowOf(detail).clickMenuItem(R.id.menu_vocab_list_expandable_make_random);
		shuffled = rows((ListView) detail.findViewById(R.id.listViewDetailVocabList));
		detail = controller.recreate().get();
		assertEquals(shuffled, rows((ListView) detail.findViewById(R.id.listViewDetailVocabList)));
	}

	@Test
	public void statusListOpensEntryDetailsWhoseStatusButtonMovesTheEntryAndReloadsTheList() {
		JukuNx main = launch();
		// The level 4 menu item opens the unread list: 0101, 0102 and 0103.
		shadowOf(main).clickMenuItem(R.id.menu_jlpt_4);
		VocabList list = open(VocabList.class, started(main));
		assertEquals(List.of("0101", "0102", "0103"), rows(list.getListView()));

		ListView listView = list.getListView();
		listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
		Intent opened = started(list);
		VocabEntryDetailsFromList details = open(VocabEntryDetailsFromList.class, opened);
		assertEquals("0101", text(details, R.id.textViewEntryId));
		assertEquals("挨拶", text(details, R.id.TextViewKanji));
		assertEquals("あいさつ", text(details, R.id.TextViewReading));
		assertEquals(2, details.getListAdapter().getCount());
		assertEquals("Read", text(details, R.id.ButtonMoveToNextStatus));

		// The status button moves entry 101 to status 1, steps the screen on to 0102 and sets
		// result code 1.
		details.findViewById(R.id.ButtonMoveToNextStatus).performClick();
		assertEquals(1, ModelManager.sharedManager().getJlptVocab(101).studyStatus);
		assertEquals("0102", text(details, R.id.textViewEntryId));
		assertEquals(1, shadowOf(details).getResultCode());

		// Delivering that result makes the list reload, so 0101 leaves the unread list.
		shadowOf(list).receiveResult(opened, shadowOf(details).getResultCode(), null);
		assertEquals(List.of("0102", "0103"), rows(list.getListView()));

		// The read list now holds only 0101, and the learnt list for level 4 is empty.
		shadowOf(list).clickMenuItem(R.id.menu_list_vocab_read);
		assertEquals(List.of("0101"), rows(list.getListView()));
		shadowOf(list).clickMenuItem(R.id.menu_list_vocab_learnt);
		assertEquals(List.of(), rows(list.getListView()));
	}

	@Test
	public void entryDetailsWrapAtBothEndsOfTheStatusList() {
		launch();
		// Opens position 0 of level 3's unread list. Previous wraps to the last row, 0203, and
		// Next wraps back to 0201.
		VocabEntryDetailsFromList details = details(0, 201, 3, 0);

		details.findViewById(R.id.ButtonPreviousVocabEntry).performClick();
		assertEquals("0203", text(details, R.id.textViewEntryId));
		assertEquals("諦める", text(details, R.id.TextViewKanji));
		details.findViewById(R.id.ButtonNextVocabEntry).performClick();
		assertEquals("0201", text(details, R.id.textViewEntryId));
	}

	@Test
	public void learntEntryGoesBackToUnreadAndTheScreenClosesOnItsEmptiedList() {
		launch();
		// Entry 401 is set to learnt before opening, so level 1's learnt list holds it and the
		// button reads "UnRead".
		setStatus(401, 3);
		VocabEntryDetailsFromList details = details(0, 401, 1, 3);
		assertEquals("UnRead", text(details, R.id.ButtonMoveToNextStatus));

		// Moving the only learnt entry back to 0 leaves that list empty, so the screen finishes
		// but still reports result code 1.
		details.findViewById(R.id.ButtonMoveToNextStatus).performClick();
		assertEquals(0, ModelManager.sharedManager().getJlptVocab(401).studyStatus);
		assertTrue(details.isFinishing());
		// the list that opened it must reload, as it still shows the moved entry
		assertEquals(1, shadowOf(details).getResultCode());
	}

	@Test
	public void entryOpenedFromAShuffledListStepsOnFromItselfInEntryOrder() {
		JukuNx main = launch();
		shadowOf(main).clickMenuItem(R.id.menu_jlpt_4);
		VocabList list = open(VocabList.class, started(main));
		// The loop shuffles until 0101 is no longer first, using the same double click to get out
		// of entry order, for at most 20 tries.
		for (int i = 0; i < 20 && rows(list.getListView()).get(0).equals("0101"); i++) {
			shadowOf(list).clickMenuItem(R.id.menu_vocab_list_make_random);
			if (rows(list.getListView()).get(0).equals("0101")) {
				shadowOf(list).clickMenuItem(R.id.menu_vocab_list_make_random);
			}
		}
		ListView listView = list.getListView();
		String tapped = rows(listView).get(0);
		listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
		VocabEntryDetailsFromList details = open(VocabEntryDetailsFromList.class, started(list));
		assertEquals(tapped, text(details, R.id.textViewEntryId));

		// Next follows entry order from the tapped entry, not the shuffled rows: 0102 steps to
		// 0103, while 0103 wraps round to 0101.
		details.findViewById(R.id.ButtonNextVocabEntry).performClick();
		assertEquals(tapped.equals("0102") ? "0103" : "0101", text(details, R.id.textViewEntryId));
	}

	@Test
	public void expandableRowsOpenToReadingAndAtMostFourMeaningsAndShuffleAndSort() {
		JukuNx main = launch();
		// The level 4 list menu item opens the expandable list, which has one group per entry.
		shadowOf(main).clickMenuItem(R.id.menu_jlpt_4_list);
		VocabListExpandable expandable = open(VocabListExpandable.class, started(main));
		ExpandableListView listView = (ExpandableListView) expandable.findViewById(R.id.expandableVocabList);
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		assertEquals(3, adapter.getGroupCount());
		View group = adapter.getGroupView(1, false, null, listView);
		assertEquals("0102", text(group, R.id.vocab_entrynumber));
		assertEquals("間", text(group, R.id.vocab_entry_kanji));

		// Group 1 (間) shows its reading and a fourth meaning slot that is VISIBLE. Group 2 fills
		// only two slots and sets slot 3 to GONE, which removes it from the layout.
		View child = adapter.getChildView(1, 0, true, null, listView);
		assertEquals("あいだ", text(child, R.id.vocab_details_reading));
		assertEquals("during", text(child, R.id.vocab_details_meaning_4));
		assertEquals(View.VISIBLE, child.findViewById(R.id.vocab_details_meaning_4).getVisibility());
		child = adapter.getChildView(2, 0, true, null, listView);
		assertEquals("infant", text(child, R.id.vocab_details_meaning_2));
		assertEquals(View.GONE, child.findViewById(R.id.vocab_details_meaning_3).getVisibility());

		// Two clicks shuffle and then sort, so the groups are back to 0101 to 0103. The adapter is
		// fetched again from the view before the check.
		shadowOf(expandable).clickMenuItem(R.id.menu_vocab_list_expandable_make_random);
		shadowOf(expandable).clickMenuItem(R.id.menu_vocab_list_expandable_make_random);
		adapter = listView.getExpandableListAdapter();
		for (int i = 0; i < 3; i++) {
			assertEquals("010" + (i + 1), text(adapter.getGroupView(i, false, null, listView), R.id.vocab_entrynumber));
		}
	}

	@Test
	public void secondLaunchAddsNoRowsAndKeepsTheStatusesSet() {
		launch();
		// Parse is torn down and its interceptor added again, as between tests, so a second
		// launch() can initialize it. That launch must add no duplicate level 5 rows and must keep
		// status 2 on entry 3.
		setStatus(3, 2);

		ParseOffline.reset();
		ParseOffline.install();
		launch();
		assertEquals(4, ModelManager.sharedManager().getJlptVocabForLevel(5).size());
		assertEquals(2, ModelManager.sharedManager().getJlptVocab(3).studyStatus);
	}
}
