/*
 * Launches the main screen and prints a one-line summary of its six level buttons and its options
 * menu, with the submenu size of each item, then checks that summary. It then waits for Parse to
 * send an installation save, which ParseOffline records in its shared requests list. Finally it
 * checks two routes off the main screen: a level button and a kanji menu item, each by the intent
 * it starts.
 */
package com.telralia.android.jukunxanki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.Button;
import android.widget.PopupMenu;

import com.parse.ParseOffline;
import com.parse.http.ParseHttpRequest;
import com.telralia.android.jukunxanki.view.KanjiGridActivity;
import com.telralia.android.jukunxanki.view.VocabListTopDetail;

import org.junit.Test;

public class JukuNxTest extends AppLaunch {

	@Test
	public void startShowsTheMainScreenAndItsButtonsAndMenuOpenTheirScreens() throws Exception {
		JukuNx main = launch();

		StringBuilder screen = new StringBuilder("Main screen of " + main.getTitle() + ":");
		int[] buttons = { R.id.buttonList5, R.id.buttonList4, R.id.buttonList3, R.id.buttonList2,
				R.id.buttonList1, R.id.buttonListJLPTQuiz };
		for (int id : buttons) {
			screen.append(" [").append(((Button) main.findViewById(id)).getText()).append(']');
		}
		// The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill, so the items
		// can be read without opening the real options menu.
		Menu menu = new PopupMenu(main, main.findViewById(R.id.buttonList5)).getMenu();
		main.onCreateOptionsMenu(menu);
		screen.append("\nOptions menu:");
		// Each item prints as its title plus its submenu size, or 0 when it has no submenu; for
		// example the expected output is "[JLPT levels (10)]".
		for (int i = 0; i < menu.size(); i++) {
			screen.append(" [").append(menu.getItem(i).getTitle()).append(" (")
					.append(menu.getItem(i).hasSubMenu() ? menu.getItem(i).getSubMenu().size() : 0).append(")]");
		}
		// The summary is printed to the test output and also passed as the failure message of both
		// asserts, so a mismatch shows the whole screen.
		System.out.println(screen);
		assertTrue(screen.toString(), screen.toString().contains(
				"[JLPT N5] [JLPT N4] [JLPT N3] [JLPT N2] [JLPT N1] [JLPT Quiz]"));
		assertTrue(screen.toString(), screen.toString().contains(
				"[JLPT Quiz (0)] [JLPT levels (10)] [Kanji levels (7)]"));

		// The save does not happen within launch(). The loop idles the main looper, scans every
		// recorded request URL for "_Installation" and sleeps 10 ms, for at most 500 rounds. The
		// requests list is a CopyOnWriteArrayList, so the interceptor can append to it while this
		// loop reads it.
		boolean installationSaved = false;
		for (int i = 0; i < 500 && !installationSaved; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (ParseHttpRequest request : ParseOffline.requests) {
				installationSaved |= request.getUrl().contains("_Installation");
			}
			Thread.sleep(10);
		}
		assertTrue("installation saved", installationSaved);

		// buttonList3 starts VocabListTopDetail with the level as the int 3; the default of 0 in
		// getIntExtra would reveal a missing extra.
		main.findViewById(R.id.buttonList3).performClick();
		Intent list = started(main);
		assertEquals(VocabListTopDetail.class.getName(), list.getComponent().getClassName());
		assertEquals(3, list.getIntExtra("vocab.levelid", 0));

		// The menu item passes its level as the String "S", unlike the int extra the buttons use.
		shadowOf(main).clickMenuItem(R.id.menu_kanji_year_middle_school);
		Intent kanji = started(main);
		assertEquals(KanjiGridActivity.class.getName(), kanji.getComponent().getClassName());
		assertEquals("S", kanji.getStringExtra("vocab.levelid"));
	}
}
