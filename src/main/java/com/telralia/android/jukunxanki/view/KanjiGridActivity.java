/*
 * Displays every kanji of one level in a grid and opens KanjiDetails for the tapped cell. The
 * level key comes from the "vocab.levelid" extra and selects a list in DataHelper.kanjiBylevel.
 * The inner DataAdapter reads that list and the activity's typeface, so onCreate must set both
 * before it creates the adapter.
 */
package com.telralia.android.jukunxanki.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.telralia.android.jukunxanki.R;
import com.telralia.android.jukunxanki.data.DataHelper;
import com.telralia.android.jukunxanki.data.KanjiEntry;

import java.util.ArrayList;

public class KanjiGridActivity extends Activity {

    private Typeface m_tfShinseiKaiPro;
    private String levelId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kanji_grid_view);
       m_tfShinseiKaiPro = Typeface.createFromAsset(getAssets(), "fonts/A-OTF-ShinseiKaiPro-CBSK1.otf");

		
		Bundle bundle = getIntent().getExtras();
		levelId = bundle.getString("vocab.levelid");
		
	    GridView gridview = (GridView) findViewById(R.id.kanjiGridView);
	    gridview.setAdapter(new DataAdapter(this));

	    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Open the details screen (This passes in the kanji char number for this level)
				Intent intent = new Intent(KanjiGridActivity.this, KanjiDetails.class);
				// Both values are sent as strings because KanjiDetails reads them with getString
				// and parses the number; the grid position serves directly as the index into the
				// same level list.
				intent.putExtra("kanji.number", String.valueOf(position));
				intent.putExtra("level.id", String.valueOf(levelId));
				KanjiGridActivity.this.startActivity(intent);

	        }
	    });

	}
	
	
	public class DataAdapter extends BaseAdapter {
	    private Context mContext;
	    private ArrayList<KanjiEntry> kanjiList;

	    public DataAdapter(Context c) {
	        mContext = c;
	        // getCount and getView dereference this list, so the level key must exist in
	        // DataHelper.kanjiBylevel.
	        kanjiList = DataHelper.kanjiBylevel.get(levelId);
	    }

	    public int getCount() {
	        return kanjiList.size();
	    }

	    /**
	     * getItem returns null and getItemId returns 0, so cells are identified only by their
	     * position, which is all the click handler uses.
	     */
	    public Object getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return 0;
	    }

	    // create a new TextView for each item referenced by the Adapter
	    public View getView(int position, View convertView, ViewGroup parent) {
	        TextView textView;
	        // Styling is applied only to newly created views; a recycled convertView already
	        // carries it, so only its text is reset.
	        if (convertView == null) {  // if it's not recycled, initialize some attributes
	            textView = new TextView(mContext);
	            
	            textView.setGravity(Gravity.CENTER);
	            textView.setPadding(2, 2, 2, 2);
	            textView.setTextSize(28);
	            textView.setTextColor(0xFF333333);
	            textView.setBackgroundColor(Color.WHITE);
	            textView.setTypeface(m_tfShinseiKaiPro);
	        } else {
	            textView = (TextView) convertView;
	        }
	        textView.setText(kanjiList.get(position).getKanji());
	        return textView;
	    }
	}

}
