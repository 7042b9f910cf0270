/*
 * Decides where the app goes at startup. With no stored token it opens login. Otherwise it
 * refreshes the token, checks the published app version, and then picks a home screen from the
 * commerce list. Each step starts the next only from its success callback, and any failure before
 * the commerce lookup falls back to the login screen. attachView must run before onCreate, which
 * calls mView directly.
 */
package com.ixberio.klikinapp.mvp.presenters;

import com.ixberio.klikinapp.domain.commerces.GetCommercesByFranchiseUsecase;
import com.ixberio.klikinapp.domain.security.RefreshTokenUsecase;
import com.ixberio.klikinapp.domain.whitelabel.GetWhiteLabelGroupConfigUsecase;
import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.model.entities.WhiteLabelGroupConfigDTO;
import com.ixberio.klikinapp.mvp.views.SplashView;
import com.ixberio.klikinapp.mvp.views.View;
import com.ixberio.klikinapp.utils.CredentialsPreference;

import javax.inject.Inject;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

import rx.Subscription;

public class SplashPresenter extends BasePresenter {

    private SplashView mView;
    private final RefreshTokenUsecase mRefreshTokenUsecase;
    private final GetCommercesByFranchiseUsecase mGetCommercesByFranchiseUsecase;
    private final GetWhiteLabelGroupConfigUsecase mGetWhiteLabelGroupConfigUsecase;
    private CredentialsPreference mCredentialsPreference;
    /**
     * Only this lookup has its own field cancelled in onPause; the refresh call uses the inherited
     * mSubscription.
     */
    private Subscription mCommercesSubscription;

    private static final String PATH_MASTERPASS_PAYMENT_OK= "/masterpass/ok";
    private static final String PATH_MASTERPASS_PAYMENT_KO = "/masterpass/error";

    @Inject
    public SplashPresenter(CredentialsPreference credentialsPreference,
                           RefreshTokenUsecase refreshTokenUsecase,
                           GetCommercesByFranchiseUsecase getCommercesByFranchiseUsecase,
                           GetWhiteLabelGroupConfigUsecase getWhiteLabelGroupConfigUsecase) {
        mCredentialsPreference = credentialsPreference;
        mRefreshTokenUsecase = refreshTokenUsecase;
        mGetCommercesByFranchiseUsecase = getCommercesByFranchiseUsecase;
        mGetWhiteLabelGroupConfigUsecase = getWhiteLabelGroupConfigUsecase;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getToken();
        mView.hideProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCommercesSubscription != null) {
            mCommercesSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(View view) {
        mView = (SplashView) view;
    }

    public void getToken() {
        // The empty string means no credentials were ever saved, for example before the first
        // successful registration stores a token.
        if (mCredentialsPreference.getToken().equals("")) {
            launchLoginScreen();
        } else {
            refreshToken();
        }
    }

    private void launchLoginScreen() {
        mView.showLoginScreen();
    }

    private void refreshToken() {
        // The stored token is copied into the session before the refresh request is made.
        IxberioSession.getInstance().setToken(mCredentialsPreference.getToken());
        mSubscription = mRefreshTokenUsecase
                .execute()
                .subscribe(
                        securityDTO -> {
                            // The new id and token replace both the persisted and the in-memory
                            // values before the version check runs.
                            mCredentialsPreference.setId(securityDTO.getId());
                            mCredentialsPreference.setToken(securityDTO.getToken());
                            IxberioSession.getInstance().setToken(securityDTO.getToken());
                            IxberioSession.getInstance().setId(securityDTO.getId());

                            checkAppVersion();
                        },
                        throwable -> {
                            launchLoginScreen();
                        }
                );
    }

    private void checkAppVersion() {
        mGetWhiteLabelGroupConfigUsecase
                .execute("5be42438a7a9f200059400b5")
                .subscribe(
                        whiteLabelGroupConfigDTO -> {
                            // An outdated app stops here with the store URL from the config, and
                            // the commerce lookup never starts.
                            if (isCurrentVersion(whiteLabelGroupConfigDTO)) {
                                getCommerces();
                            } else {
                                mView.showUpdateAvailableMessage(whiteLabelGroupConfigDTO.getAndroidConfig().getStoreUrl());
                            }
                        },
                        throwable -> {
                            launchLoginScreen();
                        }
                );
    }

    /**
     * Defaults to true, so a missing config, Android config or published version (null or empty)
     * lets startup continue.
     */
    private Boolean isCurrentVersion(WhiteLabelGroupConfigDTO whiteLabelGroupConfigDTO) {
        Boolean result = true;
        if (whiteLabelGroupConfigDTO != null
                && whiteLabelGroupConfigDTO.getAndroidConfig() != null
                && whiteLabelGroupConfigDTO.getAndroidConfig().getPublishedVersion() != null
                && !whiteLabelGroupConfigDTO.getAndroidConfig().getPublishedVersion().isEmpty()) {

            DefaultArtifactVersion currentVersion = new DefaultArtifactVersion("9.1.2");
            DefaultArtifactVersion appVersion = new DefaultArtifactVersion(whiteLabelGroupConfigDTO.getAndroidConfig().getPublishedVersion());

            // Returns false only when the published version is newer than "9.1.2". For example, a
            // published "9.2.0" compares greater, so the update message is shown; "9.1.2" or "9.0"
            // keeps result true.
            if (currentVersion.compareTo(appVersion) < 0) {
                result = false;
            }
        }

        return result;
    }

    private void getCommerces() {
        mCommercesSubscription = mGetCommercesByFranchiseUsecase
                .execute("5be42438a7a9f200059400b5", "")
                .subscribe(
                        commerceDTOS -> {
                            // Exactly one commerce opens the single home screen with that
                            // commerce's id. Zero or several open the general home screen.
                            if (commerceDTOS.size() == 1) {
                                mView.showSingleHomeScreen(commerceDTOS.get(0).getId());
                            } else {
                                mView.showHomeScreen();
                            }
                        },
                        throwable -> {
                            // Unlike the earlier steps, a failure here shows an error dialog
                            // instead of returning to login.
                            mView.showErrorDialog("");
                        }
                );
    }
}
