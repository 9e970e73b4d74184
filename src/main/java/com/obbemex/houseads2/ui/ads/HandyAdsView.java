/*
 * Shows a list or grid of advertised apps, styled from XML attributes laid over a light or dark
 * theme style. Every constructor runs initView, which resolves the style values, builds a
 * FixedGridView or FixedListView child, routes item clicks to the Callbacks listener and then
 * calls load. load fetches the app list from AppManager on an io thread. On the main thread it
 * sets a MyAdapter, which applies the stored colours, sizes, typefaces and item background to each
 * new row. A failed fetch is passed to an empty onError, so no adapter is set.
 */
package com.obbemex.houseads2.ui.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbemex.houseads2.R;
import com.obbemex.houseads2.library.houseads.AppManager;
import com.obbemex.houseads2.model.ads.App;
import com.obbemex.houseads2.ui.FixedGridView;
import com.obbemex.houseads2.ui.FixedListView;
import com.obbemex.houseads2.utils.content.AttributesUtils;
import com.obbemex.houseads2.utils.content.res.SizeConversionUtils;
import com.obbemex.library.view.TypeFaceUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HandyAdsView extends LinearLayout {


    /**
     * Read once from hav_useGrid; it picks both the child view type and the row layout that
     * MyAdapter inflates.
     */
    private boolean isUseGrid;
    private LayoutInflater mInflater;

    /**
     * From hav_scrollable; when true the child is put into expanded mode.
     */
    private boolean isScrollable;

    /**
     * Defaults to 2 columns; a spacing of -1 means the attribute was absent, so the grid keeps its
     * own spacing.
     */
    private int mGridColumn;
    private int mGridHSpacing;
    private int mGridVSpacing;

    private int mTitleColor;
    private int mDescColor;
    private int mTitleSize;
    private int mDescSize;

    /**
     * Both hold resource ids, not colour values, because they are passed to setBackgroundResource.
     */
    private int mItemBackground;
    private int mListBackgroundColor;
    private  int mListDividerColor;

    private int  mSelectorBackground;

    private Typeface mDefaultTitleTypeFace;
    private Typeface mDefaultDescTypeFace;

    /**
     * Values of the hav_theme attribute; any value other than THEME_LIGHT selects the dark style.
     */
    public static int THEME_LIGHT = 0;
    public static int THEME_DARK = 1;

    private int mTheme;

    /**
     * Set once in initView; load checks its concrete type to set the adapter.
     */
    private AbsListView mList;

    /**
     * May be null, in which case clicks are ignored.
     */
    private Callbacks mCallbacks;

    public interface Callbacks{
        void onAdsClick(App app);
    }

    public HandyAdsView(Context context) {
        super(context);
        initView(context,null);
    }

    public HandyAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HandyAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HandyAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context,attrs);
    }

    /**
     * For each style value the order is a hard-coded fallback, then the theme style's attribute,
     * then the explicit XML attribute, so XML wins. Because load is called at the end, the list
     * fills asynchronously after construction.
     */
    public void initView(Context context, AttributeSet attrs){



        mDefaultTitleTypeFace = TypeFaceUtils.get(context,"Roboto-Light");
        mDefaultDescTypeFace = TypeFaceUtils.get(context, "Roboto-Light");

        // attrs is null for the one-argument constructor; every styled value then comes from the
        // theme style or its fallback.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.HandyAdsView,
                0, 0);

        try {
            mTheme = a.getInt(R.styleable.HandyAdsView_hav_theme, THEME_LIGHT);
            int themeResId;
            if(mTheme== THEME_LIGHT){
                themeResId = R.style.theme_light;
            }else
                themeResId = R.style.theme_dark;

            // From here on, theme lookups and the child view created below use the chosen light or
            // dark style.
            context = new ContextThemeWrapper(context,themeResId);

            mTitleColor = AttributesUtils.resolveColor(context, R.attr.hav_titleColor, getResources().getColor(android.R.color.black));
            mTitleColor = a.getColor(R.styleable.HandyAdsView_hav_titleColor,mTitleColor);

            mListDividerColor = AttributesUtils.resolveColor(context, R.attr.hav_listDivider,Color.WHITE);
            mListDividerColor = a.getColor(R.styleable.HandyAdsView_hav_listDivider, mListDividerColor);

            String fontFamily = a.getString(R.styleable.HandyAdsView_hav_titleFontType);
            if (fontFamily != null){
                mDefaultTitleTypeFace = TypeFaceUtils.get(context, fontFamily);
            }
            fontFamily = a.getString(R.styleable.HandyAdsView_hav_descFontType);
            if (fontFamily != null){
                mDefaultDescTypeFace = TypeFaceUtils.get(context, fontFamily);
            }

            // hav_listBackground is read as a resource id and later given to setBackgroundResource
            // on this view.
            mListBackgroundColor = AttributesUtils.resolveResId(context, R.attr.hav_listBackground, getResources().getColor(android.R.color.transparent));
            mListBackgroundColor = a.getResourceId(R.styleable.HandyAdsView_hav_listBackground, mListBackgroundColor);

            mItemBackground = AttributesUtils.resolveResId(context, R.attr.hav_itemBackground, R.drawable.app_item_bg);
            mItemBackground= a.getResourceId(R.styleable.HandyAdsView_hav_itemBackground,mItemBackground);


            // -1 marks that no selector was found, so the child keeps its default selector.
            mSelectorBackground= AttributesUtils.resolveResId(context, R.attr.hav_selector, -1);
            mSelectorBackground= a.getResourceId(R.styleable.HandyAdsView_hav_selector,mSelectorBackground);

            mTitleColor = AttributesUtils.resolveColor(context, R.attr.hav_titleColor, getResources().getColor(android.R.color.black));
            mTitleColor = a.getColor(R.styleable.HandyAdsView_hav_titleColor, mTitleColor);

            mDescColor= AttributesUtils.resolveColor(context, R.attr.hav_descColor, getResources().getColor(android.R.color.black));
            mDescColor = a.getColor(R.styleable.HandyAdsView_hav_descColor, mDescColor);

            // Sizes are in pixels: defaults of 16 and 12 sp go through spToPx, and the values are
            // later applied with COMPLEX_UNIT_PX so they are not scaled again.
            mTitleSize = AttributesUtils.resolveDimension(context, R.attr.hav_titleSize, SizeConversionUtils.spToPx(context,16f));
            mTitleSize = a.getDimensionPixelSize(R.styleable.HandyAdsView_hav_titleSize,mTitleSize);

            mDescSize = AttributesUtils.resolveDimension(context, R.attr.hav_descSize, SizeConversionUtils.spToPx(context,12f));
            mDescSize = a.getDimensionPixelSize(R.styleable.HandyAdsView_hav_descSize,mDescSize);

            isUseGrid =  a.getBoolean(R.styleable.HandyAdsView_hav_useGrid,false);
            isScrollable = a.getBoolean(R.styleable.HandyAdsView_hav_scrollable,false);
            mGridColumn = a.getInteger(R.styleable.HandyAdsView_hav_gridColumns,2);
            mGridHSpacing = a.getDimensionPixelSize(R.styleable.HandyAdsView_hav_gridHSpacing, -1);
            mGridVSpacing = a.getDimensionPixelSize(R.styleable.HandyAdsView_hav_gridVSpacing,-1);

        } finally {
            // Recycling in finally releases the TypedArray even if one of the lookups throws.
            a.recycle();
        }

        mInflater = LayoutInflater.from(getContext());
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(mListBackgroundColor);

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if(isUseGrid) {
            mList = new FixedGridView(context);
            mList.setLayoutParams(lp);

            FixedGridView list = (FixedGridView) mList;
            list.setNumColumns(mGridColumn);
            list.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            // Expanded mode is only turned on when hav_scrollable is true.
            if(isScrollable){
                list.setExpanded(true);
            }
            if(mGridHSpacing!=-1)
                list.setHorizontalSpacing(mGridHSpacing);
            if(mGridVSpacing!=-1)
                list.setVerticalSpacing(mGridVSpacing);
            if(mSelectorBackground!=-1)
                list.setSelector(mSelectorBackground);
        }else{
            mList = new FixedListView(context);
            mList.setLayoutParams(lp);
            FixedListView list = (FixedListView) mList;
            if(isScrollable){
                list.setExpanded(true);
            }
            // The list gets a 1-pixel divider in mListDividerColor; the grid branch sets no
            // divider.
            list.setDivider(new ColorDrawable(mListDividerColor));
            list.setDividerHeight(1);
            if(mSelectorBackground!=-1)
                list.setSelector(mSelectorBackground);
        }

        addView(mList);

        // The clicked App comes from the adapter by position, so it is the entry at that index in
        // the list last given to MyAdapter.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                App app = (App) parent.getItemAtPosition(position);
                if(mCallbacks!=null)
                    mCallbacks.onAdsClick(app);
            }
        });

        load();
    }

    /**
     * Each call starts a new fetch and, on success, replaces the adapter with one for the newly
     * fetched list; the returned subscription is not kept.
     */
    public void load(){
        getListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<App>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<App> appList) {
                        // setAdapter is called through the concrete GridView or ListView type;
                        // GridView is checked first.
                        if(mList instanceof GridView){
                            ((GridView) mList).setAdapter(new MyAdapter(getContext(),appList));
                        }else if(mList instanceof ListView){
                            ((ListView) mList).setAdapter(new MyAdapter(getContext(),appList));
                        }

                    }
                });
    }

    /**
     * Caches a row's three child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        ImageView image;
        TextView text;
        TextView desc;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.logo);
            text = (TextView) view.findViewById(R.id.appName);
            desc = (TextView) view.findViewById(R.id.appDesc);
        }
    }

    /**
     * Style fields of the outer view are read only when a row is first inflated, so later changes
     * to them do not reach recycled rows.
     */
    public class MyAdapter extends BaseAdapter {
        private List<App> appList;
        private LayoutInflater mInflater;
        private final Resources res;

        public MyAdapter(Context context, List<App> list) {
            this.appList = list;
            mInflater = LayoutInflater.from(context);
            res = context.getResources();


        }

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public App getItem(int i) {
            return appList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every item id is 0, so ids cannot tell rows apart; click handling uses the position
            // instead.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Styling is applied only to newly inflated rows; recycled rows already carry it, and
            // only their content is rebound below.
            if (null == view) {
                // attachToRoot is false because the adapter view attaches the returned row itself.
                view =mInflater.inflate(isUseGrid?R.layout.app_item_grid:R.layout.app_item, viewGroup,false);
                holder = new ViewHolder(view);
                holder.text.setTextColor(mTitleColor);
                holder.desc.setTextColor(mDescColor);

                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
                holder.desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescSize);

                holder.text.setTypeface(mDefaultTitleTypeFace);
                holder.desc.setTypeface(mDefaultDescTypeFace);
                // Both row layouts must contain a view with id container, or this line throws on a
                // null view.
                view.findViewById(R.id.container).setBackgroundResource(mItemBackground);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            App app = getItem(i);
            // getLogo is used as a drawable resource id.
            holder.image.setImageResource(app.getLogo());
            holder.text.setText(app.getName());
            holder.desc.setText(app.getDescription());
            return view;
        }

    }

    /**
     * The fetch runs when subscribed, on the thread chosen by subscribeOn in load. getInstance is
     * called with the context before the static getAppList, and its return value is discarded. Any
     * exception is printed and forwarded to onError, so onCompleted only follows a successful
     * onNext.
     */
    private Observable<List<App>> getListObservable() {
        return Observable.create(new Observable.OnSubscribe<List<App>>() {
            @Override
            public void call(final Subscriber<? super List<App>> subscriber) {
                try {
                    AppManager.getInstance(getContext());
                    List<App> appList = AppManager.getAppList();
                    subscriber.onNext(appList);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops click delivery.
     */
    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }
}
