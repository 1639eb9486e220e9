package com.velteren;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public class ThumbnailAdapter extends BaseAdapter {

	/**
	 * Static, so every new adapter replaces the inflater used by all instances.
	 */
	private static LayoutInflater inflater = null;

	public ArrayList thumbUris = new ArrayList();
	
	public ThumbnailAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	public Uri getUri(int position) {
		return (Uri)thumbUris.get(position);
	}

    /**
     * Keeps only files whose name contains "thumb". Other draft files are skipped.
     */
    public void addThumbnails(File[] files){
        for (File file : files){
		  if (file.getName().contains("thumb")) {
		  	thumbUris.add(Uri.fromFile(file));
		  }
        }
    }

	@Override
    public int getCount() {
        // One extra cell for the refresh item. Adapter position p maps to thumbUris index p - 1.
        return thumbUris.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View vi = convertView;
	    // Size, padding and the check mark's image are set only when a new view is inflated. A
	    // recycled view keeps its earlier state, so scaling and the check mark are set on each bind.
	    if(convertView==null){
			vi = inflater.inflate(R.layout.items, null);
		    vi.setLayoutParams(new AbsListView.LayoutParams(320, 240));
		    vi.setPadding(4, 4, 4, 4);
	    	ImageView imageView  = vi.findViewById(R.id.thumbJpeg);
		    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			  
		    ImageView checkMark = vi.findViewById(R.id.checkMark);
		    checkMark.setImageResource(R.drawable.check);
		    checkMark.setVisibility(View.GONE);	
		}
			  
        // the first cell is the refresh button
		if (position == 0) { 
			ImageView imageView = vi.findViewById(R.id.thumbJpeg);
			imageView.setImageResource(R.drawable.synchronize32);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			vi.findViewById(R.id.checkMark).setVisibility(View.GONE);
			return vi;
		} else { //position >  0
			ImageView imageView = vi.findViewById(R.id.thumbJpeg);
			imageView.setImageURI(getUri(position-1));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// only the selected draft shows the check mark
			boolean selected = getUri(position-1).toString().equals(((MainActivity) parent.getContext()).selectedPath);
			vi.findViewById(R.id.checkMark).setVisibility(selected ? View.VISIBLE : View.GONE);
			return vi;
		}
	}
	

}
