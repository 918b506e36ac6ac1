/*
 * Builds one centered TextView in code that shows the app name and the installed version, which it
 * reads from the PackageManager, and sets the action bar title each time the fragment resumes.
 */
package com.velvebex.videoplayer.Fragments;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvebex.videoplayer.Activities.Helper;
import com.velvebex.videoplayer.Activities.MainActivity;
import com.velvebex.videoplayer.R;

/**
 * The app's name and version.
 */
public class AboutFragment extends Fragment {

    public AboutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String version;
        // If the package lookup fails, the version stays empty and the text ends in "Version "
        // with nothing after it.
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        // No layout is inflated here; this TextView is the fragment's whole view.
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTextColor(getResources().getColor(R.color.textLight));
        text.setTypeface(Helper.txtface);
        text.setText(Helper.app_name + "\nVersion " + version);
        return text;
    }

    @Override
    public void onResume() {
        // The title is set here and not in onCreateView, so it is set again each time the fragment
        // comes back into view, for example after back returns to it.
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.about));
    }
}
