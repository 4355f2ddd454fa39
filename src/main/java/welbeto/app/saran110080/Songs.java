package welbeto.app.saran110080;

//One song of an album
public class Songs {
}
