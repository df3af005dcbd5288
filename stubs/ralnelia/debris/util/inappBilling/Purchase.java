/*
 * Stand-in for an owned item as reported by Google's in-app billing (v3) helper. The billing
 * stand-in never makes one (it answers unpaid); only test code creates purchases.
 */
package ralnelia.debris.util.inappBilling;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		return "Purchase " + sku;
	}
}
