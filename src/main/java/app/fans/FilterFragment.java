/*
 * Shows a filter screen and keeps its widgets in step with a FilterViewModel: an age range seek
 * bar, a distance selector, a row of segment radio buttons, a yes/no toggle, a country button and
 * a header. onViewCreated obtains the view model, subscribes one binder method to each LiveData
 * and calls loadData, and those binders write view-model state into the views. User input flows
 * the other way, through the range, distance, segment and toggle listeners into view-model
 * setters. The country button either starts a country picker, whose result goes back to the view
 * model, or shows an upgrade dialog.
 */
package app.fans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.contract.StartActivityForResultContract;
import app.core.AccountUtils;
import app.core.DebouncedClickListener;
import app.databinding.FragmentFilterBinding;
import app.dialog.UpgradeDialog;
import maintabs.BaseFragment;
import session.SessionManager;
import app.viewmodels.FilterViewModel;

import com.innovate.IranCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.selection.CountrySelectionActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.views.customviews.AgeRangeSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FilterFragment extends BaseFragment implements AgeRangeSeekBar.OnRangeChangedListener {

    /**
     * Overwritten in onViewCreated by FilterViewModelBinder with a provider scoped to this
     * fragment, before it is first read.
     */
    @Inject
    ViewModelProvider viewModelProvider;
    private FragmentFilterBinding binding;
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created; picker results arrive in onCountriesResult.
     */
    private final ActivityResultLauncher<Intent> countryPicker = registerForActivityResult(new StartActivityForResultContract(), this::onCountriesResult);
    private FilterViewModel viewModel;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFilterBinding.inflate(inflater, container, false);
        // Forces left-to-right order on the segment row, so the buttons keep the list order under
        // a right-to-left locale.
        ViewCompat.setLayoutDirection(binding.segmentGroup, ViewCompat.LAYOUT_DIRECTION_LTR);
        binding.ageRangeSeekBar.setListener(this);
        binding.countryButton.setOnClickListener(debouncedClickListener);
        // segmentCheckListener is a field initializer, so it already exists when createView runs.
        binding.toggleGroup.setOnCheckedChangeListener(segmentCheckListener);
        return binding.getRoot();
    }

    private void updateDistanceState(boolean disabled) {
        binding.distanceSelector.setSelectable(!disabled);
        binding.distanceText.setTextColor(
                disabled
                        ? ContextCompat.getColor(TwineApplication.getInstance(), R.color.tw_distance_seekbar_disable)
                        : ContextCompat.getColor(TwineApplication.getInstance(), R.color.tw_distance_seekbar_value));
    }

    /**
     * Sets the seek bar's outer bounds only; the selected values arrive separately through
     * applyAgeRange.
     */
    private void updateAgeRange() {
        if (viewModel != null) {
            binding.ageRangeSeekBar.setRangeValues(viewModel.getLowestAge(), viewModel.getHighestAge());
        }
    }

    private void updateSwitchVisibility() {
        if (viewModel != null) {
            binding.switchLayout.setVisibility(viewModel.isSwitchVisible() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A cancelled picker or a result with no data is ignored. The raw list under countries_result
     * is passed on only when AccountUtils.isEmpty reports false; otherwise the current countries
     * are kept.
     */
    private void onCountriesResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            List countrySelectedList = (List) data.getSerializableExtra("countries_result");
            if (viewModel != null && !AccountUtils.isEmpty(countrySelectedList)) {
                viewModel.setCountries(countrySelectedList);
            }
        }
    }

    @Override
    public void onRangeChanged(@NotNull AgeRangeSeekBar view, int min, int max) {
        if (view == binding.ageRangeSeekBar && viewModel != null) {
            // Locale.US keeps the digits ASCII whatever the device locale, so min 18 and max 35
            // read 18 - 35.
            binding.rangeText.setText(
                    String.format(Locale.US, "%d - %d", min, max));
            viewModel.setAgeRange(min, max);
        }
    }

    /**
     * Writes a view-model range into the bar only when it differs from the current selection. With
     * the bar at 20-30, a range of 20-30 does nothing, while 22-30 sets both ends and then
     * refreshes the bar from its new current values.
     */
    private void applyAgeRange(FilterViewModel.AgeRange range) {
        boolean requiresUpdate =
                binding.ageRangeSeekBar.getCurrentMin() != range.getMin()
                        || binding.ageRangeSeekBar.getCurrentMax() != range.getMax();
        if (requiresUpdate) {
            binding.ageRangeSeekBar.setSelectedMinValue(range.getMin());
            binding.ageRangeSeekBar.setSelectedMaxValue(range.getMax());
            binding.ageRangeSeekBar.updateRange(
                    binding.ageRangeSeekBar.getCurrentMin(),
                    binding.ageRangeSeekBar.getCurrentMax(), false);

        }
    }

    private void onDistanceChanged(int value) {
        if (viewModel != null) {
            updateDistanceText(value);
            viewModel.setDistance(value);
        }
    }

    /**
     * Only checked events count: when a sibling button becomes checked, the previously checked one
     * reports isChecked false, and acting on that would send a second setSegment call.
     */
    private void onSegmentChecked(FilterViewModel.Segment segment, CompoundButton button, boolean isChecked) {
        if (isChecked && viewModel != null) {
            viewModel.setSegment(segment.getValue());
        }
    }

    /**
     * Requires canPickCountries in addition to the limit check in the click listener. The picker
     * receives the current codes under countries_code and returns its answer through
     * countryPicker.
     */
    private void openCountrySelection() {
        if (viewModel == null || !viewModel.canPickCountries()) {
            return;
        }
        Intent intent = new Intent(getContext(), CountrySelectionActivity.class);
        intent.putStringArrayListExtra(
                "countries_code",
                viewModel.getSelectedCountryCodes());
        intent.putExtra("multiple_selection", true);
        intent.putExtra("show_country_code", false);
        countryPicker.launch(intent);
    }

    private void bindDistanceOptions(@Nullable FilterViewModel.DistanceOptions options) {
        if (options == null) {
            return;
        }
        List<FilterViewModel.DistanceOption> data = options.getOptions();
        if (AccountUtils.isEmpty(data)) {
            return;
        }
        // Data and listener are rebuilt only when the options ask for it or the selector has no
        // data yet; otherwise only the selection below is refreshed.
        if (options.shouldRebuild() || binding.distanceSelector.getDataCount() == 0) {
            ArrayList<Integer> values = new ArrayList<>(data.size());
            for (FilterViewModel.DistanceOption option : data) {
                values.add(option.getValue());
            }
            binding.distanceSelector.setData(values);
            binding.distanceSelector.setListener(this::onDistanceChanged);
        }
        // Starts at -1 so the first increment gives 0. The first selected option wins: for values
        // 5, 10 and 9999 with 10 selected, position 1 is chosen and the label shows 10. With none
        // selected the previous position stays.
        int index = -1;
        for (FilterViewModel.DistanceOption option : data) {
            index++;
            if (option.isSelected()) {
                binding.distanceSelector.setSelectedPosition(index);
                updateDistanceText(data.get(index).getValue());
                break;
            }
        }
    }

    private void bindSegments(@Nullable FilterViewModel.SegmentState state) {
        if (state == null) {
            return;
        }
        List<FilterViewModel.Segment> items = state.getSegments();
        // An empty segment list hides the whole section rather than leaving an empty row.
        if (AccountUtils.isEmpty(items)) {
            binding.segmentSection.setVisibility(View.GONE);
            return;
        }
        int count = items.size();
        // When no rebuild happens the existing children are reused, so the group is expected to
        // hold at least one button per segment.
        if (state.shouldRebuild() || binding.segmentGroup.getChildCount() == 0) {
            binding.segmentGroup.removeAllViews();
            for (int i = 0; i < count; i++) {
                RadioButton button = (RadioButton) View.inflate(getContext(), R.layout.view_segment_radio, null);
                // Zero width with weight 1 splits the row equally among the buttons.
                button.setLayoutParams(new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                button.setSingleLine(true);
                button.setEllipsize(TextUtils.TruncateAt.END);
                // getDimension already returns pixels, so the size is applied in pixels to avoid
                // scaling it twice.
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.text_size_x_small));
                binding.segmentGroup.addView(button);
            }
        }
        for (int i = 0; i < count; i++) {
            FilterViewModel.Segment segment = items.get(i);
            RadioButton button = (RadioButton) binding.segmentGroup.getChildAt(i);
            // The listener is detached before setChecked so restoring the view model's state does
            // not fire onSegmentChecked and send the same value back; it is then reattached with
            // this iteration's segment captured.
            button.setOnCheckedChangeListener(null);
            button.setText(segment.getTitle());
            button.setChecked(segment.isChecked());
            button.setOnCheckedChangeListener((b, checked) -> onSegmentChecked(segment, b, checked));
        }
        binding.segmentGroup.refreshSegments();
        binding.segmentSection.setVisibility(View.VISIBLE);
    }

    private void updateDistanceText(int value) {
        User user = SessionManager.getInstance().getCurrentUser();
        String unit = getString(R.string.tw_meet_filter_distance_km);
        // Miles apply when the current user's country code is US in any letter case; with no
        // current user kilometres are used.
        boolean isUS = user != null && "US".equalsIgnoreCase(user.getCountryCode());
        if (isUS) {
            unit = getString(R.string.tw_miles);
        }
        // 9999 stands for the whole country
        if (value == 9999) {
            binding.distanceText.setText(getString(R.string.tw_my_country));
        } else {
            // Only US values go through toMiles; for a non-US user a value of 50 is shown as 50
            // directly followed by the kilometre unit.
            int displayValue = value;
            if (isUS && viewModel != null) {
                displayValue = viewModel.toMiles(displayValue);
            }
            binding.distanceText.setText(String.format(Locale.getDefault(), "%d%s", displayValue, unit));
        }
    }

    private void updateHeaderText() {
        if (viewModel == null) {
            return;
        }
        binding.headerText.setText(viewModel.getHeaderText());
    }

    /**
     * Checks the yes or the no option of the toggle group.
     */
    private void selectSegment(boolean isListSegmentChecked) {
        if (viewModel != null) {
            // RadioGroup.check notifies segmentCheckListener when the checked id changes, so this
            // also reaches setSegmentEnabled.
            binding.toggleGroup.check((isListSegmentChecked ? binding.radioYes : binding.radioNo).getId());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before viewModelProvider.get below, which reads the provider set here.
        FilterViewModelBinder.setViewModelProvider(this, new ViewModelProvider(this));

        viewModel = viewModelProvider.get(FilterViewModel.class);
        viewModel.getSegmentState().observe(getViewLifecycleOwner(), this::bindSegments);
        viewModel.getDistanceOptions().observe(getViewLifecycleOwner(), this::bindDistanceOptions);
        viewModel.getAgeRange().observe(getViewLifecycleOwner(), this::applyAgeRange);
        viewModel.getDistanceDisabled().observe(getViewLifecycleOwner(), this::updateDistanceState);
        viewModel.getHeaderUpdated().observe(getViewLifecycleOwner(), this::onHeaderUpdated);
        viewModel.getSegmentChecked().observe(getViewLifecycleOwner(), this::selectSegment);
        // Called after every observer is attached; updateAgeRange and updateSwitchVisibility then
        // read the view model directly.
        viewModel.loadData();
        updateAgeRange();
        updateSwitchVisibility();
    }

    /**
     * The Void payload carries nothing; the event only signals that the header text should be read
     * again.
     */
    private void onHeaderUpdated(Void ignored) {
        updateHeaderText();
    }

    private final DebouncedClickListener debouncedClickListener = new DebouncedClickListener(300L) {
        @Override
        public void onDebouncedClick(@Nullable View v) {
            if (v == binding.countryButton) {
                // Without a view model, or once the country limit is reached, the upgrade dialog
                // replaces the picker.
                if (viewModel == null || viewModel.isCountryLimitReached()) {
                    withActivity(this::showUpgradeDialog);
                } else {
                    openCountrySelection();
                }
            }
        }

        private void showUpgradeDialog(FragmentActivity activity) {
            UpgradeDialog.newInstance().show(getChildFragmentManager(), null);
        }
    };
    private final RadioGroup.OnCheckedChangeListener segmentCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any id other than radioYes, including -1 when the group is cleared, disables the
            // segment.
            viewModel.setSegmentEnabled(checkedId == binding.radioYes.getId());
        }
    };
}
