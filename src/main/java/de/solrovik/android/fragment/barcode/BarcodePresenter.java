/*
 * Stores one customer number in a private SharedPreferences file and draws it as a CODE_128
 * barcode bitmap for BarcodeFragment. generateBarcode saves and shows a number,
 * checkIfBarcodeExists restores the saved one when the section opens, and delete removes it. All
 * three end in the fragment's showBarcode. Every preference access goes through the fragment's
 * context, so the fragment has to be attached when these are called.
 */
package de.solrovik.android.fragment.barcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

/**
 * Keeps the customer number and turns it into a CODE_128 barcode for the BarcodeFragment.
 */
public class BarcodePresenter {

    private static final String PREFS_BARCODE = "prefs.barcode";
    private static final String CUSTOMER_NUMBER = "customer_number";
    private static final int WIDTH = 600, HEIGHT = 200;

    private final BarcodeFragment view;

    public BarcodePresenter(BarcodeFragment view) {
        this.view = view;
    }

    /**
     * The submit button is enabled only while a number is typed.
     */
    public void onTextChanged(String text) {
        view.enableButton(!text.isEmpty());
    }

    public void generateBarcode(String customerNumber) {
        prefs().edit().putString(CUSTOMER_NUMBER, customerNumber).apply();
        show(customerNumber);
    }

    public void checkIfBarcodeExists() {
        // A null default marks that no number is saved, which shows the form instead.
        String customerNumber = prefs().getString(CUSTOMER_NUMBER, null);
        if (customerNumber != null) {
            show(customerNumber);
        } else {
            view.showBarcode(false);
        }
    }

    public void delete() {
        prefs().edit().remove(CUSTOMER_NUMBER).apply();
        view.showBarcode(false);
    }

    private void show(String customerNumber) {
        view.setCustomerNumber(customerNumber);
        // If encoding throws, the error is only printed and setBarcodeBitmap is skipped, yet the
        // number and the barcode layout are still shown.
        try {
            view.setBarcodeBitmap(encode(customerNumber));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        view.showBarcode(true);
    }

    /**
     * Black bars on white, one bitmap pixel per matrix module.
     */
    private static Bitmap encode(String customerNumber) throws WriterException {
        BitMatrix matrix = new Code128Writer().encode(customerNumber, BarcodeFormat.CODE_128, WIDTH, HEIGHT);
        int width = matrix.getWidth(), height = matrix.getHeight();
        // Row-major layout: in a matrix 600 wide and 200 high, module (x=5, y=2) lands at index
        // 2*600+5 = 1205 of the 120000 entries.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private SharedPreferences prefs() {
        return view.getContext().getSharedPreferences(PREFS_BARCODE, Context.MODE_PRIVATE);
    }
}
