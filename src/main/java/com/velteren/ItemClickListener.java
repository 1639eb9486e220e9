/*
 * Handles taps on the draft grid: the first cell reloads the drafts, and any other cell opens the
 * matching video in an external viewer.
 */
package com.velteren;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	final ThumbnailAdapter thumbnailAdapter;
	
	ItemClickListener(MainActivity activity, ThumbnailAdapter thumbnailAdapter) {
		this.activity = activity;
		this.thumbnailAdapter = thumbnailAdapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			this.activity.files = this.activity.getDraftFiles();
			this.activity.loadThumbnails();
		} else {
			// Cell n maps to adapter entry n-1. Cutting at the first ".thumb" turns a thumbnail
			// path such as .../x.thumb into .../x, the video file that is opened as video/mp4.
			String path = this.thumbnailAdapter.getUri(position - 1).toString();
			int extensionIndex = path.indexOf(".thumb");
			path = path.substring(0, extensionIndex);
			Uri uri = Uri.parse(path);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "video/mp4");
			this.activity.startActivity(intent);
        }
	}
}
