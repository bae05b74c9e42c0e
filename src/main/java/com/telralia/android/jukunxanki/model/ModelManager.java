/*
 * Gives one shared access point to the jlpt_vocab table through ActiveAndroid queries.
 * initDatabase copies entries parsed by DataHelper, so extractVocabData must run before it. The
 * query methods read rows back by level, by level and status, or by entry id.
 */
package com.telralia.android.jukunxanki.model;

import com.activeandroid.query.Select;
import com.telralia.android.jukunxanki.data.DataHelper;
import com.telralia.android.jukunxanki.data.VocabEntry;

import java.util.ArrayList;
import java.util.List;

public class ModelManager {

	private static ModelManager sModelManager = null;
	
	/**
	 * Created lazily on the first call and returned again on every later call.
	 */
	public static ModelManager sharedManager() {
		if(sModelManager == null) {
			sModelManager = new ModelManager();
		}
		return sModelManager;
	}
	
	private ModelManager() {
	}
	
	/**
	 * Writes the vocabulary read by DataHelper into jlpt_vocab, unread, only while the table is
	 * empty, so the study statuses a user sets survive the next launch.
	 */
	public void initDatabase() {
		// executeSingle returns null when the table has no rows, so a single existing row skips
		// seeding entirely.
		if (new Select().from(ModelJlptVocab.class).executeSingle() != null) {
			return;
		}
		// Each entry is saved with its own save call, and studyStatus stays 0 on every new row.
		for (ArrayList<VocabEntry> entries : DataHelper.vocabBylevel.values()) {
			for (VocabEntry ve : entries) {
				ModelJlptVocab modelJlptVocab = new ModelJlptVocab();
				modelJlptVocab.levelId = ve.getLevelId();
				modelJlptVocab.entryId = ve.getEntryId();
				modelJlptVocab.word = ve.getWord();
				modelJlptVocab.reading = ve.getReading();
				modelJlptVocab.meanings = ve.getMeanings();
				saveJlptVocab(modelJlptVocab);
			}
		}
	}
	
	public List<ModelJlptVocab> getJlptVocabForLevel(int levelId) {
		
		return new Select()
				.from(ModelJlptVocab.class)
				.where("level_id = ?",levelId)
				.orderBy("entry_id ASC")
				.execute();
	}
	
	public List<ModelJlptVocab> getJlptVocab(int levelId, int studyStatus) {
		
		return new Select()
				.from(ModelJlptVocab.class)
				.where("level_id = ? and study_status = ?", levelId, studyStatus)
				.orderBy("entry_id ASC")
				.execute();
	}
	
	/**
	 * Returns the first row with this entry id, or null when there is none.
	 */
	public ModelJlptVocab getJlptVocab(int entryId) {
		
		return new Select()
				.from(ModelJlptVocab.class)
				.where("entry_id = ?", entryId)
				.executeSingle();
		
	}
	
	public ModelJlptVocab saveJlptVocab(ModelJlptVocab modelJlptVocab) {
		
		modelJlptVocab.save();
		
		return modelJlptVocab;
		
	}
}
