/*
 * Holds one quiz question parsed from a semicolon-separated line of the form
 * id;word;reading;a,b,c, where the last field lists wrong readings separated by commas. The
 * constructor only stores the line; initData does the parsing and builds a four-choice
 * readingOptions array with the correct reading at a random readingIndex.
 */
package com.telralia.android.jukunxanki.quiz.data;

import android.util.Log;

import java.util.Random;
import java.util.StringTokenizer;

public class QuizVocabEntry{

	private static final String TAG = QuizVocabEntry.class.getName();
    private int entryId=-1;
    private String word;
    private String reading;
    private String meanings;
    private String vocabEntryCSV;
    private int readingIndex=0;
    private String[] readingOptions =  new String[4];

	public QuizVocabEntry(String vocabEntryCSV) {
        this.vocabEntryCSV = vocabEntryCSV;

	}

	public void initData() {
		// An entryId of -1 marks an unparsed entry, so a second initData call returns without
		// re-parsing or reshuffling the options.
		if(entryId == -1){
		StringTokenizer strTok = new StringTokenizer(vocabEntryCSV, ";");
			// A line with fewer than four fields makes nextToken throw NoSuchElementException, and
			// a non-numeric id makes Integer.valueOf throw NumberFormatException.
			setEntryId(Integer.valueOf(strTok.nextToken()));
	        Log.d(TAG, "entryId : " + getEntryId());
	        setWord(strTok.nextToken());
	        setReading(strTok.nextToken());
	        organiseReadingOptions(strTok.nextToken());
		}
	}

	private void organiseReadingOptions(String readingOptions) {
		StringTokenizer readingsTokeniser = new StringTokenizer(readingOptions, ",");
		// Only the first three comma-separated wrong readings are used; any further ones are
		// ignored, and fewer than three makes nextToken throw.
		String[] readingsArray = new String[]{getReading(), readingsTokeniser.nextToken(), readingsTokeniser.nextToken(), readingsTokeniser.nextToken()};
		setReadingIndex(new Random().nextInt(4));
		// Swapping slot r with slot 0 moves the correct reading to slot r: with r = 2, [reading,
		// a, b, c] becomes [b, a, reading, c], and with r = 0 nothing moves.
		String tmp = readingsArray[getReadingIndex()];
		readingsArray[getReadingIndex()] = getReading();
		readingsArray[0] = tmp;
		setReadingOptions(readingsArray);
		
	}


	public int getEntryId() {
		return entryId;
	}


	public void setEntryId(int entryId) {
		this.entryId = entryId;
	}


	public String getWord() {
		return word;
	}


	public void setWord(String word) {
		this.word = word;
	}


	public String getReading() {
		return reading;
	}


	public void setReading(String reading) {
		this.reading = reading;
	}


	public String getMeanings() {
		return meanings;
	}


	public void setMeanings(String meanings) {
		this.meanings = meanings;
	}


	public String getVocabEntryCSV() {
		return vocabEntryCSV;
	}


	public void setVocabEntryCSV(String vocabEntryCSV) {
		this.vocabEntryCSV = vocabEntryCSV;
	}


	public int getReadingIndex() {
		return readingIndex;
	}


	public void setReadingIndex(int readingIndex) {
		this.readingIndex = readingIndex;
	}


	public String[] getReadingOptions() {
		return readingOptions;
	}


	public void setReadingOptions(String[] readingOptions) {
		this.readingOptions = readingOptions;
	}

}
