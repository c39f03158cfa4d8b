/*
 * Opens the database when created and closes it when destroyed; in between, one list shows either
 * every category name or one category's posts. The showingPosts flag tells the tap and back
 * handlers which of the two is on screen.
 */
package net.dratatra.SMSBox;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.dratatra.SMSBox.database.DataSource;

/**
 * Lists the categories; a tap shows that category's posts, and back returns to the categories.
 */
public class MainActivity extends ListActivity {
	
	private DataSource dataSource;
	/**
	 * While true, taps on rows do nothing and back returns to the categories instead of leaving.
	 */
	private boolean showingPosts;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataSource = new DataSource(this);
		// The database must be open before showCategories runs its first query.
		dataSource.open();
		showCategories();
	}
	
	private void showCategories() {
		showingPosts = false;
		setTitle(R.string.app_name);
		show(dataSource.getAllCategories());
	}
	
	private void show(String[] rows) {
		// Each call swaps in a new adapter, so the list is redrawn with only these rows.
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
	
	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		if (showingPosts) {
			return;
		}
		// The names come in category_id order, and the ids run 1..n
		String categoryId = String.valueOf(position + 1);
		showingPosts = true;
		// Tapping the first row gives position 0 and id "1", whose name becomes the title.
		setTitle(dataSource.getCategoryName(categoryId));
		show(dataSource.getPostsByCategoryID(categoryId));
	}
	
	@Override
	public void onBackPressed() {
		if (showingPosts) {
			showCategories();
		} else {
			// Leaves only from the category list.
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		dataSource.close();
		super.onDestroy();
	}
}
