/*
 * Runs the eID screen and returns its outcome to the caller through setResult. onCreate rejects
 * rooted devices, reads MELLI_CODE and a Parcelable Configuration, applies the locale, checks the
 * license and sets up a custom action bar. Outcomes arrive later as new intents: error extras end
 * with RESULT_CANCELED and IS_ENROLLED ends with RESULT_OK. Each exit path sets the result,
 * finishes and then resets the shared singleton repositories, so the next session starts empty.
 */
package com.ixnolin.faceet.eid.app.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixnolin.faceet.eid.R;
import com.ixnolin.faceet.eid.business.exceptions.DeviceRootedException;
import com.ixnolin.faceet.eid.business.exceptions.EIDError;
import com.ixnolin.faceet.eid.business.exceptions.LicenseException;
import com.ixnolin.faceet.eid.business.exceptions.PKIException;
import com.ixnolin.faceet.eid.business.network.NetworkClient;
import com.ixnolin.faceet.eid.business.repositories.EnrollmentRepository;
import com.ixnolin.faceet.eid.business.repositories.LicenseRepository;
import com.ixnolin.faceet.eid.business.repositories.ResultRepository;
import com.ixnolin.faceet.eid.utils.LicenseParser;
import com.ixnolin.faceet.eid.utils.LocaleHelper;
import com.ixnolin.faceet.eid.utils.RootDetector;

public final class EIDActivity extends AppCompatActivity {

    public static final String LOG_TAG = "[SDK-eID - " + EIDActivity.class.getSimpleName() + "]";
    public static final String ERROR_CODE = "ERROR_CODE";
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    public static final String IS_ENROLLED = "IS_ENROLLED";
    public String melliCode;
    public String license;

    @Override
    public Resources.Theme getTheme() {

        // Passing true forces the eID style over the host's theme attributes, and this happens on
        // every getTheme call.
        Resources.Theme theme = super.getTheme();
        theme.applyStyle(R.style.Theme_Faceet_EID, true);
        return theme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The check runs before any layout is set, and the return stops onCreate from going
        // further after the activity is finished.
        if (RootDetector.isDeviceRooted(this)) {
            finishWithError(new DeviceRootedException());
            return;
        }

        setContentView(R.layout.activity_eid);
        melliCode = getIntent().getStringExtra("MELLI_CODE");
        Configuration configuration = getIntent().getParcelableExtra("CONFIGURATION");
        if (configuration != null) {
            try {
                initWithConfiguration(configuration);
            } catch (LicenseException e) {
                finishWithError(e);
                return;
            }
            setupActionBar();
        } else {
            // A missing configuration is reported as a license failure.
            finishWithError(new LicenseException());
        }
    }

    public final void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.faceet_action_bar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.faceet_background_color)));
        getSupportActionBar().setElevation(0);
        // The arrow is looked up only after setCustomView has put the custom action bar layout in
        // place, and that layout must contain this id.
        View leftArrowButton = findViewById(R.id.action_bar_arrow_button);
        leftArrowButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // Both error extras must be present. The code is passed on as the same string key that
        // finishWithError uses. An intent with neither error extras nor IS_ENROLLED is ignored.
        if (intent.hasExtra(ERROR_CODE) && intent.hasExtra(ERROR_MESSAGE)) {
            String errorCode = intent.getStringExtra(ERROR_CODE);
            String errorMessage = intent.getStringExtra(ERROR_MESSAGE);
            Log.e(LOG_TAG, errorMessage == null ? "null" : errorMessage);
            Intent data = new Intent();
            data.putExtra(ERROR_CODE, errorCode);
            data.putExtra(ERROR_MESSAGE, errorMessage);
            this.setResult(RESULT_CANCELED, data);
            finish();
            clearRepositories();
        } else if (intent.hasExtra(IS_ENROLLED)) {
            // The default of true is used only when the extra exists but cannot be read as a
            // boolean.
            boolean isEnrolled = intent.getBooleanExtra(IS_ENROLLED, true);
            finishWithEnrollmentStatus(isEnrolled);
        }
    }

    public final void initWithConfiguration(Configuration configuration) throws LicenseException {

        //Setup displayed language
        LocaleHelper.applyLocale(this, configuration.locale.name());

        this.license = configuration.license;
        try {
            String publicKey = LicenseParser.getPayload(license);
            String appId = LicenseParser.getAppId(configuration.license);
            String userId = LicenseParser.getCustomerId(configuration.license);
            String signature = LicenseParser.getSignature(configuration.license);

            // The license's payload must contain its customer id; otherwise the license is
            // rejected before any network call.
            if (!publicKey.contains(userId))
                throw new LicenseException();

            NetworkClient.validate(publicKey, appId, userId, signature);
        } catch (PKIException | IllegalArgumentException e) {
            throw new LicenseException();
        }
    }

    public void finishWithError(EIDError error) {

        // Messages that must not be shown are replaced by the default text plus the code, for
        // example code 5 gives "<default>, CODE: 5".
        String errorMessage = error.isEligibleToShowToUser() ?
                error.getMessage() :
                error.getDefaultMessage() + ", CODE: " + error.getCode();
        Log.e(LOG_TAG, errorMessage == null ? "null" : errorMessage);
        Intent data = new Intent();
        data.putExtra(ERROR_CODE, Integer.toString(error.getCode()));
        data.putExtra(ERROR_MESSAGE, errorMessage);
        this.setResult(RESULT_CANCELED, data);
        finish();
        clearRepositories();
    }

    public void finishWithEnrollmentStatus(boolean isEnrolled) {

        Log.d(LOG_TAG, "EID enrollment status: " + isEnrolled);
        Intent data = new Intent();
        data.putExtra(IS_ENROLLED, isEnrolled);
        this.setResult(RESULT_OK, data);
        finish();
        clearRepositories();
    }

    public final void clearRepositories() {

        // postValue hands each null to the main thread asynchronously, so observers see the reset
        // after finish has been requested.
        EnrollmentRepository enrollmentRepository = EnrollmentRepository.instance;
        enrollmentRepository.requestData.postValue(null);
        enrollmentRepository.responseData.postValue(null);
        enrollmentRepository.errorData.postValue(null);
        ResultRepository.instance.result.postValue(null);
        LicenseRepository.instance.license = null;
    }

    /**
     * Carries the locale and license from the caller inside the intent extra "CONFIGURATION".
     */
    public static final class Configuration implements Parcelable {

        private final Locale locale;
        private final String license;

        public Configuration(Locale locale, String license) {

            this.locale = locale;
            this.license = license;
        }

        private Configuration(Parcel source) {

            // Fields are read in the same order writeToParcel writes them. An unknown locale name
            // makes valueOf throw IllegalArgumentException.
            locale = Locale.valueOf(source.readString());
            license = source.readString();
        }

        @Override
        public int describeContents() {
            return 0; //Zero indicates no special objects
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(locale.name());
            dest.writeString(license);
        }

        /**
         * getParcelableExtra rebuilds the configuration through this creator.
         */
        public static final Creator<Configuration> CREATOR = new Creator<Configuration>() {

            @Override
            public Configuration createFromParcel(Parcel source) {

                return new Configuration(source);
            }

            @Override
            public Configuration[] newArray(int size) {

                return new Configuration[size];
            }
        };


        /**
         * name() of these constants is written to the parcel and passed to
         * LocaleHelper.applyLocale.
         */
        public enum Locale {
            FA, EN
        }
    }
}
