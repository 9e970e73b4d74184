/*
 * Runs the main screen, which has a drawer, a toolbar, a search box, a categories fragment and an
 * interstitial ad shown on back press. On a fresh start only, onCreate launches the follow prompt
 * dialog and adds a CategoriesFragment under TAG_CATE. setupUi then wires the search field, the
 * buttons and a layout listener. Text typed in the search box goes through mTextWatcher, which
 * swaps the button icons and posts either a keyword filter or a reset to the fragment found by
 * that tag. The interstitial is loaded in onCreate, shown on back press if it has loaded, and
 * destroyed in onDestroy.
 */
package com.obbemex.unitconverter;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obbemex.promo.FacebookLinkDialog;
import com.obbemex.unitconverter.analytics.MyTrackerActivity;
import com.obbemex.unitconverter.fragment.CategoriesFragment;
import com.obbemex.unitconverter.fragment.DrawerFragment;
import com.obbemex.unitconverter.helper.DeviceUtil;
import com.obbemex.unitconverter.helper.KeyboardUtil;

public class MainActivity extends MyTrackerActivity implements View.OnClickListener, FacebookLinkDialog.FacebookLinkCallback {

    /**
     * Request code passed to FacebookLinkDialog.follow when the user picks follow in onFollow.
     */
    private static final int REQUEST_CODE = 10;

    /**
     * Passed to FacebookLinkDialog.launch as its maximum count on each fresh start.
     */
    public static final int DEFAULT_FACEBOOK_MAXIMUM_COUNT = 3;

    /**
     * The fragment is added under this tag and getCateFragment finds it by the same tag, so both
     * uses must agree.
     */
    public static final String TAG_CATE = "main_categories";
    public static final String FACEBOOK_URL = "https://www.facebook.com/SampleStudioPage/";

    private EditText etSearch;
    private ImageButton btnSearch, btnSearchCancel;
    private DrawerLayout mDrawerLayout;
    /**
     * Created while the activity is constructed, so its posts run on the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * mTextWatcher swaps these on the search button: the search icon while the box is empty, the
     * back icon while it holds text.
     */
    private Drawable drawableSearch, drawableBack;

    private View btnViewAll;
    private TextView tvViewAll;

    private View mSeparator;

    private InterstitialAd mFacebookInterstitial;
    private FirebaseAnalytics mFirebaseAnalytics;


    private View vButtonContainer;
    /**
     * Paired with SettingsActivity.VIEW_NAME_APP_TITLE in gotoSettingActivity as the shared
     * element of the scene transition.
     */
    private View fakeView; //pass thru SettingsActivity


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        // savedInstanceState is null only on a fresh start, so the dialog is not relaunched after
        // a rotation or a restore.
        if(savedInstanceState==null){
            FacebookLinkDialog.launch(this, DEFAULT_FACEBOOK_MAXIMUM_COUNT);
        }

        // Set up the toolbar.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_main));

        // Set up the drawer.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ((DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_drawer)).setup(
                R.id.fragment_drawer, mDrawerLayout, (Toolbar) findViewById(R.id.toolbar_main), mOnHandyMenuListener);

        // On recreation the fragment manager restores the tagged fragment itself, and adding it
        // again would replace the restored instance with a new one.
        if (savedInstanceState == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            CategoriesFragment cateFragment = new CategoriesFragment();

            Bundle bundle = new Bundle();

            // The view type argument tells CategoriesFragment to present the top categories grid
            // with a header.
            bundle.putSerializable(CategoriesFragment.KEY_VIEW_TYPE, CategoriesFragment.ViewType.TOP_CATEGORIES_GRID_WITH_HEADER);

            cateFragment.setArguments(bundle);
            transaction.replace(R.id.container, cateFragment, TAG_CATE);
            transaction.commit();
        }

        // setupUi looks up views from activity_main, so it must run after setContentView.
        setupUi();
        // The ad starts loading now, so it may be ready by the time the user presses back.
        initializeFacebookExitInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Hiding the keyboard also calls showButtonView, so the bottom buttons are back when
            // the user returns.
            gotoSettingActivity();
            hideKeyboard();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        System.out.println("onBackPressed: pressed");
        // The ad is shown before super.onBackPressed does its usual back handling. It appears only
        // if loading has already finished, and otherwise back proceeds without an ad.
        onBackShowAds();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The interstitial is only created in onCreate, hence the null check before releasing it.
        if (mFacebookInterstitial != null) {
            mFacebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons just clear the text. The resulting empty-text callback in mTextWatcher
            // restores the icons and resets the categories. The length check skips a redundant
            // reset when the box is already empty.
            case R.id.btn_search:
                if (etSearch.getText().toString().length() > 0) {
                    etSearch.setText("");
                }
                break;
            case R.id.btn_search_cancel:
                if (etSearch.getText().toString().length() > 0) {
                    etSearch.setText("");
                }
                break;
            case R.id.btn_view_all:
                startViewAllCategories();
                break;
            default:
                break;
        }
    }

    //region #logic methods
    private void resetCategoryView() {
        // Posting defers the fragment update until the current text-change callback has returned,
        // rather than running it inside the callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CategoriesFragment fragment = getCateFragment();
                if (fragment != null) {
                    // Set only if the fragment exists, in addition to the separator change
                    // afterTextChanged already makes.
                    mSeparator.setVisibility(View.VISIBLE);
                    fragment.resetView();
                }
            }
        });
    }

    /**
     * Each keystroke posts its own runnable with a captured copy of the keyword, and the posts run
     * in order, so the last one applied matches the latest text.
     */
    private void updateCategoryView(final String keyword) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CategoriesFragment fragment = getCateFragment();
                if (fragment != null) {
                    fragment.updateViewByKeyword(keyword);
                }
            }
        });
    }
    //endregion #logic methods

    // region #UI
    private DrawerFragment.OnHandyMenuListener mOnHandyMenuListener = new DrawerFragment.OnHandyMenuListener() {
        // Drawer menu selections arrive here but take no action in this activity.
        @Override
        public void onSelectMenuItem(int position) {
        }
    };

    /**
     * Finds the search, view-all, separator and button-container views and attaches the click,
     * text and layout listeners.
     */
    private void setupUi() {

        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(mTextWatcher);
        btnSearch = (ImageButton) findViewById(R.id.btn_search);
        btnSearchCancel = (ImageButton) findViewById(R.id.btn_search_cancel);

        btnSearch.setOnClickListener(this);
        btnSearchCancel.setOnClickListener(this);

        // Sets the same initial state that afterTextChanged sets for empty text: cancel hidden and
        // the search icon shown.
        btnSearchCancel.setVisibility(View.GONE);
        drawableBack = ContextCompat.getDrawable(this, R.drawable.back_54);
        drawableSearch = ContextCompat.getDrawable(this, R.drawable.search_54);
        btnSearch.setImageDrawable(drawableSearch);

        btnViewAll = findViewById(R.id.btn_view_all);
        btnViewAll.setOnClickListener(this);
        tvViewAll = (TextView) findViewById(R.id.tv_view_all);

        mSeparator = findViewById(R.id.container_separator);

        vButtonContainer = findViewById(R.id.btn_view_categories);

        // Hide the bottom buttons while the soft keyboard is visible
        final View rootView = findViewById(R.id.drawer_layout);
        // Runs on every layout pass, including the keyboard opening or closing, so the container's
        // visibility is checked again each time.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                // The root height covers the whole window, while r covers only the unobscured
                // part, so the difference is the covered height.
                int screenHeight = rootView.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - (r.bottom - r.top);

                // For example, a root height of 1920 px with a visible frame from 72 to 1080 gives
                // 1920 - 1008 = 912 px. That is well over the 100 dp threshold once converted, so
                // the buttons hide. With no keyboard the difference is only the system bars, which
                // stay under the threshold.
                int heightDp = (int) DeviceUtil.convertPixelsToDp(keypadHeight, MainActivity.this);

                if (heightDp > 100) { // keyboard is shown
                    hideButtonView();
                } else {
                    showButtonView();
                }
            }

        });

        // Starts the container in a known visible state, which showButtonView and hideButtonView
        // rely on when they compare visibility.
        vButtonContainer.setVisibility(View.VISIBLE);

        fakeView = findViewById(R.id.fake_view);
    }

    private void startViewAllCategories2() {
        Intent intent = new Intent(MainActivity.this, AllCategoriesActivity.class);
        startActivity(intent);
    }

    private void startViewAllCategories() {

        Intent intent = new Intent(MainActivity.this, AllCategoriesActivity.class);

        // A scene transition links this view to the view in the started activity that carries the
        // same transition name string.
        Pair<View, String> p1 = Pair.create(tvViewAll, "icon:app:title");

        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this, p1);

        ActivityCompat.startActivity(MainActivity.this, intent, options.toBundle());
    }

    private void gotoSettingActivity() {
        Intent intent = new Intent(MainActivity.this, SettingsActivity.class);

        // Uses the name SettingsActivity assigns to its own fake_view, so the transition connects
        // the two views.
        Pair<View, String> p1 = Pair.create(fakeView, SettingsActivity.VIEW_NAME_APP_TITLE);

        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this, p1);

        ActivityCompat.startActivity(MainActivity.this, intent, options.toBundle());
    }


    /**
     * Returns null when no fragment with TAG_CATE is attached, and the posted runnables check for
     * that.
     */
    private CategoriesFragment getCateFragment() {
        return (CategoriesFragment) getSupportFragmentManager().findFragmentByTag(TAG_CATE);
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null)
                return;
            if (s.toString() == null)
                return;
            // Empty text shows the search icon, hides cancel, shows the separator and resets the
            // list. Any text shows the back icon and cancel, hides the separator and filters by
            // the whole current text.
            if (s.toString().length() == 0) {
                btnSearch.setImageDrawable(drawableSearch);
                btnSearchCancel.setVisibility(View.GONE);
                mSeparator.setVisibility(View.VISIBLE);
                resetCategoryView();

            } else if (s.toString().length() > 0) {
                btnSearch.setImageDrawable(drawableBack);
                btnSearchCancel.setVisibility(View.VISIBLE);
                mSeparator.setVisibility(View.GONE);
                updateCategoryView(s.toString());
            }
        }
    };
    // endregion UI

    // region #I/O
    private void hideKeyboard() {
        // etSearch is null until setupUi runs.
        if (etSearch != null) {
            KeyboardUtil.newInstance().hideSoftKeyboard(MainActivity.this, etSearch);
            showButtonView();
        }
    }

    /**
     * The visibility check avoids a redundant setVisibility on every layout pass while the
     * keyboard stays open.
     */
    private void hideButtonView() {
        if (vButtonContainer != null && vButtonContainer.getVisibility() == View.VISIBLE)
            vButtonContainer.setVisibility(View.GONE);
    }

    private void showButtonView() {

        // Only the change from GONE animates, so layout passes while the container is already
        // visible do not restart the fade. Alpha is zeroed before the view becomes visible so it
        // never flashes at full opacity. The fade then waits 100 ms and runs from 0 to 1 over 200
        // ms.
        if (vButtonContainer != null && vButtonContainer.getVisibility() == View.GONE) {
            vButtonContainer.setAlpha(0f);
            vButtonContainer.setVisibility(View.VISIBLE);

            ObjectAnimator animator = ObjectAnimator.ofFloat(vButtonContainer, View.ALPHA, 0f, 1f);
            animator.setDuration(200);
            animator.setStartDelay(100);
            animator.start();
        }


    }

    // region IO Facebook AD
    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        // Every callback here is empty, so onBackShowAds relies only on isAdLoaded.
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // Interstitial ad displayed callback
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Interstitial dismissed callback
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad error callback
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Interstitial ad is loaded and ready to be displayed
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
        }
    };

    private void initializeFacebookExitInterstitial() {
        // The placement id comes from string resources, and one ad is requested per activity
        // creation.
        mFacebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.facebook_interstitial_id));
        mFacebookInterstitial.setAdListener(mInterstitialAdListener);
        mFacebookInterstitial.loadAd();
    }

    private void onBackShowAds() {
        // The ad is shown only once loading has finished. If loading is still in progress or has
        // failed, back proceeds without an ad.
        if (mFacebookInterstitial != null && mFacebookInterstitial.isAdLoaded()) {
            mFacebookInterstitial.show();
        }
    }

    // endregion

    // endregion #I/O

    @Override
    public void onFollow() {
        // Called by FacebookLinkDialog when the user agrees to follow, and opens FACEBOOK_URL with
        // REQUEST_CODE.
        FacebookLinkDialog.follow(this, MainActivity.FACEBOOK_URL, REQUEST_CODE);
    }

    /**
     * Choosing later takes no action here.
     */
    @Override
    public void onLater() {

    }
}
