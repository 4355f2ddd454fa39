/*
 * The id is a package-visible instance field, not a constant, so reading it needs an adsstrings
 * object.
 */
package welbeto.app.saran110080;

//This class holds the ad unit ids
public class adsstrings {
    String bannermain = "ca-app-pub-3940256099942544/6300978111";
}
