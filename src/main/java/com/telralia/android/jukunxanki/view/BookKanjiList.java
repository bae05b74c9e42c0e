/*
 * Shows a scrolling list of kanji images for one level, cut as tiles from a single sheet image in
 * the assets. onCreate reads the level from the "kanji.levelid" extra, which must be a numeric
 * string, and decodes bk_level<N>.png. It slices the sheet into tiles, ten per row, stores them in
 * m_kanjiEntries and hands that list to KanjiEntryAdapter, which shows each tile with a running
 * number.
 */
package com.telralia.android.jukunxanki.view;

import android.app.ListActivity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telralia.android.jukunxanki.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BookKanjiList extends ListActivity {

	private ArrayList<Bitmap> m_kanjiEntries = new ArrayList<Bitmap>();
	private KanjiEntryAdapter m_kanjiEntryAdapter;
	private int levelId;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.book_kanji_list);

		
		// get level chosen
		Bundle bundle = getIntent().getExtras();
		String levelIdStr = (String) bundle.get("kanji.levelid");
		levelId = Integer.valueOf(levelIdStr).intValue();
        
		try {
			AssetManager assets = getAssets();
			InputStream in = assets.open(String.format("bk_level%d.png", levelId));
			Bitmap bigPic = BitmapFactory.decodeStream(in);
			in.close();

			int totalEntries =0;
			// Only level 4 yields tiles (61); level 3 and any other level leave the count at 0 and
			// the list empty.
			switch (levelId) {
			case 3:
				totalEntries = 0;
				break;
			case 4:
				totalEntries = 61;
				break;
			}
			
			for (int i = 0; i < totalEntries; i++) {
				// Tiles are 100 by 100 pixels, ten per row, offset by 12 pixels across and 4 down:
				// entry 23 has row 2 and column 3, so it is cut at x 312, y 204. For 61 entries
				// the sheet must be at least 1012 wide and 704 high, or createBitmap throws
				// IllegalArgumentException.
				int row = i/10;
				int col = i % 10;
				
				int xPos = col*100+12;
				int yPos = row * 100+ 4;
				
				Bitmap iconKanji = Bitmap.createBitmap(bigPic, xPos, yPos, 100, 100);
				m_kanjiEntries.add(iconKanji);
				
			}



		} catch (IOException e) {
			// An IOException can only come from opening or closing the asset, both before any tile
			// is cut, so the error is printed and the screen still opens with an empty list.
			e.printStackTrace();
		}

		TextView txtHeading = (TextView) findViewById(R.id.TextViewHeading);
		txtHeading.setText("Kanji Level " + levelId);

		this.m_kanjiEntryAdapter = new KanjiEntryAdapter(this, R.layout.book_kanji_list_row, m_kanjiEntries);
        setListAdapter(this.m_kanjiEntryAdapter);

    }

    
    protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
	}
    
    
    private class KanjiEntryAdapter extends ArrayAdapter<Bitmap> {

        private ArrayList<Bitmap> items;

        public KanjiEntryAdapter(Context context, int textViewResourceId, ArrayList<Bitmap> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

                View v = convertView;
                if (v == null) {
                    LayoutInflater vi =
                        (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.book_kanji_list_row, null);
                }
                // A recycled row is reused as it is; only its image and number are replaced.
                ImageView imgView = (ImageView)v.findViewById(R.id.kanji_image);
                imgView.setImageBitmap(items.get(position));

                TextView tvNumber = (TextView)v.findViewById(R.id.kanji_number);
                // The number shown is 1200 plus the 1-based position, so the first row reads 1201
                // and the 61st reads 1261.
                tvNumber.setText(""+ (1200 + position + 1));
                return v;
        }
  }

}
