package app.viewmodels;

import androidx.lifecycle.ViewModel;

/** Keeps the selected main tab across re-creations of BadgeTabFragment. */
public class MainTabsViewModel extends ViewModel {
    private int selectedTab;

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int tab) {
        selectedTab = tab;
    }
}
