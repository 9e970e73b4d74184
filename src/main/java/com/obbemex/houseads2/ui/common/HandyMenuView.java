/*
 * Builds a vertical menu from the menu XML resource named by hmv_menu, styled by theme, typeface,
 * text color, text size and item background, all read during construction. getListObservable
 * inflates the menu off the main thread and delivers the items on the main thread. hmv_useGrid
 * chooses the display: load adds one inflated row per item directly to this layout, while
 * loadToGrid hands the items to a GridView adapter. Clicks in both modes report the menu item id
 * through Callbacks once they are set with setCallbacks. Only list mode also reports onCompleted
 * and records each row in itemList for findViewByTextView.
 */
package com.obbemex.houseads2.ui.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obbemex.houseads2.R;
import com.obbemex.houseads2.utils.content.AttributesUtils;
import com.obbemex.houseads2.utils.content.menu.ActionMenu;
import com.obbemex.houseads2.utils.content.menu.ActionMenuItem;
import com.obbemex.houseads2.utils.content.res.SizeConversionUtils;
import com.obbemex.library.view.TypeFaceUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HandyMenuView extends LinearLayout {
    public static int THEME_DARK = 1;
    public static int THEME_LIGHT = 0;

    /**
     * Resolved text color: the wrapped theme's hmv_textColor, else white, then overridden by an
     * explicit XML hmv_textColor.
     */
    private int mTextColor;
    /**
     * Text size in pixels, defaulting to 14sp converted to pixels; only the grid adapter applies
     * it.
     */
    private int mTextSize;
    private Callbacks mCallbacks;
    private LayoutInflater mInflater;
    /**
     * Menu resource id, or -1 when hmv_menu is absent.
     */
    private int mMenuRes;
    private int mTheme;
    private Typeface mDefaultTypeface;
    /**
     * Rows built by load, one per menu item in delivery order; stays empty in grid mode.
     */
    private List<Item> itemList = new ArrayList<>();
    /**
     * Background resource for grid cells, or -1 meaning each cell keeps its own background.
     */
    private int mItemBackground;
    private boolean mUseGrid;

    public HandyMenuView(Context context) {
        super(context);
        initView(context, null);
    }

    public HandyMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HandyMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HandyMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Shared setup for every constructor: it reads all attributes first and only then starts
     * loading the menu, because load and loadToGrid depend on the fields set here.
     */
    public void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mInflater = LayoutInflater.from(context);
        mDefaultTypeface = TypeFaceUtils.get(context, "Roboto-Light");

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.HandyMenuView,
                0, 0
        );

        try {
            mTheme = typedArray.getInt(R.styleable.HandyMenuView_hmv_theme, THEME_LIGHT);
            // Later theme lookups, including the hmv_textColor fallback and the custom typeface,
            // go through this wrapper; hmv_theme 0 selects theme_light, and any other value, such
            // as 1, selects theme_dark.
            context = new ContextThemeWrapper(context, mTheme == THEME_LIGHT ? R.style.theme_light : R.style.theme_dark);
            mItemBackground = typedArray.getResourceId(R.styleable.HandyMenuView_hmv_itemBackground, -1);
            mMenuRes = typedArray.getResourceId(R.styleable.HandyMenuView_hmv_menu, -1);

            String font = typedArray.getString(R.styleable.HandyMenuView_hmv_typeface);
            // Without hmv_typeface, the Roboto-Light typeface loaded above stays in use.
            if (font != null) {
                mDefaultTypeface = TypeFaceUtils.get(context, font);
            }

            // Two-step lookup: the wrapped theme's hmv_textColor, or white if unset, becomes the
            // default for the explicit XML attribute read on the next line.
            mTextColor = AttributesUtils.resolveColor(context, R.attr.hmv_textColor, getResources().getColor(android.R.color.white));
            mTextColor = typedArray.getColor(R.styleable.HandyMenuView_hmv_textColor, mTextColor);
            mTextSize = typedArray.getDimensionPixelSize(R.styleable.HandyMenuView_hmv_textSize, SizeConversionUtils.spToPx(getContext(), 14));

            mUseGrid = typedArray.getBoolean(R.styleable.HandyMenuView_hmv_useGrid, false);
        } finally {
            // Recycled in finally so the array is released even if reading an attribute throws.
            typedArray.recycle();
        }

        if (!mUseGrid) {
            load();
        } else {
            loadToGrid();
        }
    }

    /**
     * Adds a full-size GridView and fills it asynchronously; a click maps its position back to the
     * ActionMenuItem and reports that item's id.
     */
    public void loadToGrid() {
        final GridView gridView = new GridView(getContext());
        gridView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(gridView);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActionMenuItem item = (ActionMenuItem) parent.getItemAtPosition(position);
                if (item != null && mCallbacks != null) {
                    mCallbacks.OnClick(view, item.getItemId());
                }
            }
        });

        // Inflation runs on the io scheduler and the adapter is set on the main thread. Errors and
        // completion are ignored here, so a failed inflation leaves the grid without an adapter
        // and Callbacks.onCompleted is not called.
        Observable<List<ActionMenuItem>> listObservable = getListObservable();
        listObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ActionMenuItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ActionMenuItem> actionMenuItems) {
                        MyAdapter adapter = new MyAdapter(getContext(), actionMenuItems);
                        gridView.setAdapter(adapter);
                    }
                });

    }

    /**
     * Replaces itemList, flattens the inflated list into single items and, on the main thread,
     * appends one ha_menu_row per item in menu order.
     */
    public void load() {
        itemList = new ArrayList<>();
        getListObservable()
                .flatMap(new Func1<List<ActionMenuItem>, Observable<ActionMenuItem>>() {
                    @Override
                    public Observable<ActionMenuItem> call(List<ActionMenuItem> actionMenuItems) {
                        return Observable.from(actionMenuItems);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActionMenuItem>() {
                    @Override
                    public void onCompleted() {
                        if (mCallbacks != null) {
                            mCallbacks.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed inflation reaches Callbacks the same way as a normal
                        // completion.
                        onCompleted();
                    }

                    @Override
                    public void onNext(final ActionMenuItem item) {
                        LinearLayout ll;
                        // Inflated with this view as parent only for layout params, not attached;
                        // addView at the end of onNext attaches it.
                        ll = (LinearLayout) mInflater.inflate(R.layout.ha_menu_row, HandyMenuView.this, false);
                        TextView tv = (TextView) ll.findViewById(R.id.item_name);
                        tv.setTypeface(mDefaultTypeface);
                        tv.setTextColor(mTextColor);

                        ImageView icon = (ImageView) ll.findViewById(R.id.icon);
                        tv.setText(item.getTitle());
                        icon.setImageDrawable(item.getIcon());
                        // SRC_ATOP tints every icon black while keeping its transparent areas,
                        // whatever colors the drawable had.
                        icon.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.black), PorterDuff.Mode.SRC_ATOP);

                        ll.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mCallbacks != null) {
                                    mCallbacks.OnClick(v, item.getItemId());
                                }
                            }
                        });
                        // Records the row's id, title view and icon so findViewByTextView can look
                        // them up later.
                        Item item1 = new Item();
                        item1.id = item.getItemId();
                        item1.tv = tv;
                        item1.iv = icon;
                        itemList.add(item1);
                        addView(ll);
                    }
                });
    }

    /**
     * Linear search for the first row with the given menu id. It returns null when no row matches,
     * before load has delivered rows, or in grid mode.
     */
    public TextView findViewByTextView(int id) {
        TextView tv = null;
        for (Item item : itemList) {
            if (item.id == id) {
                tv = item.tv;
                break;
            }
        }
        return tv;
    }

    /**
     * Lookup record pairing a menu item id with the views of its row.
     */
    public class Item {
        public int id;
        public TextView tv;
        public ImageView iv;
    }

    /**
     * Each subscription inflates mMenuRes again into a fresh ActionMenu and copies each item's id,
     * order, title and icon into a new ActionMenuItem. It then emits that one list and completes;
     * any exception, such as a menu that cannot be inflated, is printed and sent to onError
     * instead.
     */
    private Observable<List<ActionMenuItem>> getListObservable() {
        return Observable.create(new Observable.OnSubscribe<List<ActionMenuItem>>() {
            @Override
            public void call(Subscriber<? super List<ActionMenuItem>> subscriber) {
                try {
                    ActionMenu actionMenu = new ActionMenu(getContext());
                    MenuInflater menuInflater = new MenuInflater(getContext());
                    menuInflater.inflate(mMenuRes, actionMenu);

                    List<ActionMenuItem> menuItemList = new ArrayList<>();
                    for (int i = 0; i < actionMenu.size(); i++) {
                        MenuItem item = actionMenu.getItem(i);
                        ActionMenuItem em = new ActionMenuItem(getContext(), 0, item.getItemId(), 0, item.getOrder(), item.getTitle());
                        em.setIcon(item.getIcon());
                        menuItemList.add(em);
                    }
                    subscriber.onNext(menuItemList);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public interface Callbacks {
        void OnClick(View v, int id);

        void onCompleted();
    }

    /**
     * Grid adapter over the inflated items; it reads the outer view's typeface, color, size and
     * background settings.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<ActionMenuItem> menuItems;
        private final Resources res;

        public MyAdapter(Context context, List<ActionMenuItem> list) {
            menuItems = list;
            mInflater = LayoutInflater.from(context);
            res = context.getResources();
        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public ActionMenuItem getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Always 0; grid clicks read the id from the ActionMenuItem at the clicked position
            // instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Typeface, color and size are the same for every cell, so they are set only when a
            // cell is first inflated; recycled cells keep them and are found again through the
            // ViewHolder tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.ha_grid_menu_row, parent, false);
                holder = new ViewHolder(convertView);
                holder.text.setTypeface(mDefaultTypeface);
                holder.text.setTextColor(mTextColor);
                // mTextSize is already in pixels
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ActionMenuItem action = getItem(position);

            // The title is set on every call because a recycled cell may have shown another item;
            // the background is applied only when hmv_itemBackground was given.
            holder.text.setText(action.getTitle());
            if (mItemBackground != -1){
                convertView.setBackgroundResource(mItemBackground);
            }

            return convertView;
        }
    }

    /**
     * Caches the cell's title view so recycled cells skip findViewById.
     */
    public static class ViewHolder {
        TextView text;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.item_name);
        }
    }
}
