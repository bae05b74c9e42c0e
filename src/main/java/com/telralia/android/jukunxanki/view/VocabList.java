/*
 * Lists the vocabulary entries of one level filtered by a study status. The options menu switches
 * the status or toggles between shuffled and entry-id order, and a tap opens the detail screen for
 * that entry. refreshListForLearningStatus refetches m_vocabEntries for the current level and
 * status and installs a new adapter over that same list object, so shuffling or sorting the list
 * in place changes what is shown. A tap sends the entry id, level, status and the entry's rank by
 * id with request code 1, and a result of 1 triggers a refetch.
 */
package com.telralia.android.jukunxanki.view;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telralia.android.jukunxanki.R;
import com.telralia.android.jukunxanki.model.ModelJlptVocab;
import com.telralia.android.jukunxanki.model.ModelManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class VocabList extends ListActivity {

	private List<ModelJlptVocab> m_vocabEntries = null;

	private VocabEntryAdapter m_vocabEntryAdapter;
	/**
	 * Ranges over 0 to 3; it starts at 0, and the menu items set the other values.
	 */
	private int m_studyStatus = 0;
	private int m_levelId;
	/**
	 * True while the list is shuffled; each refetch clears it because the query returns a fresh
	 * list in its own order.
	 */
	private boolean m_isRandom = false;
	
	private Typeface m_tfShinseiKaiPro;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_tfShinseiKaiPro = Typeface.createFromAsset(getAssets(), "fonts/A-OTF-ShinseiKaiPro-CBSK1.otf");
		
		setContentView(R.layout.vocablist);

		// The level also goes into the title and into every query and detail intent.
		m_levelId = getIntent().getExtras().getInt("vocab.levelid");
		setTitle(getTitle() + " " + m_levelId);
		// refresh with the default state set
		refreshListForLearningStatus();
	}

	private void refreshListForLearningStatus() {
		m_isRandom = false;
		m_vocabEntries = ModelManager.sharedManager().getJlptVocab(m_levelId, m_studyStatus);
		// The adapter wraps m_vocabEntries itself, so the menu's in-place shuffles and sorts are
		// exactly what it displays.
		m_vocabEntryAdapter = new VocabEntryAdapter(this.getBaseContext(), R.layout.vocabenrtyrow, m_vocabEntries);
		setListAdapter(m_vocabEntryAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mif = getMenuInflater();
		mif.inflate(R.menu.menu_vocab_list, menu);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.menu_vocab_list_make_random) {
			// The shuffle makes nSize swaps of two random indices, which may repeat or coincide;
			// an empty list skips the loop, so nextInt is never called with 0.
			if ( !m_isRandom ) {
				// make it random
				Random random = new Random();
				int nSize = m_vocabEntries.size();
				for (int i = 0; i < m_vocabEntries.size(); i++) {
					int index1 = random.nextInt(nSize);
					int index2 = random.nextInt(nSize);
					ModelJlptVocab veFirst = m_vocabEntries.get(index1);
					ModelJlptVocab veSecond = m_vocabEntries.get(index2);
					m_vocabEntries.set(index1, veSecond);
					m_vocabEntries.set(index2, veFirst);
				}
			} else {
				// A second press restores ascending entry id order.
				Collections.sort(m_vocabEntries, new Comparator<ModelJlptVocab>() {
					@Override
					public int compare(ModelJlptVocab ve1, ModelJlptVocab ve2) {
						return ve1.entryId - ve2.entryId;
					}
				});
			}
			m_isRandom = !m_isRandom;
			// Setting the same adapter again makes the ListView redraw the reordered rows.
			setListAdapter(m_vocabEntryAdapter);
		} 
		else if ( item.getItemId() == R.id.menu_list_vocab_unread ) {
			// Each status item refetches the list for that status, which also ends any shuffle.
			m_studyStatus = 0;
			refreshListForLearningStatus();
		}
		else if ( item.getItemId() == R.id.menu_list_vocab_read ) {
			m_studyStatus = 1;
			refreshListForLearningStatus();
		}
		else if ( item.getItemId() == R.id.menu_list_vocab_review ) {
			m_studyStatus = 2;
			refreshListForLearningStatus();
		}
		else if ( item.getItemId() == R.id.menu_list_vocab_learnt ) {
			m_studyStatus = 3;
			refreshListForLearningStatus();
		}
		// Returns true for every item, so every menu selection counts as handled here.
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		ModelJlptVocab vocabEntry = m_vocabEntries.get(position);

		// start a new intent
		Intent detailsIntent = new Intent(this, VocabEntryDetailsFromList.class);
		// Position and status let the detail screen page through the same list with the same
		// query, so the position is counted in its entry id order, also when this list is shuffled.
		int sortedPosition = 0;
		// Counting entries with a smaller id gives the tapped entry's index in id order, whatever
		// the current order; for example, shuffled ids [7, 3, 9] and a tap on 9 give 2.
		for (ModelJlptVocab entry : m_vocabEntries)
			if (entry.entryId < vocabEntry.entryId)
				sortedPosition++;
		detailsIntent.putExtra("selected.position", Integer.valueOf(sortedPosition));
		detailsIntent.putExtra("selected.entryid", vocabEntry.entryId);
		detailsIntent.putExtra("selected.levelid", Integer.valueOf(m_levelId));
		detailsIntent.putExtra("study.status", Integer.valueOf(m_studyStatus));
		// Request code 1 is the only code onActivityResult acts on.
		startActivityForResult(detailsIntent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as the detail screen's default 0, keeps the list and its shuffled
		// order as they are.
		if ((requestCode == 1) && (resultCode == 1)) {
			// the learning status has changed, so reload the list so that it is correctly offset, etc
			refreshListForLearningStatus();
		}
	}

	private class VocabEntryAdapter extends ArrayAdapter<ModelJlptVocab> {

		/**
		 * This is the same list object as m_vocabEntries, read by position.
		 */
		private List<ModelJlptVocab> items;

		public VocabEntryAdapter(Context context, int textViewResourceId, List<ModelJlptVocab> m_vocabEntries) {
			super(context, textViewResourceId, m_vocabEntries);
			this.items = m_vocabEntries;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			// Inflates only when no recycled row is offered.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.vocabenrtyrow, null);
			}

			ModelJlptVocab vocabEntry = items.get(position);
			// A null entry, or a missing text view, leaves that part of the row as inflated or
			// recycled.
			if (vocabEntry != null) {
				TextView txtEntryNumber = (TextView) v.findViewById(R.id.vocab_entrynumber);
				TextView txtWord = (TextView) v.findViewById(R.id.vocab_entry_kanji);
				if (txtEntryNumber != null) {
					txtEntryNumber.setText(String.format("%04d", vocabEntry.entryId));
					txtEntryNumber.setTypeface(m_tfShinseiKaiPro,Typeface.NORMAL);
				}
				if( txtWord != null) {
					txtWord.setText(vocabEntry.word);
					txtWord.setTypeface(m_tfShinseiKaiPro,Typeface.NORMAL);
				}
			}
			return v;
		}
	}
}
