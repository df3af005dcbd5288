/*
 * Wraps a single HTTP request made with the Apache HttpClient. The constructor fixes the URL,
 * AddParam and AddHeader queue name-value pairs, and Execute sends a GET or POST. Execute stores
 * the status code, reason phrase and body for the getters to read afterwards. Each execution
 * creates its own client and shuts it down afterwards. Failures surface from Execute as the
 * original exception, unwrapped.
 */
package ralnelia.debris.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import ralnelia.debris.Utils;

public class RestClient {

	private ArrayList<NameValuePair> params;
	private ArrayList<NameValuePair> headers;

	private String requestUrl;

	private int responseCode;
	private String errorMessage;
	private String response;

	public String getResponse() {
		return response;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public RestClient(String url) {
		// A URL with a query string gets a key parameter, computed by Utils.MD5 over everything
		// after the first '?' plus a fixed suffix. For a URL ending in ?a=1, the hash input is a=1
		// followed by that suffix. Params added later are not covered by the key.
		if (url.indexOf("?") >= 0)
		{
			String query = url.substring(url.indexOf("?") + 1);
			query += "REQUEST_SALT_PLACEHOLDER";
			url += "&key=" + Utils.MD5(query);
		}
		this.requestUrl = url;
		params = new ArrayList<NameValuePair>();
		headers = new ArrayList<NameValuePair>();
	}

	public void AddParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	public void AddHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	public void Execute(RequestMethod method) {
		try {
			switch (method) {
			case GET: {
				// add parameters
				String combinedParams = "";
				if (!params.isEmpty()) {
					combinedParams += "?";
					for (NameValuePair p : params) {
						String paramString = p.getName() + "=" + URLEncoder.encode(p.getValue(), "UTF-8");
						// A length above 1 means a pair already follows the leading '?', so each
						// later pair is joined with '&'.
						if (combinedParams.length() > 1) {
							combinedParams += "&" + paramString;
						} else {
							combinedParams += paramString;
						}
					}
				}

				HttpGet request = new HttpGet(requestUrl + combinedParams);

				// add headers
				for (NameValuePair h : headers) {
					request.addHeader(h.getName(), h.getValue());
				}
				executeRequest(request);
				break;
			}
			case POST: {
				HttpPost request = new HttpPost(requestUrl);

				// add headers
				for (NameValuePair h : headers) {
					request.addHeader(h.getName(), h.getValue());
				}

				if (!params.isEmpty()) {
					// POST params travel as a UTF-8 form body, while any query string stays in the
					// URL.
					request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				}
				executeRequest(request);
				break;
			}
			}
		} catch (Throwable t) {
			// sneakyThrow always throws, so this throw is never reached and only ends the path.
			throw sneakyThrow(t);
		}
	}

	// Rethrows checked encoding and I/O exceptions unchanged without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public enum RequestMethod {
		GET, POST
	}

	private void executeRequest(HttpUriRequest request) throws IOException {
		HttpClient client = new DefaultHttpClient();

		HttpResponse httpResponse;

		try {
			httpResponse = client.execute(request);
			// The status code and reason phrase are recorded before the body is read, so they stay
			// set even if reading the body fails.
			responseCode = httpResponse.getStatusLine().getStatusCode();
			errorMessage = httpResponse.getStatusLine().getReasonPhrase();

			HttpEntity entity = httpResponse.getEntity();

			// With no entity, response keeps its previous value, which is null for a new client.
			if (entity != null) {

				InputStream instream = entity.getContent();
				response = readStream(instream);

				// Closing the input stream will trigger connection release
				instream.close();
			}
		} finally {
			// Shutting down in finally releases this request's client on both success and failure.
			client.getConnectionManager().shutdown();
		}
	}

	private static String readStream(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// readLine strips line endings, so each line is rejoined with a newline; a body
				// without a trailing newline gains one. Bytes are decoded with the platform
				// default charset.
				sb.append(line + "\n");
			}
		} finally {
			try {
				is.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
