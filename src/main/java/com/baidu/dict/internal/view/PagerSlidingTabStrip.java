/*
 * Builds a row of tab views from a ViewPager's adapter and keeps it in step with the pager.
 * setViewPager installs a FragmentTabAdapter and this strip's page listener on the pager, then
 * populateTabStrip creates one child per page inside tabsContainer, styles it and registers a
 * global-layout callback. setTabData stores a new fragment list and titles and rebuilds the row
 * the same way. The tabs sit either inside a horizontal TabScrollContainer or directly in this
 * layout, and tabsHolder points at whichever one is scrolled and invalidated. currentPosition and
 * positionOffset drive the selected state and the sliding indicator drawn along the bottom.
 */
package com.baidu.dict.internal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.fragment.DictionaryFragment;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.resource.Styleable;
import com.baidu.rp.lib.util.DensityUtil;
import com.baidu.rp.lib.util.Logger;

import java.util.List;
import java.util.Locale;

/** ViewPager的indicator直接渲染在TabsContainer的底部 */
public class PagerSlidingTabStrip extends LinearLayout {

    // @formatter:off
    private static final int[] TEXT_ATTRS =
            new int[] {
                android.R.attr.textSize, android.R.attr.textColor
            };
    // @formatter:on

    private final PageChangeListener pageListener = new PageChangeListener(this);

    /** 回调监听 */
    public OnPageChangeListener pageChangeListener;

    /**
     * Static, so it is shared by every instance and by setCurrentPage; it stays null until
     * setViewPager runs, and the latest call wins.
     */
    static ViewPager viewPager;
    /**
     * Page count the adapter reported at the last populateTabStrip; styling, measuring and
     * indicator drawing all stop at this count rather than at the container's child count.
     */
    int tabCount;

    /** 当前选中的tab位置 */
    int currentPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next page, used by
     * drawIndicator to slide the indicator between two tabs.
     */
    float positionOffset = 0f;

    /** 是否已调整Tab宽度 */
    private boolean widthFitted = false;

    private Paint rectPaint;
    private Paint dividerPaint;

    /**
     * These three start as color resource ids and are replaced by resolved color values in the
     * constructor; from then on, including via setIndicatorColor, they are color values passed
     * straight to the paint.
     */
    private int indicatorColor = R.color.light_blue;
    private int dividerColor = R.color.test_blue;
    private int underlineColor = R.color.dark_blue;

    private boolean shouldExpand = false;
    private boolean textAllCaps = false;

    /** 滚动到选中项时保留的左偏移 */
    int scrollOffset = 52;
    /** indicator(active tab)的高度 */
    private int indicatorHeight = 40;
    private int underlineHeight = 0;
    private int dividerPadding = 10;
    private int tabPadding = 2;
    private int dividerWidth = 0;
    /**
     * Given in sp here and converted to pixels in the constructor, which is why tab text is later
     * set with COMPLEX_UNIT_PX.
     */
    private int tabTextSize = 15;
    /**
     * Resource id until the constructor resolves it to a color value.
     */
    private int tabTextColor = R.color.white;
    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.BOLD;
    /**
     * Last scroll position sent to tabsHolder; scrollToChild compares against it to skip repeated
     * scrollTo calls.
     */
    int lastScrollX = 0;
    private int tabBackgroundResId = R.drawable.background_tab;

    /**
     * Read once in the constructor to choose the structure: true wraps the tabs in a
     * TabScrollContainer and gives them wrap-content width, false adds them directly with
     * equal-weight width.
     */
    boolean scrollable = true;

    private Locale currentLocale;

    /** Tabs容器 */
    LinearLayout tabsContainer;
    /** Tabs容器外围可能被scrollView包裹 */
    ViewGroup tabsHolder;
    /** tab外围包一层scrollView以便横向滚动 */
    private TabScrollContainer scrollView;

    /**
     * Shared by all tabs: wrap-content width for the scrolling strip, or zero width with weight 1
     * so tabs split the available width evenly.
     */
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    private FragmentTabAdapter adapter = null;

    /** 是否onDraw第一次渲染 */
    private Boolean initialDraw = true;

    List<Fragment> fragments;
    String[] titles;
    /**
     * A field initializer, so getResources() runs after the LinearLayout super constructor and
     * before the constructor body.
     */
    String[] tabEvents = getResources().getStringArray(R.array.tab_event);

    /** 把第position个tab滚动到可见位置 */
    void scrollToChild(int position, int offset) {
        if (tabCount != 0) {
            // Target is the tab's left edge plus the in-progress offset, shifted back by
            // scrollOffset so the selected tab is not flush with the edge; only the first tab with
            // no offset scrolls to exactly its left edge. E.g. left 300, offset 0 and scrollOffset
            // 104 px give scrollX 196. position must be an existing child index.
            int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
            if (position > 0 || offset > 0) {
                newScrollX -= scrollOffset;
            }
            if (newScrollX != lastScrollX) {
                lastScrollX = newScrollX;
                tabsHolder.scrollTo(newScrollX, 0);
            }
        }
    }

    /** 结果页返回时恢复词典首页的初始状态 */
    void resetDictionaryView(View view) {
        LinearLayout logoLayout = (LinearLayout) view.findViewById(R.id.dict_logo_layout);
        EditText inputEdit = (EditText) view.findViewById(R.id.dict_input_edit);
        LinearLayout koranAreaLayout = (LinearLayout) view.findViewById(R.id.dict_koran_area_layout);
        View cameraEntrance = view.findViewById(R.id.camera_entrance);
        LinearLayout historyLayout = (LinearLayout) view.findViewById(R.id.dict_history_layout);
        DictWordDetailLayout wordDetailLayout =
                (DictWordDetailLayout) view.findViewById(R.id.dict_word_detail_layout);
        TextView noFindView = (TextView) view.findViewById(R.id.dict_result_no_find_tv);
        // Acts only when the camera entrance is hidden; if it is already visible the view is left
        // untouched.
        if (cameraEntrance.getVisibility() != View.VISIBLE) {
            // Animates the logo back over 150 ms, clears the input, switches the fragment's static
            // flags to the home state, restores the home widgets, hides history, detail and
            // not-found views and closes the keyboard.
            Animation animation = new LogoAnimation(this, logoLayout);
            DictionaryFragment.resultShown = false;
            animation.setDuration(150L);
            logoLayout.startAnimation(animation);
            inputEdit.setText("");
            DictionaryFragment.homeShown = true;
            koranAreaLayout.setVisibility(View.VISIBLE);
            cameraEntrance.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            wordDetailLayout.setVisibility(View.GONE);
            noFindView.setVisibility(View.GONE);
            DensityUtil.hideSoftInput(inputEdit);
        }
    }

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        Logger.debug("PagerSlidingTabStrip");

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(HORIZONTAL);
        tabsContainer.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Defaults are declared in dp (sp for text) and converted to pixels first, so that the XML
        // attributes read below, which come back in pixels, can override them.
        scrollOffset =
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight =
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight =
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        dividerPadding =
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        tabPadding =
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        dividerWidth =
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        tabTextSize =
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);

        // get system attributes (textSize, textColor)
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);

        // Indices 0 and 1 follow the order of TEXT_ATTRS; the color fallback resolves the resource
        // id held in tabTextColor.
        tabTextSize = a.getDimensionPixelSize(0, tabTextSize);
        tabTextColor = a.getColor(1, context.getResources().getColor(tabTextColor));

        a.recycle();

        a =
                context.obtainStyledAttributes(
                        attrs, Styleable.PagerSlidingTabStrip);

        // Indices are positions in Styleable.PagerSlidingTabStrip; each fallback is the value
        // computed above, so an unset attribute keeps its default.
        indicatorColor =
                a.getColor(
                        0,
                        context.getResources().getColor(indicatorColor));
        dividerColor =
                a.getColor(
                        1,
                        context.getResources().getColor(dividerColor));
        underlineColor =
                a.getColor(
                        2,
                        context.getResources().getColor(underlineColor));

        indicatorHeight =
                a.getDimensionPixelSize(
                        3,
                        indicatorHeight);
        underlineHeight =
                a.getDimensionPixelSize(
                        4,
                        underlineHeight);
        dividerPadding =
                a.getDimensionPixelSize(
                        5,
                        dividerPadding);
        tabPadding =
                a.getDimensionPixelSize(
                        6,
                        tabPadding);
        tabBackgroundResId =
                a.getResourceId(
                        8,
                        tabBackgroundResId);
        shouldExpand =
                a.getBoolean(
                        9,
                        shouldExpand);
        scrollOffset =
                a.getDimensionPixelSize(
                        7,
                        scrollOffset);
        textAllCaps =
                a.getBoolean(
                        10,
                        textAllCaps);
        scrollable =
                a.getBoolean(
                        11, scrollable);

        a.recycle();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        defaultTabLayoutParams =
                new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams =
                new LinearLayout.LayoutParams(
                        0, LayoutParams.MATCH_PARENT, 1.0f);

        // Only used when upper-casing tab text on platforms without setAllCaps.
        if (currentLocale == null) {
            currentLocale = getResources().getConfiguration().locale;
        }

        // tabsHolder is what scrollToChild scrolls and what the setters invalidate, so it must be
        // the scroll view whenever one exists.
        if (scrollable) {
            scrollView = new TabScrollContainer(this, context);
            scrollView.setFillViewport(true);
            scrollView.setWillNotDraw(false);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            scrollView.addView(tabsContainer);
            addView(scrollView);
            tabsHolder = scrollView;
        } else {
            addView(tabsContainer);
            tabsHolder = this;
        }
    }

    /** 设置与之匹配的ViewPager */
    public final void setViewPager(ViewPager pager, FragmentManager fm) {
        viewPager = pager;

        // Created once and reused, so later calls keep the same adapter instance.
        if (adapter == null) {
            adapter = new FragmentTabAdapter(this, fm);
        }
        viewPager.setAdapter(adapter);
        // Replaces any listener previously set on the pager with this strip's pageListener.
        viewPager.setOnPageChangeListener(pageListener);
        // Must follow setAdapter, because populateTabStrip reads the page count and titles from
        // the pager's adapter.
        populateTabStrip();
    }

    private void populateTabStrip() {
        tabsContainer.removeAllViews();

        tabCount = viewPager.getAdapter().getCount();

        for (int i = 0; i < tabCount; i++) {
            // A TabProvider adapter yields an icon-over-text LinearLayout when the title is
            // non-null and an icon-only ImageButton when it is null; any other adapter yields a
            // plain TextView and must return non-null titles.
            if (viewPager.getAdapter() instanceof TabProvider) {
                if (viewPager.getAdapter().getPageTitle(i) != null) {
                    int iconResId =
                            ((TabProvider) viewPager.getAdapter()).getPageIconResId(i);
                    String title = viewPager.getAdapter().getPageTitle(i).toString();

                    LinearLayout tab = new LinearLayout(getContext());
                    tab.setOrientation(LinearLayout.VERTICAL);

                    tab.setGravity(Gravity.CENTER);
                    tab.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                    TextView tv = new TextView(getContext());
                    tv.setFocusable(true);
                    tv.setGravity(Gravity.CENTER);
                    tv.setSingleLine();
                    tv.setText(title);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                    Logger.info(tabTextSize + "");
                    tv.setTypeface(tabTypeface, tabTypefaceStyle);
                    tv.setTextColor(tabTextColor);

                    // Large-text mode overrides the pixel size set above with 20 sp before
                    // AppHelper adjusts the view.
                    if (AppHelper.needsLargeText(getContext())) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        Logger.debug("DisplayUtil.px2sp(40):" + DensityUtil.pxToSp(40));
                        AppHelper.adjustTextView(tv);
                    }

                    ImageView iv = new ImageView(getContext());
                    iv.setFocusable(true);
                    iv.setImageResource(iconResId);

                    // The icon view is added only for a positive resource id, so a titled tab
                    // without an icon holds just the text.
                    if (iconResId > 0) {
                        tab.addView(iv);
                    }
                    tab.addView(tv);

                    tab.setOnClickListener(
                            new TabClickListener(this, i));

                    tabsContainer.addView(tab);
                } else {
                    // icon-only tab provided by the adapter
                    int iconResId =
                            ((TabProvider) viewPager.getAdapter()).getPageIconResId(i);
                    ImageButton btn = new ImageButton(getContext());
                    btn.setFocusable(true);
                    btn.setImageResource(iconResId);
                    btn.setOnClickListener(
                            new IconClickListener(this, i));
                    tabsContainer.addView(btn);
                }
            } else {
                String title = viewPager.getAdapter().getPageTitle(i).toString();

                TextView tv = new TextView(getContext());
                tv.setText(title);
                tv.setFocusable(true);
                // Unit-less setTextSize means sp; because this tab is a TextView, updateTabStyles
                // later replaces the size with tabTextSize in pixels.
                tv.setTextSize(5);
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine();

                tv.setOnClickListener(
                        new TextClickListener(this, i));

                tabsContainer.addView(tv);
            }
        }
        updateTabStyles();

        // Cleared so the next onMeasure re-checks whether the new set of tabs fits and should be
        // expanded.
        widthFitted = false;

        tabsHolder
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    /**
     * Requires currentPosition to be a valid child index, since getChildAt returns null outside
     * the range.
     */
    public final void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            v.setSelected(false);
        }
        View v = tabsContainer.getChildAt(currentPosition);
        v.setSelected(true);
    }

    /**
     * Works only after some strip has called setViewPager, because it drives the shared static
     * pager.
     */
    public static void setCurrentPage(int i) {
        viewPager.setCurrentItem(i);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            LayoutParams lp =
                    scrollable ? defaultTabLayoutParams : expandedTabLayoutParams;
            v.setLayoutParams(lp);

            v.setBackgroundResource(tabBackgroundResId);

            v.setPadding(
                    tabPadding,
                    0,
                    tabPadding,
                    0);

            // Only bare TextView tabs are restyled here; titled tabs are LinearLayouts and icon
            // tabs are ImageButtons, so they keep the text styling from populateTabStrip.
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTypeface(tabTypeface, tabTypefaceStyle);
                tab.setTextColor(tabTextColor);

                if (textAllCaps) {
                    // setAllCaps exists from API 14; older releases get the text upper-cased once
                    // using the device locale.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        tab.setAllCaps(true);
                    } else {
                        tab
                                .setText(
                                        tab.getText().toString().toUpperCase(currentLocale));
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Skipped when the parent imposes no width limit, since there is then no fixed width to
        // share out.
        if (shouldExpand && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // 调整indicator高度
            indicatorHeight = tabsHolder.getMeasuredHeight();

            final int width = tabsHolder.getMeasuredWidth();

            // 计算tabs的总体宽度
            int tabsWidth = 0;
            for (int i = 0; i < tabCount; i++) {
                tabsWidth += tabsContainer.getChildAt(i).getMeasuredWidth();
            }

            // 将tabs的总体宽度与容器的总宽度进行比较，若未超出则平分tab宽度
            if (!widthFitted && tabsWidth > 0 && width > 0) {
                if (tabsWidth <= width) {
                    for (int i = 0; i < tabCount; i++) {
                        tabsContainer.getChildAt(i).setLayoutParams(expandedTabLayoutParams);
                    }
                }
                widthFitted = true;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Applied once on the first draw, after the children exist, so a currentPosition set
        // earlier (for example by onRestoreInstanceState) shows as selected.
        if (initialDraw) {
            updateTabSelection();
            initialDraw = false;
        }

        super.onDraw(canvas);

        // In scrolling mode this view draws no indicator itself and only invalidates the scroll
        // view; otherwise the indicator goes straight onto this canvas.
        if (scrollable) {
            scrollView.invalidate();
        } else {
            drawIndicator(canvas);
        }
    }

    void drawIndicator(Canvas canvas) {
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();

        // 标记线
        rectPaint.setColor(indicatorColor);

        View currentTab = tabsContainer.getChildAt(currentPosition);
        // 如果在滑动则继续跟随滑动调整
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // During a swipe the line is interpolated from the current tab toward the next. E.g.
        // current tab 0 to 100, next 100 to 220, offset 0.25: left = 0.25*100 + 0.75*0 = 25, right
        // = 0.25*220 + 0.75*100 = 130.
        if (positionOffset > 0f && (currentPosition < tabCount - 1)) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);

            float nextTabLeft = nextTab.getLeft();
            float nextTabRight = nextTab.getRight();

            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1f - positionOffset) * lineRight);
        }

        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // draw underline
        rectPaint.setColor(underlineColor);
        // Drawn after the indicator across the full container width, so a non-zero underline
        // paints over the indicator's bottom rows.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
    }

    /**
     * Expects a color value, not a resource id, because drawIndicator hands it straight to the
     * paint.
     */
    public final void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        tabsHolder.invalidate();
    }

    @Override
    public void setDividerPadding(int dividerPadding) {
        // Only stored locally and followed by a redraw; the LinearLayout superclass value is not
        // updated.
        this.dividerPadding = dividerPadding;
        tabsHolder.invalidate();
    }

    @Override
    public int getDividerPadding() {
        return dividerPadding;
    }

    public final Fragment getCurrentFragment() {
        int currentItem = viewPager.getCurrentItem();
        // Null when the pager's index is past the end of the list; fragments must already have
        // been set through setTabData.
        return currentItem < fragments.size() ? fragments.get(currentItem) : null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; only the selected position is restored,
        // then a new layout is requested.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.selectedPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedPosition = currentPosition;
        return savedState;
    }

    public final void setTabData(List<Fragment> fragments, String[] titles) {
        this.fragments = fragments;
        this.titles = titles;
        // Requires setViewPager to have run first, since populateTabStrip reads the count from the
        // pager's adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        populateTabStrip();
    }

    /**
     * Carries the selected tab position; the int is written after the superclass state and must be
     * read back in that same order.
     */
    static class SavedState extends View.BaseSavedState {
        int selectedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedPosition);
        }

        /**
         * Android looks up this CREATOR field by name to rebuild a SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new SavedStateCreator();
    }
}
