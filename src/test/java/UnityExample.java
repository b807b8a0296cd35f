/*
 * Drives both plug-ins in one pass, taking server, app key, public key and comma-separated skus
 * from system properties: a Countly session is opened, the billing activity is started, inventory
 * is queried, each sku is bought and then consumed, and both plug-ins are shut down.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galtatro.billing.BillingPlugin;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;

import ly.count.android.api.CountlyPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays Unity's part; the plug-ins' log is the output. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void run() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		UnityPlayer.currentActivity = activity;
		CountlyPlugin countly = new CountlyPlugin();
		countly.DoInit(activity, System.getProperty("server"), System.getProperty("appKey"));
		countly.DoStart();

		BillingPlugin.launch();
		// Robolectric only records the intent that launch starts, so the BillingPlugin activity is
		// built and set up here from that intent.
		Robolectric.buildActivity(BillingPlugin.class, shadowOf(activity).getNextStartedActivity()).setup();
		BillingPlugin billing = new BillingPlugin();
		billing.init(System.getProperty("publicKey"));
		List<String> skus = Arrays.asList(System.getProperty("skus").split(","));
		billing.queryInventory(skus);
		for (String sku : skus) {
			billing.purchase(sku, "");
			billing.consume(sku);
		}
		billing.destroy();
		countly.DoStop();
	}
}
