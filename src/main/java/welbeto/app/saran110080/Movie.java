/*
 * Immutable holder of three strings fixed by the constructor; MoviesAdapter puts only getLabel on
 * screen, not getTitle.
 */
package welbeto.app.saran110080;

//One track of an album: its name, its stream url and the title shown in the list
public class Movie {
    private final String title, url, label;

    public Movie(String title, String url, String label) {
        this.title = title;
        this.url = url;
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }
}
