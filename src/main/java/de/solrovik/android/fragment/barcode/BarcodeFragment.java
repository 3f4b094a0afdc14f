/*
 * Lets the user enter a customer number, turn it into a barcode image and later delete it, with
 * the logic in a BarcodePresenter that receives this fragment when it is built. Text edits and
 * submit clicks go to the presenter, and the fragment offers enableButton, setCustomerNumber,
 * setBarcodeBitmap and showBarcode for updating the screen. showBarcode switches between the entry
 * form and the barcode view and offers the delete menu only while the barcode shows. Each resume
 * clears the input and then asks the presenter whether a barcode already exists.
 */
package de.solrovik.android.fragment.barcode;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import de.solrovik.android.R;

/**
 * Implements a simple barcode generator view.
 */
public class BarcodeFragment extends Fragment {

    @BindView(R.id.formLayout)
    LinearLayout formLayout;
    @BindView(R.id.barcodeLayout)
    LinearLayout barcodeLayout;
    @BindView(R.id.customerNumberEditText)
    EditText customerNumberEditText;
    @BindView(R.id.customerNumberTextView)
    TextView customerNumberTextView;
    @BindView(R.id.barcodeImageView)
    ImageView barCodeImageView;
    @BindView(R.id.submitButton)
    Button submitButton;

    /**
     * Created in onCreate before any view exists, so it survives view recreation, while the bound
     * view fields are only valid after onCreateView.
     */
    private BarcodePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BarcodePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_barcode, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This menu appears only after showBarcode(true) has called setHasOptionsMenu(true).
        inflater.inflate(R.menu.barcode, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any menu item opens the confirmation; only the positive button deletes the barcode and
        // clears the field.
        new AlertDialog.Builder(getContext())
            .setTitle(R.string.barcode_delete)
            .setMessage(R.string.barcode_delete_question)
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    presenter.delete();
                    // Clearing the field fires the text watcher, so the presenter also receives
                    // onTextChanged("").
                    customerNumberEditText.setText("");
                }
            })
            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // do nothing
                }
            })
            .setIcon(R.drawable.ic_warning_white_24dp)
            .show();

        // The base Fragment returns false, so the item is not reported as handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Show/hide elements
     *
     * @param isVisible
     */
    public void showBarcode(boolean isVisible) {
        if (isVisible) {
            formLayout.setVisibility(View.GONE);
            barcodeLayout.setVisibility(View.VISIBLE);
        } else {
            barcodeLayout.setVisibility(View.GONE);
            formLayout.setVisibility(View.VISIBLE);
        }
        // Ties the delete menu to the barcode view: it is shown with the barcode and removed with
        // the form.
        setHasOptionsMenu(isVisible);
    }

    public void setCustomerNumber(String customerNumber) {
        customerNumberTextView.setText(customerNumber);
    }

    public void setBarcodeBitmap(Bitmap bitmap) {
        barCodeImageView.setImageBitmap(bitmap);
    }

    /**
     * Enable/disable button
     *
     * @param isEnabled
     */
    public void enableButton(boolean isEnabled) {
        submitButton.setEnabled(isEnabled);
        if (isEnabled) {
            submitButton.setAlpha(1.0f);
        } else {
            // A disabled button is drawn at 30% opacity, and an enabled one is fully opaque.
            submitButton.setAlpha(0.3f);
        }
    }

    @OnTextChanged(R.id.customerNumberEditText)
    public void onTextChanged(Editable text) {
        // Runs for every change, including the programmatic clears in onResume and in the delete
        // dialog.
        presenter.onTextChanged(text.toString());
    }

    /**
     * Carry out action when button is clicked
     */
    @OnClick(R.id.submitButton)
    public void onButtonClicked() {
        // The keyboard is closed before the barcode is generated, so the result is not covered.
        hideKeyboard();
        presenter.generateBarcode(customerNumberEditText.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first sends onTextChanged("") to the presenter before checkIfBarcodeExists
        // runs.
        customerNumberEditText.setText("");
        presenter.checkIfBarcodeExists();
    }

    @OnClick(R.id.mainLayout)
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Without a focused view there is no window token, and so no keyboard to hide.
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onStart() {
        // The screen name is set before the hit is sent, so this view is reported as "FunCard".
        Tracker tracker = EasyTracker.getInstance(getActivity());

        // Set screen name.
        tracker.set(Fields.SCREEN_NAME, "FunCard");

        // Send a screen view.
        tracker.send(MapBuilder.createAppView().build());

        super.onStart();
    }
}
