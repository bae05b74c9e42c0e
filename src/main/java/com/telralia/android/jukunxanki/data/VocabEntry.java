/*
 * Holds one vocabulary word, filled either by the five-argument constructor or by parsing a
 * pipe-separated line in initData. The word, reading and meanings setters strip double quotes on
 * the way in.
 */
package com.telralia.android.jukunxanki.data;

import java.io.Serializable;
import java.util.StringTokenizer;

public class VocabEntry implements Serializable {

	private static final long serialVersionUID = 8763416478540430166L;

	private int levelId = -1;

	private int entryId;

	private String word;

	private String reading;

	private String meanings;

	private String vocabEntryCSV;

	public VocabEntry() {
	
	}
	
	/**
	 * Assigns the fields directly, so quotes are kept, unlike with the setters; because levelId is
	 * set, initData will not parse.
	 */
	public VocabEntry(int levelId, int entryId, String word, String reading,
			String meanings) {
		super();
		this.levelId = levelId;
		this.entryId = entryId;
		this.word = word;
		this.reading = reading;
		this.meanings = meanings;
	}

	public VocabEntry(String vocabEntryCSV) {
		this.vocabEntryCSV = vocabEntryCSV;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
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
		this.word = trimQuotes(word);
	}

	public String getReading() {
		return reading;
	}

	public void setReading(String reading) {
		this.reading = trimQuotes(reading);
	}

	public String getMeanings() {
		return meanings;
	}

	public void setMeanings(String meanings) {
		this.meanings = trimQuotes(meanings);
	}

	public void initData() {

		StringTokenizer strTok;

		// Parses at most once: after the first call levelId is no longer -1, so later calls do
		// nothing.
		if (levelId == -1) {

			strTok = new StringTokenizer(vocabEntryCSV, "|");

			setLevelId(Integer.valueOf(strTok.nextToken()));
			setEntryId(Integer.valueOf(strTok.nextToken()));
			setWord(strTok.nextToken());
			setReading(strTok.nextToken());
			setMeanings(strTok.nextToken());
		}
	}
	
	/**
	 * Removes every double quote, not only the outer ones: "\"hon\"" becomes "hon". Null or empty
	 * input yields "".
	 */
	private String trimQuotes(String value) {
		if(value == null || value.length() == 0) {
			return "";
		} else {
			return value.replace("\"", "");
		}
	}
}
