/*
 * Loads a level's quiz vocabulary from the asset quiz/level<N>.csv, parses each line into a
 * QuizVocabEntry and caches the parsed list per level in dataByLevel. Every loadData call then
 * sets vocabList to a new list holding the cached entries, so callers can reorder or trim
 * vocabList without touching the cache, though the entry objects themselves are shared.
 */
package com.telralia.android.jukunxanki.quiz.data;

import android.app.Activity;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.io.IOUtils;

public class QuizDataManager {

	public static SparseArray<List<QuizVocabEntry>> dataByLevel = new SparseArray<List<QuizVocabEntry>>(5);
	public static List<QuizVocabEntry> vocabList;

	
	public static void loadData(Activity act, int levelId) throws IOException
	{
		if(dataByLevel.get(levelId) == null){
			ArrayList<QuizVocabEntry> vocabEntries = new ArrayList<QuizVocabEntry>();
			dataByLevel.put(levelId, vocabEntries);
			InputStream in = act.getAssets().open(String.format("quiz/level%d.csv", levelId));
			String fileContents = IOUtils.toString(in);
			in.close();
			// Splitting on "\n" with StringTokenizer drops empty lines, so a blank line does not
			// become an entry.
			StringTokenizer strTok = new StringTokenizer(fileContents, "\n");
			while(strTok.hasMoreTokens()){
				String lineStr  = strTok.nextToken();
				QuizVocabEntry ve = new QuizVocabEntry(lineStr);
				ve.initData();
				vocabEntries.add(ve);
			}
			vocabList = new ArrayList<QuizVocabEntry>(dataByLevel.get(levelId));
		}else{
			// clone data
			vocabList  = new ArrayList<QuizVocabEntry>(dataByLevel.get(levelId));
		}
	}

}
