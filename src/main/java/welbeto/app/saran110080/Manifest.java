/*
 * Declares the media content control permission string as a constant.
 */
package welbeto.app.saran110080;

public final class Manifest {
    public static final class permission {
        public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
    }
}
