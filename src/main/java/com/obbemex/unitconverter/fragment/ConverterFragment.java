package com.obbemex.unitconverter.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obbemex.unitconverter.R;
import com.obbemex.unitconverter.custom_ui.DialogCalculator;
import com.obbemex.unitconverter.custom_ui.DialogUnitSelect;
import com.obbemex.unitconverter.custom_ui.TriangleShapeView;
import com.obbemex.unitconverter.database.DbAdapter;
import com.obbemex.unitconverter.helper.DecimalPlacesHelper;
import com.obbemex.unitconverter.helper.FuelConsumptionConversion;
import com.obbemex.unitconverter.helper.LocaleType;
import com.obbemex.unitconverter.helper.LocaleTypeUtil;
import com.obbemex.unitconverter.helper.NumberFormatHelper;
import com.obbemex.unitconverter.helper.ResourcesUtils;
import com.obbemex.unitconverter.helper.ScientificNotationPattern;
import com.obbemex.unitconverter.helper.TemperatureConversion;
import com.obbemex.unitconverter.interfaces.ConverterListener;
import com.obbemex.unitconverter.model.CategoryType;
import com.obbemex.unitconverter.model.DefUnit;
import com.obbemex.unitconverter.model.Settings;
import com.obbemex.unitconverter.model.Unit;
import com.obbemex.unitconverter.model.UnitPickerItem;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Registers itself as both click and long-click listener, so each callback routes events with one
 * switch on the view id.
 */
public class ConverterFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Bundle keys under which onSaveInstanceState stores the two unit uids and two amounts;
     * onViewCreated reads them back when a saved state exists.
     */
    public static final String KEY_UID_F = "key_unit_uid_F";
    public static final String KEY_UID_T = "key_unit_uid_T";
    public static final String KEY_AMOUNT_F = "key_amount_F";
    public static final String KEY_AMOUNT_T = "key_amount_T";

    //views
    private TextView tvUnit_F;
    private TextView tvAmount_F;
    private TextView tvUnitName_F;
    private TextView tvUnit_T;
    private TextView tvAmount_T;
    private TextView tvUnitName_T;
    private ImageView ivSwap;
    private View vClickUnit_F;
    private View vClickUnit_T;
    private View vClickAmount_F;
    private View vClickAmount_T;
    private View vClickSwap;
    private View vCircle;
    private View vDivider;
    private TriangleShapeView vTriangle_F;
    private TriangleShapeView vTriangle_T;

    /**
     * Loaded Unit objects for each side; converter reads their uid and conversion factor, so they
     * are refetched whenever uid_F or uid_T changes.
     */
    private Unit unit_F;
    private Unit unit_T;
    /**
     * Only the uids, not the Unit objects, are saved across recreation; the objects are refetched
     * from DbAdapter by unit type and uid.
     */
    private String uid_F;
    private String uid_T;
    /**
     * amount_F is the value kept fixed when units change or swap; amount_T is derived from it
     * except right after a calculator edit on the to side.
     */
    private double amount_F;
    private double amount_T;

    private ClipboardManager mClipboard;
    private DecimalPlacesHelper decimalPlacesHelper;
    private DialogUnitSelect dialogUnitSelect;
    private DialogCalculator dialogCalculator;
    /**
     * Guards onClickedViewSwap so a second tap during the rotation and fade sequence is ignored;
     * only the final fade-in's end or cancel callback clears it.
     */
    private boolean isAnimating = false;
    private Settings settings;
    /**
     * Copied from Settings in onCreate; a decimalPlaces above 15 means automatic (see
     * isDecimalPlacesAutomatic), and decimalFormat is an ordinal into LocaleType.values().
     */
    private int decimalPlaces;
    private int decimalFormat;
    private NumberFormatHelper mNumberFormatHelper;

    private AdView adView;
    /**
     * Filled from the key_category_color argument by getCategoryColor; the theme tint in
     * onViewCreated uses a color derived from the category string instead.
     */
    private int resColor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Settings are read once per fragment creation, so changes made elsewhere only take effect
        // when the fragment is created again.
        settings=DbAdapter.getSingleInstance().fetchSettings();
        decimalPlaces = settings.getDecimalPlaces();
        decimalFormat = settings.getDecimalFormat();

        mNumberFormatHelper = NumberFormatHelper.newInstance();
        mNumberFormatHelper.setDecimalPlaces(decimalPlaces);
        // The stored decimal format is used as an enum ordinal; an index outside
        // LocaleType.values() would throw ArrayIndexOutOfBoundsException.
        mNumberFormatHelper.setLocale( LocaleType.values()[decimalFormat]);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.converter_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resColor = getCategoryColor();

        // Kept for the long-press handlers, which copy the displayed amounts to the clipboard.
        mClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        //find views
        tvUnit_F = (TextView) view.findViewById(R.id.tv_unit_F);
        tvUnitName_F = (TextView) view.findViewById(R.id.tv_unit_name_F);
        tvAmount_F = (TextView) view.findViewById(R.id.tv_amount_F);
        tvUnit_T = (TextView) view.findViewById(R.id.tv_unit_T);
        tvUnitName_T = (TextView) view.findViewById(R.id.tv_unit_name_T);
        tvAmount_T = (TextView) view.findViewById(R.id.tv_amount_T);
        ivSwap = (ImageView) view.findViewById(R.id.iv_swap);
        vClickUnit_F = view.findViewById(R.id.view_click_unit_F);
        vClickUnit_T = view.findViewById(R.id.view_click_unit_T);
        vClickAmount_F = view.findViewById(R.id.view_click_amount_F);
        vClickAmount_T = view.findViewById(R.id.view_click_amount_T);
        vClickSwap = view.findViewById(R.id.view_click_swap);
        vCircle = view.findViewById(R.id.view_circle);
        vDivider = view.findViewById(R.id.view_divider);
        vTriangle_T = (TriangleShapeView) view.findViewById(R.id.view_triangle_t);
        vTriangle_F = (TriangleShapeView) view.findViewById(R.id.view_triangle_f);

        //set onClickListener
        vClickUnit_F.setOnClickListener(this);
        vClickUnit_T.setOnClickListener(this);
        // The amount text views get listeners directly, so the same TextView takes both a tap
        // (open calculator) and a long press (copy).
        tvAmount_F.setOnClickListener(this);
        tvAmount_T.setOnClickListener(this);
        tvAmount_F.setOnLongClickListener(this);
        tvAmount_T.setOnLongClickListener(this);
        vClickSwap.setOnClickListener(this);

        //get unitType
        String unitType = getUnitType();

        // The category fetched for this unit type drives the color applied to the unit labels,
        // circle, divider and both triangles.
        String category = DbAdapter.getSingleInstance().fetchCategory_TYPE_2(unitType);

        //Update theme
        final Context context = getContext();
        int color = ResourcesUtils.toColorResId( context,category);
        tvUnit_F.setTextColor(color);
        tvUnitName_F.setTextColor(color);
        tvUnit_T.setTextColor(color);
        tvUnitName_T.setTextColor(color);
        vCircle.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
        vDivider.setBackgroundColor(color);

        vTriangle_F.setColor(color);
        vTriangle_T.setColor(color);

        decimalPlacesHelper = DecimalPlacesHelper.newInstance();

        // Fresh start: the from unit is the target uid passed in the arguments if present,
        // otherwise the category's default main unit; in this branch the to unit is the default
        // second unit.
        if (savedInstanceState==null){
            DefUnit defUnit = DbAdapter.getSingleInstance().fetchDefaultUnitByCategory(unitType);
            String tempUid = getUidTargetUnit();
            String uid_main = (tempUid==null) ? defUnit.getMain() : tempUid;
            String uid_second = defUnit.getSecond();

            unit_F = DbAdapter.getSingleInstance().fetchUnitByUidWithType(getUnitType(), uid_main);
            unit_T = DbAdapter.getSingleInstance().fetchUnitByUidWithType(getUnitType(), uid_second);

            uid_F = unit_F.getUid();
            uid_T = unit_T.getUid();
            // amount_T starts at 0 only until reCalculate below derives it from amount_F = 1 once
            // both units are loaded.
            amount_F = 1;
            amount_T = 0;
        }else{
            // Restored state: uids and amounts come from the bundle and the Unit objects are
            // refetched so they match the saved uids.
            uid_F = savedInstanceState.getString(KEY_UID_F);
            uid_T = savedInstanceState.getString(KEY_UID_T);
            amount_F = savedInstanceState.getDouble(KEY_AMOUNT_F);
            amount_T = savedInstanceState.getDouble(KEY_AMOUNT_T);

            unit_F = DbAdapter.getSingleInstance().fetchUnitByUidWithType(getUnitType(), uid_F);
            unit_T = DbAdapter.getSingleInstance().fetchUnitByUidWithType(getUnitType(), uid_T);
        }

        // translate is applied to each fetched Unit before its symbol and name are shown; the
        // setUnit_* methods repeat it after every fetch.
        unit_F.translate(getActivity());
        unit_T.translate(getActivity());

        tvUnit_F.setText(unit_F.getUnit());
        tvUnitName_F.setText( unit_F.getName());
        tvUnit_T.setText(unit_T.getUnit());
        tvUnitName_T.setText(unit_T.getName());

        // One unit dialog serves both sides; setIsFrom before show tells mListener which side a
        // pick belongs to.
        dialogUnitSelect = new DialogUnitSelect(getActivity(), getUnitType(), mListener);

        // The calculator's decimal separator follows the locale chosen in Settings, not the device
        // locale.
        boolean isComa=getIsComaAsDecimalSeparator();

        // The calculator starts from "1" with the configured decimal places, and negative input is
        // enabled so amounts can go below zero.
        dialogCalculator = new DialogCalculator(getActivity(), "1", settings.getDecimalPlaces());
        dialogCalculator.setComaAsDecimalSeparator(isComa);
        dialogCalculator.setCanInputMinus(true);
        dialogCalculator.setListener(calculatorListener);

        // Fills both amount views from amount_F; after a restore this recomputes amount_T from the
        // saved amount_F instead of showing the saved amount_T directly.
        reCalculate();

        // Ads are set up last, after the converter views are populated.
        initAdsSmartBanner(view);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only uids and raw doubles are stored; the displayed strings are rebuilt from them by
        // reCalculate on restore.
        outState.putString(KEY_UID_F, uid_F);
        outState.putString(KEY_UID_T, uid_T);
        outState.putDouble(KEY_AMOUNT_F, amount_F);
        outState.putDouble(KEY_AMOUNT_T, amount_T);
    }

    private DialogCalculator.CalculatorListener calculatorListener = new DialogCalculator.CalculatorListener() {

        @Override
        public void result(double amount, boolean isFrom) {
            // The calculator reports which side it was opened for; that side's amount becomes the
            // input and the other is converted from it, both behind the fade sequence.
            if (isFrom) {
                onChangedAmount_F_WithAnimation(amount);
            }else{
                onChangedAmount_T_WithAnimation(amount);
            }
        }

        @Override
        public String formatResult(double amount) {
            // The calculator formats its result with the same rules as the amount views, so its
            // preview matches what will be shown.
            return format(amount);
        }
    };

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch(v.getId()){
            case R.id.tv_amount_F: onClickedViewAmount_F();break;
            case R.id.tv_amount_T: onClickedViewAmount_T();break;
            case R.id.view_click_swap:onClickedViewSwap(); break;
            case R.id.view_click_unit_F: onClickedViewUnit_F(); break;
            case R.id.view_click_unit_T: onClickedViewUnit_T(); break;
        }
    }

    /**
     * Recomputes in the from-to direction, treating amount_F as the source value.
     */
    private void reCalculate(){
        onChangedAmount_F(amount_F);
    }

    private void onClickedViewUnit_F() {
        // Marks the pick as belonging to the from side before the shared dialog opens.
        dialogUnitSelect.setIsFrom(true);
        dialogUnitSelect.show();
    }

    private void onClickedViewUnit_T() {
        dialogUnitSelect.setIsFrom(false);
        dialogUnitSelect.show();
    }

    /**
     * Passes both the stored double and the formatted text, so the calculator gets the exact value
     * alongside what the user sees.
     */
    private void onClickedViewAmount_F(){
        double tempAmount = amount_F;
        String tempAmountStr = tvAmount_F.getText().toString();
        dialogCalculator.setIsFrom(true);
        dialogCalculator.show(tempAmount, tempAmountStr);
    }

    private void onClickedViewAmount_T(){
        double tempAmount = amount_T;
        String tempAmountStr = tvAmount_T.getText().toString();
        dialogCalculator.setIsFrom(false);
        dialogCalculator.show(tempAmount, tempAmountStr);
    }

    private void onClickedViewSwap() {
        // Ignoring taps while animating prevents overlapping swaps that would exchange the units
        // again mid-fade.
        if (isAnimating) return;

        isAnimating = true;

        // Toggles between 0 and 180 degrees; if the icon rests at any other angle, rotateAngle
        // keeps the current value and no visible rotation happens.
        float rotateAngle = ivSwap.getRotation(); //0 or 180
        if (ivSwap.getRotation() == 0) {
            rotateAngle = 180F;
        }else if (ivSwap.getRotation() == 180){
            rotateAngle = 0F;
        }

        Animator rotationAnimator = ObjectAnimator.ofFloat(
                ivSwap,
                View.ROTATION,
                rotateAngle
                );

        // The 400 ms rotation matches the AnimatorSet start delay below, so the label fades begin
        // as the arrow finishes turning.
        rotationAnimator.setStartDelay(0);
        rotationAnimator.setDuration(400);
        rotationAnimator.start();


        // Each label fades out over 200 ms, then fades back in over 200 ms after a 100 ms delay;
        // the actual swap happens while the labels are transparent.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator aOut1 = ObjectAnimator.ofFloat(tvUnit_F, View.ALPHA, 0F).setDuration(200);
        ObjectAnimator aOut2 = ObjectAnimator.ofFloat(tvUnit_T, View.ALPHA, 0F).setDuration(200);
        ObjectAnimator aOut3 = ObjectAnimator.ofFloat(tvUnitName_F, View.ALPHA, 0F).setDuration(200);
        ObjectAnimator aOut4 = ObjectAnimator.ofFloat(tvUnitName_T, View.ALPHA, 0F).setDuration(200);
        ObjectAnimator aOut5 = ObjectAnimator.ofFloat(tvAmount_T, View.ALPHA, 0F).setDuration(200);
        ObjectAnimator aIn1 = ObjectAnimator.ofFloat(tvUnit_F, View.ALPHA, 1F).setDuration(200);
        aIn1.setStartDelay(100);
        ObjectAnimator aIn2 = ObjectAnimator.ofFloat(tvUnit_T, View.ALPHA, 1F).setDuration(200);
        aIn2.setStartDelay(100);
        ObjectAnimator aIn3 = ObjectAnimator.ofFloat(tvUnitName_F, View.ALPHA, 1F).setDuration(200);
        aIn3.setStartDelay(100);
        ObjectAnimator aIn4 = ObjectAnimator.ofFloat(tvUnitName_T, View.ALPHA, 1F).setDuration(200);
        aIn4.setStartDelay(100);
        ObjectAnimator aIn5 = ObjectAnimator.ofFloat(tvAmount_T, View.ALPHA, 1F).setDuration(200);
        aIn5.setStartDelay(100);

        aOut1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //swap value
                String tempUnitF = unit_F.getUid();
                String tempUnitT = unit_T.getUid();
                setUnit_F(tempUnitT);
                setUnit_T(tempUnitF);
                onChangedAmount_F(amount_F);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        aIn5.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Releasing the guard on both end and cancel keeps the swap button usable even if
                // the set is interrupted.
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Each play(...).before(...) pair starts its fade-in only after the paired fade-out ends;
        // the pairs themselves run in parallel.
        animatorSet.play(aOut1).before(aIn1);
        animatorSet.play(aOut2).before(aIn2);
        animatorSet.play(aOut5).before(aIn3);
        animatorSet.play(aOut3).before(aIn4);
        animatorSet.play(aOut4).before(aIn5);
        animatorSet.setStartDelay(400);
        animatorSet.start();
    }

    /**
     * State and the Unit object change immediately, but the visible label text is replaced only
     * when the 100 ms fade-out ends, so the switch happens while the label is transparent.
     */
    private void setUnit_F_WithAnimation(String uid) {
        uid_F = uid;
        unit_F = DbAdapter.getSingleInstance().fetchUnitByUidWithType(getUnitType(), uid_F);
        unit_F.translate(getActivity());

        ObjectAnimator aOut1 = ObjectAnimator.ofFloat(tvUnit_F, View.ALPHA, 0F).setDuration(100);
        ObjectAnimator aOut3 = ObjectAnimator.ofFloat(tvUnitName_F, View.ALPHA, 0F).setDuration(100);

        ObjectAnimator aIn1 = ObjectAnimator.ofFloat(tvUnit_F, View.ALPHA, 1F).setDuration(100);
        aIn1.setStartDelay(50);
        ObjectAnimator aIn3 = ObjectAnimator.ofFloat(tvUnitName_F, View.ALPHA, 1F).setDuration(100);
        aIn3.setStartDelay(50);

        aOut1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvUnit_F.setText(unit_F.getUnit());
                tvUnitName_F.setText(unit_F.getName());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        aIn1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Changing the from unit keeps amount_F and recomputes amount_T from it, with its
                // own fade of both amount views.
                onChangedAmount_F_WithAnimation(amount_F);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(aOut1).before(aIn1);
        animatorSet.play(aOut3).before(aIn3);
        animatorSet.start();
    }

    /**
     * Non-animated variant used by the swap; it recalculates at once from amount_F against
     * whatever unit_T currently holds.
     */
    private void setUnit_F(String uid) {
        uid_F = uid;
        unit_F = DbAdapter.getSingleInstance().fetchUnitByUidWithType(getUnitType(), uid_F);
        unit_F.translate(getActivity());
        tvUnit_F.setText(unit_F.getUnit());
        tvUnitName_F.setText(unit_F.getName());
        reCalculate();
    }

    /**
     * Unlike setUnit_F this does not recalculate, so callers must refresh the amounts afterwards,
     * as the swap listener does.
     */
    private void setUnit_T(String uid) {
        uid_T = uid;
        unit_T = DbAdapter.getSingleInstance().fetchUnitByUidWithType(getUnitType(), uid_T);
        unit_T.translate(getActivity());
        tvUnit_T.setText(unit_T.getUnit());
        tvUnitName_T.setText(unit_T.getName());
    }

    /**
     * The label text is set here and again when the fade-out ends; once the fade-in ends the
     * amounts are recomputed from amount_F, so only the to amount changes.
     */
    private void setUnit_T_WithAnimation(String uid) {
        uid_T = uid;
        unit_T = DbAdapter.getSingleInstance().fetchUnitByUidWithType(getUnitType(), uid_T);
        unit_T.translate(getActivity());
        tvUnit_T.setText(unit_T.getUnit());
        tvUnitName_T.setText(unit_T.getName());

        ObjectAnimator aOut1 = ObjectAnimator.ofFloat(tvUnit_T, View.ALPHA, 0F).setDuration(100);
        ObjectAnimator aOut2 = ObjectAnimator.ofFloat(tvUnitName_T, View.ALPHA, 0F).setDuration(100);

        ObjectAnimator aIn1 = ObjectAnimator.ofFloat(tvUnit_T, View.ALPHA, 1F).setDuration(100);
        aIn1.setStartDelay(50);
        ObjectAnimator aIn2 = ObjectAnimator.ofFloat(tvUnitName_T, View.ALPHA, 1F).setDuration(100);
        aIn2.setStartDelay(50);

        aOut1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvUnit_T.setText(unit_T.getUnit());
                tvUnitName_T.setText(unit_T.getName());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        aIn1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onChangedAmount_F_WithAnimation(amount_F);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(aOut1).before(aIn1);
        animatorSet.play(aOut2).before(aIn2);
        animatorSet.start();

    }



    /**
     * Receives picks from DialogUnitSelect; the item must be a UnitPickerItem, otherwise the cast
     * throws ClassCastException.
     */
    private ConverterListener mListener = new ConverterListener() {

        @Override
        public void onSelectUnit(Object item, boolean isFrom) {
            Unit unit = ((UnitPickerItem) item).getUnit();
            if (isFrom){
                setUnit_F_WithAnimation(unit.getUid());
            }else {
                setUnit_T_WithAnimation(unit.getUid());
            }

        }
    };

    /**
     * Requires the key_unit_type argument; converter switches on this string, and a switch on a
     * null String throws NullPointerException.
     */
    private String getUnitType() {
        return getArguments().getString("key_unit_type");
    }

    /**
     * Also stores the color in resColor as a side effect.
     */
    private int getCategoryColor() {
        resColor = getArguments().getInt("key_category_color");
        return resColor;
    }

    private String getUidTargetUnit() {
        String uid = getArguments().getString(
                "key_target_unit_uid");

        // A missing or empty uid is normalized to null so onViewCreated falls back to the
        // category's default main unit.
        if (uid==null || uid.length()<=0) return null;

        return uid;
    }


    private void onChangedAmount_F_WithAnimation(double value) {
        // Both amounts are computed before any animation runs, so the fields hold the new values
        // even while the views still show old text.
        this.amount_F = value;
        amount_T = converter(amount_F, true);

        ObjectAnimator aOut1 = ObjectAnimator.ofFloat(tvAmount_F, View.ALPHA, 0F).setDuration(100);
        ObjectAnimator aIn1 = ObjectAnimator.ofFloat(tvAmount_F, View.ALPHA, 1F).setDuration(100);
        aIn1.setStartDelay(50);

        ObjectAnimator aOut2 = ObjectAnimator.ofFloat(tvAmount_T, View.ALPHA, 0F).setDuration(100);
        ObjectAnimator aIn2 = ObjectAnimator.ofFloat(tvAmount_T, View.ALPHA, 1F).setDuration(100);
        aIn2.setStartDelay(50);

        AnimatorSet animatorSet = new AnimatorSet();

        aOut1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvAmount_F.setText(format(amount_F));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        aOut2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvAmount_T.setText(format(amount_T));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Order: fade out F, set its text, fade in F, then fade out T, set its text, fade in T;
        // with 100 ms fades and 50 ms delays the cascade lasts about 100 + 150 + 100 + 150 = 500
        // ms.
        animatorSet.play(aOut1).before(aIn1);
        animatorSet.play(aOut2).after(aIn1);
        animatorSet.play(aIn2).after(aOut2);
        animatorSet.start();
    }

    /**
     * Immediate forward conversion: sets the from text, then derives and shows amount_T.
     */
    private void onChangedAmount_F(double value) {
        this.amount_F = value;
        tvAmount_F.setText(format(amount_F));

        amount_T = converter(amount_F, true);
        tvAmount_T.setText(format(amount_T));

    }

    /**
     * Reverse direction: the to amount is the input and converter is called with isFrom false to
     * derive amount_F.
     */
    private void onChangedAmount_T(double value) {
        amount_T = value;
        tvAmount_T.setText(format(amount_T));

        amount_F = converter(amount_T, false);
        tvAmount_F.setText(format(amount_F));
    }

    /**
     * Mirror of onChangedAmount_F_WithAnimation: the edited to field fades first, then the from
     * field, in the same 500 ms cascade.
     */
    private void onChangedAmount_T_WithAnimation(double value) {
        amount_T = value;
        amount_F = converter(amount_T, false);

        ObjectAnimator aOut1 = ObjectAnimator.ofFloat(tvAmount_T, View.ALPHA, 0F).setDuration(100);
        ObjectAnimator aIn1 = ObjectAnimator.ofFloat(tvAmount_T, View.ALPHA, 1F).setDuration(100);
        aIn1.setStartDelay(50);

        ObjectAnimator aOut2 = ObjectAnimator.ofFloat(tvAmount_F, View.ALPHA, 0F).setDuration(100);
        ObjectAnimator aIn2 = ObjectAnimator.ofFloat(tvAmount_F, View.ALPHA, 1F).setDuration(100);
        aIn2.setStartDelay(50);

        AnimatorSet animatorSet = new AnimatorSet();

        aOut1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvAmount_T.setText(format(amount_T));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        aOut2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvAmount_F.setText(format(amount_F));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.play(aOut1).before(aIn1);
        animatorSet.play(aOut2).after(aIn1);
        animatorSet.play(aIn2).after(aOut2);
        animatorSet.start();

    }

    /**
     * Identical uids return the input unchanged, which also covers the moment during a swap when
     * both sides hold the same unit. Otherwise the unit type picks the formula: temperature and
     * fuel consumption use dedicated helpers, all other types use factor ratios. isFrom true means
     * amount is in unit_F and the result is in unit_T.
     */
    private double converter(double amount, boolean isFrom) {

        //check the same
        if (unit_F.getUid().equals(unit_T.getUid())) {
            return amount;
        }

        String type = getUnitType();
        switch (type) {
            case CategoryType.TEMPERATURE:
                return temperatureConversion(amount, isFrom);

            case CategoryType.FUEL_CONSUMPTION:
                return fuelConsumptionConversion( amount, isFrom);

            default:
                return generalConversion(amount, isFrom);
        }

    }

    /**
     * Each unit's convertedAmount string is parsed with BigDecimal, so a malformed string throws
     * NumberFormatException, but the division is done in double. Forward uses factor_F / factor_T,
     * reverse the inverse. Example: factors 1000 and 1 turn 2 into 2 × 1000 / 1 = 2000, and the
     * reverse turns 2000 back into 2. A zero divisor yields infinity or NaN rather than an
     * exception.
     */
    private double generalConversion(double amount, boolean isFrom) {
        //initial
        double rate = 1F;

        //var
        String rate_F_Str = unit_F.getConvertedAmount();
        String rate_T_Str = unit_T.getConvertedAmount();
        BigDecimal rate_F_BigDecimal = new BigDecimal(rate_F_Str);
        BigDecimal rate_T_BigDecimal = new BigDecimal(rate_T_Str);

        if (isFrom) { //calculate amount for T(to)
            rate = rate_F_BigDecimal.doubleValue() / rate_T_BigDecimal.doubleValue();
        } else { //calculate amount for F(from)
            rate = rate_T_BigDecimal.doubleValue() / rate_F_BigDecimal.doubleValue();
        }

        return amount * rate;
    }

    private double temperatureConversion(double amount, boolean isFrom) {
        //initial
        String fromUid;
        String toUid;

        // The uids are ordered source first according to the direction, and TemperatureConversion
        // computes the result from that pair.
        if (isFrom) {
            fromUid = unit_F.getUid();
            toUid = unit_T.getUid();
        }else {
            fromUid = unit_T.getUid();
            toUid = unit_F.getUid();
        }

        //convert
        return TemperatureConversion.newInstance().convert(fromUid, toUid, amount);
    }

    private double fuelConsumptionConversion(double amount, boolean isFrom) {
        //initial
        double result=1d;

        //run
        if (isFrom) {
            result= FuelConsumptionConversion.newInstance().convert(unit_F, unit_T, amount, true);
        }else {
            result= FuelConsumptionConversion.newInstance().convert(unit_T, unit_F, amount, false);
        }

        return result;
    }

    /**
     * Every locale type listed in the switch, and the path after it, end in
     * formatByPatternWithNumberChecking, so the locale only matters inside that method.
     */
    public String format(double value){

        LocaleType localeType = mNumberFormatHelper.getLocaleType();

        switch (localeType){
            case ROOT:
            case CY_GP:
            case DE_CH:
            case EN_IN:
            case DJE_NE:
            case FR_FR:
            case CA_FR:      return formatByPatternWithNumberChecking(value);
        }

        return formatByPatternWithNumberChecking(value);
    }

    /**
     * Returns Double's plain string form when the value has too many integer digits, or too many
     * decimals while decimal places are automatic. Otherwise formats with the device locale,
     * capping fraction digits at 15: a decimalPlaces of 20 becomes 15, while 4 stays 4.
     */
    private String formatByAutomatic(double value){

        if (mNumberFormatHelper.isMaxIntegerDigits(value)){
            return value+"";
        }

        if (mNumberFormatHelper.isMaxDecimalPlaces(value) && isDecimalPlacesAutomatic()){
            return value+"";
        }

        //locale.device, maxIntegerDigits:15, maxFractionDigits:decimalPlaces (capped at 15)
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault()); // contain default decimal place 3.
        numberFormat.setMaximumFractionDigits(decimalPlaces > 15 ? 15 : decimalPlaces);
        numberFormat.setMaximumIntegerDigits(15);
        return numberFormat.format(value);
    }

    /**
     * Order of checks: too many integer digits gives Double's raw string; too many decimals in
     * automatic mode also gives the raw string; too many decimals with a fixed count switches to a
     * scientific-notation pattern; anything else uses the helper's regular formatter.
     */
    private String formatByPatternWithNumberChecking(double value){

        if (mNumberFormatHelper.isMaxIntegerDigits(value)){
            return value+"";
        }

        if (mNumberFormatHelper.isMaxDecimalPlaces(value) && isDecimalPlacesAutomatic()){
            return value+"";
        }

        //show
        String text;

        if (mNumberFormatHelper.isMaxDecimalPlaces(value)){
            // The pattern built for the configured decimal places is applied to a number format of
            // the locale from Settings, so separators still follow the chosen locale.
            String pattern = ScientificNotationPattern.newInstance().toPattern(decimalPlaces);
            int idx = settings.getDecimalFormat();

            // Same ordinal lookup into LocaleType.values() as in onCreate.
            LocaleType localeType = LocaleType.values()[idx];
            Locale locale = LocaleTypeUtil.newInstance().toLocale(localeType);

            DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getNumberInstance(locale);
            decimalFormat.applyPattern(pattern);
            decimalFormat.setMaximumIntegerDigits(15);
            decimalFormat.setMaximumFractionDigits(decimalPlaces);

            text = decimalFormat.format(value);
        }else {
            text = mNumberFormatHelper.format(value);
        }

        return text;
    }

    /**
     * A setting above 15 counts as automatic. Example: 16 means automatic, while 15 means a fixed
     * 15 places.
     */
    private boolean isDecimalPlacesAutomatic() {
        return decimalPlaces > 15;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press on every view, so releasing after a long press on
        // an amount does not also open the calculator.
        switch (v.getId()){

            case R.id.tv_amount_F:
                onLongClickedAmount_F();break;

            case R.id.tv_amount_T:
                onLongClickedAmount_T();break;

        }

        return true;
    }

    private void onLongClickedAmount_F() {
        // Copies the displayed, formatted text, with its grouping and any scientific notation,
        // rather than the raw double.
        ClipData clip = ClipData.newPlainText("Conversion Result", tvAmount_F.getText().toString());
        mClipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), R.string.been_copied, Toast.LENGTH_SHORT).show();
    }

    private void onLongClickedAmount_T() {
        ClipData clip = ClipData.newPlainText("Conversion Result", tvAmount_T.getText().toString());
        mClipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), R.string.been_copied, Toast.LENGTH_SHORT).show();
    }


    /**
     * Reads the separator from the number format the helper builds for the configured locale; a
     * NumberFormat that is not a DecimalFormat counts as not using a comma.
     */
    public boolean getIsComaAsDecimalSeparator() {

        //1) get locale
        Locale locale = mNumberFormatHelper.getLocale();

        //2) get localeType
        LocaleTypeUtil.newInstance().toLocaleType(locale);

        NumberFormat numberFormat = mNumberFormatHelper.generateNumberFormat();
        if (!(numberFormat instanceof DecimalFormat)) return false;

        DecimalFormat decimalFormat = (DecimalFormat) numberFormat;
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        char ch = symbols.getDecimalSeparator();
        String str = String.valueOf(ch);
        return str.equalsIgnoreCase(",");
    }

    /**
     * Same test against the device default locale instead of the configured one, comparing the
     * separator by its character code.
     */
    public boolean getIsComaAsDecimalSeparator2(){
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        if (!(numberFormat instanceof DecimalFormat)) {return false;}

        DecimalFormat decimalFormat = (DecimalFormat) numberFormat;
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        char ch = symbols.getDecimalSeparator();
        int code = (int) ch;

        return code==44;
    }

    /**
     * Each override only delegates to AdListener's default behaviour.
     */
    private AdListener mAdListener= new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    };

    private void initAdsSmartBanner(View view){
        // Initialization completion is not awaited; the banner request is issued right after.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The layout must contain an AdView with id ad_view, or the later setAdListener call
        // throws NullPointerException.
        adView = (AdView) view.findViewById(R.id.ad_view);
        adView.setAdListener(mAdListener);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onResume() {
        super.onResume();
        // adView is assigned only in initAdsSmartBanner, so these null checks cover lifecycle
        // calls that arrive before the view exists.
        if (adView!=null) {
            adView.resume();
        }
    }
    /** Called before the fragment is destroyed. */
    @Override
    public void onDestroy() {
        if (adView!=null){
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Forwarding pause, resume and destroy keeps the banner's lifecycle in step with the
        // fragment's.
        if (adView!=null){
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Wraps the drawable with DrawableCompat before tinting and returns the wrapped instance,
     * which callers should use in place of the one passed in.
     */
    public Drawable setTint(Drawable d, int color) {
        d = DrawableCompat.wrap(d);
        DrawableCompat.setTint(d, color);
        return d;
    }

    private void initNativeExpressAds(View view) {}

}
