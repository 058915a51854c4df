package com.wellevel.shang.contorl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wellevel.shang.R;

/**
 * ListView that asks for the next page when the user scrolls to its end: a "loading" footer shows
 * and onLoad is called once; it is not called again until loadComplete.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    private View footer;// 底部加载布局
    private int totalItemCount;// 总条目数，含底部布局
    private int lastVisibleItem;// 最后一个可见条目之后的位置
    private boolean isLoading;// 正在加载
    private ILoadListener2 iLoadListener;

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 添加底部加载布局，初始隐藏
     */
    private void initView(Context context) {
        footer = LayoutInflater.from(context).inflate(R.layout.load_layout, null);
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
        this.addFooterView(footer);
        this.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * When scrolling stops at the end of the list, the footer shows and onLoad runs.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
            if (!isLoading) {
                isLoading = true;
                footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
                // 加载更多
                iLoadListener.onLoad();
            }
        }
    }

    /**
     * 加载完毕，隐藏底部布局
     */
    public void loadComplete() {
        isLoading = false;
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
    }

    public void setInterface(ILoadListener2 iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    /**
     * 加载更多数据的回调接口
     */
    public interface ILoadListener2 {
        void onLoad();
    }
}
