/*
 * Flashcard screen that steps through one level's vocabulary, shows each entry's word, reading and
 * comma-separated meanings, and skips entries marked as learnt. Two preference files per level
 * hold the state: "LEVEL<n>" stores the current position under "ENTRYID", and "LEVEL<n>LEARNT"
 * holds a true flag under "ENTRYID<index>" for each learnt position. Every navigation sets
 * entryId, calls getNextViewEntry to step past learnt flags, then calls extractViewEntry, which
 * brings the index back into range, saves it and redraws.
 */
package com.telralia.android.jukunxanki.view;

import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.telralia.android.jukunxanki.R;
import com.telralia.android.jukunxanki.data.DataHelper;
import com.telralia.android.jukunxanki.data.VocabEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

public class VocabEntryDetails extends ListActivity {

	private List<VocabEntry> veDataList = new ArrayList<VocabEntry>();
	private int entryId;
	private int levelId;
	private boolean isNormalViewMode=true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vocabentry);
		

		Bundle bundle = getIntent().getExtras();
		String levelIdStr = (String) bundle.get("vocab.levelid");
		// The level arrives as a numeric string; it is parsed to an int and formatted back with
		// "%d", so a value such as "05" is looked up as "5".
		levelId = Integer.valueOf(levelIdStr).intValue();

		// retrieve data from main help class.

		veDataList = DataHelper.vocabBylevel.get(String.format("%d", levelId));

		SharedPreferences settings = getSharedPreferences("LEVEL" + levelId,0);
		// The first load starts from the saved position and skips forward over learnt entries, so
		// reopening the screen resumes where the user left off.
		entryId = settings.getInt("ENTRYID", 0);

		getNextViewEntry(true);
		extractViewEntry();

		// Set up checkbox to show or hide reading and meanings
		final CheckBox cbShowMeanings = (CheckBox) findViewById(R.id.CheckBoxShowMeanings);
		cbShowMeanings.setClickable(true);
		cbShowMeanings

		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Unticking hides the reading and the meanings list but keeps their layout space,
				// because INVISIBLE is used rather than GONE.
				if (cbShowMeanings.isChecked()) {
					findViewById(android.R.id.list).setVisibility(
							View.VISIBLE);
					findViewById(R.id.TextViewReading)
					.setVisibility(View.VISIBLE);
				} else {

					findViewById(android.R.id.list).setVisibility(
							View.INVISIBLE);
					findViewById(R.id.TextViewReading)
					.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Previous Button
		Button btnPrevious = (Button) findViewById(R.id.ButtonPreviousVocabEntry);
		btnPrevious
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				entryId--;
				getNextViewEntry(false);
				extractViewEntry();
			}
		});
		
		// Next Button
		Button btnNext = (Button) findViewById(R.id.ButtonNextVocabEntry);
		btnNext
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				entryId++;
				getNextViewEntry(true);
				extractViewEntry();
			}
		});

		// Mark As Learnt Button
		Button btnMarkAsLearnt = (Button) findViewById(R.id.ButtonMarkAsLearnt);
		btnMarkAsLearnt
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The flag is keyed by the list index entryId, not by the entry's own id, and
				// marking does not move to another entry; the entry is skipped the next time
				// navigation passes it.
				if(isNormalViewMode){
					SharedPreferences sp = getSharedPreferences("LEVEL" + levelId
							+ "LEARNT", 0);
					SharedPreferences.Editor editor = sp.edit();

					// Mark current entry as learnt
					editor.putBoolean("ENTRYID" + entryId, true);
					editor.commit();
					
					Toast.makeText(v.getContext(), "This entry is now marked as learnt", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		// Random Entry Button
				Button btnRandomVocabEntry = (Button) findViewById(R.id.ButtonRandomVocabEntry);
				btnRandomVocabEntry
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Random random = new Random();

						// nextInt returns 0 to size-1 and throws IllegalArgumentException on an
						// empty list; a learnt pick is then skipped forward, and a walk past the
						// end is sent back through extractViewEntry to the first unlearnt entry.
						int randomInt = random.nextInt(veDataList.size());
						entryId = randomInt;
				        Log.d(getClass().getSimpleName(), String.valueOf(entryId));
						getNextViewEntry(true);
						extractViewEntry();
						
					}
				});

	}

	private void getNextViewEntry(boolean goForward) {
		int factor=1;
		
		if(!goForward){
			factor = -1;
		}
		
		// Skip entries already marked as learnt
		SharedPreferences sp = getSharedPreferences("LEVEL" + levelId
				+ "LEARNT", 0);
		boolean isEntryLearnt = sp.getBoolean("ENTRYID" + entryId, false);
		// The walk stops at the first index without a true flag, which may lie outside the list:
		// with 5 entries and indices 3 and 4 learnt, stepping forward from 3 stops at 5, and
		// extractViewEntry then restarts from 0. A backward walk can likewise end below 0.
		while(isEntryLearnt){
			entryId += factor;
	        Log.d(getClass().getSimpleName(), String.valueOf(entryId));
			isEntryLearnt  = sp.getBoolean("ENTRYID" + entryId, false);
		}

	}
	


	private void extractViewEntry() {
		
		
		 // Any out-of-range index, including a negative one after stepping back past 0, resets to
		 // the first entry that is not learnt, or to the first entry when all are learnt.
		 if(entryId <= 0  || entryId >=  veDataList.size())
		 {
			entryId=0;
			getNextViewEntry(true);
			if(entryId >= veDataList.size())
				entryId=0;
		}
		
		VocabEntry ve = veDataList.get(entryId);
		// The position is saved after it has been brought back into range and before drawing, so
		// the preference holds the index being displayed.
		saveDataToPreferences();

		TextView txtKanji = (TextView) findViewById(R.id.TextViewKanji);
		TextView txtReading = (TextView) findViewById(R.id.TextViewReading);

		setUpViewEntry(ve, txtKanji, txtReading);
	}

	private void setUpViewEntry(VocabEntry ve,
			TextView txtKanji, TextView txtReading) {
		// initData runs on the entry before its word, reading and meanings are read.
		ve.initData();
		txtKanji.setText(ve.getWord());
		txtReading.setText(ve.getReading());
		setTextHeading(ve);
		setUpMeaningsList(ve);
	}

	private void setUpMeaningsList(VocabEntry ve) {
		ArrayList<String> meaningsArray = new ArrayList<String>();
		// StringTokenizer skips empty pieces, so "a,,b" gives two rows, and spaces around the
		// commas stay inside each meaning.
		StringTokenizer strTok = new StringTokenizer(ve.getMeanings(), ",");
		while (strTok.hasMoreElements()) {
			String meaning = strTok.nextElement().toString();
			meaningsArray.add(meaning);
		}

		MeaningsAdapter ma = new MeaningsAdapter(getBaseContext(),
				R.layout.vocabenrtyrow, meaningsArray);
		setListAdapter(ma);
	}

	private void setTextHeading(VocabEntry ve) {
		TextView txtHeading = (TextView) findViewById(R.id.TextViewVocabHeading);
		// The heading shows the entry's own getEntryId value, not the list position held in
		// entryId.
		txtHeading.setText("jukuNx - " + ve.getEntryId());
	}

	private void saveDataToPreferences() {
		SharedPreferences settings = getSharedPreferences("LEVEL" + levelId, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("ENTRYID", entryId); // Saves current page
		// position
		editor.commit();
	}

	private class MeaningsAdapter extends ArrayAdapter<String> {

		private ArrayList<String> meanings;

		public MeaningsAdapter(Context context, int textViewResourceId,
				ArrayList<String> meanings) {
			super(context, textViewResourceId, meanings);
			this.meanings = meanings;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, and only its meaning text is replaced.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.meaningrow, null);
			}
			String meaning = meanings.get(position);
			if (meaning != null) {
				TextView txtMeaning = (TextView) v
						.findViewById(R.id.vocab_entry_meaning);
				if (txtMeaning != null) {
					txtMeaning.setText(meaning);
				}
			}
			return v;
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(getClass().getSimpleName(), "itemId : " + item.getItemId());

		// check if we have any sub menu to process
		if (item.getSubMenu() != null) {
			return super.onOptionsItemSelected(item);
		} else {
			return super.onOptionsItemSelected(item);
		}
	}


	private void clearOutAllReadEntries() {
		SharedPreferences sp = getSharedPreferences("LEVEL" + levelId
				+ "LEARNT", 0);
		SharedPreferences.Editor editor = sp.edit();

		// Removes the learnt flags for indices 0 through 10000 in a single commit; flags at higher
		// indices are left in place.
		for(int entryIdToRemove =0; entryIdToRemove <= 10000; entryIdToRemove++){
			editor.remove("ENTRYID" + entryIdToRemove);
		}
		editor.commit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
