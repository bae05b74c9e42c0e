/*
 * Loads the bundled kanji and vocabulary files from assets into two static maps of lists, keyed by
 * grade or level string, which other code reads directly. Each extract method first replaces its
 * map with empty lists for every allowed key. It then splits the file into lines and files each
 * parsed entry under its key, so a repeat call rebuilds the map rather than appending to it.
 */
package com.telralia.android.jukunxanki.data;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.io.IOUtils;

public class DataHelper {

	public static Map<String, ArrayList<KanjiEntry>> kanjiBylevel;
	public static Map<String, ArrayList<VocabEntry>> vocabBylevel;
	
	/**
	 * Reads all kanji entries from the bundled CSV asset and groups them by grade.
	 * 
	 * @param activity
	 * @throws IOException
	 */
	public static void extractKanjiData(Activity activity) throws IOException {
	    
		// Must run first, because the loop below calls add on the list already mapped for each
		// grade.
		initMap();
		
		byte[]                dataByteArray;
		int                   dataSizeInBytes;
		InputStream           inputStream;
		String                lineStr;
		ByteArrayOutputStream byteArrayOutputStream;
		KanjiEntry ke;
		ArrayList<KanjiEntry> kanjiList;
		StringTokenizer       strTok;
	    
		inputStream = activity.getAssets().open("allKanji.csv");
	    dataByteArray = new byte[1024];
		byteArrayOutputStream = new ByteArrayOutputStream();
	    // Copies the stream in 1024-byte chunks until read returns -1, then decodes it below with
	    // the platform default charset.
	    while((dataSizeInBytes = inputStream.read(dataByteArray)) != -1) {
			byteArrayOutputStream.write(dataByteArray, 0, dataSizeInBytes);
	    }
	    
	    strTok = new StringTokenizer(byteArrayOutputStream.toString(),"\n");
	    
	    while(strTok.hasMoreTokens()) {
	    	lineStr = strTok.nextToken();
	    	ke = new KanjiEntry(lineStr);
	    	// The grade must be one of the seven keys from initMap; any other value gives null
	    	// here, and add throws NullPointerException.
	    	kanjiList = kanjiBylevel.get(ke.getGrade());
	    	kanjiList.add(ke);
	    }
	    
	    byteArrayOutputStream.close();
	    inputStream.close();
	}
	
	/**
	 * Reads all vocabulary entries (level|id|word|reading|meanings) from the bundled asset and
	 * groups them by level, "1" to "5".
	 */
	public static void extractVocabData(Activity activity) throws IOException {
		vocabBylevel = new HashMap<String, ArrayList<VocabEntry>>();
		for (int level = 1; level <= 5; level++) {
			vocabBylevel.put(String.valueOf(level), new ArrayList<VocabEntry>());
		}
		InputStream in = activity.getAssets().open("allVocab.csv");
		StringTokenizer strTok = new StringTokenizer(IOUtils.toString(in, "UTF-8"), "\n");
		in.close();
		while (strTok.hasMoreTokens()) {
			VocabEntry ve = new VocabEntry(strTok.nextToken());
			// The CSV constructor only stores the line, so initData must parse it before
			// getLevelId is read.
			ve.initData();
			// Level 3 goes to key "3"; a level outside 1 to 5 finds no list and throws
			// NullPointerException.
			vocabBylevel.get(String.valueOf(ve.getLevelId())).add(ve);
		}
	}

	private static void initMap(){
		kanjiBylevel = new HashMap<String, ArrayList<KanjiEntry>>();
		kanjiBylevel.put("1", new ArrayList<KanjiEntry>());
		kanjiBylevel.put("2", new ArrayList<KanjiEntry>());
		kanjiBylevel.put("3", new ArrayList<KanjiEntry>());
		kanjiBylevel.put("4", new ArrayList<KanjiEntry>());
		kanjiBylevel.put("5", new ArrayList<KanjiEntry>());
		kanjiBylevel.put("6", new ArrayList<KanjiEntry>());
		kanjiBylevel.put("S", new ArrayList<KanjiEntry>());
	}
}
