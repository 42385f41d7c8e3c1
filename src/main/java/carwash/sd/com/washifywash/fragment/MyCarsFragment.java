/*
 * Shows the user's vehicles, which come as a LiveData list from MyCarsViewModel, and shows an
 * image and text when the list is null or empty. onActivityCreated gets the view model, lets a
 * ParentWashifyActivity host attach its own observers, attaches this fragment's list observer,
 * looks up the views, sets the action bar and finally calls viewModel.start(). A sign-up button
 * opens ManageUnlimitedActivity with "from" set to "cars". When the host intent says it came from
 * "editmanage", the cars are loaded again.
 */
package carwash.sd.com.washifywash.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.dashboardmenu.ManageUnlimitedActivity;
import carwash.sd.com.washifywash.adapter.AdapterVehicles;
import carwash.sd.com.washifywash.model.model_data.Vehicle;
import carwash.sd.com.washifywash.viewmodels.MyCarsViewModel;

import java.util.List;

public class MyCarsFragment extends Fragment {
    private RecyclerView carsRv;
    private ImageView nothingFoundImage;
    private TextView nothingFoundTv;
    private Button signUpButton;

    private MyCarsViewModel viewModel;

    /**
     * The extras of the host activity's intent. They can be null when the intent carries none.
     */
    private Bundle extras;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The view is inflated against the container without being attached, so the fragment
        // manager adds it itself.
        return inflater.inflate(R.layout.fragment_my_cars, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The provider is scoped to this fragment, so the same MyCarsViewModel instance is
        // returned across configuration changes of this fragment.
        ViewModelProvider.AndroidViewModelFactory androidViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        viewModel = new ViewModelProvider(this, androidViewModelFactory).get(MyCarsViewModel.class);
        // Lets a ParentWashifyActivity host observe the same view model as well; other hosts are
        // skipped.
        if (getActivity() instanceof ParentWashifyActivity) {
            ((ParentWashifyActivity) getActivity()).setupObservers(viewModel);
        }
        // The observer is attached before the views are looked up. LiveData delivers values only
        // once the view lifecycle is started, after this method, so carsRv is already set when
        // populateCarsList runs.
        setupObservers();
        initUi();
        setActionBar();
        viewModel.start();
    }

    private void setActionBar() {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        if (appCompatActivity != null && appCompatActivity.getSupportActionBar() != null) {
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            // setDisplayOptions(int) replaces every display flag, so only the custom view is shown
            // and the default title and home items are hidden.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.title_fragment);

            TextView title = actionBar.getCustomView().findViewById(R.id.title_tv);
            View backBtn = actionBar.getCustomView().findViewById(R.id.back_buton);

            // The back arrow in the custom title behaves like the system back key.
            backBtn.setOnClickListener(v -> appCompatActivity.onBackPressed());

            title.setText(getString(R.string.manage_vehicle));
        }
    }

    private void setupObservers() {
        // The observer is tied to the fragment view's lifecycle, so it is removed with the view.
        viewModel.getCars()
                .observe(getViewLifecycleOwner(), this::populateCarsList);
    }

    public void initUi() {

        extras = getActivity().getIntent().getExtras();

        signUpButton = getView().findViewById(R.id.btn_sign_up);
        signUpButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ManageUnlimitedActivity.class);
            intent.putExtra("from", "cars");
            startActivity(intent);
        });

        // The views are found through the activity's view hierarchy, where this fragment's layout
        // is already attached.
        nothingFoundTv = getActivity().findViewById(R.id.nothing_found_tv);
        nothingFoundTv.setVisibility(View.GONE);//initialize

        nothingFoundImage = getActivity().findViewById(R.id.no_available);

        nothingFoundImage.setVisibility(View.GONE); //initialize

        carsRv = getActivity().findViewById(R.id.recycler_view);
        carsRv.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        carsRv.setItemAnimator(itemAnimator);
        carsRv.setNestedScrollingEnabled(false);

        // The list is reloaded only when the host was opened with "from" equal to "editmanage".
        if (extras != null && extras.getString("from").equalsIgnoreCase("editmanage")) {
            viewModel.loadCars(false);
        }
    }

    /**
     * Rebuilds the adapter on every LiveData emission. A null or empty list shows the empty-state
     * views, and the list is still handed to the adapter as it is.
     */
    private void populateCarsList(List<Vehicle> vehicleList) {
        if (vehicleList == null || vehicleList.isEmpty()) {
            nothingFoundImage.setVisibility(View.VISIBLE);
            nothingFoundTv.setVisibility(View.VISIBLE);
        } else {
            nothingFoundImage.setVisibility(View.GONE);
            nothingFoundTv.setVisibility(View.GONE);
        }
        AdapterVehicles adapterVehicles = new AdapterVehicles(getActivity().getApplicationContext(), getActivity(), vehicleList);
        carsRv.setAdapter(adapterVehicles);
    }
}
