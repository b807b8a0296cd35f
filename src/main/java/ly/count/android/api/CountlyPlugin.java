/*
 * Exposes init, start and stop of the shared Countly instance as plain instance methods that can
 * be called from outside.
 */
package ly.count.android.api;

import android.content.Context;

public class CountlyPlugin
{
    public void DoInit(Context ctx, String serverUrl, String key)
    {
        Countly.sharedInstance().init(ctx, serverUrl, key);
    }

    public void DoStart()
    {
        Countly.sharedInstance().onStart();
    }

    public void DoStop()
    {
        Countly.sharedInstance().onStop();
    }
}
