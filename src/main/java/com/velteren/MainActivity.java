/*
 * Runs the app's single screen: it finds a draft folder under a fixed directory on external
 * storage, shows the draft thumbnails in a grid, and lets the user pick a local video. Picking a
 * video in onActivityResult sets videoPicked, and a long press on a draft in ItemLongClickListener
 * sets hasSelection. updateOkMenuItem shows the OK item only when both are set. Choosing OK runs
 * replaceThumbnail, which overwrites the selected draft's thumbnail with the picked video's
 * MediaStore thumbnail and copies the video over the draft's video file on a background thread.
 */
package com.velteren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity {
	/**
	 * Current listing of the draft folder; it is null when no folder was found.
	 */
	File[] files;
	String sourcePath;
	Bitmap thumbnailBitmap;
	ImageButton localMediaButton;
	ImageButton refreshButton;
	GridView gridView;
	FrameLayout gridContainer,localMediaContainer;
	Menu optionsMenu;
	/**
	 * selectedPath and hasSelection are set together by ItemLongClickListener. videoPicked becomes
	 * true once a video result arrives and is never reset here.
	 */
	String selectedPath;
	boolean hasSelection = false;
	boolean videoPicked = false;
	
	/**
	 * Queries the content resolver for the DATA column of the URI and returns that column's value
	 * from the first row. The cursor is closed in finally whenever it was opened.
	 */
	public String getRealPathFromUri(Context context, Uri contentUri) {
		Cursor cursor = null;
		try { 
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Among the subdirectories whose absolute path does not contain "temp", this picks the one
	 * with the longest path and lists its draft folder. For example, a 40-character path beats a
	 * 20-character one, and on equal lengths the first one listed wins because the comparison is
	 * strict. Returns null if the base directory is missing or the draft folder cannot be listed.
	 */
	public File[] getDraftFiles() {
		File[] files =null;
		String dirPath = Environment.getExternalStorageDirectory().getPath()+"/Tencent/MicroMsg/";
		File microMsgdir = new File(dirPath);
		int len=0;
		String path_MD5="";
		 if(!microMsgdir.exists()) {  
			Toast.makeText(this, "找不到微信安装目录", Toast.LENGTH_SHORT).show();
		} else {	
			for(File sdDir : microMsgdir.listFiles()) {
				if(sdDir.getAbsolutePath().length()>len && sdDir.isDirectory() && !sdDir.getAbsolutePath().contains("temp") ) {
					len = sdDir.getAbsolutePath().length();
					path_MD5 = sdDir.getAbsolutePath();
				}
			}
			dirPath = path_MD5+"/draft/";
			microMsgdir = new File(dirPath);	
			files = microMsgdir.listFiles();
		}
		return files;
	}
	
	/**
	 * A null or empty array (no draft folder, or no drafts in it) shows the refresh button in place
	 * of the grid.
	 */
	public void loadThumbnails() {
		gridContainer = this.findViewById(R.id.container_with_dotted_border);
		refreshButton = findViewById(R.id.imageButton);
		gridView = findViewById(R.id.gridview);

		
		if (files == null || files.length == 0) {
			Toast.makeText(this, "未找到任何草稿", Toast.LENGTH_SHORT).show();
			gridView.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
			gridContainer.bringChildToFront(refreshButton);
			refreshButton.setOnClickListener(new RefreshClickListener(this));
			refreshButton.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			gridContainer.bringChildToFront(refreshButton);
		} else {
			// The listing is read again here, so files reflects the draft folder as it is at this
			// call.
			files = getDraftFiles();
			ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(this); 
		    thumbnailAdapter.addThumbnails(files);
			gridView.setAdapter(thumbnailAdapter);
				
			gridView.setOnItemClickListener(new ItemClickListener(this, thumbnailAdapter));
				
			gridView.setLongClickable(true);
			gridView.setOnItemLongClickListener(new ItemLongClickListener(this, thumbnailAdapter));	
			refreshButton.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			gridContainer.bringChildToFront(gridView);	
		}
	}
	
	
	public void initLocalMediaButton() {
		localMediaContainer = this.findViewById(R.id.container_with_dotted_border1);
		localMediaButton = findViewById(R.id.localMedia);
		localMediaButton.setOnClickListener(new LocalMediaClickListener(this));
	}
	
	/**
	 * optionsMenu must already be set by onCreateOptionsMenu. The item is enabled and shown only
	 * when a draft and a video have both been chosen.
	 */
	public void updateOkMenuItem() {
		if (hasSelection && videoPicked) {
			this.optionsMenu.findItem(R.id.action_ok).setEnabled(true);
			this.optionsMenu.findItem(R.id.action_ok).setVisible(true);
		} else {
			this.optionsMenu.findItem(R.id.action_ok).setEnabled(false);
			this.optionsMenu.findItem(R.id.action_ok).setVisible(false);
		}
	}
	
	public boolean replaceThumbnail() { //sourcePath,selectedPath
		boolean ok = true;
		FileOutputStream outStream = null;
		String targetFilePath = selectedPath;
		// selectedPath is a file URI string; removing the scheme leaves a plain path that
		// FileOutputStream can open.
		targetFilePath = targetFilePath.replace("file://", "");
		
		try {
			outStream = new FileOutputStream(targetFilePath);
			thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
		} catch (Exception e) {
			ok = false;
			e.printStackTrace();
		} finally {
			try {
			    if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	
		if (ok) {
			// The video sits beside its thumbnail under the same name without ".thumb", so
			// .../x.thumb becomes .../x, and the picked file is copied there off the UI thread.
			// The grid reloads at once without waiting for that copy.
			targetFilePath = targetFilePath.replace(".thumb", "");
			ThumbnailCopyTask task = new ThumbnailCopyTask(this, sourcePath, targetFilePath);
			new Thread(task).start();
			loadThumbnails();
		}
		return ok;		
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Only request code 1 with RESULT_OK is handled; every other result is dropped without
		// calling super.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			videoPicked = true;
			Uri uri = data.getData();
			sourcePath = getRealPathFromUri(this, uri);
			// Converts bytes to megabytes: 5,242,880 bytes gives 5.0, shown as "5.00". The "#.00"
			// pattern prints 0.5 as ".50".
			double fileSize = (double) new File(sourcePath).length() / (1024 * 1024);
			String fileSizeString = "文件大小： " + new DecimalFormat("#.00").format(fileSize) + "MB";
			// The URI's last path segment is read as the media ID for the thumbnail lookup; a
			// segment that is not a number makes parseInt throw.
			int id = Integer.parseInt(data.getData().getLastPathSegment());
			thumbnailBitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(),
					id, MediaStore.Video.Thumbnails.MINI_KIND, null);
			
			localMediaButton = findViewById(R.id.localMedia);
			localMediaButton.setImageBitmap(thumbnailBitmap);
			localMediaButton.setScaleType(ImageView.ScaleType.CENTER);
			
		    // The player is only used to read duration and size, and is released straight away.
		    // A video it cannot open (create returns null) keeps 0 for both.
		    MediaPlayer mp = MediaPlayer.create(this,uri);
			int millis = 0, height = 0, width = 0;
			if (mp != null) {
				millis = mp.getDuration();
				height =mp.getVideoHeight();
				width = mp.getVideoWidth();
				mp.release();
			}
			
			// Shows minutes and leftover seconds without padding: 125000 ms gives 2 minutes and
			// 125 - 120 = 5 seconds, shown as 2:5.
			String timeString = String.format("视频时长： %d:%d", 
					TimeUnit.MILLISECONDS.toMinutes(millis),
					TimeUnit.MILLISECONDS.toSeconds(millis) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
			String resString = String.format("视频尺寸： %d*%d",width,height);
			
			TextView tvtimeLength = findViewById(R.id.videoDuration);
			tvtimeLength.setText(timeString);
			tvtimeLength.setVisibility(View.VISIBLE);
			
			TextView tvres = findViewById(R.id.videoRes);
			tvres.setText(resString);
			tvres.setVisibility(View.VISIBLE);
			
			TextView tvfileSize = findViewById(R.id.fileSize);
			tvfileSize.setText(fileSizeString);
			tvfileSize.setVisibility(View.VISIBLE);
			
			updateOkMenuItem();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		files = getDraftFiles();
		// Both setup calls run only when a listing exists; otherwise no grid adapter or click
		// listeners are attached.
		if(files!=null) {
			loadThumbnails();
			initLocalMediaButton();
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_main, menu);
		this.optionsMenu = menu;
		return true;		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int id = item.getItemId();
		if (id == R.id.action_ok) {
			boolean ok = replaceThumbnail();
			if (ok) {
				Toast.makeText(this, "已替换", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "替换失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

}
