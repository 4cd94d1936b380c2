// Stand-in for the outside library EasyHeaderFooterAdapter (com.rubengees.easyheaderfooteradapter), which can't be had here.
package com.rubengees.easyheaderfooteradapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** Wraps another adapter and, once setHeader is called, shows a header view as the first row. */
public class EasyHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private View header;

    public EasyHeaderFooterAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + offset(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + offset(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + offset(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Only a header is supported: this stub has no setFooter, while the library can also show a
     * footer row. Passing null here drops the header row.
     */
    public void setHeader(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    private int offset() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < offset()) return TYPE_HEADER;
        return inner.getItemViewType(position - offset());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header view goes into a frame at bind time, so a second header holder can take it over.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            if (header.getParent() != frame) {
                if (header.getParent() != null) ((ViewGroup) header.getParent()).removeView(header);
                frame.removeAllViews();
                frame.addView(header);
            }
            return;
        }
        inner.onBindViewHolder(holder, position - offset());
    }
}
