/*
 * Inflates the about layout and gives each of its four controls a click listener, two controls per
 * listener class. Each listener holds this fragment and an index that tells the pair's two actions
 * apart.
 */
package app.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evlavia.fasterspeed.R;

/* The about screen: privacy policy, share, contact support and rate. */
public final class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated unattached, since the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        view.findViewById(R.id.privacy).setOnClickListener(new PrivacyShareClickListener(this, 0));
        view.findViewById(R.id.share).setOnClickListener(new PrivacyShareClickListener(this, 1));
        view.findViewById(R.id.support).setOnClickListener(new SupportClickListener(this, 0));
        view.findViewById(R.id.rate).setOnClickListener(new SupportClickListener(this, 1));
        return view;
    }
}
