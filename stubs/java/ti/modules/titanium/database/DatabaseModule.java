/*
 * Stand-in for the Titanium runtime's Ti.Database on Android's SQLite: open(name) gives a database
 * whose execute(sql, values...) runs the statement with its values bound (given one by one or as an
 * array), and answers a query with a result set (isValidRow, next, field, fieldByName, rowCount, close).
 */
package ti.modules.titanium.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Undefined;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseModule extends KrollModule
{
	// each script opens the database again: the handles share one connection a name
	private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	public DatabaseModule(TiContext tiContext) {
		super(tiContext, "Database");
		// Only open is defined here, while Titanium's Ti.Database also offers install.
		method("open", (cx, scope, args) -> {
			String name = TiContext.string(args, 0);
			SQLiteDatabase db = databases.get(name);
			if (db == null || !db.isOpen()) {
				db = tiContext.getActivity().getApplicationContext().openOrCreateDatabase(name, android.content.Context.MODE_PRIVATE, null);
				databases.put(name, db);
			}
			return database(db);
		});
	}

	private KrollProxy database(SQLiteDatabase db) {
		// The handle gets only execute and close; Titanium's DB proxy also carries lastInsertRowId
		// and rowsAffected, which are never set here.
		KrollProxy proxy = new KrollProxy("DB");
		proxy.method("execute", (cx, scope, args) -> {
			String sql = TiContext.string(args, 0);
			List<Object> values = new ArrayList<Object>();
			for (int i = 1; i < args.length; i++) {
				if (args[i] instanceof NativeArray) {
					values.addAll((NativeArray) args[i]);
				} else {
					values.add(args[i]);
				}
			}
			String verb = sql.trim().toUpperCase();
			if (!verb.startsWith("SELECT") && !verb.startsWith("PRAGMA")) {
				Object[] bound = new Object[values.size()];
				for (int i = 0; i < bound.length; i++) {
					Object value = values.get(i);
					bound[i] = value == null || value instanceof Undefined ? null
						: value instanceof Number || value instanceof Boolean ? value : Context.toString(value);
				}
				db.execSQL(sql, bound);
				return null;
			}
			String[] bound = new String[values.size()];
			for (int i = 0; i < bound.length; i++) {
				bound[i] = Context.toString(values.get(i));
			}
			try (Cursor cursor = db.rawQuery(sql, bound)) {
				return resultSet(cursor);
			}
		});
		proxy.method("close", (cx, scope, args) -> {
			db.close();
			return Undefined.instance;
		});
		return proxy;
	}

	private KrollProxy resultSet(Cursor cursor) {
		String[] columns = cursor.getColumnNames();
		List<Object[]> rows = new ArrayList<Object[]>();
		while (cursor.moveToNext()) {
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				int type = cursor.getType(i);
				row[i] = type == Cursor.FIELD_TYPE_NULL ? null
					: type == Cursor.FIELD_TYPE_INTEGER || type == Cursor.FIELD_TYPE_FLOAT ? (Object) Double.valueOf(cursor.getDouble(i))
					: cursor.getString(i);
			}
			rows.add(row);
		}
		KrollProxy proxy = new KrollProxy("ResultSet");
		int[] position = { 0 };
		proxy.put("rowCount", proxy, Integer.valueOf(rows.size()));
		proxy.method("isValidRow", (cx, scope, args) -> position[0] < rows.size());
		proxy.method("next", (cx, scope, args) -> ++position[0] < rows.size());
		proxy.method("field", (cx, scope, args) -> rows.get(position[0])[(int) Context.toNumber(args[0])]);
		proxy.method("fieldByName", (cx, scope, args) -> {
			String name = TiContext.string(args, 0);
			for (int i = 0; i < columns.length; i++) {
				if (columns[i].equalsIgnoreCase(name)) {
					return rows.get(position[0])[i];
				}
			}
			return null;
		});
		proxy.method("close", (cx, scope, args) -> Undefined.instance);
		return proxy;
	}
}
