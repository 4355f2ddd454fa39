/*
 * HomeActivity implements this and shows an update dialog only when given true.
 */
package welbeto.app.saran110080;

//Told by GooglePlayStoreAppVersionNameLoader whether the store has another version
public interface WSCallerVersionListener {
    void onGetResponse(boolean isUpdateAvailable);
}
