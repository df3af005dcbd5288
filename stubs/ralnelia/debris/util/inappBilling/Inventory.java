/*
 * Stand-in for the inventory of owned items reported by Google's in-app billing (v3) helper.
 * It holds the purchases it is given, looked up by SKU; the billing stand-in gives it none.
 */
package ralnelia.debris.util.inappBilling;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Inventory(Purchase... owned) {
		for (Purchase purchase : owned) {
			purchases.put(purchase.getSku(), purchase);
		}
	}

	/** The owned purchase of this SKU, or null when it is not owned. */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
