package app.viewmodels;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.core.SingleLiveEvent;
import io.reactivex.disposables.CompositeDisposable;
import session.SessionManager;

/**
 * State of the discover pager: the selected tab, and the Who-online list with its filter. The toolbar
 * filter button toggles the filter (only online users from the user's own country) and reloads the list;
 * progressState is true while that reload runs, errorEvent fires when it fails.
 */
public class DiscoverTabsViewModel extends ViewModel {
    private int selectedTab;
    private boolean filterActive, loading, ended;
    private int page;
    private final List<FeedUser> loaded = new ArrayList<>();
    private final MutableLiveData<List<FeedUser>> onlineUsers = new MutableLiveData<>();
    private final MutableLiveData<Boolean> progressState = new MutableLiveData<>();
    private final SingleLiveEvent<Void> errorEvent = new SingleLiveEvent<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int tab) {
        selectedTab = tab;
    }

    public LiveData<Boolean> getProgressState() {
        return progressState;
    }

    public LiveData<Void> getErrorEvent() {
        return errorEvent;
    }

    public LiveData<List<FeedUser>> getOnlineUsers() {
        return onlineUsers;
    }

    public boolean isFilterActive() {
        return filterActive;
    }

    public void onFilterClicked() {
        if (loading) return;
        filterActive = !filterActive;
        progressState.setValue(true);
        reloadOnline();
    }

    public void reloadOnline() {
        disposables.clear();
        loading = false;
        ended = false;
        page = 0;
        loaded.clear();
        loadMoreOnline();
    }

    /** Loads the next page of online users; an empty page ends the list. */
    public void loadMoreOnline() {
        if (loading || ended) return;
        loading = true;
        disposables.add(ApiService.getApi().getOnlineUsers(page + 1).subscribe(users -> {
            loading = false;
            page++;
            ended = users.isEmpty();
            loaded.addAll(users);
            publish();
            progressState.setValue(false);
        }, error -> {
            loading = false;
            if (Boolean.TRUE.equals(progressState.getValue())) {
                // A failed filter toggle is undone.
                filterActive = !filterActive;
                progressState.setValue(false);
            }
            errorEvent.setValue(null);
        }));
    }

    private void publish() {
        User me = SessionManager.getInstance().getCurrentUser();
        String country = me != null ? me.getCountryCode() : null;
        List<FeedUser> shown = new ArrayList<>();
        for (FeedUser u : loaded) {
            if (!filterActive || TextUtils.isEmpty(country) || country.equalsIgnoreCase(u.getCountryCode())) shown.add(u);
        }
        onlineUsers.setValue(shown);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
