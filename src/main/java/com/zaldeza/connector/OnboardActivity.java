/*
 * Runs a five-page introduction inside a ViewPager. SectionsPagerAdapter supplies one
 * PlaceholderFragment per page, and each fragment fills its image, header, caption and sub-caption
 * from resource arrays indexed by its one-based section number. onCreate connects the pager to a
 * row of five indicator images and to a page-change listener. That listener keeps currentPage, the
 * indicators, the pager background and the button visibility in step with the page being shown.
 * The finish button records two preferences (the slides have been seen, the user is not logged in)
 * and opens SignInActivity. setStatusBarGradiant styles the window bars and background before the
 * layout is set.
 */
package com.zaldeza.connector;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;

public class OnboardActivity extends AppCompatActivity {

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * The pager that shows the five pages; its change listener writes the selected index back into
     * currentPage.
     */
    private ViewPager mViewPager;

    ImageView indicator0;
    ImageView indicator1;
    ImageView indicator2;
    ImageView indicator3;
    ImageView indicator4;

    /**
     * Holds the five indicators in page order so that updateIndicators can match index i to page
     * i.
     */
    ImageView[] indicators;

    Button nextButton;
    Button backButton;
    Button finishButton;

    CoordinatorLayout mainContent;

    /**
     * Zero-based index of the page in view. onPageSelected sets it, and the back and next handlers
     * change it before passing it to setCurrentItem.
     */
    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so the window bars and background are styled as the activity
        // starts.
        setStatusBarGradiant(this);

        setContentView(R.layout.onboarding_activity);
        // Create the adapter that will return a fragment for each of the five
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        indicator0 = (ImageView) findViewById(R.id.intro_indicator_0);
        indicator1 = (ImageView) findViewById(R.id.intro_indicator_1);
        indicator2 = (ImageView) findViewById(R.id.intro_indicator_2);
        indicator3 = (ImageView) findViewById(R.id.intro_indicator_3);
        indicator4 = (ImageView) findViewById(R.id.intro_indicator_4);

        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);

        // Must be filled before the first updateIndicators call below, which walks this array.
        indicators = new ImageView[] {indicator0, indicator1, indicator2, indicator3, indicator4};

        nextButton = (Button) findViewById(R.id.intro_btn_next);
        backButton = (Button) findViewById(R.id.intro_btn_back);
        finishButton = (Button) findViewById(R.id.intro_btn_finish);



        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);

        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Starts on page 0. updateIndicators is called directly because the page-change listener
        // is only attached afterwards and so does not run for this initial selection.
        mViewPager.setCurrentItem(currentPage);

        updateIndicators(currentPage);

        final int pageColor0 = ContextCompat.getColor(this, R.color.gray);
        final int pageColor1 = ContextCompat.getColor(this, R.color.gray);
        final int pageColor2 = ContextCompat.getColor(this, R.color.gray);
        final int pageColor3 = ContextCompat.getColor(this, R.color.gray);
        final int pageColor4 = ContextCompat.getColor(this, R.color.gray);
        // One color per page, indexed by page position; all five are read from the same gray
        // resource.
        final int[] pageColors = {pageColor0, pageColor1, pageColor2, pageColor3, pageColor4};

        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends from the current page's color toward the next page's color by the scroll
                // fraction. For example, positionOffset 0.25 on page 1 gives a color a quarter of
                // the way from pageColors[1] to pageColors[2]. On the last page, index 4, both
                // ends are pageColors[4], which keeps position + 1 inside the five-entry array.
                int colorUpdate = (Integer) argbEvaluator.evaluate(positionOffset, pageColors[position],
                        pageColors[position == 4 ? position : position + 1]);
                mViewPager.setBackgroundColor(colorUpdate);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step when the user swipes, so the click handlers step from
                // the page actually shown.
                currentPage = position;
                updateIndicators(currentPage);

                // Sets the settled color for the selected page, replacing whatever blend
                // onPageScrolled left.
                switch(position){
                    case 0:
                        mViewPager.setBackgroundColor(pageColor0);
                        break;
                    case 1:
                        mViewPager.setBackgroundColor(pageColor1);
                        break;
                    case 2:
                        mViewPager.setBackgroundColor(pageColor2);
                        break;
                    case 3:
                        mViewPager.setBackgroundColor(pageColor3);
                        break;
                    case 4:
                        mViewPager.setBackgroundColor(pageColor4);
                        break;
                }

                backButton.setVisibility(position == 0 ? View.GONE : View.GONE);
                nextButton.setVisibility(position == 4 ? View.GONE : View.GONE);
                // The finish button is made visible when the last page, index 4, is selected, and
                // hidden on every other page.
                finishButton.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentPage changes first so that setCurrentItem targets the adjacent page; the
                // true argument requests a smooth scroll.
                currentPage--;
                mViewPager.setCurrentItem(currentPage, true);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage++;
                mViewPager.setCurrentItem(currentPage, true);
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules this activity to close, so the lines after it still run
                // and start the sign-in screen.
                OnboardActivity.this.finish();
                Intent intent=new Intent(OnboardActivity.this,SignInActivity.class);
                // Saves "yes" under imageslide_first_time and sets the isLogin preference to "no"
                // before the sign-in screen starts.
                ApiClient.saveDataWithKeyAndValue(OnboardActivity.this,
                        "imageslide_first_time","yes");
                ApiClient.saveDataWithKeyAndValue(getApplicationContext(),
                        AllStaticVariables.mySharedpreference.isLogin,"no");
                    startActivity(intent);
            }
        });
    }

    /**
     * Gives the indicator at pos the selected drawable and every other indicator the unselected
     * one. A pos outside 0–4 leaves all five unselected.
     */
    void updateIndicators(int pos) {
        for(int i = 0; i < indicators.length; ++i) {
            indicators[i].setBackgroundResource(
                    i == pos ? R.drawable.indicator_selected : R.drawable.indicator_unselected
            );
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
TextView txtHeader;
        ImageView section_img;
        TextView section_label,section_label2;

        /**
         * String and image resources in page order. They are indexed by section number minus one,
         * so section 1 uses the first entry of each array.
         */
        int headers[]={
                R.string.screen1_header,
                R.string.screen2_header,
                R.string.screen3_header,
                R.string.screen4_header,
                R.string.screen5_header};
        int caption[]={
                R.string.screen1_caption,
                R.string.screen2_caption,
                R.string.screen3_caption,
                R.string.screen4_caption,
                R.string.screen5_caption};
        int subCaption[]={
                R.string.screen1_sub_caption,
                R.string.screen2_sub_caption,
                R.string.screen3_sub_caption,
                R.string.screen4_sub_caption,
                R.string.screen5_sub_caption};
        int image[]={R.mipmap.connectorlanding01,R.mipmap.connectorlanding02,R.mipmap.connectorlanding03,R.mipmap.connectorlanding04,R.mipmap.connectorlanding05};
        TextView  txt_app_name;
        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // Stores the one-based section number in the fragment arguments, where onCreateView
            // reads it. Arguments are kept when the framework re-creates the fragment, unlike
            // constructor parameters.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
           
            return fragment;
        }

        /**
         * Empty public constructor, which the fragment framework needs to re-create the fragment;
         * the section number arrives through the arguments instead.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates with attachToRoot false because the pager adds the returned view itself.
            View rootView = inflater.inflate(R.layout.fragment_onboard_placeholder, container, false);
            Typeface custom_font, custome_font_title;
            // Loads the light face for the two captions and the bold face for the app name and
            // header; each createFromAsset call builds a new Typeface.
            custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Light.ttf");
            custome_font_title=Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Bold.ttf");
            txt_app_name =(TextView) rootView.findViewById(R.id.txt_app_name);
           
            txt_app_name.setTypeface(custome_font_title);
            section_img=(ImageView)rootView.findViewById(R.id.section_img);
            // The section number from newInstance, 1 to 5, minus one picks the matching entry.
            // Section 3, for example, shows image[2], headers[2], caption[2] and subCaption[2].
            section_img.setBackgroundResource(image[getArguments().getInt(ARG_SECTION_NUMBER) - 1]);
            txtHeader=(TextView)rootView.findViewById(R.id.txtHeader);
            txtHeader.setText(getString(headers[getArguments().getInt(ARG_SECTION_NUMBER) - 1]));
            txtHeader.setTypeface(custome_font_title);
            section_label=(TextView) rootView.findViewById(R.id.section_label);
            section_label.setText(getString(caption[getArguments().getInt(ARG_SECTION_NUMBER) - 1]));
            section_label.setTypeface(custom_font);
            section_label2 = (TextView) rootView.findViewById(R.id.section_label2);
            section_label2.setText(getString(subCaption[getArguments().getInt(ARG_SECTION_NUMBER) - 1]));
            section_label2.setTypeface(custom_font);
            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Page positions are zero-based while sections are one-based, so position 0 yields section
         * 1.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class).
            return PlaceholderFragment.newInstance(position + 1);
        }

        /**
         * Fixed at five, matching the indicator row, the color array and the resource arrays, all
         * of which are indexed by page.
         */
        @Override
        public int getCount() {
            // Show 5 total pages.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0–4 map to "SECTION 1" through "SECTION 5"; any other position falls
            // through to null.
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
                case 3:
                    return "SECTION 4";
                case 4:
                    return "SECTION 5";
            }
            return null;
        }
    }

    // Sets status bar color to gradiant. Valid only for > api 20
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarGradiant(Activity activity) {
        // The window calls below exist only from Lollipop on, so older devices skip the styling
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = ContextCompat.getDrawable(activity, R.drawable.ab_gradient);
            // The window must draw the system bar backgrounds itself for the status and navigation
            // bar colors that follow to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.black));
            // The gradient drawable becomes the window background behind the content.
            window.setBackgroundDrawable(background);
        }
    }
}
