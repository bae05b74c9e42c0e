/*
 * Holds one kanji parsed from a pipe-separated line: id, kanji, strokes, grade, meanings, on
 * readings and an optional kun field. The CSV constructor parses at once, while the no-argument
 * one leaves fields for the setters.
 */
package com.telralia.android.jukunxanki.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class KanjiEntry implements Serializable {

	private static final long serialVersionUID = -3146647330716942840L;

	private int entryId = -1;

	private String kanji;

	private String grade;
	
	private String meanings;
	
	private ArrayList<String> onYomiList;

	private ArrayList<String> kunYomiList;

	private int strokes;

	private String kanjiEntryCSV;

	public KanjiEntry(){
		
	}
	
	public KanjiEntry(String kanjiEntryCSV) {
		this.kanjiEntryCSV = kanjiEntryCSV;
		initData();
	}
	
	private void initData() {

		StringTokenizer strTok;

		// StringTokenizer merges adjacent pipes, so no field may be empty: an empty field would
		// shift each later value one place left. Fewer than six fields makes nextToken throw
		// NoSuchElementException.
		strTok = new StringTokenizer(kanjiEntryCSV,"|");

		// A non-numeric id or stroke count throws NumberFormatException; the Integer is unboxed
		// into the int setter.
		setEntryId(new Integer(strTok.nextToken()));
		setKanji(strTok.nextToken());
		setStrokes(new Integer(strTok.nextToken()));
		setGrade(strTok.nextToken());	
		setMeanings(strTok.nextToken());
		setOnYomiList(strTok.nextToken());
		
		// Only the kun field may be left off; it then becomes an empty list rather than null.
		if(strTok.hasMoreTokens()) {
			setKunYomiList(strTok.nextToken());
		} else {
			setKunYomiList("");
		}
	}

	public int getEntryId() {
		return entryId;
	}

	public void setEntryId(int entryId) {
		this.entryId = entryId;
	}

	public void setKanji(String kanji) {
		this.kanji = kanji;
	}

	public String getKanji() {
		return kanji;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getGrade() {
		return grade;
	}

	public void setMeanings(String meanings) {
		this.meanings = meanings;
	}
	
	public String getMeanings() {
		return meanings;
	}

	public void setOnYomiList(String onYomiList) {
		// "ka, ke" gives ["ka", "ke"]; an empty string gives an empty list.
		StringTokenizer strTok = new StringTokenizer(onYomiList,",");
		this.onYomiList = new ArrayList<String>();
		while(strTok.hasMoreElements()) {
			this.onYomiList.add(strTok.nextToken().trim());
		}
	}

	public ArrayList<String> getOnYomiList() {
		return onYomiList;
	}

	public void setKunYomiList(String kunYomiList) {
		StringTokenizer strTok = new StringTokenizer(kunYomiList,",");
		this.kunYomiList = new ArrayList<String>();
		while(strTok.hasMoreElements()) {
			this.kunYomiList.add(strTok.nextToken().trim());
		}
	}

	public ArrayList<String> getKunYomiList() {
		return kunYomiList;
	}

	public void setStrokes(int strokes) {
		this.strokes = strokes;
	}

	public int getStrokes() {
		return strokes;
	}	
}
