/*
 * Background task that reads this app's public Play Store page and reports whether the version
 * listed there differs from the installed one. doInBackground fetches the page with jsoup when a
 * network is up and takes the version text from the elements next to the "Current Version" label.
 * onPostExecute runs on the main thread, reads the installed versionName and passes true or false
 * to the listener. If the fetch fails, isAvailableInPlayStore is false and the listener is not
 * called; it is also skipped when the network is gone by the time the result arrives.
 */
package welbeto.app.saran110080;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

//This class is used to load Google Play Store App Version Name
public class GooglePlayStoreAppVersionNameLoader extends AsyncTask<String, Void, String> {

    /**
     * newVersion stays empty when there is no network or no element matches.
     */
    String  mStringCheckUpdate= "",newVersion="",currentVersion="";
    boolean isVersionAvailable, isAvailableInPlayStore;
    WSCallerVersionListener mWsCallerVersionListener;
    Context mContext;

    GooglePlayStoreAppVersionNameLoader(Context context,WSCallerVersionListener wsCallerVersionListener) {
        this.mWsCallerVersionListener = wsCallerVersionListener;
        this.mContext=context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.e("ther","ssssssssssssss");
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Starts as true, so when offline no fetch happens but the flag stays set;
            // onPostExecute then sees an empty version and reports no update.
            isAvailableInPlayStore = true;
            if(isNetworkAvailable(mContext)) {
                try {
                    Document doc = Jsoup
                            .connect("https://play.google.com/store/apps/details?id=welbeto.app.saran110080&hl=en").timeout(30000)
                            .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                            .referrer("http://www.google.com").get();

                    if (doc != null) {
                        Elements myTitle = doc.getElementsContainingOwnText("Current Version");
                        // Each sibling overwrites newVersion, so the last sibling of the last
                        // matching element is the value kept.
                        for (Element element : myTitle) {
                            if (element.siblingElements() != null) {
                                for (Element sibling : element.siblingElements()) {
                                    newVersion = sibling.text();
                                }
                            }
                        }
                    }
                } catch (IOException e1) {
                    // IOException, including the 30 s timeout, marks it unavailable, as any other
                    // failure does.
                    e1.printStackTrace();
                    isAvailableInPlayStore = false;
                }
            }
        }
        catch (Exception e) {
            isAvailableInPlayStore = false;
        }catch(Throwable throwable){
            isAvailableInPlayStore = false;
        }
        return newVersion;
    }


    @Override
    protected void onPostExecute(String onlineVersion) {
        //after execution
        //get online version and current version
        if (isAvailableInPlayStore) {
            newVersion = onlineVersion;
            Log.e("new Version", newVersion);
            checkApplicationCurrentVersion();
            // The comparison ignores case. An empty online version (none found) is no update; any
            // other difference counts as one.
            if (newVersion.isEmpty() || currentVersion.equalsIgnoreCase(newVersion)) {
                isVersionAvailable = false;
            } else {
                isVersionAvailable = true;
            }
            // The listener is called only while a network is still connected.
            if(isNetworkAvailable(mContext)) {
                mWsCallerVersionListener.onGetResponse(isVersionAvailable);
            }
        }
    }
    /**
     * Sets currentVersion to the installed package's versionName, read through PackageManager
     * under the app's own package name.
     */
    public void checkApplicationCurrentVersion()
    {
        PackageManager pm = mContext.getPackageManager();
	   PackageInfo pInfo = null;

	   try
        {
	      pInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
	  } catch (PackageManager.NameNotFoundException e1)
        {
	      e1.printStackTrace();
	  }

	   this.currentVersion  = pInfo.versionName;
        Log.e("currentVersion",currentVersion);
    }
    /**
     * True when an active network exists and is connected; called from the background thread
     * before the fetch and from the main thread after it.
     */
    public boolean isNetworkAvailable(Context mContext)
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
