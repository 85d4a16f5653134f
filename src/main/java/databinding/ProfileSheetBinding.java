/*
 * Wraps an already inflated profile sheet root rather than inflating one: bind builds the binding
 * over a view the caller supplies. Most of the fields come in icon, title and text triples for
 * about, occupation, education, region, interests and language, and labels have an icon, a title
 * and a container. The header holds expand, more and close buttons and name-age and location
 * texts, and the whole sheet sits in a NestedScrollView.
 */
package databinding;

import android.view.View;
import android.widget.*;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** View binding of R.layout.profile_sheet (not a data-binding layout). */
public final class ProfileSheetBinding extends ViewDataBinding {
    /**
     * The scrolling container of the sheet's content.
     */
    public final NestedScrollView bottomSheet;
    public final Button expandButton;
    public final Button moreButton;
    public final Button closeButton;
    public final TextView nameAgeText;
    public final TextView locationText;
    /**
     * The icons are typed as plain View, so only View methods such as visibility are reachable
     * through them.
     */
    public final View aboutIcon;
    public final TextView aboutTitle;
    public final TextView aboutText;
    public final View occupationIcon;
    public final TextView occupationTitle;
    public final TextView occupationText;
    public final View educationIcon;
    public final TextView educationTitle;
    public final TextView educationText;
    public final View regionIcon;
    public final TextView regionTitle;
    public final TextView regionText;
    public final View interestsIcon;
    public final TextView interestsTitle;
    public final TextView interestsText;
    public final View languageIcon;
    public final TextView languageTitle;
    public final TextView languageText;
    public final View labelsIcon;
    public final TextView labelsTitle;
    /**
     * A LinearLayout the labels go into as child views, unlike the other sections, which each end
     * in one text.
     */
    public final LinearLayout labelsContainer;

    private ProfileSheetBinding(View root) {
        // No binding component is passed to ViewDataBinding.
        super(null, root);
        // Every lookup runs once here; an id missing from the layout leaves its field null for the
        // binding's whole life.
        bottomSheet = root.findViewById(R.id.bottomSheet);
        expandButton = root.findViewById(R.id.expandButton);
        moreButton = root.findViewById(R.id.moreButton);
        closeButton = root.findViewById(R.id.closeButton);
        nameAgeText = root.findViewById(R.id.nameAgeText);
        locationText = root.findViewById(R.id.locationText);
        aboutIcon = root.findViewById(R.id.aboutIcon);
        aboutTitle = root.findViewById(R.id.aboutTitle);
        aboutText = root.findViewById(R.id.aboutText);
        occupationIcon = root.findViewById(R.id.occupationIcon);
        occupationTitle = root.findViewById(R.id.occupationTitle);
        occupationText = root.findViewById(R.id.occupationText);
        educationIcon = root.findViewById(R.id.educationIcon);
        educationTitle = root.findViewById(R.id.educationTitle);
        educationText = root.findViewById(R.id.educationText);
        regionIcon = root.findViewById(R.id.regionIcon);
        regionTitle = root.findViewById(R.id.regionTitle);
        regionText = root.findViewById(R.id.regionText);
        interestsIcon = root.findViewById(R.id.interestsIcon);
        interestsTitle = root.findViewById(R.id.interestsTitle);
        interestsText = root.findViewById(R.id.interestsText);
        languageIcon = root.findViewById(R.id.languageIcon);
        languageTitle = root.findViewById(R.id.languageTitle);
        languageText = root.findViewById(R.id.languageText);
        labelsIcon = root.findViewById(R.id.labelsIcon);
        labelsTitle = root.findViewById(R.id.labelsTitle);
        labelsContainer = root.findViewById(R.id.labelsContainer);
    }

    /**
     * The root must be an already inflated view of this layout; bind neither inflates nor attaches
     * anything.
     */
    public static ProfileSheetBinding bind(View root) {
        return new ProfileSheetBinding(root);
    }
}
