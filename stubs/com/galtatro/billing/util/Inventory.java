// Part of the billing stand-in (see IabHelper): a store where nothing has been paid for.
package com.galtatro.billing.util;

public class Inventory {

	/**
	 * Null for every sku; the real inventory returns owned purchases.
	 */
	public Purchase getPurchase(String sku) {
		return null;
	}
}
