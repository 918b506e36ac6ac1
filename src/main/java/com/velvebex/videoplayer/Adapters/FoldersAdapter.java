/*
 * Shows Folder items as RecyclerView rows with a name and a video count, and tracks which rows the
 * user has selected. Selection is kept by position in a SparseBooleanArray, separate from the
 * list. toggleSelection and clearSelections update it and refresh the rows, so onBindViewHolder
 * redraws the highlighted or plain background. removeItem changes the list passed in, but not the
 * stored selection positions.
 */
package com.velvebex.videoplayer.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvebex.videoplayer.Models.Folder;
import com.velvebex.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class FoldersAdapter extends RecyclerView.Adapter<FoldersAdapter.FolderViewHolder> {
    private List<Folder> folders;
    /**
     * Only selected positions are stored, each mapped to true. Deselecting deletes the key, so
     * size() is the number of selected rows.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private Context context;

    public FoldersAdapter(Context context, List<Folder> folders) {
        this.context = context;
        this.folders = folders;
    }

    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * keyAt walks keys in ascending order, so the positions come back sorted, for example [1, 4,
     * 7].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        Folder folder = folders.get(position);
        holder.folderName.setText(folder.getName());
        // The count is appended directly after the resource text, with no separator added here.
        holder.totalVideos.setText(context.getString(R.string.total) + folder.getTotalVideos());

        if (selectedItems.get(position, false)) {
            holder.setItemActivated();
        } else {
            holder.setItemDeactivated();
        }
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item, parent, false));
    }

    public void removeItem(int position) {
        folders.remove(position);
        notifyItemRemoved(position);
    }

    public void toggleSelection(int position) {
        // A second toggle on the same position deletes it instead of storing false, so
        // getSelectedItemCount stays exact.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Looks up the row views once, when the holder is created; the background setters switch the
     * outer layout between the selected drawable and the plain color.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView folderName, totalVideos;

        FolderViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.folder_item_layout);
            folderName = (TextView) itemView.findViewById(R.id.tv_folder_name);
            totalVideos = (TextView) itemView.findViewById(R.id.tv_total_videos);
        }

        public void setItemActivated() {
            layout.setBackgroundResource(R.drawable.selected_item);
        }

        public void setItemDeactivated() {
            layout.setBackgroundResource(R.color.colorPrimaryDark);
        }
    }
}
