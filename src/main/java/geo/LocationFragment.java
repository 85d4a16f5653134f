/*
 * Collects the user's sign-up location, either from typed city and country fields or from a device
 * fix that arrives as an EventBus TwineLocation event. locate() checks the fine location
 * permission, then either starts updates on the activity or asks for the permission. A valid fix
 * fills the fields and is remembered. The Next button moves on through the hosting
 * SignUpInfoActivity only when isLocationReady() holds; otherwise it shows a message.
 */
package geo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.onboarding.SignUpInfoActivity;
import com.mingle.twine.models.requests.TwineLocation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import app.core.DialogHelper;

/** The location step: a typed city and country, or the device location. */
public class LocationFragment extends Fragment {
    private static final String ARG_AUTO_LOCATE = "auto_locate";
    private EditText etCity;
    private EditText etCountry;
    /**
     * The last valid device fix. Once set, the step counts as ready even if the fields are later
     * cleared.
     */
    private TwineLocation deviceLocation;

    /** autoLocate: ask for the device location as soon as the step shows. */
    public static LocationFragment newInstance(boolean autoLocate) {
        LocationFragment fragment = new LocationFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_AUTO_LOCATE, autoLocate);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        View view = inflater.inflate(R.layout.signup_location, container, false);
        etCity = view.findViewById(R.id.etCity);
        etCountry = view.findViewById(R.id.etCountry);
        view.findViewById(R.id.btnUseLocation).setOnClickListener(v -> locate());
        view.findViewById(R.id.btnNext).setOnClickListener(v -> {
            // The host activity must be a SignUpInfoActivity, or this cast fails.
            if (isLocationReady()) {
                ((SignUpInfoActivity) requireActivity()).navigateNext();
            } else {
                DialogHelper.showMessageDialog(requireActivity(), getString(R.string.tw_location_required), null);
            }
        });
        // With auto locate, the request starts while the view is being created, before onStart
        // registers for events.
        if (getArguments() != null && getArguments().getBoolean(ARG_AUTO_LOCATE)) {
            locate();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so a fix reaches onEvent only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Starts the device location, asking for the permission first (answer under code 3). */
    private void locate() {
        // The host must be a BaseTwineActivity; the fix comes back later through EventBus rather
        // than as a return value.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            ((BaseTwineActivity) requireActivity()).startLocationUpdates();
        } else {
            // The permission answer goes to the activity's onRequestPermissionsResult with code 3,
            // not to this fragment.
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
        }
    }

    /** A device fix fills the fields it names. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TwineLocation location) {
        // Invalid fixes are ignored. So are fixes that arrive before the view exists, since etCity
        // is set only in onCreateView.
        if (!location.isValid() || etCity == null) {
            return;
        }
        deviceLocation = location;
        // An empty part of the fix leaves whatever the user typed in that field.
        if (!TextUtils.isEmpty(location.getCity())) {
            etCity.setText(location.getCity());
        }
        if (!TextUtils.isEmpty(location.getCountry())) {
            etCountry.setText(location.getCountry());
        }
    }

    /** The typed city and country (without coordinates). */
    public Address getEnteredLocation() {
        // Only locality and country are set, and coordinates stay empty. Before the view exists,
        // both fields are left unset.
        Address address = new Address(Locale.getDefault());
        if (etCity != null) {
            address.setLocality(etCity.getText().toString().trim());
            address.setCountryName(etCountry.getText().toString().trim());
        }
        return address;
    }

    /** A device fix, or both city and country typed. */
    public boolean isLocationReady() {
        // A typed city with a blank country is not ready unless a device fix arrived.
        // Whitespace-only text counts as empty after trim.
        return deviceLocation != null || (etCity != null
                && !TextUtils.isEmpty(etCity.getText().toString().trim())
                && !TextUtils.isEmpty(etCountry.getText().toString().trim()));
    }
}
