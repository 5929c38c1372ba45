/*
 * Robolectric tests for two database layers. One is an annotation-driven DAO over DBHelper, which
 * keeps its file in internal storage, and SDDBHelper, which keeps it under external storage. The
 * other is DBOpenHelper, which builds tables from the Row subclasses a DB description lists and
 * queries them by example. The DAO round trip opens and closes the database around each batch,
 * while DBOpenHelper calls are made with no explicit open.
 */
package net.obletor.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.obletor.android.database.annotation.mark;
import net.obletor.android.database.annotation.primary;
import net.obletor.android.db.orm.DBHelper;
import net.obletor.android.db.orm.SDDBHelper;
import net.obletor.android.db.orm.annotation.Column;
import net.obletor.android.db.orm.annotation.Id;
import net.obletor.android.db.orm.annotation.Table;
import net.obletor.android.db.orm.dao.DBDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The annotated ORM on DBHelper and SDDBHelper, and DBOpenHelper with DB and Row. */
@RunWith(RobolectricTestRunner.class)
public class OrmTest {

	@Table(name = "note")
	public static class Note {
		@Column(name = "_id")
		@Id
		private int id;
		@Column(name = "title")
		public String title;
		@Column(name = "is_read")
		public boolean read;
		@Column(name = "size")
		public long size;
		public List<String> notAColumn;

		public Note() {
		}

		Note(String title, boolean read, long size) {
			this.title = title;
			this.read = read;
			this.size = size;
		}
	}

	/**
	 * Row subclass with id marked primary and memo marked mark; name and age carry no annotation
	 * but are still inserted, queried and updated.
	 */
	public static class User extends Row<User> {
		@primary
		public int id;
		public String name;
		public int age;
		@mark
		public String memo;
	}

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Inserts a, b and c, deletes a, then queries size > 15. insert answers 1 after the first row,
	 * and insertList answers 3 after two more.
	 */
	private List<Note> roundTrip(DBHelper helper) {
		DBDaoImpl<Note> dao = new DBDaoImpl<Note>(helper, Note.class);
		dao.startWritableDatabase(true);
		assertEquals(1, dao.insert(new Note("a", false, 10)));
		assertEquals(3, dao.insertList(Arrays.asList(new Note("b", true, 20), new Note("c", false, 30))));
		dao.closeDatabase(true);

		dao.startWritableDatabase(false);
		assertEquals(1, dao.delete("title=?", new String[] { "a" }));
		dao.closeDatabase(false);

		dao.startReadableDatabase(false);
		// After a is deleted, the rows above 15 are b (20) and c (30), in that order; b keeps id 2
		// because a took id 1.
		List<Note> notes = dao.queryList("size>?", new String[] { "15" });
		dao.closeDatabase(false);
		return notes;
	}

	@Test
	public void daoInsertsQueriesAndDeletesOnInternalAndSdHelpers() {
		List<Note> notes = roundTrip(new DBHelper(context, "notes", null, 1, new Class<?>[] { Note.class }));
		assertEquals(2, notes.size());
		assertEquals("b", notes.get(0).title);
		assertEquals(2, notes.get(0).id);
		assertTrue(notes.get(0).read);
		assertEquals(30, notes.get(1).size);
		assertFalse(notes.get(1).read);

		// The same schema on external storage must produce the file db/db/notes there.
		notes = roundTrip(new SDDBHelper(context, "db/db", "notes", null, 1, new Class<?>[] { Note.class }));
		assertEquals(2, notes.size());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "db/db/notes").isFile());
	}

	/**
	 * Inserts ann, bob and cid with the given ages, in that order, which gives them ids 1, 2 and
	 * 3.
	 */
	private DBOpenHelper users(final int[] ages) {
		DBOpenHelper helper = new DBOpenHelper(context, new DB() {
			public String getName() {
				return "users";
			}

			public int getVersion() {
				return 1;
			}

			public Class<?>[] getTables() {
				return new Class<?>[] { User.class };
			}
		});
		String[] names = { "ann", "bob", "cid" };
		for (int i = 0; i < names.length; i++) {
			ContentValues values = new ContentValues();
			values.put("name", names[i]);
			values.put("age", ages[i]);
			helper.insert(User.class, values);
		}
		return helper;
	}

	@Test
	public void dbOpenHelperCreatesInsertsQueriesByExampleUpdatesAndDeletes() throws Exception {
		DBOpenHelper helper = users(new int[] { 0, 0, 0 });
		User example = new User();
		example.name = "bob";
		// Only fields that are set take part in the match: with just name bob set, exactly one row
		// comes back, with id 2.
		List<? extends Row> found = helper.query(example);
		assertEquals(1, found.size());
		assertEquals(2, ((User) found.get(0)).id);
		assertEquals("bob", ((User) found.get(0)).name);

		ContentValues age = new ContentValues();
		age.put("age", 7);
		// Without a condition, the update changes all three rows and returns 3.
		assertEquals(3, helper.update(User.class, age));
		// With name set to an empty string and age set to 7, all three rows match, so an empty
		// name is treated as unset.
		example.name = "";
		example.age = 7;
		assertEquals(3, helper.query(example).size());

		// Deleting with id 1 removes ann. id is then reset to 0 so the next query matches on age
		// alone, leaving 2 rows.
		example.id = 1;
		helper.delete(example);
		example.id = 0;
		assertEquals(2, helper.query(example).size());
	}

	@Test
	public void dbOpenHelperMatchesOnlyTheFieldsSetAndUpdatesEachRowByItsKey() throws Exception {
		DBOpenHelper helper = users(new int[] { 30, 40, 50 });
		User example = new User();
		example.name = "bob";
		assertEquals(1, helper.query(example).size());
		example.name = "ann";
		// Deleting by name removes ann alone, since id and age are still 0 and do not take part in
		// the match.
		helper.delete(example);

		ContentValues bob = new ContentValues();
		bob.put("id", 2);
		bob.put("age", 41);
		ContentValues cid = new ContentValues();
		cid.put("id", 3);
		cid.put("age", 51);
		// Each ContentValues updates the row whose id it carries: bob's age becomes 41 and cid's
		// becomes 51.
		helper.updateList(User.class, Arrays.asList(bob, cid));
		// An empty example matches every remaining row, returned in id order.
		List<? extends Row> left = helper.query(new User());
		assertEquals(2, left.size());
		assertEquals("bob", ((User) left.get(0)).name);
		assertEquals(41, ((User) left.get(0)).age);
		assertEquals(51, ((User) left.get(1)).age);
	}
}
