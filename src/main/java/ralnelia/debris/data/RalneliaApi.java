/*
 * Builds request URLs for the score and user endpoints under the shared base URL and sends them
 * through RestClient. Failures come back as null or false rather than as exceptions. Scores are
 * parsed from JSON with Gson. The two writes ignore the response body and report only whether the
 * request completed without throwing.
 */
package ralnelia.debris.data;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;

import ralnelia.debris.Utils;
import ralnelia.debris.datamodel.ScoresResultModel;

public class RalneliaApi extends ServiceBase {
	public static ScoresResultModel getScores(int version) {
		String url =  RALNELIA_BASE_URL + String.format("score2?version=%s", version);
		RestClient client = new RestClient(url);

		try {
			client.Execute(RestClient.RequestMethod.GET);

			Gson gson = new Gson();
			return gson.fromJson(client.getResponse(), ScoresResultModel.class);
		} catch (Exception e) {
			Log.d("RalneliaApi:getScores()", e.getMessage());
		}

		return null;
	}
	
	public static boolean setUser(int version, String guid, String countryCode, String username)
	{
		String url = RALNELIA_BASE_URL + 
				String.format("user2?version=%s&GUID=%s&country=%s&email=&username=%s&firstName=&lastName", 
						version,
						guid,
						countryCode == null ? "" : countryCode,
						Uri.encode(username));

		RestClient client = new RestClient(url);
		try {
			client.Execute(RestClient.RequestMethod.POST);

			return true;
		} catch (Exception e) {
		}

		return false;
	}

	public static boolean setHighestScore(int version, String guid, int level, int score)
	{
		// The score query is hashed with a fixed suffix and appended as key. RestClient's
		// constructor then adds its own key, computed over this whole query including the first
		// key.
		String url = String.format("version=%s&GUID=%s&themeCode=%s&level=%s&score=%s", 
				version,
				guid,
				"MNS",
				level,
				score);
		// the key is computed over the query string only
		String key = String.format("&key=%s", 
				Utils.compatibleMD5(url + "SCORE_SALT_PLACEHOLDER") );
		url=RALNELIA_BASE_URL + "score2?" + url;
		url += key;

		RestClient client = new RestClient(url);
		try {
			client.Execute(RestClient.RequestMethod.POST);

			return true;
		} catch (Exception e) {
		}

		return false;
	}



}
