/*
 * Adds a pull-to-refresh header to a ListView. The header is measured by hand, hidden by a
 * negative top padding equal to its height, and revealed as the user drags down from the top of
 * the list. onTouchEvent drives a state machine over DONE, PULL, RELEASE and LOADING using one
 * third of the drag distance, and updateHeaderState applies each state to the arrow, progress bar,
 * texts and padding. Releasing past the header height enters LOADING and calls the listener; the
 * header stays shown until onRefreshComplete returns it to DONE. Touch handling stays off until
 * setonRefreshListener, and onScroll supplies the first visible position that decides whether a
 * drag may begin.
 */
package com.melravik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melravik.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新ListView
 * 
 */
public class ScrollRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 刷新监听接口
     * 
     */
    public interface OnRefreshListener {

        /** 刷新操作 */
        public void onRefresh();
    }

    // 状态字段
    private static final int DONE = 3;
    private static final int LOADING = 2;
    private static final int PULL = 1;
    private static final int RELEASE = 0;

    // 向下旋转动画时间
    private static final int ROTATE_ANIM_DURATION = 200;

    private LayoutInflater inflater;
    private LinearLayout headView;
    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    /**
     * True from the first touch at the top of the list until ACTION_UP or ACTION_CANCEL. startY is
     * only recorded while it is false.
     */
    private boolean dragging;

    /**
     * Both are measured in init. headHeight sets the hidden padding and the drag threshold;
     * headWidth is only logged.
     */
    private int headWidth;
    private int headHeight;
    /**
     * Finger Y where the current drag began; every offset in ACTION_MOVE is measured from it.
     */
    private int startY;
    /**
     * Updated from onScroll. Position 0 is the header row, so 0 means the list is at its top, the
     * only place a drag may begin.
     */
    private int firstVisibleItem;

    private int state;

    /**
     * Set when entering RELEASE and consumed by the next PULL to play the flip-down animation.
     * Cleared on ACTION_UP and ACTION_CANCEL.
     */
    private boolean flipPending;
    /**
     * While false, onTouchEvent only forwards events to ListView.
     */
    private boolean refreshEnabled;

    private OnRefreshListener refreshListener;

    public ScrollRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 完成 xml布局的初始化
     * 
     * @param context
     */
    private void init(Context context) {

        // 设置高速缓存渐变的渐变色值
        this.setCacheColorHint(context.getResources().getColor(R.color.transparent));

        // 初始化布局服务
        inflater = LayoutInflater.from(context);

        // 初始化头部xml 布局的组件
        headView = (LinearLayout) inflater.inflate(R.layout.scrollrefreshlistview_head, null);
        arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);
        progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

        // 注意，测量比显示要早，所以要手工测量
        measureView(headView);

        // 获取测量得到的高度和宽度
        headHeight = headView.getMeasuredHeight();
        headWidth = headView.getMeasuredWidth();

        // 设置头部的填充区域，该操作会覆盖 xml 定义的属性，在Java方法里手工指定尺寸
        headView.setPadding(0, -1 * headHeight, 0, 0);// 设置负值，隐藏在最上面

        // 显示
        headView.invalidate();

        // 打印宽高
        Log.v("size", "width:" + headWidth + " height:" + headHeight);

        // 添加头部视图
        this.addHeaderView(headView, null, false);

        // 设置监听
        this.setOnScrollListener(this);

        // 全向下的旋转
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Flips the arrow up over 250 ms around its centre. fillAfter keeps it rotated after the
        // animation ends, until clearAnimation resets it.
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);
        // 全向上的旋转
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // The reverse flip, played only when PULL is entered straight from RELEASE.
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(ROTATE_ANIM_DURATION);
        flipDownAnimation.setFillAfter(true);

        // The header starts hidden with pull handling off.
        state = DONE;
        refreshEnabled = false;
    }

    /**
     * 滚动时调用
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滚动时将当前顶部显示的ListView条目的索引赋值给成员变量
        this.firstVisibleItem = firstVisibleItem;
    }

    /*
     * 滚动时条目状态改变
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 在触摸事件里面，改变当前的状态，然后调用下面的更新头部状态，LOADING的时候调用刷新监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Whatever branch runs, the event still goes to ListView, so normal scrolling keeps
        // working.
        if (refreshEnabled) { // 刷新关闭什么操作都没有

            switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // startY is captured once per gesture, and only when the header row is first
                // visible.
                if (firstVisibleItem == 0 && !dragging) {

                    dragging = true;
                    // 记录当前位置
                    startY = (int) event.getY();

                    Log.v("ScrollRefreshListView", "在down时候记录当前位置‘");
                }
                break;
            case MotionEvent.ACTION_UP:

                // 正在刷新时不切换状态
                if (state != LOADING && state != 4) {
                    if (state == DONE) {

                    }
                    // Releasing before the threshold hides the header again. Releasing in RELEASE
                    // starts the refresh and leaves the header shown until onRefreshComplete.
                    if (state == PULL) {
                        // 下拉刷新
                        state = DONE;

                        // 更新头部状态
                        updateHeaderState();

                        Log.v("ScrollRefreshListView", "由下拉刷新状态，到done状态");

                    }
                    if (state == RELEASE) {

                        state = LOADING;// 更新为加载状态

                        // 更新头部状态
                        updateHeaderState();

                        invokeRefresh();// 执行刷新

                        Log.v("ScrollRefreshListView", "由松开刷新状态，到done状态");

                    }
                }

                // Reset for every gesture so the next one records a fresh startY and cannot reuse
                // a pending flip.
                dragging = false;
                flipPending = false;

                break;
            case MotionEvent.ACTION_MOVE:

                // 获得当前的Y坐标
                int moveY = (int) event.getY();

                // For a gesture that began lower in the list, the drag starts from the current
                // finger position once the list reaches the top.
                if (!dragging && firstVisibleItem == 0) {
                    // 记录下位置
                    Log.v("ScrollRefreshListView", "在move时候记录下位置");
                    dragging = true;
                    startY = moveY;
                }

                // The state checks below run in sequence within one event, so a move can chain
                // steps: from DONE a downward move becomes PULL and gets its padding in the same
                // event. With headHeight 60, a 180 px drag gives 180 / 3 = 60 and reaches RELEASE.
                if (state != LOADING && dragging && state != 4) {

                    if (state == RELEASE) {
                        // Keeps the list pinned at the header while the drag goes on.
                        setSelection(0);

                        // 往上推
                        if (((moveY - startY) / 3 < headHeight) && (moveY - startY > 0)) {
                            state = PULL;
                            updateHeaderState();
                            Log.v("ScrollRefreshListView", "由松开刷新状态转变到下拉刷新状态");
                        }

                        else if (moveY - startY <= 0) { // 一下子推到顶了
                            state = DONE;
                            updateHeaderState();
                            Log.v("ScrollRefreshListView", "由松开刷新状态转变到done状态");
                        }

                    }
                    if (state == PULL) { // 下拉刷新状态
                        setSelection(0);

                        // flipPending is set on the way in so that a later return to PULL plays
                        // the flip-down animation.
                        if ((moveY - startY) / 3 >= headHeight) {
                            state = RELEASE;
                            flipPending = true;
                            updateHeaderState();
                            Log.v("ScrollRefreshListView", "由done或者下拉刷新状态转变到松开刷新");
                        }

                        else if (moveY - startY <= 0) {
                            state = DONE;
                            updateHeaderState();
                            Log.v("ScrollRefreshListView", "由DOne或者下拉刷新状态转变到done状态");
                        }
                    }
                    if (state == DONE) {

                        if ((moveY - startY) > 0) { // 只要向下推就会更新位置
                            state = PULL; // 先转为下拉刷新
                            updateHeaderState();
                        }
                    }

                    if (state == PULL) {// 动态跟着手指移动,动态更新头高度，保证顺畅
                        // The padding follows the finger: with headHeight 60 and a 90 px drag, the
                        // top padding is -60 + 30 = -30, so half the header shows.
                        headView.setPadding(0, (-1 * headHeight) + ((moveY - startY) / 3), 0, 0);
                    }

                    if (state == RELEASE) {
                        // Same formula as PULL; past the threshold the padding turns positive and
                        // pushes the header further down.
                        headView.setPadding(0, ((moveY - startY) / 3) - headHeight, 0, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops an unfinished pull back to DONE but leaves LOADING
                // alone.
                if (state == PULL || state == RELEASE) {
                    state = DONE;
                    updateHeaderState();
                }
                dragging = false;
                flipPending = false;
                break;
            default:
                break;
            }

        }
        return super.onTouchEvent(event);
    }

    /**
     * Callers set state first. Only LOADING and DONE change the padding here; in PULL and RELEASE
     * onTouchEvent sets it.
     */
    private void updateHeaderState() {
        switch (state) {
        case RELEASE:
            arrowImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.VISIBLE);
            lastUpdatedTextView.setVisibility(View.VISIBLE);

            // 旋转
            arrowImageView.clearAnimation();
            arrowImageView.startAnimation(flipUpAnimation);
            tipsTextView.setText("松开刷新");
            Log.v("ScrollRefreshListView", "当前状态，松开刷新");
            break;
        case PULL:
            progressBar.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.VISIBLE);
            lastUpdatedTextView.setVisibility(View.VISIBLE);
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.VISIBLE);

            // Clearing the flag makes the flip-down play once for each return from RELEASE.
            if (flipPending) { // 从松开状态而来
                flipPending = false;
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(flipDownAnimation);
                tipsTextView.setText("下拉刷新");
            }
            else {
                tipsTextView.setText("下拉刷新");
            }
            Log.v("ScrollRefreshListView", "当前状态，下拉刷新");
            break;
        case LOADING:
            // Zero top padding shows the whole header while loading.
            headView.setPadding(0, 0, 0, 0);
            // 显示进度
            progressBar.setVisibility(View.VISIBLE);
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.GONE);
            tipsTextView.setText("正在刷新...");
            lastUpdatedTextView.setVisibility(View.VISIBLE);

            Log.v("ScrollRefreshListView", "当前状态,正在刷新...");
            break;
        case DONE:
            // 隐藏头部视图
            headView.setPadding(0, -1 * headHeight, 0, 0);
            progressBar.setVisibility(View.GONE);
            arrowImageView.clearAnimation();
            arrowImageView.setImageResource(R.drawable.arrow); // 重置箭头图片
            tipsTextView.setText("下拉刷新");
            lastUpdatedTextView.setVisibility(View.VISIBLE);
            Log.v("ScrollRefreshListView", "当前状态，done");
            break;
        default:
            break;
        }
    }

    /**
     * 设置刷新监听，同时开启下拉刷新
     */
    public void setonRefreshListener(OnRefreshListener listener) {
        // Setting a listener is what turns pull handling on.
        this.refreshListener = listener;
        refreshEnabled = true;
    }

    /**
     * 刷新完成：回到 DONE 状态，隐藏头部，之后的下拉可以再次刷新
     */
    public void onRefreshComplete() {
        // Must be called once loading ends; until then state stays LOADING, and moves and releases
        // leave it unchanged.
        state = DONE;
        updateHeaderState();
    }

    private void invokeRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 方法描述：测量头部视图的宽度和高度
     * 
     * @param view 需要测量的视图
     */
    private void measureView(View view) {
        // The header is inflated with a null parent, so it has no layout params there, and
        // match-parent width with wrap-content height is assumed.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 设定宽度的MeasureSpec
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height;
        // 获得高度的MeasureSpec
        int tempHeight = p.height;
        // A positive fixed height is measured exactly; otherwise an unspecified spec lets the
        // header report its content height.
        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
        }
        else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        // 进行测量
        view.measure(width, height);
    }

    /**
     * This overload takes BaseAdapter, so Java picks it only for arguments of that static type. It
     * stamps the current time into the last-updated label before delegating to ListView.
     */
    public void setAdapter(BaseAdapter adapter) {
        // 设置上次刷新时间
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = dataFormat.format(new Date());
        lastUpdatedTextView.setText("最近更新:" + date);
        super.setAdapter(adapter);
    }

}
