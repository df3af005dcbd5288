package ralnelia.debris.async;

import android.os.AsyncTask;

import ralnelia.debris.data.RalneliaApi;

public class PostUserTask  extends AsyncTask<String, Integer, Boolean>{
	
	int userId;
		
	public PostUserTask(final int userId) {		
		this.userId = userId;
	}
	
    /**
     * Expects exactly username, password and email, in that order. Any exception becomes a false
     * result.
     */
    protected Boolean doInBackground(String... params) {  
    	final String username =  params[0];
    	final String password =  params[1];
    	final String email =  params[2];
    	
    	Boolean response = false;
		try {			 
			response = RalneliaApi.setUser(userId, username, password, email);
		} catch(Exception e) {
			response = false;			
		}
		
		return response;
    }

    protected void onProgressUpdate(Integer... progress) {	        
    }

    protected void onPostExecute(Boolean result) {	 	        
    }
    
}
