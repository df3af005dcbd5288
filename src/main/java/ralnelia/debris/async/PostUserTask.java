/*
 * Registers a user's GUID, country code and username with the remote API under the given version,
 * as a background task.
 */
package ralnelia.debris.async;

import android.os.AsyncTask;

import ralnelia.debris.data.RalneliaApi;

public class PostUserTask  extends AsyncTask<String, Integer, Boolean>{
	
	int version;
		
	public PostUserTask(final int version) {		
		this.version = version;
	}
	
    /**
     * Expects exactly GUID, country code and username, in that order. Any exception becomes a false
     * result.
     */
    protected Boolean doInBackground(String... params) {  
    	// These reads happen outside the try, so an array shorter than three throws instead of
    	// returning false.
    	final String guid =  params[0];
    	final String countryCode =  params[1];
    	final String username =  params[2];
    	
    	Boolean response = false;
		try {			 
			response = RalneliaApi.setUser(version, guid, countryCode, username);
		} catch(Exception e) {
			response = false;			
		}
		
		return response;
    }

    /**
     * Both callbacks are empty, so the result is never acted on here.
     */
    protected void onProgressUpdate(Integer... progress) {	        
    }

    protected void onPostExecute(Boolean result) {	 	        
    }
    
}
