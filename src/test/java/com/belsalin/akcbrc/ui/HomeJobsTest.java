/*
 * Checks Home's buttons, which route by the saved login flag, its side drawer and navigation menu,
 * and the About us and View plans screens. Each test builds a fresh activity, acts on it and reads
 * the next started intent through next; the setup method clears the login flag first, so routing
 * starts from the logged-out case. Since Robolectric draws no frames, the drawer's slide is
 * stepped by hand in slide, and plan carousels are read by binding an adapter position directly in
 * plan.
 */
package com.belsalin.akcbrc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Home's buttons and drawer, About us, View plans. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void loggedOut() {
        // Each test starts logged out; the one that needs a session sets the flag itself.
        SavePreferanceData.saveLogin(ctx, false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HomeActivity home() {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs work Home posted while starting, before any click.
        idle();
        return a;
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks a view of a fresh Home and returns the class it started and whether Home finished. */
    private static String click(int id) {
        HomeActivity a = home();
        a.findViewById(id).performClick();
        // Appends " finished" when Home closed itself, so one string shows both the target and
        // whether Home stayed.
        return next(a) + (a.isFinishing() ? " finished" : "");
    }

    /**
     * Logged out, Customer and lcoPay go to login and close Home while quickPay and newConnection
     * open over it; logged in, the first two go to the dashboard.
     */
    @Test
    public void homeButtonsFollowTheLoginFlag() {
        assertEquals(CustomerLoginActivity.class.getName() + " finished", click(R.id.Customer));
        assertEquals(CustomerLoginActivity.class.getName() + " finished", click(R.id.lcoPay));
        assertEquals(QuickPayActivity.class.getName(), click(R.id.quickPay));
        assertEquals(NewConnectionActivity.class.getName(), click(R.id.newConnection));

        SavePreferanceData.saveLogin(ctx, true);
        assertEquals(CustomerDashboardActivity.class.getName() + " finished", click(R.id.Customer));
        assertEquals(CustomerDashboardActivity.class.getName() + " finished", click(R.id.lcoPay));
    }

    /** Robolectric draws no frames, so the drawer's slide (stepped from computeScroll) is stepped here. */
    private static void slide(DrawerLayout drawer) {
        // Thirty steps of 20 ms advance the looper 600 ms, with computeScroll moving the drawer at
        // each step.
        for (int i = 0; i < 30; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void menuButtonTogglesDrawerAndItemsOpenTheirScreens() {
        HomeActivity a = home();
        DrawerLayout drawer = a.findViewById(R.id.drawerLayout);
        View menu = a.findViewById(R.id.imageButton5);
        // The same button opens the drawer when it is closed and closes it when it is open.
        menu.performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        menu.performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        NavigationView nav = a.findViewById(R.id.nvView);
        // performIdentifierAction runs the item as if tapped, reaching the navigation listener.
        nav.getMenu().performIdentifierAction(R.id.nav_about_us, 0);
        assertEquals(AboutUsActivity.class.getName(), next(a));
        nav.getMenu().performIdentifierAction(R.id.nav_viewPlan, 0);
        assertEquals(ViewPlanctivity.class.getName(), next(a));
        nav.getMenu().performIdentifierAction(R.id.nav_rateUs, 0);
        // Rate us opens an ACTION_VIEW intent for the app's store page rather than one of the
        // app's own activities.
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belsalin.akcbrc", rate.getDataString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aboutUsShowsTheTextAndGoesBack() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(a.getString(R.string.about_us_text), ((TextView) a.findViewById(R.id.txtAboutUs)).getText().toString());
        // The back button only finishes About us, starting no new screen.
        a.findViewById(R.id.aboutBackBtn).performClick();
        assertTrue(a.isFinishing());
    }

    /** Binds row i of a plan carousel and returns its speed and price lines. */
    private static String plan(RecyclerView rv, int i) {
        // Creates and binds a holder for position i directly, so rows that were never laid out can
        // be read too.
        RecyclerView.Adapter ad = rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
        ad.bindViewHolder(h, i);
        return ((TextView) h.itemView.findViewById(R.id.txtType)).getText() + " | "
                + ((TextView) h.itemView.findViewById(R.id.txtSpeed)).getText() + " | "
                + ((TextView) h.itemView.findViewById(R.id.txtPrice1)).getText();
    }

    @Test
    public void viewPlansShowsBothTabsAndTheirCarousels() {
        ViewPlanctivity a = Robolectric.buildActivity(ViewPlanctivity.class).setup().get();
        idle();
        TabLayout tabs = a.findViewById(R.id.tablayoutPlan);
        ViewPager pager = a.findViewById(R.id.viewpager2Plan);
        // The pager holds two pages, one per tab.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Ishan Wifi", tabs.getTabAt(0).getText().toString());
        assertEquals("RailWire Wifi", tabs.getTabAt(1).getText().toString());
        String rs = a.getString(R.string.Rs);

        RecyclerView six = a.findViewById(R.id.scrollViewSix);
        RecyclerView twelve = a.findViewById(R.id.scrollViewTwelve);
        assertEquals(6, six.getAdapter().getItemCount());
        assertEquals(6, twelve.getAdapter().getItemCount());
        // Position 0 of the six-month carousel and position 5 of the twelve-month one; the
        // latter's expected price ends with a space and is matched exactly.
        assertEquals("Plan | 10 mbps | " + rs + " 3000 /- FOR 6 MONTHS", plan(six, 0));
        assertEquals("Plan | 100 mbps | " + rs + " 10200 /- FOR 12 MONTHS ", plan(twelve, 5));

        // Selecting the second tab moves the pager to page 1, where the eight-row rail carousel is
        // found.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView rail = a.findViewById(R.id.scrollViewSixRail);
        assertEquals(8, rail.getAdapter().getItemCount());
        assertEquals("Plan | 200 mbps | " + rs + " 1886 /- PER MONTH", plan(rail, 7));

        // Back opens Home and closes the plan screen.
        a.findViewById(R.id.backBtn).performClick();
        assertEquals(HomeActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }
}
