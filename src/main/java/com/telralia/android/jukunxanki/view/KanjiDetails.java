/*
 * Shows one kanji of a level with its meanings and its on and kun readings, and lets the user step
 * through the level with previous and next buttons. The level key and the 0-based kanji position
 * arrive as the string extras "level.id" and "kanji.number". Each button changes kanjiNumber and
 * calls setupScreenData, which wraps the index and redraws every field from
 * DataHelper.kanjiBylevel.
 */
package com.telralia.android.jukunxanki.view;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telralia.android.jukunxanki.R;
import com.telralia.android.jukunxanki.data.DataHelper;
import com.telralia.android.jukunxanki.data.KanjiEntry;

import java.util.ArrayList;

public class KanjiDetails extends Activity {
	
	private String level;
	private int kanjiNumber;
    private Typeface m_tfShinseiKaiPro;

    TextView tvKanji;
    TextView tvMeaning;
    TextView tvOnyomi;
    TextView tvKunyomi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        AssetManager mgr = getAssets();
        // The typeface is loaded before setupScreenData first runs, because each redraw applies it
        // to the kanji view.
        m_tfShinseiKaiPro = Typeface.createFromAsset(mgr,"fonts/A-OTF-ShinseiKaiPro-CBSK1.otf");

		setContentView(R.layout.kanji_details);
		setTitle("Kanji Details");


		Bundle bundle = getIntent().getExtras();
		level = bundle.getString("level.id");
		kanjiNumber  = Integer.valueOf(bundle.getString("kanji.number")).intValue();
		
		tvKanji =(TextView) findViewById(R.id.textViewKanjiSelected);
		tvMeaning =(TextView) findViewById(R.id.textViewMeaning);
		tvOnyomi =(TextView) findViewById(R.id.textViewOnyomi);
		tvKunyomi =(TextView) findViewById(R.id.textViewKunyomi);
		
		setupScreenData();
		
		

		//PREVIOUS BUTTON
		Button btnPrev =  (Button) findViewById(R.id.btnPreviousKanjiDetails);
		btnPrev.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				kanjiNumber --;  // REMOVE 1
				setupScreenData();
			}
		});
		
		// NEXT BUTTON
		Button btnNext =  (Button) findViewById(R.id.btnNextKanjiDetails);
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				kanjiNumber ++;  // ADD 1
				setupScreenData();
			}
		});
		
	}

	private void setupScreenData() {
		// The level list is looked up again on every redraw and must hold at least one entry for
		// the get below. Wrapping makes the buttons cycle: with 80 kanji, next from position 79
		// gives 80, which becomes 0, and previous from 0 gives -1, which becomes 79.
		ArrayList<KanjiEntry> kanjiForlevel = DataHelper.kanjiBylevel.get(level);
		
		// If our counter is below zero go to last kanji
		if(kanjiNumber < 0)
		{	
			// Set to last kanji
			kanjiNumber = (kanjiForlevel.size()-1);
		}else 	if(kanjiNumber >= kanjiForlevel.size())
		{	
			// Wrap around to first kanji
			kanjiNumber = 0;

		}

		
		KanjiEntry ke = kanjiForlevel.get(kanjiNumber);
		
		// The title shows a 1-based counter, so position 0 of 80 appears as "1 of 80".
		setTitle(String.format("%s  %d of %d for level %s", ke.getKanji(), kanjiNumber+1, kanjiForlevel.size(), level));
		setTitleColor(Color.WHITE);
		
		tvKanji.setText(ke.getKanji());
		tvKanji.setTypeface(m_tfShinseiKaiPro);
		
		tvMeaning.setText(ke.getMeanings());

		String onyomi = "";
		// Readings are joined one per line with no leading break; an empty list leaves the view
		// blank.
		for(String onyomiEntry : ke.getOnYomiList()){
			if(onyomi.length() != 0){
				onyomi+="\n";
			}
			onyomi += onyomiEntry;
		}
		tvOnyomi.setText(onyomi);
		
		String kunyomi = "";
		for(String kunyomiEntry : ke.getKunYomiList()){
			if(kunyomi.length() != 0 ){
				kunyomi+="\n";
			}
			kunyomi +=kunyomiEntry;
		}
		tvKunyomi.setText(kunyomi);
		
	}

}
