/*
 * Toggles the selection of one draft on a long press. It marks the pressed cell, clears the check
 * marks on the other visible cells, records the chosen thumbnail in the activity, and then
 * refreshes the OK menu item.
 */
package com.velteren;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainActivity activity;
    final ThumbnailAdapter thumbnailAdapter;
	
	ItemLongClickListener(MainActivity activity, ThumbnailAdapter thumbnailAdapter) {
	    this.activity = activity;
		this.thumbnailAdapter = thumbnailAdapter;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The first cell is the refresh cell and can never be selected; returning true still
		// consumes the long press.
		if (position != 0) {
		    // getChildAt indexes visible children: child j shows adapter position first + j.
		    // The first null child is past the last visible cell and ends the loop.
		    int first = this.activity.gridView.getFirstVisiblePosition();
		    for (int j = 0; j < this.activity.gridView.getCount(); j++) {
		  	    View v = this.activity.gridView.getChildAt(j);
				if (v == null) {
					break;
				} else if (first + j != position) {
				    v.findViewById(R.id.checkMark).setVisibility(View.GONE);
				} else if (v.findViewById(R.id.checkMark).getVisibility() != View.VISIBLE) {
			  		v.findViewById(R.id.checkMark).setVisibility(View.VISIBLE);
			  		// selectedPath holds the thumbnail's file URI string, which ThumbnailAdapter
			  		// compares when binding cells and replaceThumbnail later writes to.
			  		this.activity.selectedPath = this.thumbnailAdapter.thumbUris.get(position - 1).toString();
			  		this.activity.hasSelection = true;
				} else {
					v.findViewById(R.id.checkMark).setVisibility(View.GONE);
				    this.activity.selectedPath = null;
				    this.activity.hasSelection = false;		
				}
		    }
 		    this.activity.updateOkMenuItem();			   
		}		
		return true;
	}
}
