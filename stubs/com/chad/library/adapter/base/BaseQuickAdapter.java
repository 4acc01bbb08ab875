// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: one layout per row, rows filled by convert, taps sent to the RecyclerView's item listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(holder, v, false);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    void dispatchClick(BaseViewHolder holder, View view, boolean child) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || !(holder.itemView.getParent() instanceof RecyclerView)) {
            return;
        }
        // Unlike the library, where these listener classes pick taps out of touch events
        // themselves, this stub calls them from plain click listeners and finds them by reading
        // RecyclerView's private mOnItemTouchListeners field by reflection.
        for (Object l : touchListeners((RecyclerView) holder.itemView.getParent())) {
            if (!child && l instanceof OnItemClickListener) {
                ((OnItemClickListener) l).SimpleOnItemClick(this, view, position);
            } else if (child && l instanceof OnItemChildClickListener) {
                ((OnItemChildClickListener) l).SimpleOnItemChildClick(this, view, position);
            }
        }
    }

    private static List<?> touchListeners(RecyclerView rv) {
        try {
            Field f = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            f.setAccessible(true);
            return new ArrayList<>((List<?>) f.get(rv));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
