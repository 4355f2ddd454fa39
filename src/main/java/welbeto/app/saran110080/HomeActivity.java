/*
 * Opens the shared database first, then wires the album list to MainActivity and the book button
 * to BookViewActivity, and finally starts a version check whose answer comes back through
 * onGetResponse. Albums come from the albums string array, and the chosen one reaches MainActivity
 * only through the static AlbumsAdapter.table, not through the Intent.
 */
package welbeto.app.saran110080;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

//The start: lists the albums, opens the book and checks for a newer version
public class HomeActivity extends AppCompatActivity implements WSCallerVersionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The screens read through the static DataBaseHelper.rawQuery, so the helper opens here.
        DataBaseHelper.getInstance(this, "database.db");
        final String[] albums = getResources().getStringArray(R.array.albums);
        ListView list = findViewById(R.id.albums);
        list.setAdapter(new AlbumsAdapter(this, albums));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Must be set before startActivity, since MainActivity gets the album from this
                // static field rather than from an extra.
                AlbumsAdapter.table = albums[position];
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry number is sent as the String "1", the first entry.
                startActivity(new Intent(HomeActivity.this, BookViewActivity.class).putExtra("sno", "1"));
            }
        });
        new GooglePlayStoreAppVersionNameLoader(this, this).execute();
    }

    @Override
    public void onGetResponse(boolean isUpdateAvailable) {
        // Nothing is shown for false, so only a reported update interrupts the user.
        if (isUpdateAvailable) {
            new AlertDialog.Builder(this).setMessage(R.string.update_available)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
