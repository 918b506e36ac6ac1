package com.facebook.ads.internal.view.d;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class c extends RecyclerView.Adapter {
    private final int itemMargin;
    private final List<String> items;

    c(List<String> items, int itemMargin) {
        this.items = items;
        this.itemMargin = itemMargin;
    }

    public e a(ViewGroup parent, int viewType) {
        d itemView = new d(parent.getContext());
        return new e(itemView);
    }

    public void a(e viewHolder, int position) {
        String item = items.get(position);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(position == 0 ? itemMargin * 4 : itemMargin, 0, position >= getItemCount() - 1 ? itemMargin * 4 : itemMargin, 0);
        viewHolder.t().setLayoutParams(layoutParams);
        viewHolder.t().a(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a((e) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }
}
