/*
 * Shows each album name as a plain one-line row; HomeActivity stores the tapped name in the static
 * table before starting MainActivity.
 */
package welbeto.app.saran110080;

import android.content.Context;
import android.widget.ArrayAdapter;

//Lists the albums, one database table each
public class AlbumsAdapter extends ArrayAdapter<String> {
    //The table of the album that was opened last; MainActivity plays it
    public static String table;

    public AlbumsAdapter(Context context, String[] albums) {
        super(context, android.R.layout.simple_list_item_1, albums);
    }
}
