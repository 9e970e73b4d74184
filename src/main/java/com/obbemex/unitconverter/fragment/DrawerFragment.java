/*
 * Shows the app's settings panel inside a navigation drawer and keeps it in sync with the stored
 * settings. onCreate loads the decimal-place labels, and onViewCreated fetches the Settings record
 * from the DbAdapter singleton before initView fills in the current choices. Clicking an item
 * opens a single-choice dialog that changes the shared Settings object, persists it with update()
 * and refreshes that item's label. The host activity must call setup after the fragment's view
 * sits inside the container, and before openDrawer, closeDrawer or a configuration change, because
 * those use the drawer and toggle that setup stores.
 */
package com.obbemex.unitconverter.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.obbemex.unitconverter.R;
import com.obbemex.unitconverter.database.DbAdapter;
import com.obbemex.unitconverter.helper.DecimalPlacesHelper;
import com.obbemex.unitconverter.helper.LocaleType;
import com.obbemex.unitconverter.helper.LocaleTypeUtil;
import com.obbemex.unitconverter.helper.TypefaceHelper;
import com.obbemex.unitconverter.model.DecimalPlacesType;
import com.obbemex.unitconverter.model.Settings;

public class DrawerFragment extends Fragment implements View.OnClickListener {

    // fields
    private TextView  tvDesDecimalPlaces, tvDesDecimalFormat, tvDesSetLanguage;
    private View viewBlockOnClickedEvent;
    /**
     * Shared by initView and both dialogs; the dialogs change this one instance in place and then
     * call update() to persist it.
     */
    private Settings settings;
    /**
     * Decimal-place labels in the order DecimalPlacesType.values() uses, since the dialog indexes
     * both with the same position.
     */
    private String[] arrDecimalPlaces;

    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private OnHandyMenuListener mOnHandyMenuItemSelectListener;
    /**
     * The drawer child found by the resource id given to setup; every open, close and isOpen check
     * targets this view.
     */
    private View mFragmentContainerView;

    public DrawerFragment() {}

    /*********************************************************************
     * Life cycler
     *******************************************************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here so it is ready before onViewCreated calls initView, which indexes into it.
        arrDecimalPlaces = getResources()
                .getStringArray(R.array.arr_decimal_places);
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.drawer_fragment_layout, container, false);
        // block on clicked event to fragment
        rootView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be fetched before initView, which reads decimal places and format from it.
        settings = DbAdapter.getSingleInstance().fetchSettings();
        initView(view);
    }

    /********************************************************************
     * Public Functions
     *******************************************************************/
    public void setup(int resId, DrawerLayout drawerLayout,
                      Toolbar toolbar, OnHandyMenuListener onHandyMenuItemSelectListener) {
        mOnHandyMenuItemSelectListener = onHandyMenuItemSelectListener;
        // Needs an attached activity, and the fragment's layout must already be inside this
        // container because the toolbar below is looked up within it.
        mFragmentContainerView = getActivity().findViewById(resId);
        final Toolbar childToolBar = (Toolbar) mFragmentContainerView
                .findViewById(R.id.toolbar_drawer);
        childToolBar.setTitle(getString(R.string.action_settings));

        // Back arrow tinted with the theme's primary text color
        Drawable backArrow  = ContextCompat.getDrawable(getActivity(), R.drawable.back_54);
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, a theme reference resolves to the final color, so typedValue.data
        // holds a color value that setColorFilter can use directly.
        getActivity().getTheme()
                .resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
        backArrow.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        childToolBar.setNavigationIcon(backArrow);
        childToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        });

        mDrawerLayout = drawerLayout;

        // Links the drawer to the host toolbar's navigation icon; the anonymous subclass only adds
        // menu refreshes on open and close.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(getActivity()
                , mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The drawer can settle after the fragment is detached, when getActivity() would
                // be null; returning early avoids that.
                if (!isAdded()) {
                    return;
                }

                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

        };

        // Deferred with post so syncState runs after layout, when the drawer's real open or closed
        // state is known.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mActionBarDrawerToggle.syncState();
            }
        });

        // Makes the toggle receive the drawer's slide and state events so the icon animates.
        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
    }

    public boolean isDrawerOpen() {
        // The null check lets this be called before setup, and it returns false in that case.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void openDrawer() {
        // Requires setup to have run first; mDrawerLayout is null until then.
        mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Also requires setup first; passes the new configuration on so the toggle's indicator is
        // rebuilt for it.
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    public void initView(View rootView) {
        // Decimal Places block
        View itemDecimalPlaces = rootView.findViewById(R.id.item_decimal_places);
        tvDesDecimalPlaces = (TextView) itemDecimalPlaces.findViewById(R.id.tv_des);
        int decimalPlaces = settings.getDecimalPlaces();
        System.out.println("DrawerFragment Decimal Places: : " + decimalPlaces);
        final DecimalPlacesHelper decimalPlacesHelper = DecimalPlacesHelper.newInstance();
        // Turns the stored place count into a position in arrDecimalPlaces; the label at that
        // position is shown as the current choice.
        int position = decimalPlacesHelper.toIndexOfDecimalPlacesType(decimalPlaces);
        tvDesDecimalPlaces.setText(arrDecimalPlaces[position]);
        itemDecimalPlaces.setOnClickListener(this);


        // Decimal Format block
        View itemDecimalFormat = rootView.findViewById(R.id.item_decimal_format);
        tvDesDecimalFormat = (TextView) itemDecimalFormat.findViewById(R.id.tv_des);
        final String[] arrNumberFormat = getNumberFormatSampleList();
        // The stored format is a position in LocaleType.values(), so it must lie between zero and
        // the enum's length minus one to index arrNumberFormat.
        int index = settings.getDecimalFormat();
        tvDesDecimalFormat.setText(arrNumberFormat[index]);
        itemDecimalFormat.setOnClickListener(this);


        // Set language block
        View itemSetLanguage = rootView.findViewById(R.id.item_set_language);
        tvDesSetLanguage = (TextView) itemSetLanguage.findViewById(R.id.tv_des);
        // Only the click handler is wired here; tvDesSetLanguage gets no text in this method.
        itemSetLanguage.setOnClickListener(this);

        // Logo header
        TextView tvLogoHeader = (TextView) rootView.findViewById(R.id.tv_logo_header);
        String appName = getString(R.string.app_name);
        // The header string is a format pattern whose one argument is the app name.
        tvLogoHeader.setText(String.format(getString(R.string.promote_app_header), appName));
        tvLogoHeader.setTypeface(TypefaceHelper.getRobotoBold(getActivity()));
    }

    @Override
    public void onClick(View v) {
        // Views whose ids match no case, such as the root, fall through and are ignored.
        switch (v.getId()) {
            case R.id.item_decimal_format:
                showDialogDecimalFormat();
                break;
            case R.id.item_decimal_places:
                showDialogDecimalPlaces();
                break;
            case R.id.item_set_language:
                showDialogSetLang();
                break;
        }
    }

    private void showDialogDecimalPlaces() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        int decimalPlaces = settings.getDecimalPlaces();
        DecimalPlacesHelper decimalPlacesHelper = DecimalPlacesHelper.newInstance();
        // Preselects the radio item for the current setting.
        int index = decimalPlacesHelper.toIndexOfDecimalPlacesType(decimalPlaces);
        String[] arrDecimalPlaces = getResources()
                .getStringArray(R.array.arr_decimal_places);

        builder.setSingleChoiceItems(arrDecimalPlaces, index,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DecimalPlacesType[] decimalPlacesTypes = DecimalPlacesType.values();
                        // The chosen position is treated as an enum ordinal, so the label array
                        // and DecimalPlacesType must list entries in the same order.
                        DecimalPlacesType decimalPlacesType = decimalPlacesTypes[which];
                        final DecimalPlacesHelper decimalPlacesHelper
                                = DecimalPlacesHelper.newInstance();
                        int decimalPlaces = decimalPlacesHelper
                                .toDecimalPlaces(decimalPlacesType);

                        // update setting
                        settings.setDecimalPlaces(decimalPlaces);
                        // Persists right away, so a choice survives even if the label update or
                        // dismiss never happen.
                        settings.update();
                        tvDesDecimalPlaces.setText(arrDecimalPlaces[which]);
                        // A single-choice list does not close on selection by itself, so the
                        // dialog is dismissed here.
                        dialog.dismiss();
                    }
                });
        builder.setTitle(getResources()
                .getString(R.string.title_set_decimal_places));
        builder.create().show();
    }

    private void showDialogDecimalFormat() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        int index = settings.getDecimalFormat();
        final String[] arrNumberFormat = getNumberFormatSampleList();

        builder.setSingleChoiceItems(arrNumberFormat, index,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // update setting
                        settings.setDecimalFormat(which);
                        settings.update();
                        tvDesDecimalFormat.setText(arrNumberFormat[which]);

                        dialog.dismiss();
                    }
                });
        builder.setTitle(getResources().getString(R.string.title_set_number_format));
        builder.create().show();
    }

    private String[] getNumberFormatSampleList() {
        // Builds one sample string per LocaleType in declaration order, so position i matches
        // stored format i in both initView and the format dialog.
        final String[] arrFormat = new String[LocaleType.values().length];
        final LocaleTypeUtil ltUtil = LocaleTypeUtil.newInstance();
        final Context context = getActivity();

        for(int i = 0; i < LocaleType.values().length; i++) {
            arrFormat[i] = ltUtil.toString(context, LocaleType.values()[i]);
        }

        return arrFormat;
    }

    private void showDialogSetLang() {
        Toast.makeText(getActivity(), "showDialogSetLang, \nprogressing...",
                Toast.LENGTH_SHORT).show();
    }


    // callbacks
    public interface OnHandyMenuListener {
        /**
         * Callback type held by setup; the host passes its implementation there.
         */
        void onSelectMenuItem(int position);
    }
}
