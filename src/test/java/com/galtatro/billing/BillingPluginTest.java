/*
 * Tests the billing plug-in against the stub store, in which nothing has been paid for, with a
 * fresh Robolectric activity set as Unity's activity before each test. One test checks that launch
 * starts BillingPlugin and that the activity is finishing once set up. The other feeds in a failed
 * inventory result, then runs a real query, a purchase and a consume, and reads the plug-in's log
 * for both errors.
 */
package com.galtatro.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galtatro.billing.util.IabResult;
import com.galtatro.billing.util.Inventory;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingPluginTest {

	Activity unity;

	@Before
	public void setUp() {
		unity = Robolectric.setupActivity(Activity.class);
		UnityPlayer.currentActivity = unity;
	}

	@Test
	public void launchStartsBillingPluginWhichFinishes() {
		BillingPlugin.launch();
		Intent intent = shadowOf(unity).getNextStartedActivity();
		assertEquals(BillingPlugin.class.getName(), intent.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(BillingPlugin.class, intent).setup().get().isFinishing());
	}

	@Test
	public void unpaidStoreFailsPurchaseAndConsume() {
		BillingPlugin plugin = new BillingPlugin();
		plugin.init("KEY");
		// A failed query must leave mInventory null, while the stub's own query below succeeds and
		// sets it.
		plugin.mGotInventoryListener.onQueryInventoryFinished(new IabResult(6, "Error"), new Inventory());
		assertNull(plugin.mInventory);
		plugin.queryInventory(List.of("gold"));
		assertNotNull(plugin.mInventory);

		plugin.purchase("gold", "");
		plugin.consume("gold");
		String log = ShadowLog.getLogsForTag(BillingPlugin.TAG).toString();
		assertTrue(log, log.contains("Error: Error purchasing") && log.contains("Error: Error while consuming"));

		plugin.destroy();
		assertNull(plugin.mHelper);
	}
}
