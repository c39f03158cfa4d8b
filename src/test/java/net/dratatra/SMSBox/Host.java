package net.dratatra.SMSBox;

import android.content.Context;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.RuntimeEnvironment;

/**
 * Does the device's part: /data/data/net.dratatra.SMSBox is the app's data folder. Linked once per
 * Robolectric sandbox, as SQLiteHelper keeps its first Context like one process on a device.
 */
public class Host {
	
	private static boolean linked;
	
	public static Context link() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		if (!linked) {
			Path link = Paths.get("/data/data/net.dratatra.SMSBox");
			Files.createDirectories(link.getParent());
			Files.deleteIfExists(link);
			Files.createSymbolicLink(link, context.getDataDir().toPath());
			linked = true;
		}
		return context;
	}
}
