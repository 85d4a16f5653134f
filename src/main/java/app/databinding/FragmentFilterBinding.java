/*
 * Gives typed fields for the views of the filter screen: an age range seek bar, a distance
 * selector, a country button, a segmented group and a yes/no radio pair, each with nearby text
 * views. The constructor resolves all twelve ids against the inflated root once. inflate is the
 * only entry point and attaches to the parent only on request.
 */
package app.databinding;

import android.view.*;
import android.widget.*;

import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;
import com.mingle.twine.views.customviews.*;

/** View binding of R.layout.fragment_filter (not a data-binding layout). */
public final class FragmentFilterBinding extends ViewDataBinding {
    public final TextView headerText;
    public final AgeRangeSeekBar ageRangeSeekBar;
    public final TextView rangeText;
    public final DistanceSelector distanceSelector;
    public final TextView distanceText;
    public final Button countryButton;
    public final LinearLayout segmentSection;
    public final SegmentedGroup segmentGroup;
    public final LinearLayout switchLayout;
    public final RadioGroup toggleGroup;
    public final RadioButton radioYes;
    public final RadioButton radioNo;

    private FragmentFilterBinding(View root) {
        super(null, root);
        // findViewById returns null for an id that is not in the layout, so a field can end up
        // null instead of failing here.
        headerText = root.findViewById(R.id.headerText);
        ageRangeSeekBar = root.findViewById(R.id.ageRangeSeekBar);
        rangeText = root.findViewById(R.id.rangeText);
        distanceSelector = root.findViewById(R.id.distanceSelector);
        distanceText = root.findViewById(R.id.distanceText);
        countryButton = root.findViewById(R.id.countryButton);
        segmentSection = root.findViewById(R.id.segmentSection);
        segmentGroup = root.findViewById(R.id.segmentGroup);
        switchLayout = root.findViewById(R.id.switchLayout);
        toggleGroup = root.findViewById(R.id.toggleGroup);
        radioYes = root.findViewById(R.id.radioYes);
        radioNo = root.findViewById(R.id.radioNo);
    }

    public static FragmentFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only after inflation, so parent may be null only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_filter, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentFilterBinding(root);
    }
}
