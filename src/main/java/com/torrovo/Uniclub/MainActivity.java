/*
 * The main screen after login: a toolbar with a notification badge, a navigation drawer, and a
 * fragment container. The drawer menu and the permission flags come from one server call; the
 * flags are stored in SessionManager, where other screens check them for "yes". Drawer taps come
 * back through onItemClickList, which swaps in the fragment for the item's shortname or signs the
 * user out. The badge reads the stored count when the activity is created and again each time the
 * broadcast arrives. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.torrovo.Uniclub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.adaptor.DrawerAdaptor;
import com.torrovo.custome_interface.OnClickListItem;
import com.torrovo.fragment.fragment.ApproveEvents;
import com.torrovo.fragment.fragment.ApproveUser;
import com.torrovo.fragment.fragment.Dashboard;
import com.torrovo.fragment.fragment.DeleteEventCalendar;
import com.torrovo.fragment.fragment.KC_News;
import com.torrovo.fragment.fragment.KHD_News;
import com.torrovo.fragment.fragment.Merchandise;
import com.torrovo.fragment.fragment.MyBikes;
import com.torrovo.fragment.fragment.Notifications;
import com.torrovo.fragment.fragment.SOS;
import com.torrovo.fragment.model.drawer.DrawerModelHome;
import com.torrovo.fragment.model.drawer.Permission;
import com.torrovo.help.ServerCall;
import com.torrovo.help.SessionManager;

/**
 * The frame after login: toolbar with the notification count, the drawer the server fills, and the
 * screen a drawer item names by its shortname.
 */
public class MainActivity extends AppCompatActivity implements OnClickListItem {

    /**
     * Closed by onItemClickList before it acts on any tap.
     */
    DrawerLayout drawerLayout;
    RecyclerView drawerList;
    /**
     * The badge, which shows the stored count when it is above zero and is hidden at zero.
     */
    TextView notificationCount;

    /**
     * The push service sends this broadcast after it bumps the stored count.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rereads the count from SessionManager; the broadcast itself carries no value that is
            // used here.
            showNotificationCount();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Uniclub");

        drawerLayout = findViewById(R.id.drawerLayout);
        // The two 0 arguments are the open and close description string resources, so no
        // description text is supplied.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        drawerLayout.addDrawerListener(toggle);
        // Brings the toolbar icon in line with the drawer's current open or closed state.
        toggle.syncState();

        drawerList = findViewById(R.id.drawerList);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        notificationCount = findViewById(R.id.notificationCount);
        // Shows the stored count right away; the receiver only handles changes that happen after
        // this point.
        showNotificationCount();
        // Listens for broadcasts with this exact action string; the matching unregister is in
        // onDestroy.
        registerReceiver(notificationReceiver, new IntentFilter("com.torrovo.Uniclub"));

        new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                return OnCallOkHttpAPI.getDrawerMenu(MainActivity.this);
            }

            @Override
            protected void onResult(String result) {
                try {
                    DrawerModelHome drawerModelHome = new Gson().fromJson(result, DrawerModelHome.class);
                    if (drawerModelHome.getSuccess()) {
                        // Permissions are stored before the drawer is filled, so any screen opened
                        // from it can read them.
                        storePermissions(drawerModelHome.getPermission());
                        drawerList.setAdapter(new DrawerAdaptor(MainActivity.this, drawerModelHome.getData()));
                    } else {
                        // On failure the drawer stays empty, but the Dashboard still shows.
                        Toast.makeText(MainActivity.this, drawerModelHome.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, result, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
        // The Dashboard is shown at once and does not wait for the drawer request.
        showFragment(new Dashboard(), "Dashboard");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(notificationReceiver);
        super.onDestroy();
    }

    private void showNotificationCount() {
        int count = SessionManager.getInstance(this).getNotificationCount();
        notificationCount.setText(String.valueOf(count));
        // For example, a count of 3 shows "3", while 0 hides the badge.
        notificationCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void showFragment(Fragment fragment, String title) {
        getSupportActionBar().setTitle(title);
        // replace without addToBackStack, so Back leaves the activity instead of stepping through
        // earlier fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onItemClickList(String shortName, String itemName) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // A shortname with no case here only closes the drawer.
        switch (shortName) {
            case "dashboard":
                showFragment(new Dashboard(), itemName);
                break;
            case "notification":
                showFragment(new Notifications(), itemName);
                break;
            case "kc_news":
                showFragment(new KC_News(), itemName);
                break;
            case "khd_news":
                showFragment(new KHD_News(), itemName);
                break;
            case "merchandise":
                showFragment(new Merchandise(), itemName);
                break;
            case "approve_events":
                showFragment(new ApproveEvents(), itemName);
                break;
            case "delete_event_calendar":
                showFragment(new DeleteEventCalendar(), itemName);
                break;
            case "my_bikes":
                showFragment(new MyBikes(), itemName);
                break;
            case "sos":
                showFragment(new SOS(), itemName);
                break;
            case "approve_user":
                showFragment(new ApproveUser(), itemName);
                break;
            case "signout":
                new ServerCall(this) {
                    @Override
                    protected String call(String... args) throws Exception {
                        return OnCallOkHttpAPI.signOut(MainActivity.this);
                    }

                    @Override
                    protected void onResult(String result) {
                        // The local session is cleared whatever the sign-out reply says, and this
                        // screen then finishes.
                        SessionManager.getInstance(MainActivity.this).logoutUser();
                        finish();
                    }
                }.execute();
                break;
        }
    }

    /**
     * Copies the 21 permission flags from the drawer reply into SessionManager, one setter each.
     * Most setters have matching names; the attendance viewing flag is stored from
     * getCanViewAttendees.
     */
    private void storePermissions(Permission permission) {
        SessionManager session = SessionManager.getInstance(this);
        session.setCanViewUserProfile(permission.getCanViewUserProfile());
        session.setCanAddUser(permission.getCanAddUser());
        session.setCanUpdateUserProfile(permission.getCanUpdateUserProfile());
        session.setCanAddEvent(permission.getCanAddEvent());
        session.setCanUpdateEvent(permission.getCanUpdateEvent());
        session.setCanApproveEvent(permission.getCanApproveEvent());
        session.setCanViewAttendance(permission.getCanViewAttendees());
        session.setCanMarkAttendance(permission.getCanMarkAttendance());
        session.setCanAddEventImage(permission.getCanAddEventImage());
        session.setCanAddEventVideo(permission.getCanAddEventVideo());
        session.setCanAddNotification(permission.getCanAddNotification());
        session.setCanAddMerchandise(permission.getCanAddMerchandise());
        session.setCAN_ADD_KHD_NEWS(permission.getCanAddKHDNews());
        session.setCAN_ADD_KC_NEWS(permission.getCanAddKCNews());
        session.setCanResetUserPassword(permission.getCanResetUserPassword());
        session.setCanUpdateHogId(permission.getCanUpdateHogid());
        session.setCanUpdateMEMBERSHIP_VALID_FROM(permission.getCanUpdateMembershipValidFrom());
        session.setCanUPDATE_MEMBERSHIP_VALID_TO(permission.getCanUpdateMembershipValidTo());
        session.setCanUPDATE_MEMBERSHIP_TYPE(permission.getCanUpdateMembershipType());
        session.setCanUPDATE_ROLE(permission.getCanUpdateRole());
        session.setCanUPDATE_USER_STATUS(permission.getCanUpdateUserStatus());
    }
}
