/*
 * Login dialog for a social network that a subclass names through getSocialNetwork. The
 * constructor inflates the layout and wires the upload, cancel and remember controls. When the
 * network's saved remember flag is true, it also prefills both fields. On upload, a checked
 * remember box saves the credentials under keys prefixed by the network name; an unchecked box
 * removes those three keys. The subclass's login() then runs.
 */
package com.norroza.funkydressup;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.norroza.funkydressup.utils.DialogUtils;

public abstract class AbsSocialDialog extends Dialog {

	private static final String PASSWORD = "password";
	private static final String USER_NAME = "username";
	private static final String REMEMBER = "remember";

	/**
	 * Mirrors the checkbox through rememberListener. It starts false and becomes true in the
	 * constructor only when the setChecked call there fires the listener.
	 */
	private boolean isRemember;
	private EditText username;
	private EditText password;
	private CheckBox remenber;
	protected SharedPreferences sharedPreferences;

	private static final String SOCIAL_SHARED_PREFERENCES = "social_shared_preferences";

	/**
	 * Also fires on programmatic setChecked calls, from the constructor and setRemember, so
	 * isRemember stays in step with the box.
	 */
	CompoundButton.OnCheckedChangeListener rememberListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			isRemember = isChecked;
		}
	};
	private View.OnClickListener loginListenner = new View.OnClickListener() {

		public void onClick(View v) {
			// Example: with a network name of "foo", the keys are "fooremember", "foousername" and
			// "foopassword".
			if (isRemember) {
				remember();
			} else {
				sharedPreferences.edit().remove(getSocialNetwork() + REMEMBER).remove(getSocialNetwork() + USER_NAME)
						.remove(getSocialNetwork() + PASSWORD).commit();
			}
			// login runs only after the preference changes above have been committed.
			login();
		}
	};
	
	private View.OnClickListener cancelListenner = new View.OnClickListener() {
		
		public void onClick(View v) {
			dismiss();
		}
	};

	public AbsSocialDialog(Context context) {
		super(context);
		setContentView(R.layout.login_dialog);

		// One preferences file is shared by every subclass; the per-network key prefixes keep
		// their entries apart.
		this.sharedPreferences = context.getSharedPreferences(
				SOCIAL_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		this.username = (EditText) findViewById(R.id.username);
		this.password = (EditText) findViewById(R.id.password);
		Button upload = (Button) findViewById(R.id.upload);
		upload.setOnClickListener(loginListenner);
		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(cancelListenner);
		this.remenber = (CheckBox) findViewById(R.id.remember);
		this.remenber.setOnCheckedChangeListener(rememberListener);
		// getSocialNetwork is called here during superclass construction, before subclass field
		// initializers run. Its result must therefore not depend on subclass instance fields.
		boolean remember = sharedPreferences.getBoolean(getSocialNetwork()
				+ REMEMBER, false);
		if (remember) {
			this.username.setText(sharedPreferences.getString(getSocialNetwork()
					+ USER_NAME, ""));
			this.password.setText(sharedPreferences.getString(getSocialNetwork()
					+ PASSWORD, ""));
			// This call fires rememberListener, which sets isRemember to true, so a later upload
			// saves the credentials again.
			this.remenber.setChecked(true);
		}

	}

	public String getUsername() {
		return this.username.getText().toString();
	}

	public String getPassword() {
		return this.password.getText().toString();
	}

	public boolean isRemember() {
		return this.isRemember;
	}

	public void setUsername(String username) {
		this.username.setText(username);
	}

	public void setPassword(String password) {
		this.password.setText(password);
	}

	public void setRemember(boolean check) {
		this.remenber.setChecked(check);
	}
	
	/**
	 * commit writes synchronously. On the login path isRemember is true, so the stored flag makes
	 * the next dialog prefill.
	 */
	protected void remember(){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(getSocialNetwork() + REMEMBER, this.isRemember);
		editor.putString(getSocialNetwork() + USER_NAME,this.getUsername());
		editor.putString(getSocialNetwork() + PASSWORD,this.getPassword());
		editor.commit();
	}

	protected abstract String getSocialNetwork();

	protected ProgressDialog showProgress(String message) {
		return DialogUtils.showProgress(getContext(), message);
	}

	/**
	 * Runs on upload after the preferences are updated; implementations read getUsername and
	 * getPassword and may call showProgress.
	 */
	protected abstract void login();
}
