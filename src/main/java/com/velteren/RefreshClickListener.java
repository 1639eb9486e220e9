/*
 * Reloads the draft listing and rebuilds the grid when the refresh button is clicked.
 */
package com.velteren;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final MainActivity activity;
	RefreshClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.files = this.activity.getDraftFiles();
		this.activity.loadThumbnails();
	}
}
