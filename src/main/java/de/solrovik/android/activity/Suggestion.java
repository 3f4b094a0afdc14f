/*
 * Shows a suggestion form titled either for meeting-point data or for an address, chosen by an int
 * extra. The send button builds a plain-text mail and hands it to an app that handles mailto
 * links. The extra is kept in a field because sendSuggestion also picks the mail subject from it.
 */
package de.solrovik.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import de.solrovik.android.R;

/**
 * Form for suggesting a meeting point (extra intent.data.or.address 0) or an address (1); sending
 * opens the user's mail app with the fields in the body.
 */
public class Suggestion extends AppCompatActivity {

	private int dataOrAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		// A missing extra gives 0, and any other value, such as 1, selects the address title and
		// subject.
		dataOrAddress = getIntent().getIntExtra("intent.data.or.address", 0);
		setTitle(dataOrAddress == 0 ? R.string.suggest_data : R.string.suggest_address);
		findViewById(R.id.bt_suggestion_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSuggestion();
			}
		});
	}

	private void sendSuggestion() {
		// Each line is a resource label, a colon and the typed text, so label L with input T gives
		// "L: T"; the last line has no trailing newline.
		String body = getString(R.string.suggestion_name) + ": " + text(R.id.et_suggestion_name) + "\n"
				+ getString(R.string.suggestion_street) + ": " + text(R.id.et_suggestion_street) + "\n"
				+ getString(R.string.suggestion_zipcode) + ": " + text(R.id.et_suggestion_zipcode) + "\n"
				+ getString(R.string.suggestion_city) + ": " + text(R.id.et_suggestion_city) + "\n"
				+ getString(R.string.suggestion_description) + ": " + text(R.id.et_suggestion_description);
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.suggestion_email)));
		i.putExtra(Intent.EXTRA_SUBJECT, getString(dataOrAddress == 0 ? R.string.suggestion_subject_data : R.string.suggestion_subject_address));
		i.putExtra(Intent.EXTRA_TEXT, body);
		startActivity(i);
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}
}
