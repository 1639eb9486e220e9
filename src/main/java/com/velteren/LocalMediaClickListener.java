/*
 * Click handler holding its MainActivity; each click has that activity launch a picker over
 * external video media, so the picked item comes back to the activity, not here.
 */
package com.velteren;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class LocalMediaClickListener implements View.OnClickListener {
	final MainActivity activity;
	LocalMediaClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Opens the system video picker; onActivityResult handles request code 1.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		this.activity.startActivityForResult(intent, 1);
	}
}
