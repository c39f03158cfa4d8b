/*
 * Each test gets a DataSource opened in setUp and closed in tearDown, over the data folder that
 * Host links. The tests cover the copy made on construction, that an existing file is left alone,
 * reopening after close, a failing copy, and the three queries checked against known rows.
 */
package net.dratatra.SMSBox.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import net.dratatra.SMSBox.Host;
import net.dratatra.SMSBox.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {
	
	private Context context;
	private DataSource dataSource;
	
	@Before
	public void setUp() throws Exception {
		// The data folder must be linked before DataSource is constructed.
		context = Host.link();
		dataSource = new DataSource(context);
		dataSource.open();
	}
	
	@After
	public void tearDown() {
		dataSource.close();
	}
	
	@Test
	public void openCopiesOnceAndReopensAfterClose() {
		// Closed first so the file is not held open while it is deleted.
		dataSource.close();
		File file = new File(context.getString(R.string.DB_PATH) + context.getString(R.string.DB_NAME));
		// Deletion succeeding also proves the file existed after setUp.
		assertTrue(file.delete());
		dataSource = new DataSource(context);
		// Construction alone, without open, writes the file back.
		assertTrue(file.exists());
		
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// The row is changed through a separate connection, so only this copy of the file holds
		// "Kept".
		db.execSQL("UPDATE categories SET name = ? WHERE category_id = ?", new Object[] { "Kept", 1 });
		db.close();
		dataSource = new DataSource(context);
		dataSource.open();
		// Reading "Kept" shows that this constructor did not overwrite the existing file.
		assertEquals("Kept", dataSource.getCategoryName("1"));
		
		dataSource.close();
		// The same instance can be opened again after being closed.
		dataSource.open();
		assertEquals("Kept", dataSource.getCategoryName("1"));
		dataSource.close();
		// the next DataSource copies the bundled database again
		assertTrue(file.delete());
	}
	
	@Test
	public void failedCopyIsThrown() throws Exception {
		dataSource.close();
		// the target folder is missing
		File link = new File("/data/data/net.dratatra.SMSBox"), moved = new File(link + ".moved");
		// Moving the linked folder aside leaves the copy with nowhere to go.
		assertTrue(link.renameTo(moved));
		try {
			new DataSource(context);
			// Reached only if the constructor returns without throwing.
			fail();
		} catch (RuntimeException e) {
		} finally {
			// Restored in finally so later tests in the same sandbox still find the folder.
			assertTrue(moved.renameTo(link));
		}
	}
	
	@Test
	public void categoriesComeInIdOrder() {
		assertArrayEquals(new String[] { "Love", "Friendship", "Birthday", "Good night" },
			dataSource.getAllCategories());
	}
	
	@Test
	public void categoryNameOfId() {
		assertEquals("Birthday", dataSource.getCategoryName("3"));
	}
	
	@Test
	public void postsOfCategoryWithoutBreaks() {
		assertArrayEquals(new String[] { "A friend is a gift you give yourself.", "Thanks for always being there." },
			dataSource.getPostsByCategoryID("2"));
		// A category with no posts gives an empty array, not null.
		assertEquals(0, dataSource.getPostsByCategoryID("4").length);
	}
}
