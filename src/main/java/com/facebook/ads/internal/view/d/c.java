package com.facebook.ads.internal.view.d;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class c extends RecyclerView.Adapter {
    private final int b;
    private final List<String> a;

    c(List<String> items, int itemMargin) {
        this.a = items;
        this.b = itemMargin;
    }

    public e a(ViewGroup parent, int viewType) {
        d itemView = new d(parent.getContext());
        return new e(itemView);
    }

    public void a(e viewHolder, int position) {
        String item = a.get(position);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-2, -1);
        layoutParams.setMargins(position == 0 ? b * 4 : b, 0, position >= getItemCount() - 1 ? b * 4 : b, 0);
        viewHolder.t().setLayoutParams(layoutParams);
        viewHolder.t().a(item);
    }

    @Override
    public int getItemCount() {
        return a.size();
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
