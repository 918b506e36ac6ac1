/*
 * Lists the video folders in a RecyclerView built in code, backed by the shared
 * MainActivity.folders list, and opens a folder's videos on a confirmed single tap. Touches are
 * watched through an item touch listener that only feeds a gesture detector, so the list still
 * scrolls as usual. Opening a folder passes its path and name as arguments to a new
 * VideosListFragment, which replaces the fragment in flyt_show_frag and goes on the back stack.
 */
package com.velvebex.videoplayer.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velvebex.videoplayer.Activities.MainActivity;
import com.velvebex.videoplayer.Adapters.FoldersAdapter;
import com.velvebex.videoplayer.Models.Folder;
import com.velvebex.videoplayer.R;

/**
 * Lists the folders that hold videos; a tap opens a folder's videos.
 */
public class FoldersFragment extends Fragment implements RecyclerView.OnItemTouchListener {
    private RecyclerView rvFolders;
    private GestureDetectorCompat gestureDetector;

    public FoldersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rvFolders = new RecyclerView(getActivity());
        rvFolders.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter and the tap handler read the same MainActivity.folders list, so an adapter
        // position maps straight to the tapped folder.
        rvFolders.setAdapter(new FoldersAdapter(getActivity(), MainActivity.folders));
        rvFolders.addOnItemTouchListener(this);

        // onSingleTapConfirmed fires only once the tap can no longer become a double tap, so a
        // folder opens a moment after the finger lifts.
        gestureDetector = new GestureDetectorCompat(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                View view = rvFolders.findChildViewUnder(e.getX(), e.getY());
                // findChildViewUnder returns null when the tap lands outside every row, for
                // example below the last folder, and then nothing opens.
                if (view != null) {
                    openFolder(MainActivity.folders.get(rvFolders.getChildAdapterPosition(view)));
                }
                return true;
            }
        });
        return rvFolders;
    }

    /**
     * Shows the folder's videos on the back stack, so that back returns to the folder list.
     */
    private void openFolder(Folder folder) {
        Bundle args = new Bundle();
        // VideosListFragment reads these two argument keys, so the key strings must match on both
        // sides.
        args.putString("folder_path", folder.getPath());
        args.putString("folder_name", folder.getName());
        VideosListFragment fragment = VideosListFragment.newInstance();
        fragment.setArguments(args);

        // addToBackStack makes back pop this replace and show the folder list again.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.flyt_show_frag, fragment, "open_folder")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onResume() {
        // Sets the title again each time the list comes back into view, for example after back
        // returns from a folder.
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.folders));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event goes to the detector, but returning false never intercepts, so scrolling and
        // the children's own touch handling go on as usual.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
