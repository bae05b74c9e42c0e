// Stand-in for ActiveAndroid's Select query (the ORM is not served): a small working replacement
// over android.database.sqlite; values are bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class Select {

	public From from(Class<? extends Model> type) {
		return new From(type);
	}

	public static class From {
		private final Class<? extends Model> mType;
		private String mWhere;
		private String[] mArguments;
		private String mOrderBy;
		private String mLimit;

		private From(Class<? extends Model> type) {
			mType = type;
		}

		public From where(String clause, Object... arguments) {
			mWhere = clause;
			mArguments = new String[arguments.length];
			for (int i = 0; i < arguments.length; i++) {
				mArguments[i] = String.valueOf(arguments[i]);
			}
			return this;
		}

		public From orderBy(String orderBy) {
			mOrderBy = orderBy;
			return this;
		}

		@SuppressWarnings("unchecked")
		public <T extends Model> List<T> execute() {
			List<T> result = new ArrayList<T>();
			Cursor cursor = Model.database(mType).query(Model.tableName(mType), null, mWhere, mArguments,
					null, null, mOrderBy, mLimit);
			try {
				while (cursor.moveToNext()) {
					result.add((T) Model.fromCursor(mType, cursor));
				}
			} finally {
				cursor.close();
			}
			return result;
		}

		/** Reads the first row alone, or gives null when there is none. */
		public <T extends Model> T executeSingle() {
			mLimit = "1";
			List<T> result = execute();
			return result.isEmpty() ? null : result.get(0);
		}
	}
}
