/*
 * Robolectric tests of how MainActivity scans fake external storage for drafts when it starts. The
 * helpers build a Tencent/MicroMsg tree of draft folders, each draft a thumbnail and video pair,
 * and this must happen before start() because setup runs the scan. The tests then check the grid's
 * cell count, which of the grid or the refresh button is visible, the toasts, and the intent a
 * tapped draft sends.
 */
package com.velteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * Only builds the path; drafts() creates the folders.
	 */
	static File microMsg() {
		return new File(Environment.getExternalStorageDirectory(), "Tencent/MicroMsg");
	}

	/** Makes the draft folder under a subfolder of MicroMsg and the named drafts in it. */
	static File drafts(String folder, String... names) throws Exception {
		File dir = new File(microMsg(), folder + "/draft");
		// mkdirs also creates MicroMsg and the subfolder; its result is ignored.
		dir.mkdirs();
		for (String name : names) {
			addDraft(dir, name);
		}
		return dir;
	}

	/** A draft is a JPEG thumbnail "name.thumb" beside its video "name". */
	static void addDraft(File dir, String name) throws Exception {
		// Gray thumbnails let MediaJobsTest tell drafts apart from the red picked video.
		jpeg(new File(dir, name + ".thumb"), Color.GRAY);
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			// This content is checked later to prove a failed replace left the video untouched.
			out.write(("video " + name).getBytes());
		}
	}

	static void jpeg(File file, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
	}

	static MainActivity start() {
		// setup() drives the activity through create, start and resume, so the scan has run when
		// this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startListsThumbFilesOfLongestFolderWithoutTemp() throws Exception {
		// Names are 16, 5 and 24 characters; the 24-character temp folder is the longest, so
		// picking the 16-character one shows temp folders are skipped.
		drafts("0123456789abcdef", "v1", "v2");
		drafts("short", "s1");
		drafts("temp0123456789abcdef0123", "t1");
		MainActivity activity = start();
		// the refresh cell and v1.thumb, v2.thumb; the videos v1 and v2 have no cell
		assertEquals(3, activity.gridView.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.gridView.getVisibility());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startWithoutBaseFolderToastsIt() {
		MainActivity activity = start();
		// With no MicroMsg folder the activity toasts and never builds the grid.
		assertEquals("找不到微信安装目录", ShadowToast.getTextOfLatestToast());
		assertNull(activity.gridView);
	}

	@Test
	public void refreshButtonAndRefreshCellReloadTheDraftFolder() throws Exception {
		// An empty draft folder gives the "no drafts" toast and the refresh button in place of the
		// grid.
		File dir = drafts("0123456789abcdef");
		MainActivity activity = start();
		assertEquals("未找到任何草稿", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.refreshButton.getVisibility());
		assertEquals(View.GONE, activity.gridView.getVisibility());

		addDraft(dir, "v1");
		activity.refreshButton.performClick();
		assertEquals(View.GONE, activity.refreshButton.getVisibility());
		assertEquals(2, activity.gridView.getAdapter().getCount());

		addDraft(dir, "v2");
		// Position 0 is the refresh cell, so clicking it rescans.
		activity.gridView.performItemClick(null, 0, 0);
		assertEquals(3, activity.gridView.getAdapter().getCount());

		// Removes the drafts and then the folder itself; the rescan then finds nothing and falls
		// back to the refresh button.
		for (File file : dir.listFiles()) {
			file.delete();
		}
		dir.delete();
		activity.gridView.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, activity.refreshButton.getVisibility());
		assertEquals(View.GONE, activity.gridView.getVisibility());
	}

	@Test
	public void tappingDraftPlaysItsVideo() throws Exception {
		File dir = drafts("0123456789abcdef", "v1");
		MainActivity activity = start();
		// Position 1 is the first draft, one past the refresh cell; the intent targets the video
		// beside the thumbnail, not the thumbnail.
		activity.gridView.performItemClick(null, 1, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(new File(dir, "v1")), intent.getData());
		assertEquals("video/mp4", intent.getType());
	}
}
