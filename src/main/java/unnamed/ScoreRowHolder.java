package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one score row, kept in the row's tag by ScoresAdapter.
 */
public class ScoreRowHolder
{
	public ImageView flag;
	public TextView position;
	public TextView username;
	public TextView score;
	public TextView md5;
	public TextView level;
	public TextView time;
}
