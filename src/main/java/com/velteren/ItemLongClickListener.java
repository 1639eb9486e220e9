package com.velteren;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainActivity activity;
    final ThumbnailAdapter thumbnailAdapter;
	
	ItemLongClickListener(MainActivity paramActivity, ThumbnailAdapter paramThumbnailAdapter) {
	    this.activity = paramActivity;
		this.thumbnailAdapter = paramThumbnailAdapter;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != 0) {
		    // getChildAt indexes visible children. Child index j equals adapter position only
		    // while the first visible cell is position 0. The first null child ends the loop
		    // without updating the menu.
		    for (int j = 0; j < this.activity.gridView.getCount(); j++) {
		  	    View v = this.activity.gridView.getChildAt(j);
				if (v == null) {
					return true;
				} else if (j != position) {
				    v.findViewById(R.id.checkMark).setVisibility(View.GONE);
				} else if (this.activity.gridView.getChildAt(position).findViewById(R.id.checkMark).getVisibility() != View.VISIBLE) {
			  		this.activity.gridView.getChildAt(position).findViewById(R.id.checkMark).setVisibility(View.VISIBLE);
			  		this.activity.selectedPath = this.thumbnailAdapter.thumbUris.get(position - 1).toString();
			  		this.activity.hasSelection = true;
				} else {
					this.activity.gridView.getChildAt(position).findViewById(R.id.checkMark).setVisibility(View.GONE);
				    this.activity.selectedPath = null;
				    this.activity.hasSelection = false;		
				}
		    }
 		    this.activity.updateOkMenuItem();			   
		}		
		return true;
	}
}
