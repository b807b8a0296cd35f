/*
 * Connects Unity to Google Play in-app billing through an IabHelper. init builds the helper from
 * Unity's current activity and the public key, then starts asynchronous setup. queryInventory,
 * purchase and consume pass work to the helper with listeners that mostly just log. A successful
 * inventory query stores its result in mInventory, which consume reads to find the purchase for a
 * SKU. destroy disposes the helper and sets it to null, and each listener checks for null so it
 * can ignore callbacks that arrive after disposal.
 */
package com.galtatro.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galtatro.billing.util.IabHelper;
import com.galtatro.billing.util.IabResult;
import com.galtatro.billing.util.Inventory;
import com.galtatro.billing.util.Purchase;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class BillingPlugin extends Activity {

	static final String TAG = "Unity_AndroidBilling";
	static final int RC_REQUEST = 10001;

	Activity mActivity;
	IabHelper mHelper;
	Inventory mInventory;

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			debugMsg("Query inventory finished.");
			// Callbacks that come in after destroy has nulled mHelper are dropped here.
			if (mHelper == null) return;

			if (result.isFailure()) {
				errorMsg("Failed to query inventory: " + result);
				return;
			}

			// This is the only place mInventory is set, so it stays null until a query succeeds.
			mInventory = inventory;
			debugMsg("Query inventory was successful.");
		}
	};

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            debugMsg("Purchase finished: " + result + ", purchase: " + purchase);
			if (mHelper == null) return;

			if (result.isFailure()) {
				errorMsg("Error purchasing: " + result);
				return;
			}

            debugMsg("Purchase successful.");
		}
	};

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            debugMsg("Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (mHelper == null) return;

            if (result.isSuccess()) {
				debugMsg("Consumption successful. Provisioning.");
            } else {
                errorMsg("Error while consuming: " + result);
            }
			debugMsg("End consumption flow.");
        }
    };



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        debugMsg("BillingPlugin is create!!");

        // The activity finishes itself right after it is created, unless it is already finishing.
        if (!isFinishing()) finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		debugMsg("onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// With no helper, the result is neither handled nor passed on to super.
		if(mHelper != null) {
			// Pass on the activity result to the helper for handling
			if(!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
			else {
				debugMsg("onActivityResult handled by IABUtil.");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroy();
	}

	public static void launch() {

        Log.d(BillingPlugin.TAG, "BillingPlugin is launch!!");

        Intent myIntent = new Intent(UnityPlayer.currentActivity, BillingPlugin.class);
        UnityPlayer.currentActivity.startActivity(myIntent);
	}

	public void init(final String base64EncodedPublicKey) {

        debugMsg("Creating IAB helper.");

		// The helper and later purchase flows are bound to Unity's current activity, not to this
		// activity instance.
		mActivity = UnityPlayer.currentActivity;
		mHelper = new IabHelper(mActivity, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);

        // Starting setup.
        debugMsg("Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				debugMsg("Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					errorMsg("Problem setting up in-app billing: " + result);
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null) return;
			}
		});
	}

	public void destroy() {
		debugMsg("Destroying helper.");

        if (mHelper != null) {
            mHelper.dispose();
            // Setting the field to null is what lets the listeners and onActivityResult detect
            // disposal.
            mHelper = null;
        }
	}

	public void queryInventory(List<String> moreSkus) {
		// This needs init to have run first, because mHelper is null before init and after
		// destroy.
		mHelper.queryInventoryAsync(true, moreSkus, mGotInventoryListener);
    }

	public void purchase(String sku, String devPayload) {
		// RC_REQUEST tags the flow, so the helper's handleActivityResult can match the returned
		// result to it.
		mHelper.launchPurchaseFlow(mActivity, sku, RC_REQUEST, mPurchaseFinishedListener, devPayload);
	}

	public void consume(String sku) {
		// This needs an earlier successful queryInventory, because mInventory is null until then.
		mHelper.consumeAsync(mInventory.getPurchase(sku), mConsumeFinishedListener);
	}

	//
	// Helpers
	//

	private void errorMsg(String msg) {
		Log.e(TAG, "**** Android Billing Error: " + msg);
	}

	private void debugMsg(String msg) {
		Log.d(TAG, msg);
	}
}
