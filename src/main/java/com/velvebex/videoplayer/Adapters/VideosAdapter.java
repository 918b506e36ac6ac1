/*
 * Shows Video items as card rows with a title, duration, resolution and thumbnail, using the same
 * position-based selection as the folder list. Each bind turns the video file into a content URI
 * and starts an AsyncLoadThumbs task. That task finds the thumbnail path in the background and
 * loads it with Picasso on the main thread. The holder keeps its task so that a rebind cancels the
 * previous one. onViewRecycled cancels pending Picasso requests and shows the default image, so a
 * reused row does not keep an older thumbnail.
 */
package com.velvebex.videoplayer.Adapters;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvebex.videoplayer.Models.Video;
import com.velvebex.videoplayer.R;
import com.velvebex.videoplayer.Utils.ExtractThumbUtility;
import com.velvebex.videoplayer.Utils.UnitConversionUtiil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoViewHolder> {
    private Context context;
    private List<Video> videos;
    /**
     * Stores only selected positions, each mapped to true; deselecting deletes the key.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public VideosAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Video video = videos.get(position);
        holder.titleView.setText(video.getTitle());
        holder.durationView.setText(video.getDuration());
        holder.resolutionView.setText(video.getResolution());

        // Resolved on every bind, on the calling thread, before the background task starts.
        final Uri uri = ExtractThumbUtility.getVideoContentUri(context, new File(video.getData()));

        VideoAndView videoAndView = new VideoAndView();
        videoAndView.uri = uri;
        videoAndView.target = holder.thumbView;

        // Cancelling the previous task keeps a slower lookup for an earlier row from drawing into
        // this reused ImageView.
        if (holder.thumbTask != null) {
            holder.thumbTask.cancel(true);
        }
        holder.thumbTask = new AsyncLoadThumbs();
        holder.thumbTask.execute(new VideoAndView[]{videoAndView});

        if (selectedItems.get(position, false)) {
            holder.setItemActivated();
        } else {
            holder.setItemDeactivated();
        }

        // Only the last row gets explicit margins. Every row gets new params, so a holder recycled
        // from the last row does not keep its margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Example: with 5 videos only position 4 gets the 3dp vertical and 10dp horizontal
        // margins.
        if (position == this.videos.size() - 1) {
            int verticalMargin = (int) UnitConversionUtiil.convertDpToPixel(3, context);
            int horizontalMargin = (int) UnitConversionUtiil.convertDpToPixel(10, context);

            params.topMargin = verticalMargin;
            params.leftMargin = horizontalMargin;
            params.rightMargin = horizontalMargin;
            params.bottomMargin = verticalMargin;
        }
        holder.card.setLayoutParams(params);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onViewRecycled(VideoViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancelling first stops a pending load from replacing the default image after it is set.
        Picasso.with(context).cancelRequest(holder.thumbView);
        Picasso.with(context).load(R.drawable.default_video).into(holder.thumbView);
    }

    public void removeItem(int position) {
        videos.remove(position);
        notifyItemRemoved(position);
    }

    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Raw AsyncTask: execute receives a VideoAndView[] array, so the cast in doInBackground
     * succeeds. Only the first element is used.
     */
    private class AsyncLoadThumbs extends AsyncTask {
        protected final VideoAndView resolveThumbPath(VideoAndView... items) {
            final VideoAndView videoAndView = items[0];
            videoAndView.thumbPath = ExtractThumbUtility.getThumbnailPathForLocalFile(context, videoAndView.uri);
            return videoAndView;
        }

        /**
         * A null thumbPath makes new File throw NullPointerException, which is caught. The null
         * URI is then still passed to Picasso.
         */
        protected void loadThumbnail(VideoAndView videoAndView) {
            if (!isCancelled()) {
                Uri thumbnailUri = null;
                try {
                    thumbnailUri = Uri.fromFile(new File(videoAndView.thumbPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Picasso.with(context).load(thumbnailUri).into(videoAndView.target);
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return this.resolveThumbPath((VideoAndView[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            this.loadThumbnail((VideoAndView) o);
        }
    }

    /**
     * Carries the URI into the background step, the resolved path back out, and the target view
     * across both threads.
     */
    class VideoAndView {
        Uri uri;
        ImageView target;
        String thumbPath;
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        RelativeLayout itemLayout;
        TextView titleView, durationView, resolutionView;
        ImageView thumbView;
        /**
         * The most recent thumbnail task for this holder, kept so the next bind can cancel it.
         */
        AsyncLoadThumbs thumbTask;

        VideoViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.video_item);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.video_item_layout);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            resolutionView = (TextView) itemView.findViewById(R.id.tv_resolution);
            thumbView = (ImageView) itemView.findViewById(R.id.iv_video_thumb);
        }

        void setItemActivated() {
            itemLayout.setBackgroundResource(R.drawable.selected_item);
        }

        void setItemDeactivated() {
            itemLayout.setBackgroundResource(R.color.colorPrimaryDark);
        }
    }

}
