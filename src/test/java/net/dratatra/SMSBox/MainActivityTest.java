/*
 * Finds the launcher activity through the package manager instead of naming the class. It then
 * drives that activity through Robolectric from setup, through a tap on the first row, to back,
 * checking each screen's rows and title against known data.
 */
package net.dratatra.SMSBox;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Also the start: launches the app as a device does and prints what its screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	@Test
	public void launcherListsCategoriesAndTapShowsPosts() throws Exception {
		// The data folder must be linked before the activity is created, because onCreate opens
		// the database.
		Context context = Host.link();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
			Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		ListActivity activity = (ListActivity) controller.get();
		List<String> categories = Arrays.asList("Love", "Friendship", "Birthday", "Good night");
		assertEquals(categories, screen(activity));
		
		// Position 0 is the first category, so its posts and name should follow.
		activity.getListView().performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("You are my whole world.", "I miss you every minute."), screen(activity));
		assertEquals("Love", activity.getTitle());
		
		// Called directly while posts are shown, so it brings back the category list instead of
		// finishing.
		activity.onBackPressed();
		assertEquals(categories, screen(activity));
		// Destroying the activity runs onDestroy, which closes its data source.
		controller.destroy();
	}
	
	// Prints the screen's title and rows, and returns the rows
	private static List<String> screen(ListActivity activity) {
		System.out.println("== " + activity.getTitle() + " ==");
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = activity.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The adapter is an ArrayAdapter of Strings, so each item casts to String.
			rows.add((String) adapter.getItem(i));
			System.out.println(rows.get(i));
		}
		return rows;
	}
}
