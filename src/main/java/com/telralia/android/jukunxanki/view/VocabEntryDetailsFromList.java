/*
 * Shows one vocabulary entry, with its zero-padded id, word, reading and a list of its
 * comma-separated meanings. The user can page through, or change the study status of, entries
 * fetched by the same level-and-status query the launching list used. onCreate reads the entry id,
 * level, position and status from the intent extras, fills the header fields and wires the
 * previous, next and status buttons. Each button moves m_selectedPosition within m_vocabEntryList
 * and redraws through setUpViewEntry, which replaces m_vocabEntry and calls setUpMeaningsList. The
 * activity result tells the caller whether its own list must reload.
 */
package com.telralia.android.jukunxanki.view;

import android.app.ListActivity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telralia.android.jukunxanki.R;
import com.telralia.android.jukunxanki.model.ModelJlptVocab;
import com.telralia.android.jukunxanki.model.ModelManager;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class VocabEntryDetailsFromList extends ListActivity {

	/**
	 * Stays null while the user only views the entry opened from the intent; it is filled by the
	 * level/status query on first paging and replaced after every status change.
	 */
	List<ModelJlptVocab> m_vocabEntryList = null;
	/**
	 * The entry every redraw reads from, and the one the status button changes.
	 */
	ModelJlptVocab m_vocabEntry = null;
	TextView m_txtHeading = null;
	/**
	 * Index into m_vocabEntryList; the caller counts it in entry id order so that it lines up with
	 * the list this query returns.
	 */
	int m_selectedPosition = 0;
	private int m_levelId;
	/**
	 * Status of the list being browsed, not of the current entry; it never changes here, so every
	 * refetch returns the same list minus the entries whose status was changed.
	 */
	private int m_studyStatus;
	private Button m_buttonLearningStatusUpdate;
	private Typeface m_tfShinseiKaiPro;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vocabentryfromlist);

		// The typeface is set once on the three header views below; setUpMeaningsList only changes
		// their text, so the font stays on later redraws.
		m_tfShinseiKaiPro = Typeface.createFromAsset(getAssets(), "fonts/A-OTF-ShinseiKaiPro-CBSK1.otf");

		// Each extra is read as an Object and unboxed to int, so a missing key fails here; the
		// caller puts all four as Integer.
		int entryId = (Integer) getIntent().getExtras().get("selected.entryid");
		m_vocabEntry = ModelManager.sharedManager().getJlptVocab(entryId);
		m_levelId = (Integer) getIntent().getExtras().get("selected.levelid");
		m_selectedPosition = (Integer)getIntent().getExtras().get("selected.position");
		m_studyStatus = (Integer) getIntent().getExtras().get("study.status");

		final TextView txtEntryId = (TextView) findViewById(R.id.textViewEntryId);
		// %04d zero-pads the id, for example 42 shows as 0042.
		txtEntryId.setText(String.format("%04d", m_vocabEntry.entryId));
		txtEntryId.setTypeface(m_tfShinseiKaiPro, Typeface.NORMAL);

		final TextView txtKanji = (TextView) findViewById(R.id.TextViewKanji);
		txtKanji.setText(m_vocabEntry.word);
		txtKanji.setTypeface(m_tfShinseiKaiPro, Typeface.NORMAL);

		final TextView txtReading = (TextView) findViewById(R.id.TextViewReading);
		txtReading.setText(m_vocabEntry.reading);
		txtReading.setTypeface(m_tfShinseiKaiPro, Typeface.NORMAL);

		// Result 0 stays in force unless a status change sets 1, which is the only value VocabList
		// reloads on; that includes the change that empties the list.
		setResult(0);
		ImageButton btnPrevious = (ImageButton) findViewById(R.id.ButtonPreviousVocabEntry);
		btnPrevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initVocabEntryList();
				int index = m_selectedPosition;
				// Previous wraps from the first entry to the last, for example from 0 to 9 in a
				// ten-entry list.
				if (index == 0)
					index = m_vocabEntryList.size() - 1;
				else
					index--;
				
				m_selectedPosition = index;
				setUpViewEntry(index, txtKanji, txtReading, txtEntryId);
			}
		});

		ImageButton btnNext = (ImageButton) findViewById(R.id.ButtonNextVocabEntry);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initVocabEntryList();
				int index = m_selectedPosition;
				// Next wraps from the last index back to 0.
				if (index == m_vocabEntryList.size() - 1)
					index = 0;
				else
					index++;
				m_selectedPosition = index;
				setUpViewEntry(index, txtKanji, txtReading, txtEntryId);
			}
		});
		
		m_buttonLearningStatusUpdate = (Button)findViewById(R.id.ButtonMoveToNextStatus);
		// The label names the status the entry moves to on a press, because the click handler adds
		// one: a status 0 list shows "Read", and status 3 shows "UnRead" because 3 wraps to 0. Any
		// other value leaves the layout's own text.
		switch( this.m_studyStatus ) {
		case 0:
			m_buttonLearningStatusUpdate.setText("Read");
			break;
		case 1:
			m_buttonLearningStatusUpdate.setText("Review");
			break;
		case 2:
			m_buttonLearningStatusUpdate.setText("Learnt");
			break;
		case 3:
			m_buttonLearningStatusUpdate.setText("UnRead");
			break;
		}
		
		m_buttonLearningStatusUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycles 0→1→2→3→0, and the entry is saved before the list is refetched so that
				// the query sees the new status.
				m_vocabEntry.studyStatus++;
				if ( m_vocabEntry.studyStatus >= 4 )
					m_vocabEntry.studyStatus = 0;
				ModelManager.sharedManager().saveJlptVocab(m_vocabEntry);
				// The changed entry has left this status, so it is missing from the result, and
				// the same index now holds the entry that followed it.
				m_vocabEntryList = ModelManager.sharedManager().getJlptVocab(m_levelId, m_studyStatus);
				if ( m_vocabEntryList.size() == 0 ) {
					setResult(1);
					finish();
				} else {
					// Example: at position 2 of five entries, four remain and index 2 shows the
					// former fourth entry; at position 4 the size is now 4, so the index wraps to
					// 0.
					int index = m_selectedPosition;
					// if we were at the last vocab item, now we may be beyond the size of the list.
					if ( index == m_vocabEntryList.size() )
						index = 0;
					
					// Resets any index still past the end, for example if the refetched list
					// shrank by more than one entry.
					if ( index >= m_vocabEntryList.size() )
						index = 0;
					
					m_selectedPosition = index;
					setUpViewEntry(index, txtKanji, txtReading, txtEntryId);
					
					// make sure the vocab list reloads with new status
					setResult(1);
				}
			}
		});		
		
		// Ensure that we maintain the three text fields correctly for context
		setUpMeaningsList();
	}

	/**
	 * Fetches only once; after a status change the field is already set, so paging keeps using the
	 * refetched list.
	 */
	private void initVocabEntryList() {
		if (m_vocabEntryList == null) {
			m_vocabEntryList = ModelManager.sharedManager().getJlptVocab(m_levelId, m_studyStatus);
		}
	}

	/**
	 * Only swaps the current entry; setUpMeaningsList then redraws all fields from it.
	 */
	private void setUpViewEntry(int index, final TextView txtKanji, final TextView txtReading, final TextView txtEntryId) {
		m_vocabEntry = m_vocabEntryList.get(index);
		
		setUpMeaningsList();
	}
	/**
	 * Rewrites the three header fields and rebuilds the meanings list from m_vocabEntry, so
	 * m_vocabEntry must already be set.
	 */
	private void setUpMeaningsList() {
		// TXT ENTRY ID
		final TextView txtEntryId = (TextView) findViewById(R.id.textViewEntryId);
		txtEntryId.setText(String.format("%04d", m_vocabEntry.entryId));

		// TXT KANJI
		final TextView txtKanji = (TextView) findViewById(R.id.TextViewKanji);
		txtKanji.setText(m_vocabEntry.word);

		// TXT READING
		final TextView txtReading = (TextView) findViewById(R.id.TextViewReading);
		txtReading.setText(m_vocabEntry.reading);

		ArrayList<String> meaningsArray = new ArrayList<String>();
		// make up tabular entries from meanings if these exist
		StringTokenizer strTok = new StringTokenizer(m_vocabEntry.meanings, ",");
		while (strTok.hasMoreElements()) {
			String meaning = (String) strTok.nextElement();
			meaningsArray.add(meaning);
		}
		// A new adapter is built on each redraw; getView inflates meaningrow itself, so the row
		// layout passed here is not what the rows use.
		MeaningsAdapter ma = new MeaningsAdapter(this.getBaseContext(), R.layout.vocabenrtyrow, meaningsArray);
		setListAdapter(ma);
	}

	private class MeaningsAdapter extends ArrayAdapter<String> {

		private ArrayList<String> meanings;

		public MeaningsAdapter(Context context, int textViewResourceId, ArrayList<String> meanings) {
			super(context, textViewResourceId, meanings);
			this.meanings = meanings;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			// Inflates only when the list offers no recycled row; a recycled row just gets new
			// text.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.meaningrow, null);
			}

			String meaning = meanings.get(position);
			if (meaning != null) {
				TextView txtMeaning = (TextView) v.findViewById(R.id.vocab_entry_meaning);
				if (txtMeaning != null) {
					txtMeaning.setText(meaning);
				}
			}
			return v;
		}
	}

}
