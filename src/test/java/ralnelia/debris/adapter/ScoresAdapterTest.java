/*
 * Checks under Robolectric that a ScoreModel added to a ScoresAdapter shows its score value as
 * text in the row built from the score_row layout.
 */
package ralnelia.debris.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ralnelia.debris.R;
import ralnelia.debris.datamodel.ScoreModel;

@RunWith(RobolectricTestRunner.class)
public class ScoresAdapterTest {

	@Test
	public void scoresAddedToTheAdapterShowInItsRows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScoresAdapter adapter = new ScoresAdapter(activity, R.layout.score_row);
		ScoreModel score = new ScoreModel();
		score.ScoreValue = 300;
		adapter.add(score);
		// A null convertView asks for a fresh row, since there is no recycled row to reuse; the
		// ListView serves only as the parent.
		TextView row = adapter.getView(0, null, new ListView(activity)).findViewById(R.id.ScoreRowScore);
		assertEquals("300", row.getText().toString());
	}
}
