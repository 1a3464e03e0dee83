/*
 * Stand-in for RongCloud IMKit's UriFragment (io.rong.imkit.fragment): a fragment set up by a rong:// Uri.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class UriFragment extends Fragment {

    public void setUri(Uri uri) {
        Bundle args = new Bundle();
        args.putParcelable("RONG_URI", uri);
        setArguments(args);
    }

    /** The Uri set, else the one the hosting activity was started with. */
    public Uri getUri() {
        Uri uri = getArguments() == null ? null : (Uri) getArguments().getParcelable("RONG_URI");
        return uri != null ? uri : getActivity().getIntent().getData();
    }
}
