/*
 * Maps rows of the standard_kanji table to public fields through ActiveAndroid annotations and
 * holds no logic of its own.
 */
package com.telralia.android.jukunxanki.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "standard_kanji")
public class ModelStandardKanji extends Model {
	
	@Column(name = "kanji_id")
	public int kanjiId;
	
	/**
	 * Stored as an int column, while the level and stroke count below are stored as strings.
	 */
	@Column(name = "kanji_character")
	public int kanjiCharacter;
	
	@Column(name = "kanji_readings")
	public String kanjiReadings;
	
	@Column(name = "kanji_meaning")
	public String kanjiMeaning;
	
	@Column(name = "learning_level")
	public String learningLevel;
	
	@Column(name = "number_of_strokes")
	public String numberOfStrokes;
	
	@Column(name = "study_status")
	public int studyStatus;
}
