/*
 * Renders MainActivity against a real folder with native graphics, so the screenshot holds real
 * pixels and shows what the app would list for that tree.
 */
package com.velteren;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command, not a test: does the host's part. It points external storage at the
 * folder -Dsdcard names, starts MainActivity and saves the screen to target/screenshot.png.
 * Run it with: mvn test -Dtest=StartOnSdcard -Dsdcard=DIR
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartOnSdcard {

	@Test
	public void start() throws Exception {
		// Without -Dsdcard, getProperty returns null and Paths.get throws NullPointerException
		// before the activity starts.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("sdcard")).toAbsolutePath());
		View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so this depends on setup having laid out
		// the decor view.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Resolved against the working directory; FileOutputStream fails if the target folder is
		// missing.
		File file = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
