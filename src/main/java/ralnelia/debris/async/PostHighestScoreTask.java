/*
 * Reads the total highest-score pair from the local high-score database and posts it with the
 * device GUID and the app version. The result is true when nothing needs posting, the API's answer
 * when a post is made, and false if the call throws.
 */
package ralnelia.debris.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import ralnelia.debris.data.RalneliaApi;
import ralnelia.debris.db.HighScoresDataSource;

public class PostHighestScoreTask  extends AsyncTask<String, Integer, Boolean>{
		
	int version;
	Context context;
	
	public PostHighestScoreTask(final Context context, final int version) {
		this.context = context;
		this.version = version;
	}
	
    protected Boolean doInBackground(String... params) {  
    	// params[0] must be the GUID.
    	final String guid =  params[0];   
    	final HighScoresDataSource dataSource = new HighScoresDataSource(context);
		// The database is opened only for this one query and closed before the network call.
		dataSource.open();
		final Pair<Integer, Integer> pair = dataSource.getTotalHighestScore();		
		dataSource.close();
		
		Boolean response = false;
		// A score is posted only when the second value is positive; otherwise the task reports
		// success without any request.
		if(pair.second > 0) {
			try {
				response = RalneliaApi.setHighestScore(version, guid, pair.first, pair.second);
			} catch(Exception e) {
				response = false;
			}
		} else
			response = true;
		
		return response;
    }

    protected void onProgressUpdate(Integer... progress) {	        
    }

    protected void onPostExecute(Boolean result) {	 	        
    }
    
}
