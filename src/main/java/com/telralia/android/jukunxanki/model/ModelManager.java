package com.telralia.android.jukunxanki.model;

import com.activeandroid.query.Select;

import java.util.List;

public class ModelManager {

	private static ModelManager sModelManager = null;
	
	/**
	 * Lazy, unsynchronised creation; a single instance is only guaranteed when called from one
	 * thread.
	 */
	public static ModelManager sharedManager() {
		if(sModelManager == null) {
			sModelManager = new ModelManager();
		}
		return sModelManager;
	}
	
	private ModelManager() {
	}
	
	public void initDatabase() {
	}
	
	public List<ModelJlptVocab> getJlptVocabForLevel(int levelId) {
		
		List<ModelJlptVocab> vocabList = new Select()
				.from(ModelJlptVocab.class)
				.where("level_id = ?",levelId)
				.orderBy("entry_id ASC")
				.execute();
		
		return vocabList;
	}
	
	public List<ModelJlptVocab> getJlptVocab(int levelId, int studyStatus) {
		
		List<ModelJlptVocab> vocabList = new Select()
				.from(ModelJlptVocab.class)
				.where("level_id = ? and study_status = ?", levelId, studyStatus)
				.orderBy("entry_id ASC")
				.execute();
		return vocabList;
	}
	
	/**
	 * Matches on entry_id alone, so if several levels share an id, only one row comes back;
	 * returns null when none match.
	 */
	public ModelJlptVocab getJlptVocab(int entryId) {
		
		ModelJlptVocab JlptVocab = new Select()
				.from(ModelJlptVocab.class)
				.where("entry_id = ?", entryId)
				.executeSingle();
		
		return JlptVocab;
		
	}
	
	/**
	 * Inserts or updates the row and returns the same instance.
	 */
	public ModelJlptVocab saveJlptVocab(ModelJlptVocab modelJlptVocab) {
		
		modelJlptVocab.save();
		
		return modelJlptVocab;
		
	}
}
