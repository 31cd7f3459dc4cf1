/*
 * Shows a live count of the records under the Firebase "Users" node, opens AddLcoDetailsActivity
 * from the floating button, and navigates from a side drawer. The count listener is attached in
 * onCreate, kept in countListener and removed in onDestroy, so its updates stop with the activity.
 * The menu button opens or closes the drawer, and selectDrawerItem handles logout and the two list
 * screens before closing it.
 */
package com.belsalin.akcbrc.LCO;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.ui.LcoListManageActivity;
import com.belsalin.akcbrc.ui.RegisteredCustomerListActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class NewLcoAddActivity extends AppCompatActivity {

    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference reference;
    /**
     * Holds the listener returned by addValueEventListener so onDestroy can detach that exact
     * instance.
     */
    ValueEventListener countListener;

    private ProgressDialog loadingBar;
    private Button saveLco, LogoutBtn;
    private ImageView menuBtn;

    private EditText lconame, lcoemail, lcoaddress, lcophone, lcocode;
    private String type = "";
    int sum = 0;
    TextView tv;
    private DrawerLayout drawer;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_lco_add);

        reference = database.getReference("Users");
        // keepSynced keeps the local copy of this node updated even while no listener is attached,
        // so the count can come from the local cache.
        reference.keepSynced(true);

        tv = findViewById(R.id.main_text);
        menuBtn = findViewById(R.id.menuBtn);

        loadingBar = new ProgressDialog(this);

        lconame = findViewById(R.id.txtLcoName);
        lcoemail = findViewById(R.id.txtLcoEmail);
        lcoaddress = findViewById(R.id.txtLcoAddress);
        lcophone = findViewById(R.id.txtLcoMob);
        lcocode = findViewById(R.id.txtLcoCode);


        saveLco = findViewById(R.id.btnSaveLco);

        drawer = findViewById(R.id.drawerLayout2);
        navigationView = findViewById(R.id.nvView);
        setupDrawerContent(navigationView);

        // Fires once with the current data and again on every change under Users. Example: three
        // child records show "3", and an empty or missing node shows "0 LCO", so only the zero
        // case has the suffix.
        countListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // getChildrenCount returns a long, narrowed here to int for sum and the label.
                    sum = (int) dataSnapshot.getChildrenCount();
                    tv.setText(Integer.toString(sum));

                } else {
                    tv.setText("0 LCO");

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        FloatingActionButton floatingActionButton = findViewById(R.id.fab);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewLcoAddActivity.this, AddLcoDetailsActivity.class);
                startActivity(intent);
            }
        });

    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        // Returning true marks the tapped item as selected in the drawer.
                        return true;
                    }
                });
    }

    private void selectDrawerItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.nav_Logout:

                Intent intent = new Intent(NewLcoAddActivity.this, LcoAddLoginActivity.class);
                // NEW_TASK together with CLEAR_TASK discards every activity in the task, so back
                // from the login screen cannot reach this one. finish is called as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

                break;

            case R.id.nav_LcoList:

                // The list screens open on top of this one, so back returns here.
                startActivity(new Intent(NewLcoAddActivity.this, LcoListManageActivity.class));
                break;

            // This is the last case, so no break is needed. An id that matches no case skips
            // straight to closing the drawer.
            case R.id.nav_customerList:
                startActivity(new Intent(NewLcoAddActivity.this, RegisteredCustomerListActivity.class));
        }
        // Runs for every item, logout included, after its navigation has been started.
        drawer.closeDrawers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the count listener so it stops updating tv once the activity is destroyed.
        reference.removeEventListener(countListener);
    }
}
