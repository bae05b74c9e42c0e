/*
 * Maps one row of the jlpt_vocab table through ActiveAndroid annotations and can also travel
 * between components as a Parcel. writeToParcel and the Parcel constructor must handle the six
 * column fields in the same order, because a Parcel is read back by position.
 */
package com.telralia.android.jukunxanki.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "jlpt_vocab")
public class ModelJlptVocab extends Model implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;
	
	@Column(name = "level_id")
	public int levelId;
	
	@Column(name = "entry_id")
	public int entryId;
	
	@Column(name = "word")
	public String word;
	
	@Column(name = "reading")
	public String reading;
	
	@Column(name = "meanings")
	public String meanings;
	
	/**
	 * Starts at 0 for new rows; ModelManager filters on it and leaves it unset when seeding.
	 */
	@Column(name = "study_status")
	public int studyStatus;
	
	public ModelJlptVocab() {
	}
	
	public ModelJlptVocab(Parcel parcel) {
		levelId = parcel.readInt();
		
		entryId = parcel.readInt();
		
		word = parcel.readString();
		
		reading = parcel.readString();
		
		meanings = parcel.readString();
		
		studyStatus = parcel.readInt();
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(levelId);
		
		dest.writeInt(entryId);
		
		dest.writeString(word);
		
		dest.writeString(reading);
		
		dest.writeString(meanings);
		
		dest.writeInt(studyStatus);
	}

	/**
	 * Lets Android rebuild instances from a Parcel by delegating to the Parcel constructor.
	 */
	public static final Creator CREATOR = new Creator() {
		
		@Override
		public ModelJlptVocab[] newArray(int size) {
			return new ModelJlptVocab[size];
		}
		
		@Override
		public ModelJlptVocab createFromParcel(Parcel in) {
			return new ModelJlptVocab(in);
		}
	};
}
