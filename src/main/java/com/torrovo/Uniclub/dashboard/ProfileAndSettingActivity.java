/*
 * Shows two fixed tabs in a pager under the header title taken from the intent. Position 0 is the
 * profile and position 1 the password change.
 */
package com.torrovo.Uniclub.dashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.torrovo.Uniclub.R;
import com.torrovo.fragment.fragment.profile_settings.ChangePassword;
import com.torrovo.fragment.fragment.profile_settings.MyProfile;
import com.torrovo.help.HeaderBarActivity;

/**
 * The user's profile and the password change, as two tabs under the "title" extra.
 */
public class ProfileAndSettingActivity extends HeaderBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_and_setting);
        headerBar(getIntent().getStringExtra("title"));

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the password page; getCount keeps positions to 0
                // and 1.
                return position == 0 ? MyProfile.newInstance() : ChangePassword.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "My Profile" : "Change Password";
            }
        });
        // The tab labels come from getPageTitle once the tabs are linked to the pager.
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }
}
