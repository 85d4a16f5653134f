/*
 * Shows the profile step of the sign-up wizard, filling its fields from SignUpInfoActivity, which
 * holds the wizard's state across screens. Gender buttons are built from the activity's options
 * and report each choice straight back. The seeking label opens SelectionFragment and is refreshed
 * on resume. submit() checks the name and age, writes the fields back to the activity and asks it
 * to move on.
 */
package signup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.onboarding.SignUpInfoActivity;

import app.core.DialogHelper;
import selection.SelectionFragment;

/**
 * The profile step of the sign-up wizard: user name, nickname, age (inside the onboarding range),
 * gender and seeking from the onboarding config.
 */
public class LoginFragment extends Fragment {
    private EditText etUserName;
    private EditText etNickname;
    private EditText etAge;
    private RadioGroup rgGender;
    private TextView tvSeeking;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        View view = inflater.inflate(R.layout.signup_profile, container, false);
        etUserName = view.findViewById(R.id.etUserName);
        etNickname = view.findViewById(R.id.etNickname);
        etAge = view.findViewById(R.id.etAge);
        rgGender = view.findViewById(R.id.rgGender);
        tvSeeking = view.findViewById(R.id.tvSeeking);
        SignUpInfoActivity activity = (SignUpInfoActivity) requireActivity();
        etUserName.setText(activity.getUserName());
        etNickname.setText(activity.getNickname());
        // An age of 0 or less counts as unset and leaves the field empty.
        if (activity.getAge() > 0) {
            etAge.setText(String.valueOf(activity.getAge()));
        }
        for (int i = 0; i < activity.getGenderOptions().size(); i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(activity.getGenderOptions().get(i));
            rgGender.addView(button);
            // The button whose label equals the activity's selected gender is checked, restoring
            // the choice when the view is rebuilt; the listener is set only after this loop.
            button.setChecked(activity.getGenderOptions().get(i).equals(activity.getSelectedGender()));
        }
        // The choice is kept at once: this view is made again on the way back from the seeking screen.
        rgGender.setOnCheckedChangeListener((group, id) -> activity.selectGender(group.indexOfChild(group.findViewById(id))));
        // The seeking choice is made on its own screen; back returns here with it.
        tvSeeking.setOnClickListener(v -> requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, new SelectionFragment())
                .addToBackStack(SelectionFragment.class.getName())
                .commitAllowingStateLoss());
        view.findViewById(R.id.btnNext).setOnClickListener(v -> submit());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again when back returns from SelectionFragment, so the label shows the seeking
        // choice just made.
        tvSeeking.setText(getString(R.string.tw_seeking) + ": "
                + ((SignUpInfoActivity) requireActivity()).getSelectedSeeking());
    }

    private void submit() {
        SignUpInfoActivity activity = (SignUpInfoActivity) requireActivity();
        String userName = etUserName.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is rejected.
        if (TextUtils.isEmpty(userName)) {
            DialogHelper.showMessageDialog(activity, getString(R.string.tw_setting_invalid_user_name), null);
            return;
        }
        int age;
        try {
            age = Integer.parseInt(etAge.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Text that is not a number becomes -1, which fails the range check below for any
            // non-negative minimum.
            age = -1;
        }
        // Both bounds are inclusive: with a range of 18 to 99, both 18 and 99 pass, while 17 or an
        // empty field is rejected.
        if (age < activity.getMinAge() || age > activity.getMaxAge()) {
            DialogHelper.showMessageDialog(activity, activity.getInvalidAgeMessage(), null);
            return;
        }
        activity.setUserName(userName);
        String nickname = etNickname.getText().toString().trim();
        // An empty nickname falls back to the user name.
        activity.setNickname(TextUtils.isEmpty(nickname) ? userName : nickname);
        activity.setAge(age);
        View checked = rgGender.findViewById(rgGender.getCheckedRadioButtonId());
        // If no button is checked, the activity keeps whatever gender it already held.
        if (checked != null) {
            activity.selectGender(rgGender.indexOfChild(checked));
        }
        // Reached only after both checks pass, with the activity's fields already updated.
        activity.navigateNext();
    }
}
