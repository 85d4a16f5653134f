package app.tabs;

import maintabs.BaseFragment;

/**
 * A list page with filter modes. The mode picked (selected) and the one the list shows (displayed) may
 * differ while the page is hidden; the tab host reloads it when the page is shown.
 */
public abstract class FilteredListFragment extends BaseFragment {
    private int selectedMode;
    private int displayedMode;

    public int getSelectedMode() {
        return selectedMode;
    }

    public void setSelectedMode(int mode) {
        selectedMode = mode;
    }

    public int getDisplayedMode() {
        return displayedMode;
    }

    public void setDisplayedMode(int mode) {
        displayedMode = mode;
    }

    public abstract void reloadData();
}
