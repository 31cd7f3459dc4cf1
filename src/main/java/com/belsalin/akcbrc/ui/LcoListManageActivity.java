/*
 * Shows a scrolling list of LCOModel records read from the "Users" node of the Firebase Realtime
 * Database, and narrows it by name as the user types in the toolbar search box. onCreate builds
 * the first adapter over the whole node. Each search builds a new adapter over a name-prefix query
 * and stores it in the same adapter field. onStart and onStop act on whichever adapter that field
 * holds at the time, so after a search the lifecycle controls the search adapter.
 */
package com.belsalin.akcbrc.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.ViewHolder.LCOAdapter;
import com.belsalin.akcbrc.model.LCOModel;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;

public class LcoListManageActivity extends AppCompatActivity {

    RecyclerView recView;
    LCOAdapter adapter;
    private ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lco_list_manage);

        backBtn=findViewById(R.id.backButton2);
        recView=findViewById(R.id.recView);
        recView.setLayoutManager(new LinearLayoutManager(this));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        FirebaseRecyclerOptions<LCOModel> options
                =new FirebaseRecyclerOptions.Builder<LCOModel>()
                .setQuery(FirebaseDatabase.getInstance().getReference().child("Users"),LCOModel.class)
                .build();

        adapter=new LCOAdapter(options);
        recView.setAdapter(adapter);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopListening in onStop. Because processSearch reassigns the adapter field,
        // this starts whichever adapter is current, not always the one built in onCreate.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searchmenu, menu);
        final SearchView searchView =(SearchView) menu.findItem(R.id.LCOsearch).getActionView();
        // Both submitting and every keystroke rerun the search, so the list follows the text as it
        // is typed. Returning false leaves the SearchView's own handling of the event in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                processSearch(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                processSearch(s);
                return false;
            }
        }
        );
        return super.onCreateOptionsMenu(menu);
    }

    private void processSearch(String s) {

        FirebaseRecyclerOptions<LCOModel> options
                =new FirebaseRecyclerOptions.Builder<LCOModel>()
                .setQuery(FirebaseDatabase.getInstance().getReference().child("Users").orderByChild("name").startAt(s).endAt(s+"\uf8ff"),LCOModel.class)
                .build();

        // The old adapter is stopped before it is dropped so it stops listening. The new one
        // starts at once because onStart will not run again while the screen stays visible.
        adapter.stopListening();
        adapter=new LCOAdapter(options);
        adapter.startListening();
        recView.setAdapter(adapter);

    }
}
