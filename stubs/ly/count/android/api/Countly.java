// Replacement for the Countly SDK: the members that CountlyPlugin calls.
package ly.count.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class Countly
{
    private static final Countly instance = new Countly();
    private String request;

    public static Countly sharedInstance()
    {
        return instance;
    }

    public void init(Context context, String serverUrl, String appKey)
    {
        SharedPreferences prefs = context.getSharedPreferences("Countly", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("device_id", null);
        if (deviceId == null)
        {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).commit();
        }
        request = serverUrl + "/i?app_key=" + appKey + "&device_id=" + deviceId;
    }

    public void onStart()
    {
        send("&begin_session=1");
    }

    public void onStop()
    {
        send("&end_session=1");
    }

    private void send(String session)
    {
        String address = request + session;
        try
        {
            // Sends right away on the calling thread, whereas the Countly SDK queues requests and
            // sends them in the background.
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            Log.d("Countly", address + " -> " + connection.getResponseCode());
            connection.disconnect();
        }
        catch (Exception e)
        {
            Log.e("Countly", address + " failed: " + e);
        }
    }
}
