/*
 * Shows a scrollable list of videos taken from one of three sources chosen by the fragment
 * arguments: the shared list in MainActivity, the saved history, or a single folder. A confirmed
 * tap plays the tapped row, first showing a full-screen ad when one has loaded and otherwise
 * playing at once. A long press opens a contextual action mode with multi-selection, offering
 * details, play and delete. Touch events reach a gesture detector through the item-touch
 * interception hook. The videos list, the action mode and the clicked position are shared between
 * these paths. Deletion updates history and the adapter right away, then removes the files on a
 * background task and asks MainActivity to reload its lists.
 */
package com.velvebex.videoplayer.Fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.velvebex.videoplayer.Activities.MainActivity;
import com.velvebex.videoplayer.Activities.VideoPlayerActivity;
import com.velvebex.videoplayer.Adapters.VideosAdapter;
import com.velvebex.videoplayer.Models.Video;
import com.velvebex.videoplayer.R;
import com.velvebex.videoplayer.Utils.HistoryUtility;
import com.velvebex.videoplayer.Utils.MyRecyclerView;
import com.velvebex.videoplayer.Utils.TheUtility;
import com.velvebex.videoplayer.Utils.VideosAndFoldersUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own RecyclerView touch listener, action-mode callback and click handler, so every
 * gesture, selection and menu path runs through this one instance.
 */
public class VideosListFragment extends Fragment implements
        RecyclerView.OnItemTouchListener,
        ActionMode.Callback,
        View.OnClickListener {

    private Context context;
    private GestureDetectorCompat gestureDetector;
    /**
     * Starts empty, so if the history lookup returns null the list stays empty rather than null.
     */
    private List<Video> videos = new ArrayList<>();
    /**
     * Non-null only while the contextual selection mode is open; taps and long presses branch on
     * this to choose between selecting and playing.
     */
    private ActionMode actionMode;
    private View view;
    /**
     * Kept after onCreateView because onResume reads the same arguments again to pick the action
     * bar title.
     */
    private Bundle fragArgs;
    private MyRecyclerView rvVideos;
    private VideosAdapter videosAdapter;
    //ad object
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Set by a tap and read later by PassIntent, either at once or when the interstitial is
     * dismissed, so it carries the row across the ad.
     */
    int clickedPosition;


    public VideosListFragment() {
        // Required empty public constructor
    }

    public static VideosListFragment newInstance() {
        return new VideosListFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();

        view = inflater.inflate(R.layout.fragment_videos_list, container, false);
        fragArgs = getArguments();
        // With no arguments the fragment shows every video by reusing the list MainActivity holds.
        if (fragArgs == null) {
            videos = MainActivity.videos;
        } else {
            // A non-null "history" string selects the history source; its content is never read,
            // only its presence.
            if (fragArgs.getString("history") != null) {
                List<Video> videosList = HistoryUtility.getHistory(context);
                if (videosList != null) {
                    videos = videosList;
                }
            } else {
                // Any other arguments are treated as a folder request, using "folder_path" to
                // fetch that folder's videos.
                VideosAndFoldersUtility videosAndFoldersUtility = new VideosAndFoldersUtility(getActivity());
                videos = videosAndFoldersUtility.fetchVideosByFolder(fragArgs.getString("folder_path"));
            }
        }

        videosAdapter = new VideosAdapter(context, videos);

        rvVideos = (MyRecyclerView) view.findViewById(R.id.rv_videos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVideos.setLayoutManager(linearLayoutManager);
        rvVideos.setHasFixedSize(true);
        rvVideos.setAdapter(videosAdapter);
        rvVideos.setLayoutManager(new LinearLayoutManager(context));
        // Registering the fragment as an item-touch listener is what routes touches into
        // onInterceptTouchEvent and so into the gesture detector below.
        rvVideos.addOnItemTouchListener(this);

        // Taps and long presses are recognised by this detector rather than by click listeners on
        // the rows.
        gestureDetector = new GestureDetectorCompat(context, new RecyclerViewOnGestureListener());
        // Create banner ad
        RelativeLayout adContainer = (RelativeLayout)view.findViewById(R.id.banner_container);
        adView = new AdView(getActivity(),getString(R.string.BANNER_PLACEMENT_ID), AdSize.BANNER_320_50);
        adContainer.addView(adView);
        adView.loadAd();

        // Ad visibility
        if (isOnline()){
            // Connectivity is checked only once here; the banner container keeps this visibility
            // until the view is recreated.
            adContainer.setVisibility(View.VISIBLE);
        }else{
            adContainer.setVisibility(View.GONE);
        }

        //get Interstital
        interstitialAd = new InterstitialAd(getActivity(),getString(R.string.INTERSTITIAL_PLACEMENT_ID));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Playback waits for the ad to close, so the video starts after the user dismisses
                // the interstitial.
                PassIntent();
                // Interstitial dismissed callback
            }

        });
        // The interstitial is requested while the view is built, so it can be ready by the time a
        // row is tapped.
        LoadInterstitial();

        return view;
    }

    // start loading interstitial Ad
    private void LoadInterstitial() {
        // Skips a new request when an ad is already loaded.
        if (!interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onClick(View view) {

        if (view == null) return;

        // Only row views are handled; onSingleTapConfirmed passes whatever child sits under the
        // tap.
        if (view.getId() == R.id.video_item) {

            // For a view that is not bound to a row this is -1, which playVideo rejects.
            int index = rvVideos.getChildAdapterPosition(view);
            // While selecting, a tap toggles the row instead of playing it.
            if (actionMode != null) {
                myToggleSelection(index);

                // Invalidating re-runs onPrepareActionMode, so the first menu item's visibility
                // follows the new selection count.
                actionMode.invalidate();
                // Deselecting the last row closes the mode, and onDestroyActionMode then clears
                // the adapter selections and nulls actionMode.
                if (videosAdapter.getSelectedItemCount() == 0) {
                    actionMode.finish();
                }
            } else {
                clickedPosition = index;
                //getInters Ads
                showInterstitial();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Chooses the title with the same argument checks as onCreateView, plus an "about" case; a
        // folder list shows its "folder_name" argument.
        if (fragArgs == null) {
            ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.all_videos));
        } else {
            if (fragArgs.getString("history") != null) {
                ((MainActivity) getActivity()).setActionBarTitle(context.getResources().getString(R.string.history));
            } else if (fragArgs.getString("about") != null) {
                ((MainActivity) getActivity()).setActionBarTitle(context.getResources().getString(R.string.about));
            } else {
                ((MainActivity) getActivity()).setActionBarTitle(fragArgs.getString("folder_name"));
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_cab_videos, menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The first menu item is shown only when exactly one row is selected and hidden for two or
        // more; every branch returns true.
        if (videosAdapter.getSelectedItemCount() == 1) {
            menu.getItem(0).setVisible(true);
            return true;
        } else if (videosAdapter.getSelectedItemCount() > 1) {
            menu.getItem(0).setVisible(false);
            return true;
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        // Read once per menu click and captured by the dialog listeners below, so a delete uses
        // the selection as it was when the menu item was tapped.
        final List<Integer> selectedItems = videosAdapter.getSelectedItems();
        switch (item.getItemId()) {
            case R.id.menu_details:

                Dialog dialog;
                View dialogLayout;
                TextView totalSize;
                Button ok;

                // One selected row gets the full per-video details layout; several get a layout
                // with only the count and the combined size.
                if (videosAdapter.getSelectedItemCount() == 1) {
                    dialogLayout = LayoutInflater.from(getActivity())
                            .inflate(R.layout.dialog_box_details_video, null);
                    TextView videoTitle = (TextView) dialogLayout.findViewById(R.id.video_title);
                    TextView videoName = (TextView) dialogLayout.findViewById(R.id.video_name);
                    TextView videoPath = (TextView) dialogLayout.findViewById(R.id.video_path);
                    TextView dateAdded = (TextView) dialogLayout.findViewById(R.id.video_date_added);
                    TextView mime = (TextView) dialogLayout.findViewById(R.id.video_mime);
                    TextView resolution = (TextView) dialogLayout.findViewById(R.id.video_resolution);
                    TextView duration = (TextView) dialogLayout.findViewById(R.id.video_duration);
                    TextView size = (TextView) dialogLayout.findViewById(R.id.video_size);
                    ok = (Button) dialogLayout.findViewById(R.id.btn_ok);

                    // With exactly one selected row this loop runs once and fills each field from
                    // that video.
                    for (int i = selectedItems.size() - 1; i >= 0; i--) {
                        int position = selectedItems.get(i);
                        videoTitle.setText(videos.get(position).getTitle());
                        videoName.setText(videos.get(position).getName());
                        videoPath.setText(videos.get(position).getData());
                        dateAdded.setText(videos.get(position).getDateAdded());
                        mime.setText(videos.get(position).getMime());
                        resolution.setText(videos.get(position).getResolution());
                        duration.setText(videos.get(position).getDuration());
                        size.setText(videos.get(position).getSizeReadable());

                    }
                } else {
                    dialogLayout = LayoutInflater.from(getActivity())
                            .inflate(R.layout.dialog_box_details_multiple_video, null);

                    totalSize = (TextView) dialogLayout.findViewById(R.id.video_size);
                    ok = (Button) dialogLayout.findViewById(R.id.btn_ok);

                    TextView noOfItems = (TextView)dialogLayout.findViewById(R.id.total_selected);
                    noOfItems.setText(""+videosAdapter.getSelectedItemCount());
                    // Sums raw sizes, for example 1,000,000 and 500,000 give 1,500,000, then
                    // formats the total once with humanReadableByteCount.
                    long size = 0;
                    for (int i = selectedItems.size() - 1; i >= 0; i--) {
                        int position = selectedItems.get(i);
                        size += videos.get(position).getSize();
                    }
                    totalSize.setText(TheUtility.humanReadableByteCount(size, false));
                }

                dialog = new Dialog(getActivity());
                dialog.setContentView(dialogLayout);
                dialog.show();

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                return false;

            case R.id.menu_play:
                // Uses the first entry of the selection list; the menu shows this item only when
                // that list holds a single row.
                int position = selectedItems.get(0);

                playVideo(position);
                return true;
            case R.id.menu_delete:
                Dialog deleteDialog;
                View deleteLayout;
                TextView message;
                TextView title;
                Button okDelete;
                Button cancelDelete;

                deleteLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);
                message = (TextView) deleteLayout.findViewById(R.id.message);
                title = (TextView) deleteLayout.findViewById(R.id.title_text);
                title.setText(getResources().getString(R.string.delete_video));
                message.setText(getResources().getString(R.string.this_will_delete_video));

                okDelete = (Button) deleteLayout.findViewById(R.id.btn_ok);
                cancelDelete = (Button) deleteLayout.findViewById(R.id.btn_cancel);

                deleteDialog = new Dialog(getActivity());
                deleteDialog.setContentView(deleteLayout);
                deleteDialog.show();

                // Nothing is removed until the user confirms; cancelling only closes the dialog
                // and leaves the selection and action mode open.
                okDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Long> ids = new ArrayList<Long>();
                        // Walks the selection from its end, so if positions are stored in
                        // ascending order, higher rows are removed first and the lower positions
                        // still refer to the same videos.
                        for (int i = selectedItems.size() - 1; i >= 0; i--) {
                            int position = selectedItems.get(i);
                            // The history's own position of this video, which is the row's
                            // position only while the history is shown.
                            List<Video> history = HistoryUtility.getHistory(context);
                            for (int h = 0; history != null && h < history.size(); h++) {
                                if (history.get(h).getData().equals(videos.get(position).getData())) {
                                    HistoryUtility.removeItemAt(context, h);
                                }
                            }
                            // The MediaStore-style id is collected before the row is removed from
                            // the adapter, so the background task still knows which files to
                            // delete.
                            ids.add(videos.get(position).get_ID());
                            videosAdapter.removeItem(position);
                        }
                        // File deletion and the list reload happen off the UI thread after the
                        // rows have already disappeared from view.
                        new AsyncDeleteVideos().execute(ids);
                        deleteDialog.dismiss();
                        // Finishing the mode triggers onDestroyActionMode, which clears the
                        // remaining selection state.
                        mode.finish();
                    }
                });
                cancelDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the field lets taps play videos again and lets the next long press start a new
        // mode.
        actionMode = null;
        videosAdapter.clearSelections();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every touch is shown to the gesture detector, and returning false keeps the RecyclerView
        // scrolling and receiving its own events.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private void playVideo(int index) {
        // Returns early when the fragment is detached, since both getActivity and startActivity
        // need an attached host.
        if (!isAdded()) {
            return;
        }

        // Rejects -1, which comes from a tap that did not resolve to a row position.
        if (index < 0) {
            return;
        }

        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        // Rows without a data path are skipped silently and no player is started.
        if (videos.get(index).getData() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("video_index", index);
            // The player receives the whole list plus the starting index, not a single video, so
            // it can move between entries.
            bundle.putSerializable("video_list", (Serializable) videos);

            intent.putExtra("video_info", bundle);
            startActivity(intent);
        }
    }

    private void myToggleSelection(int idx) {
        videosAdapter.toggleSelection(idx);
        // The title shows the count after the toggle, for example "selected_count" formatted with
        // 3 when a third row is added.
        String title = getString(R.string.selected_count, videosAdapter.getSelectedItemCount());
        actionMode.setTitle(title);
    }

    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // The row is looked up before the mode check but used only when no mode is already
            // active.
            View view = rvVideos.findChildViewUnder(e.getX(), e.getY());

            // A long press during an open selection does nothing; further selection is done with
            // taps.
            if (actionMode != null) {
                return;
            }

            if (view != null) {
                // Starting the mode with this fragment as callback inflates the contextual menu in
                // onCreateActionMode before the first row is toggled.
                actionMode = getActivity().startActionMode(VideosListFragment.this);
                myToggleSelection(rvVideos.getChildAdapterPosition(view));
                super.onLongPress(e);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View view = rvVideos.findChildViewUnder(e.getX(), e.getY());

            // A null view is passed through as well, and onClick returns early on it.
            VideosListFragment.this.onClick(view);
            return super.onSingleTapConfirmed(e);
        }
    }

    //check network state
    public boolean isOnline() {
        ConnectivityManager cm =(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Counts a connection that is still being set up as online, and reports offline when there
        // is no active network.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    //show Interstitials
    private void showInterstitial() {
        // When the ad is not loaded, playback starts immediately instead of waiting for a dismiss
        // callback.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }else{
            PassIntent();
        }
    }

    private void PassIntent() {
        // Plays the row recorded by the last tap, which may be -1 and is then ignored by
        // playVideo.
        playVideo(clickedPosition);
    }

    @Override
    public void onPause() {
        // Leaving the screen closes the selection mode, so selections do not persist across a
        // pause.
        if (actionMode != null) {
            actionMode.finish();
        }

        super.onPause();

    }

    @Override
    public void onDestroyView() {
        // Both ads were created in onCreateView, so they are released with the view that holds
        // them.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroyView();
    }

    /**
     * A raw AsyncTask whose only parameter is the list of ids collected when the user confirmed
     * the deletion.
     */
    public class AsyncDeleteVideos extends AsyncTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The first execute argument is cast back to the id list built in the delete listener.
            return deleteVideosInBackground((List<Long>) params[0]);
        }

        @SafeVarargs
        protected final Void deleteVideosInBackground(List<Long>... params) {
            // Runs on the background thread and deletes every id in the list through the folder
            // utility.
            VideosAndFoldersUtility videosAndFoldersUtility = new VideosAndFoldersUtility(getActivity());
            videosAndFoldersUtility.deleteVideos(params[0]);

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread once deletion completes; the result is always null.
            refreshVideosList((Void) result);
        }

        /**
         * Asks the host, which must be MainActivity, to reload its videos and folders so other
         * lists drop the deleted files.
         */
        protected void refreshVideosList(Void result) {
            ((MainActivity) context).loadVideosAndFoldersList(true);
        }

    }
}
