/*
 * Builds one radio button per seeking option offered by SignUpInfoActivity and records the single
 * chosen index in a private boolean array, one entry per option.
 */
package selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.onboarding.SignUpInfoActivity;

/**
 * The seeking choice of the sign-up wizard; SignUpInfoActivity copies {@link #getSelections()}
 * back when the user goes back.
 */
public class SelectionFragment extends Fragment {
    private RadioGroup group;
    private boolean[] selections;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        SignUpInfoActivity activity = (SignUpInfoActivity) requireActivity();
        // Cloned so that choices made here do not touch the activity's array until it copies them
        // back.
        selections = activity.getSeekingSelected().clone();
        View view = inflater.inflate(R.layout.signup_selection, container, false);
        group = view.findViewById(R.id.rgItems);
        for (int i = 0; i < activity.getSeekingOptions().size(); i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(activity.getSeekingOptions().get(i));
            group.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Checked before the listener below is set, so building the buttons does not rewrite
            // selections.
            button.setChecked(selections[i]);
        }
        group.setOnCheckedChangeListener((g, id) -> {
            // The child position is taken as the option index; when nothing is checked the index
            // is -1 and every entry becomes false.
            int index = g.indexOfChild(g.findViewById(id));
            for (int i = 0; i < selections.length; i++) {
                // Only the chosen entry is true, e.g. index 2 of four options gives false, false,
                // true, false.
                selections[i] = i == index;
            }
        });
        view.findViewById(R.id.btnDone).setOnClickListener(v -> requireActivity().onBackPressed());
        return view;
    }

    public boolean[] getSelections() {
        return selections;
    }
}
