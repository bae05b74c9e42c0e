// Stand-in for ActiveAndroid's Model (the ORM is not served): a small working replacement over
// android.database.sqlite. Each subclass maps to the table of its @Table, one column per @Column
// field (int or String, the types the app's models use) plus the row id "Id"; the table is made
// when the class is first used.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Model {

	private static final Set<Class<?>> sTablesMade = new HashSet<Class<?>>();
	private static SQLiteDatabase sTablesDatabase;

	private Long mId = null;

	/** Inserts the object, or updates the row that it was read from or saved to before. */
	public final void save() {
		SQLiteDatabase db = database(getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(getClass())) {
				Object value = field.get(this);
				String column = field.getAnnotation(Column.class).name();
				if (value == null) {
					values.putNull(column);
				} else if (value instanceof Integer) {
					values.put(column, (Integer) value);
				} else {
					values.put(column, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		if (mId == null) {
			mId = db.insert(tableName(getClass()), null, values);
		} else {
			db.update(tableName(getClass()), values, "Id = ?", new String[] { mId.toString() });
		}
	}

	/** The database, with the class's table made if it is not there yet. */
	public static synchronized SQLiteDatabase database(Class<?> type) {
		SQLiteDatabase db = com.activeandroid.app.Application.getDatabase();
		if (db != sTablesDatabase) {
			sTablesMade.clear();
			sTablesDatabase = db;
		}
		if (sTablesMade.add(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
					.append(tableName(type)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columns(type)) {
				sql.append(", ").append(field.getAnnotation(Column.class).name())
						.append(field.getType() == int.class ? " INTEGER" : " TEXT");
			}
			db.execSQL(sql.append(")").toString());
		}
		return db;
	}

	public static String tableName(Class<?> type) {
		return type.getAnnotation(Table.class).name();
	}

	/** Builds an object of the given class from the cursor's current row. */
	public static <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
		try {
			T model = type.newInstance();
			((Model) model).mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
			for (Field field : columns(type)) {
				int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
				if (cursor.isNull(index)) {
					continue;
				} else if (field.getType() == int.class) {
					field.set(model, cursor.getInt(index));
				} else {
					field.set(model, cursor.getString(index));
				}
			}
			return model;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
