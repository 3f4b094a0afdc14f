/*
 * Robolectric tests of the barcode section, reached through the drawer. The submit button follows
 * the typed text, and a submitted number replaces the form with its barcode. The number stays
 * across leaving the section and across a new activity until it is deleted through the
 * confirmation dialog. The drawn bars read back to the same text with ZXing's Code128Reader.
 */
package de.solrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;

import de.solrovik.android.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {

    @Before
    public void setUp() throws Exception {
        TestData.resetState();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
     */
    static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static MainActivity openBarcode() throws Exception {
        MainActivity activity = AppTest.start();
        AppTest.open(activity, R.id.nav_barcode);
        return activity;
    }

    /**
     * Turns the ARGB pixels into luminance, lets HybridBinarizer pick black and white per area,
     * and reads the result as a one-dimensional Code 128 code.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new Code128Reader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void customerNumberBecomesABarcodeThatIsKeptUntilDeleted() throws Exception {
        MainActivity activity = openBarcode();
        assertEquals("FunCard", TestData.lastScreenName());
        EditText number = activity.findViewById(R.id.customerNumberEditText);
        View submit = activity.findViewById(R.id.submitButton);
        // An empty field leaves submit disabled, and typing any text enables it.
        assertFalse(submit.isEnabled());
        number.setText("40012345");
        assertTrue(submit.isEnabled());
        TestData.click(submit);

        assertTrue(shown(activity, R.id.barcodeLayout));
        assertFalse(shown(activity, R.id.formLayout));
        assertEquals("40012345", ((TextView) activity.findViewById(R.id.customerNumberTextView)).getText().toString());

        // Going to another section and back must restore the saved number rather than show the
        // form.
        AppTest.open(activity, R.id.nav_more);
        AppTest.open(activity, R.id.nav_barcode);
        assertTrue(shown(activity, R.id.barcodeLayout));
        assertEquals("40012345", ((TextView) activity.findViewById(R.id.customerNumberTextView)).getText().toString());

        Fragment barcode = AppTest.section(activity);
        // The delete item is fed straight to the fragment's menu handler, then the positive button
        // of the latest dialog confirms.
        barcode.onOptionsItemSelected(new RoboMenuItem(R.id.action_barcode_delete));
        TestData.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(shown(activity, R.id.formLayout));
        assertFalse(shown(activity, R.id.barcodeLayout));
        assertFalse(activity.findViewById(R.id.submitButton).isEnabled());

        // A fresh activity still shows the form, so the deletion was stored, not just applied to
        // the views.
        activity = openBarcode();
        assertTrue(shown(activity, R.id.formLayout));
    }

    @Test
    public void barcodeBarsDecodeBackToTheNumber() throws Exception {
        MainActivity activity = openBarcode();
        ((EditText) activity.findViewById(R.id.customerNumberEditText)).setText("4711-0815");
        TestData.click(activity.findViewById(R.id.submitButton));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.barcodeImageView)).getDrawable()).getBitmap();
        assertEquals("4711-0815", decode(bitmap));
    }
}
