package welbeto.app.saran110080;

//One track of an album: its name, its stream url and the title shown in the list
public class Movie {
    private final String title, genre, label;

    public Movie(String title, String genre, String label) {
        this.title = title;
        this.genre = genre;
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public String getGenre() {
        return genre;
    }

    public String getLabel() {
        return label;
    }
}
