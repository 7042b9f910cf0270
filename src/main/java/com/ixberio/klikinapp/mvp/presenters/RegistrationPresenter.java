/*
 * Drives the email sign-up screen. On creation it asks a usecase for franchise public info and
 * tells the view to use either setDoubleLopd or setSingleLopd. createAccount validates the input,
 * sends the registration request, stores the returned credentials, and then chains into a commerce
 * lookup that picks the next screen. attachView must run before onCreate and createAccount,
 * because every callback writes to mView. The progress indicator shown for registration stays
 * visible until the commerce lookup succeeds or fails.
 */
package com.ixberio.klikinapp.mvp.presenters;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.google.gson.Gson;
import com.ixberio.klikinapp.IxberioApplication;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.domain.commerces.GetCommercesByFranchiseUsecase;
import com.ixberio.klikinapp.domain.commerces.GetFranchisePublicInfoUsecase;
import com.ixberio.klikinapp.domain.security.RegistrationUsecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.CustomerDTO;
import com.ixberio.klikinapp.model.entities.EmailRegistrationDTO;
import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.model.error.ErrorDTO;
import com.ixberio.klikinapp.mvp.views.RegistrationView;
import com.ixberio.klikinapp.mvp.views.View;
import com.ixberio.klikinapp.utils.CredentialsPreference;
import com.ixberio.klikinapp.utils.ValidationUtils;

import javax.inject.Inject;

import retrofit2.HttpException;

import rx.Subscription;

public class RegistrationPresenter extends BasePresenter {

    private final RegistrationUsecase mRegistrationUsecase;
    private final GetFranchisePublicInfoUsecase mGetFranchisePublicInfoUsecase;
    private final GetCommercesByFranchiseUsecase mGetCommercesByFranchiseUsecase;
    private RegistrationView mView;
    private CredentialsPreference mCredentialsPreference;
    /**
     * Kept in fields so onPause can cancel them. The registration call itself goes into the
     * inherited mSubscription instead.
     */
    private Subscription mFranchiseSubscription;
    private Subscription mCommercesSubscription;

    @Inject
    public RegistrationPresenter(RegistrationUsecase registrationUsecase,
                                 GetFranchisePublicInfoUsecase getFranchisePublicInfoUsecase,
                                 CredentialsPreference credentialsPreference,
                                 GetCommercesByFranchiseUsecase getCommercesByFranchiseUsecase) {
        mRegistrationUsecase = registrationUsecase;
        mCredentialsPreference = credentialsPreference;
        mGetFranchisePublicInfoUsecase = getFranchisePublicInfoUsecase;
        mGetCommercesByFranchiseUsecase = getCommercesByFranchiseUsecase;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFranchiseSubscription != null) {
            mFranchiseSubscription.unsubscribe();
        }
        // Stays null until a registration succeeds and starts the commerce lookup, so the check is
        // needed for pauses before that.
        if (mCommercesSubscription != null) {
            mCommercesSubscription.unsubscribe();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getFranchiseInfo();
    }

    private void getFranchiseInfo() {
        if (!"5be42438a7a9f200059400b5".equals("")) {
            // Whatever happens, the view ends up with exactly one of setDoubleLopd or
            // setSingleLopd: a null DTO, a false flag and an error all fall back to the single
            // variant.
            mFranchiseSubscription = mGetFranchisePublicInfoUsecase
                    .execute("5be42438a7a9f200059400b5")
                    .subscribe(
                            franchisePublicInfoDTO -> {
                                if (franchisePublicInfoDTO != null && franchisePublicInfoDTO.isDoubleLopd()) {
                                    // Passes a fixed string along with the franchise name taken
                                    // from the response.
                                    mView.setDoubleLopd("5be4226a2322dd000524c973", franchisePublicInfoDTO.getName());
                                } else {
                                    mView.setSingleLopd();
                                }
                            },
                            throwable -> {
                                mView.setSingleLopd();
                            });
        } else {
            mView.setSingleLopd();
        }
    }

    @Override
    public void attachView(View view) {
        mView = (RegistrationView) view;
    }

    /**
     * Unaccepted terms stop everything before any field is checked. Otherwise old field errors are
     * cleared first, so only the error from this attempt stays visible.
     */
    public void createAccount(String userName, String password, String passwordRepeat, boolean termsAccepted, boolean receiveAllEmails) {
        if (!termsAccepted) {
            mView.showTermsErrorMessage();
        } else {
            mView.hidePasswordError();
            mView.hideEmailError();
            mView.hideRepeatPasswordError();

            if (validateRegistrationData(userName, password, passwordRepeat)) {
                mView.showProgress();
                // The email-preference value sent depends only on the checkbox: true gives
                // "ALL_EMAILS" and false gives "ONLY_TRANSACTIONS".
                EmailRegistrationDTO registrationDTO = new EmailRegistrationDTO(
                        userName, password, (receiveAllEmails) ? "ALL_EMAILS" : "ONLY_TRANSACTIONS");
                mSubscription = mRegistrationUsecase
                        .executeByEmail(registrationDTO)
                        .subscribe(
                                securityDTO -> {
                                    // The customer record is built locally from the security
                                    // response: the customer id goes to id and the security id
                                    // goes to userId.
                                    CustomerDTO customer = new CustomerDTO();
                                    customer.setId(securityDTO.getCustomerId());
                                    customer.setUserId(securityDTO.getId());

                                    // The same token, id, email and customer are written to the
                                    // in-memory session and then to CredentialsPreference. The
                                    // persisted token is what SplashPresenter later reads to
                                    // decide between login and token refresh.
                                    IxberioSession.getInstance().setId(securityDTO.getId());
                                    IxberioSession.getInstance().setToken(securityDTO.getToken());
                                    IxberioSession.getInstance().setEmail(registrationDTO.getUsername());
                                    IxberioSession.getInstance().setCustomer(customer);

                                    mCredentialsPreference.setToken(securityDTO.getToken());
                                    mCredentialsPreference.setId(securityDTO.getId());
                                    mCredentialsPreference.setEmail(registrationDTO.getUsername());
                                    mCredentialsPreference.setCustomer(customer);
                                    createSuccessAnswerEvent();
                                    // Progress is not hidden here; checkWhiteLabelGroup hides it
                                    // once the commerce list arrives or fails.
                                    checkWhiteLabelGroup();
                                }, throwable -> {
                                    mView.hideProgress();
                                    // HTTP 412 is treated as an already-registered email. The
                                    // error body is parsed as JSON into ErrorDTO to get the
                                    // franchise where that account last logged in.
                                    if (throwable instanceof HttpException && ((HttpException) throwable).code() == 412) {
                                        try {
                                            String error = ((HttpException) throwable).response().errorBody().string();
                                            ErrorDTO errorDTO = new Gson().fromJson(error, ErrorDTO.class);
                                            // An empty name gives the plain same-email message,
                                            // and a non-empty one is formatted into the longer
                                            // message. A null name, an unreadable body or bad JSON
                                            // throws, and the catch shows the plain message.
                                            if (errorDTO.getLastLoginFranchiseName().isEmpty()) {
                                                mView.showErrorDialog(R.string.error_same_email);
                                            } else {
                                                mView.showErrorDialog(String.format(IxberioApplication.getContext().getString(R.string.error_same_email_use_your_account), errorDTO.getLastLoginFranchiseName()));
                                            }
                                        } catch (Exception e) {
                                            mView.showErrorDialog(R.string.error_same_email);
                                        }
                                    } else {
                                        // Other failures are logged as failed sign-ups.
                                        createErrorAnswerEvent();
                                        mView.showErrorDialog("");
                                    }
                                }
                        );
            }
        }
    }

    /**
     * Routes after sign-up by the number of commerces returned. More than one opens the
     * favourite-commerce screen. Exactly one, or none, opens the confirmation screen.
     */
    private void checkWhiteLabelGroup() {
        mCommercesSubscription = mGetCommercesByFranchiseUsecase
                .execute("5be42438a7a9f200059400b5", "")
                .subscribe(
                        commerceDTOS -> {
                            mView.hideProgress();
                            if (commerceDTOS.size() > 1) {
                                mView.showFavouriteCommerceScreen();
                            } else {
                                // With a single commerce, that element is passed on. With an empty
                                // list, null is passed, so showConfirmationAccountScreen must
                                // accept null.
                                CommerceDTO commerceDTO = (commerceDTOS.size() == 1) ? commerceDTOS.get(0) : null;
                                mView.showConfirmationAccountScreen(commerceDTO);
                            }
                        },
                        throwable -> {
                            // On failure only the progress is hidden; no screen change or message
                            // follows.
                            mView.hideProgress();
                        }
                );
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time. For example, a valid email with passwords "abc" and "abd" passes the first two checks,
     * fails the match, and calls showMatchPasswordsError.
     */
    private boolean validateRegistrationData(String email, String password, String passwordRepeat) {
        if (!ValidationUtils.isValidEmail(email)) {
            mView.showEmailError();
            return false;
        }

        if (ValidationUtils.isEmpty(password)) {
            mView.showPasswordError();
            return false;
        }

        if (!password.equals(passwordRepeat)) {
            mView.showMatchPasswordsError();
            return false;
        }

        return true;
    }


    /**
     * Analytics failures are caught and printed so they cannot break the success path that
     * follows.
     */
    private void createSuccessAnswerEvent() {
        try {
            Answers.getInstance().logSignUp(new SignUpEvent()
                    .putSuccess(true)
                    .putMethod("email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createErrorAnswerEvent() {
        try {
            Answers.getInstance().logSignUp(new SignUpEvent()
                    .putSuccess(false)
                    .putMethod("email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
