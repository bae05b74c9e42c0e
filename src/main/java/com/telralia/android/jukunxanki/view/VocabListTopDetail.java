/*
 * Shows the vocabulary list for one level, taken from the intent extra "vocab.levelid", together
 * with a detail area for the selected word, its reading and up to four meanings. initView loads
 * the list either from ModelManager or from a saved Bundle, binds the inner adapter and shows
 * entry 0 in the detail area. It runs from onCreate and again from onRestoreInstanceState.
 * onSaveInstanceState writes the current order so a shuffled or sorted order survives recreation.
 * The menu item toggles between a random order and an order sorted by entryId, rebuilding the
 * adapter each time.
 */
package com.telralia.android.jukunxanki.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telralia.android.jukunxanki.R;
import com.telralia.android.jukunxanki.model.ModelJlptVocab;
import com.telralia.android.jukunxanki.model.ModelManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class VocabListTopDetail extends Activity {

	/**
	 * The one list shared by the adapter, the detail area and the reorder code; reordering changes
	 * it in place.
	 */
	private List<ModelJlptVocab> m_vocabList;
	private ListView m_vocabListView;
	
	private Typeface m_tfShinseiKaiPro;
	private Typeface m_tfKaoriGel;
	
	private TextView m_selectedKanji;
	private TextView m_selectedReading;
	private TextView m_selectedMeaning1;
	private TextView m_selectedMeaning2;
	private TextView m_selectedMeaning3;
	private TextView m_selectedMeaning4;
	
	/**
	 * True after a shuffle; the menu flips it and onSaveInstanceState stores it under "is.random".
	 */
	private boolean m_isRandom = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vocab_list_top_detail);
		
		this.initView(savedInstanceState);
	}
	
	private void initView(Bundle savedInstanceState) {
		m_tfShinseiKaiPro = Typeface.createFromAsset(this.getAssets(), "fonts/A-OTF-ShinseiKaiPro-CBSK1.otf");
		m_tfKaoriGel = Typeface.createFromAsset(this.getAssets(), "fonts/KaoriGel.ttf");
		
		// The intent must carry extras; the level is 0 when the "vocab.levelid" key is missing.
		int levelId = getIntent().getExtras().getInt("vocab.levelid",0);
		
		
		boolean useSaved = false;
		// Look to see if we have any saved data
		if (savedInstanceState != null) {
			useSaved = savedInstanceState.getBoolean("is.saved",false);
			m_isRandom = savedInstanceState.getBoolean("is.random",false);
		}
		// The saved list wins only when "is.saved" is present, and onSaveInstanceState always sets
		// it to true.
		if (!useSaved) {
			m_vocabList = ModelManager.sharedManager().getJlptVocabForLevel(levelId);
		}
		else {
			SparseArray<ModelJlptVocab> list = savedInstanceState.getSparseParcelableArray("saved.list");
			m_vocabList = new ArrayList<ModelJlptVocab>();
			// Keys were written as 0..n-1 in list order, so using i as the key rebuilds the same
			// order; three entries come back from keys 0, 1 and 2.
			for (int i=0; i<list.size(); i++) {
				m_vocabList.add(list.get(i));
			}
		}
		
		m_vocabListView = (ListView)findViewById(R.id.listViewDetailVocabList);
		// The adapter is handed the same list instance, not a copy made here.
		MyArrayAdapter listAdapter = new MyArrayAdapter(this.getBaseContext(), R.layout.vocabenrtyrow, m_vocabList);
		m_vocabListView.setAdapter(listAdapter);
		
		m_vocabListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				populateDetailView(position);
				// smoothScrollToPositionFromTop needs API level 11, so older devices select the
				// row without scrolling.
				if (Build.VERSION.SDK_INT >= 11) {
					m_vocabListView.smoothScrollToPositionFromTop(position, 0);
				}
			}
		});
		
		// Set the Title of the view
		setTitle(this.getTitle() + " " + levelId);
		
		m_selectedKanji = (TextView)findViewById(R.id.textViewDetailKanji);
		m_selectedReading = (TextView)findViewById(R.id.textViewDetailKanjiReading);
		m_selectedMeaning1 = (TextView)findViewById(R.id.textViewDetailMeaning1);
		m_selectedMeaning2 = (TextView)findViewById(R.id.textViewDetailMeaning2);
		m_selectedMeaning3 = (TextView)findViewById(R.id.textViewDetailMeaning3);
		m_selectedMeaning4 = (TextView)findViewById(R.id.textViewDetailMeaning4);
		
		m_selectedKanji.setTypeface(m_tfShinseiKaiPro, Typeface.NORMAL);
		m_selectedReading.setTypeface(m_tfKaoriGel, Typeface.NORMAL);
		
		// The list must not be empty, because the detail area always starts at index 0.
		populateDetailView(0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Items are stored under keys 0..n-1 so initView can read them back in order.
		SparseArray<ModelJlptVocab> modelSparseArray = new SparseArray<ModelJlptVocab>(m_vocabList.size());
		int arrayKey = 0;
		for (ModelJlptVocab model : m_vocabList) {
			modelSparseArray.append(arrayKey++, model);			
		}
		
		outState.putBoolean("is.saved", true);
		outState.putBoolean("is.random", m_isRandom);
		outState.putSparseParcelableArray("saved.list", modelSparseArray);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Rebuilds the list, adapter and detail area from the restored Bundle, again taking the
		// saved branch.
		this.initView(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_vocab_list_expandable, menu);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.menu_vocab_list_expandable_make_random) {
			if (!m_isRandom) {
				// Shuffles by doing n swaps of two uniformly chosen indices; a swap may pick the
				// same index twice and leave the list unchanged.
				Random random = new Random();
				
				int nSize = m_vocabList.size();
				
				for (int i=0; i<m_vocabList.size(); i++) {
					int first = random.nextInt(nSize);
					int second = random.nextInt(nSize);
					
					ModelJlptVocab veFirst = m_vocabList.get(first);
					ModelJlptVocab veSecond = m_vocabList.get(second);
					
					m_vocabList.set(first, veSecond);
					m_vocabList.set(second, veFirst);
				}
			}
			else {
				// Restores ascending entryId order; for ids 12 and 30 the subtraction gives -18,
				// so 12 comes first.
				Collections.sort(m_vocabList, new Comparator<ModelJlptVocab>() {
					@Override
					public int compare(ModelJlptVocab ve1, ModelJlptVocab ve2) {
						return ve1.entryId - ve2.entryId;
					}
				});
			}
			// A new adapter makes the ListView redraw in the new order, and the detail area resets
			// to the first entry.
			MyArrayAdapter listAdapter = new MyArrayAdapter(this.getBaseContext(), R.layout.vocabenrtyrow, m_vocabList);
			m_vocabListView.setAdapter(listAdapter);
			populateDetailView(0);
			// Flipped after reordering, so the next tap goes the other way.
			m_isRandom = !m_isRandom;
		}
		return true;
	}
	
	private void populateDetailView(int position) {
		ModelJlptVocab vocabEntry = m_vocabList.get(position);
		m_selectedKanji.setText(vocabEntry.word);
		m_selectedReading.setText(vocabEntry.reading);
		
		// All four meaning views are hidden first, so meanings left over from the previous entry
		// do not stay visible.
		m_selectedMeaning1.setVisibility(View.INVISIBLE);
		m_selectedMeaning2.setVisibility(View.INVISIBLE);
		m_selectedMeaning3.setVisibility(View.INVISIBLE);
		m_selectedMeaning4.setVisibility(View.INVISIBLE);
		// Meanings are comma-separated. "eat,drink" fills two views, and only the first four parts
		// are ever shown. An empty string still yields one empty part.
		String [] meanings = vocabEntry.meanings.split(",");
		if (meanings.length > 0) {
			m_selectedMeaning1.setText(meanings[0]);
			m_selectedMeaning1.setVisibility(View.VISIBLE);
		}
		if (meanings.length > 1) {
			m_selectedMeaning2.setText(meanings[1]);
			m_selectedMeaning2.setVisibility(View.VISIBLE);
		}
		if (meanings.length > 2) {
			m_selectedMeaning3.setText(meanings[2]);
			m_selectedMeaning3.setVisibility(View.VISIBLE);
		}
		if (meanings.length > 3) {
			m_selectedMeaning4.setText(meanings[3]);
			m_selectedMeaning4.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The list is not passed to the ArrayAdapter superclass, so getCount and getView read
	 * m_vocabEntries directly.
	 */
	private class MyArrayAdapter extends ArrayAdapter<ModelJlptVocab> {
		
		private Context context;
		private List<ModelJlptVocab> m_vocabEntries;
		
		public MyArrayAdapter(Context context, int resourceId, List<ModelJlptVocab> vocabEntries) {
			super(context, resourceId);
			this.context = context;
			m_vocabEntries = vocabEntries;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			// Reuses a recycled row when one is given and inflates a new one only when convertView
			// is null.
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.vocabenrtyrow, null);
			}
			
			ModelJlptVocab vocabEntry = m_vocabEntries.get(position);
			
			TextView vocab_entryNumber = (TextView)rowView.findViewById(R.id.vocab_entrynumber);
			TextView vocab_entryKanji = (TextView)rowView.findViewById(R.id.vocab_entry_kanji);
			
			// Pads the id to four digits, so entryId 7 shows as "0007".
			vocab_entryNumber.setText(String.format("%04d", vocabEntry.entryId));
			vocab_entryKanji.setText(vocabEntry.word);
			
			vocab_entryNumber.setTypeface(m_tfShinseiKaiPro, Typeface.NORMAL);
			vocab_entryKanji.setTypeface(m_tfShinseiKaiPro, Typeface.NORMAL);
			
			return rowView;
		}

		@Override
		public int getCount() {
			return m_vocabEntries.size();
		}
	}
}
