/*
 * Robolectric tests for the suggestions section and its mail-sending form, for the More section,
 * and for the two web page sections. The More section covers the version label, the privacy link,
 * the suggestion buttons and the analytics switch. sendSuggestion runs the form with whatever
 * intent the previous screen started, so the kind chosen there decides the mail subject. The
 * analytics test also reruns the application's onCreate to check how the stored switch state is
 * reapplied at start-up.
 */
package de.solrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;

import de.solrovik.android.activity.MainActivity;
import de.solrovik.android.activity.Suggestion;
import de.solrovik.android.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    @Before
    public void setUp() throws Exception {
        TestData.resetState();
    }

    /**
     * The intent captured from the previous screen is used unchanged to build the form. The form
     * gets a name and a fixed city, and the intent returned is the one started by the send button.
     */
    static Intent sendSuggestion(Intent start, String name) {
        Suggestion form = Robolectric.buildActivity(Suggestion.class, start).setup().get();
        ((EditText) form.findViewById(R.id.et_suggestion_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_suggestion_city)).setText("Hamburg");
        form.findViewById(R.id.bt_suggestion_send).performClick();
        return shadowOf(form).getNextStartedActivity();
    }

    @Test
    public void suggestionsOpenTheFormForEachKindAndSendAMail() throws Exception {
        MainActivity activity = AppTest.start();
        AppTest.open(activity, R.id.nav_suggestions);
        // Opening the section must record "Vorschläge" as the latest screen name, which is read
        // back through TestData.lastScreenName.
        assertEquals("Vorschläge", TestData.lastScreenName());

        TestData.click(activity.findViewById(R.id.bt_data));
        Intent data = shadowOf(activity).getNextStartedActivity();
        assertEquals(Suggestion.class.getName(), data.getComponent().getClassName());
        Intent mail = sendSuggestion(data, "Hafentreff");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:vorschlag@bikemeet.example", mail.getData().toString());
        assertEquals("Vorschlag: neuer Treffpunkt", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body holds one "label: value" line per field, each ending in "\n".
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Name: Hafentreff\n"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Ort: Hamburg\n"));

        // The address button on the same screen leads to a different subject, so the kind travels
        // inside the started intent.
        TestData.click(activity.findViewById(R.id.bt_address));
        mail = sendSuggestion(shadowOf(activity).getNextStartedActivity(), "Werkstatt");
        assertEquals("Vorschlag: neue Adresse", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void moreShowsVersionPrivacySuggestionsAndTheAnalyticsSwitch() throws Exception {
        MainActivity activity = AppTest.start();
        AppTest.open(activity, R.id.nav_more);
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        TestData.click(activity.findViewById(R.id.bt_privacy));
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getData().toString().endsWith("/datenschutz.html"));
        TestData.click(activity.findViewById(R.id.bt_address));
        // This button sends its kind under "intent.data.or.address", a different key from the
        // "DataOrAddress.Intent" key used by the detail screens.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("intent.data.or.address", -1));

        SwitchCompat analytics = activity.findViewById(R.id.analytics_switch);
        // The switch starts checked. One click stores trackingKeyPref as true and turns analytics
        // opt-out on, so "checked" means tracking is allowed and the preference records the
        // opt-out.
        assertTrue(analytics.isChecked());
        analytics.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("trackingKeyPref", false));
        assertTrue(GoogleAnalytics.getInstance(activity).getAppOptOut());

        GoogleAnalytics.getInstance(activity).setAppOptOut(false);
        ((MotorradTreff) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(GoogleAnalytics.getInstance(activity).getAppOptOut());

        // A second click reverses both the preference and the opt-out flag.
        analytics.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("trackingKeyPref", true));
        assertFalse(GoogleAnalytics.getInstance(activity).getAppOptOut());
    }

    @Test
    public void onlineShopAndTipsLoadTheirPages() throws Exception {
        MainActivity activity = AppTest.start();
        AppTest.open(activity, R.id.nav_onlineshop);
        // Both sections load into the same wv_page view id. Each check reads the URL most recently
        // loaded there.
        assertEquals(Constants.ONLINE_SHOP_URL, shadowOf((WebView) activity.findViewById(R.id.wv_page)).getLastLoadedUrl());
        AppTest.open(activity, R.id.nav_tips);
        assertEquals(Constants.TIPS_URL, shadowOf((WebView) activity.findViewById(R.id.wv_page)).getLastLoadedUrl());
    }
}
