/*
 * Tests picking a local video and writing it over a chosen draft. Before each test, setup writes a
 * 1.5 MB video and a red thumbnail to external storage, registers a provider for authority "media"
 * that answers with them, and primes ShadowMediaPlayer for PICKED with a duration and a 640*480
 * size. The tests pick through the real button and a faked picker result, select drafts by long
 * press on grid cells, then press OK. The static video and thumbnail fields are how setup hands
 * these files to the provider, which Robolectric constructs itself.
 */
package com.velteren;

import static com.velteren.MainActivityTest.drafts;
import static com.velteren.MainActivityTest.jpeg;
import static com.velteren.MainActivityTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 4 to 6, with the system media provider and MediaPlayer stood in through Robolectric. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaJobsTest {
	/**
	 * The provider ignores the URI, so only its "media" authority matters for routing.
	 */
	static final Uri PICKED = Uri.parse("content://media/external/video/media/7");
	/**
	 * Static because the provider instance cannot reach the test instance; reassigned before every
	 * test.
	 */
	static File video;
	static File thumbnail;

	/** The media provider's part: the picked video's file and its red thumbnail. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One DATA column and one row holding the video's path, whatever projection or
			// selection is asked for.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			cursor.addRow(new Object[] { video.getPath() });
			return cursor;
		}

		@Override
		public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws java.io.FileNotFoundException {
			// Serves the thumbnail for any URI or MIME type; offset 0 with unknown length means
			// the whole file.
			return new AssetFileDescriptor(ParcelFileDescriptor.open(thumbnail, ParcelFileDescriptor.MODE_READ_ONLY), 0,
					AssetFileDescriptor.UNKNOWN_LENGTH);
		}

		// the app does not call these
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void standInMediaHost() throws Exception {
		File dir = Environment.getExternalStorageDirectory();
		video = new File(dir, "picked.mp4");
		// 3 * 512 * 1024 = 1572864 bytes, which is 1.5 * 1048576, hence "1.50MB".
		Files.write(video.toPath(), new byte[3 * 512 * 1024]);
		thumbnail = new File(dir, "thumb.jpg");
		jpeg(thumbnail, Color.RED);
		// Registered under the authority in PICKED, so the activity's queries on it land here.
		Robolectric.buildContentProvider(MediaProvider.class).create("media");
		// 125000 ms is 125 s, which is 2 min 5 s, and shows as "2:5" because seconds are not
		// padded.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), PICKED),
				new ShadowMediaPlayer.MediaInfo(125000, 0));
		// Sets the shadow's fields by reflection so every player created reports 640*480.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			ReflectionHelpers.setField(shadow, "videoWidth", 640);
			ReflectionHelpers.setField(shadow, "videoHeight", 480);
		});
	}

	/** Taps the local-media button and answers the picker as the system would. */
	static IntentForResult pickVideo(MainActivity activity) {
		activity.localMediaButton.performClick();
		// The picker is the next activity started for a result after the click.
		IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		// Delivers RESULT_OK with PICKED as data under the picker's own request code, as the
		// system would.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
		return picker;
	}

	/** The visible cell that shows this adapter position. */
	static View cell(MainActivity activity, int position) {
		// getChildAt counts only visible children, so the adapter position is shifted by the first
		// visible one; an off-screen position gives null.
		return activity.gridView.getChildAt(position - activity.gridView.getFirstVisiblePosition());
	}

	static void longPress(MainActivity activity, int position) {
		// Calls the listener directly, passing the visible cell so it can show or hide that cell's
		// check mark.
		activity.gridView.getOnItemLongClickListener().onItemLongClick(activity.gridView, cell(activity, position), position, 0);
	}

	static boolean checked(MainActivity activity, int position) {
		return cell(activity, position).findViewById(R.id.checkMark).getVisibility() == View.VISIBLE;
	}

	/** The picked video's thumbnail is red; the drafts' are gray. */
	static boolean isRed(Bitmap bitmap) {
		// Samples the centre pixel; the loose bounds absorb JPEG error, and gray's red channel of
		// 136 stays far below 240.
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		return Color.red(pixel) > 240 && Color.green(pixel) < 16;
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void localMediaButtonPicksVideoAndShowsItsDetails() throws Exception {
		drafts("0123456789abcdef", "v1");
		MainActivity activity = start();
		IntentForResult picker = pickVideo(activity);
		assertEquals(1, picker.requestCode);
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());

		// The button's image is the thumbnail the provider served for the picked video.
		assertTrue(isRed(((BitmapDrawable) activity.localMediaButton.getDrawable()).getBitmap()));
		assertEquals("视频时长： 2:5", text(activity, R.id.videoDuration));
		assertEquals("视频尺寸： 640*480", text(activity, R.id.videoRes));
		assertEquals("文件大小： 1.50MB", text(activity, R.id.fileSize));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fileSize).getVisibility());
	}

	@Test
	public void videoThePlayerCannotOpenStillShowsItsFileSize() throws Exception {
		drafts("0123456789abcdef", "v1");
		// The player now throws on this data source, yet the size still shows, as it comes from
		// the file's length.
		ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), PICKED), new IOException("unsupported"));
		MainActivity activity = start();
		pickVideo(activity);
		assertEquals("文件大小： 1.50MB", text(activity, R.id.fileSize));
	}

	@Test
	public void longPressTogglesOneDraftAndOkShowsWithPickedVideo() throws Exception {
		// Nine drafts plus the refresh cell make ten cells, enough for the grid to scroll.
		drafts("0123456789abcdef", "v1", "v2", "v3", "v4", "v5", "v6", "v7", "v8", "v9");
		MainActivity activity = start();
		pickVideo(activity);
		MenuItem ok = activity.optionsMenu.findItem(R.id.action_ok);
		// OK stays hidden until a draft is selected.
		assertFalse(ok.isVisible());
		longPress(activity, 1);
		assertTrue(checked(activity, 1));
		assertTrue(ok.isVisible() && ok.isEnabled());

		// Scrolls draft 1 out of view so its cell gets recycled for other positions.
		activity.gridView.scrollListBy(600);
		int first = activity.gridView.getFirstVisiblePosition();
		int last = activity.gridView.getLastVisiblePosition();
		assertTrue(first > 1);
		// draft 1 is off screen, and no recycled cell shows its check mark
		for (int position = first; position <= last; position++) {
			assertFalse(checked(activity, position));
		}
		// Selecting another draft replaces the earlier selection; only one draft is ever checked.
		longPress(activity, last);
		assertTrue(checked(activity, last));
		for (int position = first; position < last; position++) {
			assertFalse(checked(activity, position));
		}
		// Adapter position minus 1 skips the refresh cell, giving the index getUri expects.
		assertEquals(((ThumbnailAdapter) activity.gridView.getAdapter()).getUri(last - 1).toString(), activity.selectedPath);

		// A second long press on the same draft clears the selection and hides OK again.
		longPress(activity, last);
		assertFalse(checked(activity, last));
		assertFalse(activity.hasSelection);
		assertFalse(ok.isVisible());
	}

	@Test
	public void okWritesThumbnailAndCopiesVideoOverSelectedDraft() throws Exception {
		File dir = drafts("0123456789abcdef", "v1");
		MainActivity activity = start();
		pickVideo(activity);
		longPress(activity, 1);
		// clickMenuItem routes through the activity's options-item handling, as a real tap on OK
		// would.
		shadowOf(activity).clickMenuItem(R.id.action_ok);
		assertEquals("已替换", ShadowToast.getTextOfLatestToast());

		// The draft's thumbnail now holds the picked video's red image.
		assertTrue(isRed(BitmapFactory.decodeFile(new File(dir, "v1.thumb").getPath())));
		// the video is copied on a thread of its own
		File draftVideo = new File(dir, "v1");
		// Polls up to 100 * 50 ms, about 5 s, until the copy reaches the source's length.
		for (int i = 0; i < 100 && draftVideo.length() != video.length(); i++) {
			Thread.sleep(50);
		}
		assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(draftVideo.toPath()));
	}

	@Test
	public void okToastsFailureWhenThumbnailCannotBeWritten() throws Exception {
		File dir = drafts("0123456789abcdef", "v1");
		MainActivity activity = start();
		pickVideo(activity);
		longPress(activity, 1);
		File thumb = new File(dir, "v1.thumb");
		thumb.delete();
		// A directory in place of the thumbnail makes writing it fail.
		thumb.mkdir();
		shadowOf(activity).clickMenuItem(R.id.action_ok);
		assertEquals("替换失败", ShadowToast.getTextOfLatestToast());
		// The draft video keeps its old content, so no copy followed the failed thumbnail write.
		assertEquals("video v1", new String(Files.readAllBytes(new File(dir, "v1").toPath())));
	}
}
