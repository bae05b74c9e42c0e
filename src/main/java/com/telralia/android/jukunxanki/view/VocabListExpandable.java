/*
 * Shows every vocabulary entry of one level as an expandable list. Each entry's row, a zero-padded
 * id and word, expands into one child view with its reading and up to four comma-separated
 * meanings. onCreate fetches the entries once into m_vocabList and hands that list to
 * MyBaseExpandableListAdapter. The options menu toggles the list between shuffled and ascending
 * entry-id order in place, then installs a new adapter over it. The list reuses group and child
 * views, so each get*View call rewrites every field it uses.
 */
package com.telralia.android.jukunxanki.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telralia.android.jukunxanki.R;
import com.telralia.android.jukunxanki.model.ModelJlptVocab;
import com.telralia.android.jukunxanki.model.ModelManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class VocabListExpandable extends Activity {

	private ExpandableListView m_expandableListView;
	private List<ModelJlptVocab> m_vocabList;
	private Typeface m_tfShinseiKaiPro;	
	/**
	 * True while the list is shuffled, so the menu's next press sorts it instead.
	 */
	private boolean m_isRandom = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		m_tfShinseiKaiPro = Typeface.createFromAsset(getAssets(), "fonts/A-OTF-ShinseiKaiPro-CBSK1.otf");

		setContentView(R.layout.activity_vocab_list_expandable);

		// A missing level extra falls back to 0.
		int levelId = getIntent().getExtras().getInt("vocab.levelid", 0);
		// Fetched once; the menu reorders this same list and never refetches it.
		m_vocabList = ModelManager.sharedManager().getJlptVocabForLevel(levelId);

		m_expandableListView = (ExpandableListView) findViewById(R.id.expandableVocabList);
		MyBaseExpandableListAdapter listAdapter = new MyBaseExpandableListAdapter(this.getBaseContext(), m_vocabList);
		m_expandableListView.setAdapter(listAdapter);

		setTitle(getTitle()+" "+levelId);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mif = getMenuInflater();
		mif.inflate(R.menu.activity_vocab_list_expandable, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.menu_vocab_list_expandable_make_random) {
			if( !m_isRandom ) {
				// make it random
				Random random = new Random();
				int nSize = m_vocabList.size();
				for (int i = 0; i < m_vocabList.size(); i++) {
					int index1 = random.nextInt(nSize);
					int index2 = random.nextInt(nSize);
					ModelJlptVocab veFirst = m_vocabList.get(index1);
					ModelJlptVocab veSecond = m_vocabList.get(index2);
					m_vocabList.set(index1, veSecond);
					m_vocabList.set(index2, veFirst);
				}
			}
			else {
				// Restores ascending entry id order.
				Collections.sort(m_vocabList, new Comparator<ModelJlptVocab>() {
					@Override
					public int compare(ModelJlptVocab ve1, ModelJlptVocab ve2) {
						return ve1.entryId - ve2.entryId;
					}
				});
			}
			
			// A fresh adapter over the reordered list makes the view rebuild its rows.
			MyBaseExpandableListAdapter listAdapter = new MyBaseExpandableListAdapter(this.getBaseContext(), m_vocabList);
			m_expandableListView.setAdapter(listAdapter);
			// Flipped after reordering, so the next press does the opposite.
			m_isRandom = !m_isRandom;
		}
		return true;
	}

	private class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

		private Context context;
		/**
		 * The same list as m_vocabList, so in-place reordering is seen here on the next call.
		 */
		private List<ModelJlptVocab> groups;

		public MyBaseExpandableListAdapter(Context context, List<ModelJlptVocab> groups) {
			this.context = context;
			this.groups = groups;
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every entry has exactly one child, the details panel.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// the group holds all the details, so the child is the group entry itself
			return groups.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, and hasStableIds is false, because a shuffle moves entries
			// between positions.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ModelJlptVocab group = (ModelJlptVocab) getGroup(groupPosition);

			if (convertView == null) {
				LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inf.inflate(R.layout.vocabenrtyrow, null);
			}

			// show the entry id and then the word
			TextView tvEntryNumber = (TextView) convertView.findViewById(R.id.vocab_entrynumber);
			TextView tvEntryKanji = (TextView) convertView.findViewById(R.id.vocab_entry_kanji);
			// The typeface is applied on every call, so recycled rows get it as well.
			tvEntryNumber.setTypeface(m_tfShinseiKaiPro,Typeface.NORMAL);
			tvEntryKanji.setTypeface(m_tfShinseiKaiPro,Typeface.NORMAL);

			tvEntryNumber.setText(String.format("%04d", group.entryId));
			tvEntryKanji.setText(group.word);

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ModelJlptVocab group = (ModelJlptVocab) getGroup(groupPosition);

			if (convertView == null) {
				LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inf.inflate(R.layout.vocab_details_for_expandable_list, null);
			}

			TextView tvReading = (TextView) convertView.findViewById(R.id.vocab_details_reading);
			tvReading.setTypeface(m_tfShinseiKaiPro,Typeface.NORMAL);
			tvReading.setText(group.reading);

			TextView tvMeaning1 = (TextView) convertView.findViewById(R.id.vocab_details_meaning_1);
			TextView tvMeaning2 = (TextView) convertView.findViewById(R.id.vocab_details_meaning_2);
			TextView tvMeaning3 = (TextView) convertView.findViewById(R.id.vocab_details_meaning_3);
			TextView tvMeaning4 = (TextView) convertView.findViewById(R.id.vocab_details_meaning_4);
			// hide them to start with
			tvMeaning1.setVisibility(View.GONE);
			tvMeaning2.setVisibility(View.GONE);
			tvMeaning3.setVisibility(View.GONE);
			tvMeaning4.setVisibility(View.GONE);

			// split keeps inner empty fields but drops trailing ones, so "a,,b" shows three views
			// with the second blank, and "a,b," shows two; an empty string still gives one
			// element, shown blank. Meanings past the fourth are not shown.
			String[] meanings = group.meanings.split(",");
			if (meanings.length > 0) {
				tvMeaning1.setText(meanings[0]);
				tvMeaning1.setVisibility(View.VISIBLE);
			}
			if (meanings.length > 1) {
				tvMeaning2.setText(meanings[1]);
				tvMeaning2.setVisibility(View.VISIBLE);
			}
			if (meanings.length > 2) {
				tvMeaning3.setText(meanings[2]);
				tvMeaning3.setVisibility(View.VISIBLE);
			}
			if (meanings.length > 3) {
				tvMeaning4.setText(meanings[3]);
				tvMeaning4.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children cannot be selected, so a tap on the details panel does nothing.
			return false;
		}
	}
}
