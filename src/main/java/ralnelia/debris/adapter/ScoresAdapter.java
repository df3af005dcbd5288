/*
 * Shows ScoreModel rows in an Android list. Each row view is inflated once. Its child views are
 * cached in a ScoreRowHolder that is stored as the view's tag, and a recycled view reuses that
 * holder. Rows are read through the ArrayAdapter's own getItem, so neither constructor needs
 * _scores. The context must be an Activity, because inflation casts it to one.
 */
package ralnelia.debris.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ralnelia.debris.R;
import ralnelia.debris.datamodel.ScoreModel;

import unnamed.ScoreRowHolder;

public class ScoresAdapter extends ArrayAdapter<ScoreModel> {
		
	protected Context _context;
	protected List<ScoreModel> _scores;
	int layoutId;
	
	/**
	 * This constructor leaves _scores unset; getView reads every row through getItem.
	 */
	public ScoresAdapter(Context context, int layout) {
		super(context, layout);
		_context = context;
		layoutId = layout;
	}
	
	public ScoresAdapter(Context context, int layout, List<ScoreModel> scores) {
		super(context, layout, scores);
		_context = context;
		_scores = scores;
		layoutId = layout;
	}
	
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ScoreRowHolder holder = null;
        
        if (view == null){         	
        	// A context that is not an Activity throws ClassCastException here. Passing parent
        	// with false takes its layout params without attaching the view, because the list
        	// attaches it.
        	view = ((Activity)_context).getLayoutInflater().inflate(layoutId, parent, false);
            holder = new ScoreRowHolder();
            holder.flag = (ImageView) view.findViewById(R.id.ScoreRowFlag);
            holder.position = (TextView) view.findViewById(R.id.ScoreRowPosition);
            holder.username = (TextView) view.findViewById(R.id.ScoreRowUsername);
            holder.score = (TextView) view.findViewById(R.id.ScoreRowScore);
            holder.md5 = (TextView) view.findViewById(R.id.ScoreRowMd5);
            holder.level = (TextView) view.findViewById(R.id.ScoreRowLevel);
            holder.time = (TextView) view.findViewById(R.id.ScoreRowTime);
            
            view.setTag(holder);            
        }
           
        // The tag is read back for new and recycled views alike, so both paths share the binding
        // below.
        holder = (ScoreRowHolder) view.getTag();        
        final ScoreModel item =  getItem(position);        
        // The country string names a drawable resource. A null country, or a name with no matching
        // drawable, gives 0, which clears the flag image.
        final int ID = item.Country != null ? _context.getResources().getIdentifier(item.Country, "drawable", _context.getPackageName()) : 0;
        holder.flag.setImageResource(ID);
        // The rank is one-based: position 0 shows "1".
        holder.position.setText(String.valueOf(position + 1));        
        holder.username.setText(item.Username != null ? item.Username : "");
        // A score of zero or less shows as empty text, while level and time are always shown as
        // numbers.
        holder.score.setText(item.ScoreValue > 0 ? String.valueOf(item.ScoreValue) : "");
        holder.level.setText(String.valueOf(item.Level));
        holder.time.setText(String.valueOf(item.Time));
        holder.md5.setText(item.MD5 != null ? item.MD5 : "");
        
        return view;
    }
}
