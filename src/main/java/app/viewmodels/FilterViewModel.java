package app.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import api.ApiService;
import io.reactivex.disposables.CompositeDisposable;
import session.SessionManager;

import com.innovate.IranCupid.R;
import com.mingle.twine.models.SearchSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FeedUserFilterChanged;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The feed filter (the user's search settings): age range, distance, countries and the looking-for
 * segment. Each change is saved on the server, then FeedUserFilterChanged makes Meet reload.
 */
public class FilterViewModel extends AndroidViewModel {
    /** Distances in km; 9999 means the user's whole country. */
    private static final List<Integer> DISTANCES = Arrays.asList(10, 25, 50, 100, 250, 9999);
    /** Countries a user without a premium account may filter by. */
    private static final int FREE_COUNTRY_LIMIT = 1;

    private final MutableLiveData<SegmentState> segmentState = new MutableLiveData<>();
    private final MutableLiveData<DistanceOptions> distanceOptions = new MutableLiveData<>();
    private final MutableLiveData<AgeRange> ageRange = new MutableLiveData<>();
    private final MutableLiveData<Boolean> distanceDisabled = new MutableLiveData<>();
    private final MutableLiveData<Void> headerUpdated = new MutableLiveData<>();
    private final MutableLiveData<Boolean> segmentChecked = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SearchSettings settings;
    private int boundMin = 18;
    private int boundMax = 99;

    public FilterViewModel(@NonNull Application application) {
        super(application);
        User user = SessionManager.getInstance().getCurrentUser();
        int[] bounds = user != null && user.getChannelSetting() != null ? parseRange(user.getChannelSetting().getAgeRange()) : null;
        if (bounds != null) {
            boundMin = bounds[0];
            boundMax = bounds[1];
        }
    }

    /** "min,max" as two ints, or null. */
    private static int[] parseRange(String range) {
        String[] parts = range != null ? range.split(",") : new String[0];
        try {
            return parts.length == 2 ? new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Shows the stored settings at once, then the server's. */
    public void loadData() {
        User user = SessionManager.getInstance().getCurrentUser();
        apply(user != null && user.getSearchSettings() != null ? user.getSearchSettings() : new SearchSettings());
        disposables.add(ApiService.getApi().getSearchSettings().subscribe(this::apply, e -> {
        }));
    }

    private void apply(SearchSettings loaded) {
        settings = loaded;
        if (currentRange() == null) {
            settings.setRange(boundMin + "," + boundMax);
        }
        if (!DISTANCES.contains(settings.getDistance())) {
            settings.setDistance(DISTANCES.get(DISTANCES.size() - 1));
        }
        int[] range = currentRange();
        ageRange.setValue(new AgeRange(range[0], range[1]));
        postDistances(true);
        postSegments(true);
        segmentChecked.setValue(settings.isSegmentEnabled());
        distanceDisabled.setValue(!getSelectedCountryCodes().isEmpty());
        headerUpdated.setValue(null);
    }

    private int[] currentRange() {
        return settings != null ? parseRange(settings.getRange()) : null;
    }

    private void postDistances(boolean rebuild) {
        List<DistanceOption> options = new ArrayList<>();
        for (int value : DISTANCES) {
            options.add(new DistanceOption(value, value == settings.getDistance()));
        }
        distanceOptions.setValue(new DistanceOptions(options, rebuild));
    }

    private void postSegments(boolean rebuild) {
        String[] values = {User.FEMALE, User.MALE, User.BOTH};
        int[] titles = {R.string.tw_filter_women, R.string.tw_filter_men, R.string.tw_filter_everyone};
        String selected = settings.getSegment() != null ? settings.getSegment() : User.BOTH;
        List<Segment> segments = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            segments.add(new Segment(values[i], getApplication().getString(titles[i]), values[i].equalsIgnoreCase(selected)));
        }
        segmentState.setValue(new SegmentState(segments, rebuild));
    }

    /** Saves the settings; once the server has them the feeds reload with them (also after the screen is left). */
    private void save() {
        headerUpdated.setValue(null);
        ApiService.getApi().saveSearchSettings(settings).subscribe(
                saved -> EventBus.getDefault().post(new FeedUserFilterChanged()), e -> {
                });
    }

    /** The lowest age the range can reach. */
    public int getLowestAge() {
        return boundMin;
    }

    /** The highest age the range can reach. */
    public int getHighestAge() {
        return boundMax;
    }

    /** The yes/no switch belongs to the segments. */
    public boolean isSwitchVisible() {
        return segmentState.getValue() != null && !segmentState.getValue().getSegments().isEmpty();
    }

    public void setAgeRange(int min, int max) {
        int[] range = currentRange();
        if (settings == null || range != null && range[0] == min && range[1] == max) {
            return;
        }
        settings.setRange(min + "," + max);
        save();
    }

    public void setDistance(int distance) {
        if (settings == null || settings.getDistance() == distance) {
            return;
        }
        settings.setDistance(distance);
        postDistances(false);
        save();
    }

    public void setSegment(String segment) {
        if (settings == null || TextUtils.equals(settings.getSegment(), segment)) {
            return;
        }
        settings.setSegment(segment);
        postSegments(false);
        save();
    }

    public void setSegmentEnabled(boolean enabled) {
        if (settings == null || settings.isSegmentEnabled() == enabled) {
            return;
        }
        settings.setSegmentEnabled(enabled);
        save();
    }

    /** The picked country codes; without a premium account only the first ones up to the limit. */
    public void setCountries(List<String> countries) {
        if (settings == null) {
            return;
        }
        boolean premium = SessionManager.getInstance().getCurrentUser() != null && SessionManager.getInstance().getCurrentUser().isPremium();
        settings.setCountries(new ArrayList<>(premium ? countries : countries.subList(0, Math.min(FREE_COUNTRY_LIMIT, countries.size()))));
        distanceDisabled.setValue(!settings.getCountries().isEmpty());
        save();
    }

    public boolean canPickCountries() {
        return settings != null;
    }

    public boolean isCountryLimitReached() {
        User user = SessionManager.getInstance().getCurrentUser();
        return (user == null || !user.isPremium()) && getSelectedCountryCodes().size() >= FREE_COUNTRY_LIMIT;
    }

    public ArrayList<String> getSelectedCountryCodes() {
        return settings != null && settings.getCountries() != null ? settings.getCountries() : new ArrayList<>();
    }

    public int toMiles(int km) {
        return Math.round(km * 0.621371f);
    }

    public CharSequence getHeaderText() {
        int[] range = currentRange();
        if (range == null) {
            return "";
        }
        List<String> countries = getSelectedCountryCodes();
        return countries.isEmpty() ? getApplication().getString(R.string.tw_filter_header, range[0], range[1])
                : getApplication().getString(R.string.tw_filter_header_countries, range[0], range[1], TextUtils.join(", ", countries));
    }

    public LiveData<SegmentState> getSegmentState() {
        return segmentState;
    }

    public LiveData<DistanceOptions> getDistanceOptions() {
        return distanceOptions;
    }

    public LiveData<AgeRange> getAgeRange() {
        return ageRange;
    }

    public LiveData<Boolean> getDistanceDisabled() {
        return distanceDisabled;
    }

    public LiveData<Void> getHeaderUpdated() {
        return headerUpdated;
    }

    public LiveData<Boolean> getSegmentChecked() {
        return segmentChecked;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }

    public static class AgeRange {
        private final int min;
        private final int max;

        AgeRange(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }

    public static class Segment {
        private final String value;
        private final String title;
        private final boolean checked;

        Segment(String value, String title, boolean checked) {
            this.value = value;
            this.title = title;
            this.checked = checked;
        }

        public String getValue() {
            return value;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    /** The segments; rebuild asks the screen to make its buttons anew. */
    public static class SegmentState {
        private final List<Segment> segments;
        private final boolean rebuild;

        SegmentState(List<Segment> segments, boolean rebuild) {
            this.segments = segments;
            this.rebuild = rebuild;
        }

        public List<Segment> getSegments() {
            return segments;
        }

        public boolean shouldRebuild() {
            return rebuild;
        }
    }

    public static class DistanceOptions {
        private final List<DistanceOption> options;
        private final boolean rebuild;

        DistanceOptions(List<DistanceOption> options, boolean rebuild) {
            this.options = options;
            this.rebuild = rebuild;
        }

        public List<DistanceOption> getOptions() {
            return options;
        }

        public boolean shouldRebuild() {
            return rebuild;
        }
    }

    public static class DistanceOption {
        private final int value;
        private final boolean selected;

        DistanceOption(int value, boolean selected) {
            this.value = value;
            this.selected = selected;
        }

        public int getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
