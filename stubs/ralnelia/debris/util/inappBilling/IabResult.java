/*
 * Stand-in for the result type of Google's in-app billing (v3) helper, which the game cannot use
 * here. It carries a billing response code and a message; response 0 means success.
 */
package ralnelia.debris.util.inappBilling;

public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return message + " (response " + response + ")";
	}
}
