/*
 * Wraps Test.lookupCity in a Runnable so that a background thread can run the lookup.
 */
package com.android.nir.antilost;

/**
 * Runs Test.lookupCity off the main thread; the lookup logs its own result and touches no view.
 */
class AddressLookupTask implements Runnable {
	private final Test test;

	AddressLookupTask(Test test) {
		this.test = test;
	}

	@Override
	public void run() {
		test.lookupCity();
	}
}
